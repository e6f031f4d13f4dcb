/*
 * Builds and styles the tree of help topics for one help type. HelpTreeBuilder fills a hidden root
 * node and the public helpTreeMap. The tree then gets a model, custom icons, font and colours, and
 * has every leaf made visible so the whole hierarchy opens expanded. A locale change only reloads
 * the existing model; it does not rebuild the nodes.
 */
package com.jalnenor.barracuda.help;

import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.TreeMap;

import javax.swing.ImageIcon;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.plaf.basic.BasicTreeUI;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * The tree of help topics for a help type.
 */

public class HelpTree extends JTree implements Localized {

  private final Logger    LOG        = Logger.getLogger(HelpTree.class);
  private static final long                         serialVersionUID  = 1L;
  /**
   * This colour is used for node text when the node is not selected; selected text is white.
   */
  private final Color                                      helpColor  = new Color(77, 104, 166);

  private final DefaultMutableTreeNode top;

  /**
   * HelpTreeBuilder fills this map. Every buildHelpTree call replaces it with a new map.
   */
  public TreeMap<Integer, DefaultMutableTreeNode> helpTreeMap;

  private final HelpTypes type;

  public HelpTree(HelpTypes type) {
    this.type = type;
    top = new DefaultMutableTreeNode();
    // Any exception while building is logged at debug level, and the tree still shows whatever
    // nodes were added before the failure.
    try {
      buildHelpTree();
    } catch (Exception e) {
      LOG.debug(e.getMessage());
    }

    // The model is created after the build, so it wraps the already filled root. The root itself
    // stays hidden.
    setModel(new DefaultTreeModel(top));
    setRootVisible(false);
    this.putClientProperty("JTree.lineStyle", "None");
    DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer();
    ImageIcon leafIcon = new ImageIcon(ImagesRoot.class.getResource("leaf.jpg"));
    ImageIcon openIcon = new ImageIcon(ImagesRoot.class.getResource("jtree_open.png"));
    ImageIcon closedIcon = new ImageIcon(ImagesRoot.class.getResource("jtree_closed.png"));
    if (leafIcon != null) {
      renderer.setLeafIcon(leafIcon);
    }
    
    renderer.setOpenIcon(openIcon);
    renderer.setClosedIcon(closedIcon);
    renderer.setIcon(null);
    
    // The cast assumes the current look and feel supplies a BasicTreeUI. Setting both handle icons
    // to null, together with the None line style, removes the expand and collapse handles.
    BasicTreeUI ui = (BasicTreeUI) this.getUI();
    ui.setExpandedIcon(null);
    ui.setCollapsedIcon(null);
    
    renderer.setFont(new Font("Arial",Font.PLAIN,14));
    renderer.setTextNonSelectionColor(helpColor);
    renderer.setTextSelectionColor(Color.WHITE);
    renderer.add(new JTextArea("hello"));
    setCellRenderer(renderer);

    
    // Runs after setModel, because makeVisible expands paths of the installed model.
    makeAllVisible();
  
  }
  
  public void makeAllVisible() {
    makeAllVisible(new Object[] {}, top);
  }

  /**
   * A depth-first walk. Each child's path is the prefix plus that child, for example prefix [A]
   * and child B gives [A, B]. Leaves are made visible, which expands their ancestors; branches
   * recurse with the longer path.
   */
  private void makeAllVisible(Object[] prefix, TreeNode node) {
    Enumeration e = node.children();

    while (e.hasMoreElements()) {
      TreeNode child = (TreeNode) e.nextElement();
      
      // copy path
      Object[] path = new Object[prefix.length + 1];
      // A new array is made for each child, so sibling paths never share storage.
      System.arraycopy(prefix, 0, path, 0, prefix.length);
      path[path.length - 1] = child;
      
      if (child.isLeaf())
        makeVisible(new TreePath(path));
      else
      makeAllVisible(path, child);
    }
  }

  /**
   * Replaces helpTreeMap with an empty map before HelpTreeBuilder adds to it and to top.
   */
  public void buildHelpTree() {
    helpTreeMap = new TreeMap<Integer, DefaultMutableTreeNode>();
    HelpTreeBuilder.buildTree(helpTreeMap, top, type);
  }
  
  @Override
  public void localeUpdated() {
    ((DefaultTreeModel)this.getModel()).reload();
  }

}
