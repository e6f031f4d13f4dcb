/*
 * Drives the help viewer's responses to user actions. A tree selection loads the chosen leaf's
 * page into the shared editor pane or clears it. An activated hyperlink is opened outside the
 * viewer, through Desktop.browse when supported or otherwise through /usr/bin/open on macOS and
 * explorer elsewhere. After that, if a Web Start BasicService was found it is also asked to show
 * the document; if not, frame-targeted link events are applied to the editor's HTML document.
 */
package com.jalnenor.barracuda.help;

import com.jalnenor.barracuda.gui.multiThumbSlider.ui.MetalMThumbSliderUI;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;

import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

import javax.jnlp.BasicService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;
import javax.swing.JEditorPane;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.log4j.Logger;

public class HelpListener implements TreeSelectionListener, HyperlinkListener {
   /**
    * The logger is registered under MetalMThumbSliderUI's class name, so messages from this class
    * appear under that category.
    */
   private static final Logger LOG = Logger.getLogger(MetalMThumbSliderUI.class); 
  private final JEditorPane textArea;
  private BasicService basicService;
  /**
   * Checked once at construction; the fallbacks in hyperlinkUpdate depend on this value.
   */
  private final boolean bDesktopSupported = Desktop.isDesktopSupported();
  private Desktop desktop;

  public HelpListener(JEditorPane textArea) {
    this.textArea = textArea;
    try {
      // Outside a Web Start launch the lookup throws, so basicService stays null, and
      // hyperlinkUpdate checks for that.
      basicService = (BasicService) ServiceManager.lookup("javax.jnlp.BasicService");
    } catch (UnavailableServiceException e) {
      LOG.debug("UnavailableServiceException :" + e.getMessage());
    }
    if (bDesktopSupported) {
      // desktop is only set when supported, and onLaunchBrowser is called only under that same
      // check, so it is not null there.
      desktop = Desktop.getDesktop();
    }

  }

  /** Required by TreeSelectionListener interface. */
  public void valueChanged(TreeSelectionEvent event) {
    // Assumes events come from a JTree whose nodes are DefaultMutableTreeNode, as HelpTree's model
    // provides.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) ((JTree) event.getSource()).getLastSelectedPathComponent();
    // The node is null when the selection is cleared, and then the editor is left unchanged.
    if (node == null)
      return;
    Object nodeInfo = node.getUserObject();
    // Only a leaf carrying a NodeInfo loads a page. A branch, or a leaf with any other user
    // object, clears the editor. A NodeInfo leaf with a null URL leaves the editor as it was.
    if (node.isLeaf() && nodeInfo instanceof NodeInfo) {
      NodeInfo book = (NodeInfo) nodeInfo;
      if (book.getURL() != null) {
        // The content type is set back to HTML because clearing, here or in
        // HelpFrameWork.localeUpdated, switches the editor to plain text.
        textArea.setContentType("text/html");
        try {
          // A failed page load is swallowed with no log entry.
          textArea.setPage(book.getURL());
        } catch (IOException e) {
        }
      }
    } else {
      textArea.setContentType("text/plain");
      textArea.setText(null);
    }
  }

  private void onLaunchBrowser(String url) {
    Object obj = null;
    try {
      // Both a malformed URL and a browser launch failure are printed to standard error and not
      // rethrown.
      URI uri = new URI(url);
      desktop.browse(uri);
    } catch (IOException e) {
      e.printStackTrace();
    } catch (URISyntaxException e) {
      e.printStackTrace();
    }

  }

  public void hyperlinkUpdate(HyperlinkEvent event) {
    if (event.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
      // The static macOS flag only chooses which system command is the fallback when Desktop is
      // unavailable.
      if (LicenseAgreementBuilder.macOS) {
        if (bDesktopSupported) {
          onLaunchBrowser(event.getURL().toString());
        } else {
          try {
            // Launches the system open command with the link text appended.
            Runtime.getRuntime().exec("/usr/bin/open " + event.getURL().toString());
          } catch (IOException e) {
            LOG.error("Unable to open URL..............." + e.getMessage());
          }
        }
      } else {
        if (bDesktopSupported) {
          onLaunchBrowser(event.getURL().toString());
        } else {
          try {
            // On non-macOS systems the fallback hands the link to explorer.
            Runtime.getRuntime().exec("explorer " + event.getURL().toString());
          } catch (IOException e) {
            LOG.error("Unable to open URL..............." + e.getMessage());
          }
        }
      }
      // This runs after the browser launch above, not instead of it. Any RuntimeException from
      // showDocument is ignored.
      if (basicService != null) {
        try {
          basicService.showDocument(event.getURL());
        } catch (RuntimeException e) {
        }
      }

      else if (event instanceof HTMLFrameHyperlinkEvent) {
        // Reached only when no BasicService exists. A link that targets a frame is applied inside
        // the current HTML document, so the frame content changes in the editor.
        HTMLFrameHyperlinkEvent evt = (HTMLFrameHyperlinkEvent) event;
        ((HTMLDocument) textArea.getDocument()).processHTMLFrameHyperlinkEvent(evt);
      }
    }
  }
}
