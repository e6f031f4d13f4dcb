/*
 * A Swing panel that shows one kind of help content. Glossary, Customer_Support and About get a
 * single scrolling HTML pane. Every other type gets a split pane with a HelpTree on the left and
 * the same editor pane on the right. One HelpListener is created per panel and attached both to
 * the editor, for link clicks, and to the tree, for topic selection, so both load content into the
 * same editorPane. On a locale change the locale-specific page is reloaded, or the editor is
 * cleared for tree-based types.
 */
package com.jalnenor.barracuda.help;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.Localized;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.io.IOException;
import java.net.URL;

import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.tree.TreeSelectionModel;

import org.apache.log4j.Logger;

public class HelpFrameWork extends JPanel implements Localized {
  /**
   * This is a per-instance logger, unlike the static serialVersionUID.
   */
  private final Logger LOG = Logger.getLogger(HelpFrameWork.class);
  private static final long serialVersionUID = 1L;
  
  

  /**
   * The single editor is shared by both layouts and by helpListener, which loads tree topics into
   * it.
   */
  private final JEditorPane editorPane = new JEditorPane();
  private final HelpTypes contentId;
  private JScrollPane jspLeft;
  private JScrollPane editorScroller;
  private final HelpListener helpListener;
  
  /**
   * helpListener must be assigned before buildHelpFrame, because getLeftPanel registers it on the
   * tree.
   */
  public HelpFrameWork(HelpTypes contentId) {

    // JEditorPane only fires hyperlink events while it is not editable, so this is what makes
    // helpListener's link handling work.
    editorPane.setEditable(false);
    this.contentId = contentId;
    
    setName(contentId.name());
    helpListener = new HelpListener(editorPane);
    editorPane.addHyperlinkListener(helpListener);
    buildHelpFrame();
   
  }

  public void buildHelpFrame() {
    // About takes the single-pane path, but displayContent has no branch for it and loads no page.
    if(contentId == HelpTypes.Glossary || contentId == HelpTypes.Customer_Support || contentId == HelpTypes.About) {
      buildSinglePane();
    }else {
      buildSplitPane();     
    }
  }

  private void buildSinglePane() {
    // Both editorScroller and its name are set here. getEditorScroller also assigns the field
    // itself.
    editorScroller = getEditorScroller();
    editorScroller.setName("editor-scroller");
    
    displayContent();
    
    setLayout(new BorderLayout());
    add(editorScroller, BorderLayout.CENTER);
  }
  
  private void displayContent() {
    if(contentId == HelpTypes.Glossary) {
      // The folder comes from the locale's language code, so English gives html_en/Glossary.htm,
      // resolved as a resource relative to BarracudaUtils.getHtmlRoot().
      String localeFolder = "html_" + BarracudaLocale.getInstance().getLocale(true).getLanguage() + "/";
      displayURL(BarracudaUtils.getHtmlRoot().getResource(localeFolder + "Glossary.htm"));
    }else if(contentId == HelpTypes.Customer_Support) {
      String localeFolder = "html_" + BarracudaLocale.getInstance().getLocale(true).getLanguage() + "/";
      displayURL(BarracudaUtils.getHtmlRoot().getResource(localeFolder + "Customer_Support.htm"));
    }
  }

  private void displayURL(URL url) {
    try {
      // A load failure is only logged at debug level and is not rethrown.
      editorPane.setPage(url);
    } catch (IOException e) {
      LOG.debug("HTML URL IO: "+e.getMessage());
    }
  }
  
  private void buildSplitPane() {
    // The left side holds the topic tree and the right side the shared editor. getEditorScroller
    // also stores the scroller in the editorScroller field.
    JSplitPane pane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getLeftPanel(), getEditorScroller());
    pane.setName("split-pane");
    pane.setOneTouchExpandable(true);
    setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
    add(pane);
    // Set after the pane is added; 250 pixels gives the tree its starting width.
    pane.setDividerLocation(250);
  }

  private JScrollPane getLeftPanel() {
    HelpTree tree = new HelpTree(contentId);
    // Single selection means getLastSelectedPathComponent in HelpListener refers to exactly one
    // node.
    tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    tree.addTreeSelectionListener(helpListener);
    // A single click expands or collapses a branch instead of the default double click.
    tree.setToggleClickCount(1);
    if(contentId == HelpTypes.How_DO_I) {
      // getRowCount is read again on each pass and grows as rows expand. For example, expanding
      // row 0 with three children adds rows 1 to 3, which the loop then also expands, so every
      // level opens.
      for (int i = 0; i < tree.getRowCount(); i++) {
        tree.expandRow(i);
      }
    }
    jspLeft = new JScrollPane(tree);
    return jspLeft;
  }

  private JScrollPane getEditorScroller() {
    editorPane.setBackground(Color.WHITE);
    editorScroller = new JScrollPane(editorPane);
    // The scroller has no size yet, so its width and height are 0 and the preferred size is 0 by
    // 0. The enclosing layout then decides the real size.
    editorScroller.setPreferredSize(new Dimension(editorScroller.getWidth(), editorScroller.getHeight()));
    editorScroller.setBackground(Color.WHITE);
    return editorScroller;
  }

  @Override
  public void localeUpdated() {
    displayContent();
    switch (contentId) {
      case Glossary:
      case Customer_Support:
        break;
      default:
        editorPane.setContentType("text/plain");
        editorPane.setText(null);break;
    }
  }
  
 
}
