/*
 * Localizes a Swing file chooser by writing translated labels, tool tips and button texts from the
 * GUI resource bundle into UIManager and then rebuilding the chooser's UI so that it reads them.
 * After that, the chooser walks its component tree to find the button whose tool tip is either
 * "Home" or the home directory's name, and gives that button a translated tool tip. It does this
 * on construction and again on each locale refresh. When LicenseAgreementBuilder.macOS is set, a
 * Metal-based UI is installed instead, and its details view gets translated column headers that
 * are reapplied whenever the table fires a property change.
 */
package com.jalnenor.barracuda.i18n;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.startup.BarracudaCore;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalFileChooserUI;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class LFileChooser extends JFileChooser implements Localized, IBarracudaConstants, IGUIBarracudaConstants {

	/**
	 * Static, so every chooser shares it: it holds the details panel created most recently, and
	 * the header listeners read it when they fire rather than the panel they were made for.
	 */
	static JPanel panel = null;

	public LFileChooser() {
		// The UIManager keys must be written before the UI is rebuilt on the next line.
		// JFileChooser's own constructor has already installed a UI through setUI before this body
		// runs, so without updateComponentTreeUI the earlier texts would stay on screen.
		setFileChooserUILanguage();
		SwingUtilities.updateComponentTreeUI(this);
		// On systems other than Windows the search looks for the literal tool tip "Home";
		// otherwise it looks for the name of the file system view's home directory.
		if(isMAC()){
			changeToolTipText(this, "Home");
		}else{
			changeToolTipText(this, this.getFileSystemView().getHomeDirectory().getName());
		}
	}

	/**
	 * Repeats the constructor's home-button search with the same target text; the UIManager texts
	 * are not rewritten here.
	 */
	@Override
	public void localeUpdated() {
		if(isMAC()){
			changeToolTipText(this, "Home");
		}else{
			changeToolTipText(this, this.getFileSystemView().getHomeDirectory().getName());
		}
	}
	
	/**
	 * Delegates to BarracudaCore.isOSDifferentFromWindows, so it is true on any non-Windows
	 * system, not only on macOS.
	 */
	public boolean isMAC(){
        return BarracudaCore.isOSDifferentFromWindows();
	}
	
	/*
	 * Searches the component tree for the button whose tool tip equals the
	 * given text and replaces it with the localized home/desktop tool tip.
	 * 
	 * TO DO: Use a switch for all components of the FileChooser which
	 * can be instantiated as an instance variable. Use an enum with the names
	 * of the different components of the FileChooser.
	 * 
	 */
	public void changeToolTipText(Container container, String tooltip){
		// Depth-first search: a JButton is checked but never descended into, and any other
		// Container is searched recursively. The break only ends the loop of the container holding
		// the match, so sibling branches of its ancestors are still searched.
		int comp_count = container.getComponentCount();
		for (int i = 0; i < comp_count; i++) {
		    Component comp = container.getComponent(i);
		    if (comp instanceof JButton){
		    	JButton button = (JButton)comp;
		    	if(tooltip.equals(button.getToolTipText())){
		    		if(isMAC()){
		    			// On non-Windows systems the button gets the capitalized btnHome text;
		    			// otherwise it gets the desktoptooltip text.
		    			button.setToolTipText(BarracudaUtils.capitalize(BarracudaUtils.getGUIResourceBundles().getString("btnHome")));
		 	    	}else{
		 	    		button.setToolTipText(BarracudaUtils.getGUIResourceBundles().getString("desktoptooltip"));
		 	    	}
		 	    	break;
		    	}
		    }else if(comp instanceof Container)
		    	changeToolTipText(((Container)comp), tooltip);
		}
	}
	
	public void setFileChooserUILanguage(){

		// ResourceBundle.getString throws MissingResourceException for an absent key, so every key
		// below must exist for construction to succeed. UIManager.put changes application-wide
		// defaults, so later choosers see these texts too.
		ResourceBundle BarrRes = BarracudaUtils.getGUIResourceBundles();

		// labels
		UIManager.put("FileChooser.lookInLabelText", BarrRes.getString("lookin"));
		UIManager.put("FileChooser.fileNameLabelText", BarrRes.getString("filename"));
		UIManager.put("FileChooser.filesOfTypeLabelText", BarrRes.getString("filetype"));

		// tool tips
		UIManager.put("FileChooser.cancelButtonToolTipText", BarrRes.getString("canceltooltip"));
		UIManager.put("FileChooser.upFolderToolTipText", BarrRes.getString("uptooltip"));
		// The desktoptooltip text goes to the home folder's accessible name, while its tool tip
		// uses btnHome on the next line.
		UIManager.put("FileChooser.homeFolderAccessibleName", BarrRes.getString("desktoptooltip"));
		UIManager.put("FileChooser.homeFolderToolTipText", BarrRes.getString("btnHome"));
		UIManager.put("FileChooser.newFolderToolTipText", BarrRes.getString("newtooltip"));
		UIManager.put("FileChooser.listViewButtonToolTipText", BarrRes.getString("listtooltip"));
		UIManager.put("FileChooser.detailsViewButtonToolTipText", BarrRes.getString("detailstooltip"));
		UIManager.put("FileChooser.saveInLabelText", BarrRes.getString("savein"));

		// view menu items
		UIManager.put("FileChooser.refreshActionLabelText", BarrRes.getString("refresh"));
		UIManager.put("FileChooser.viewMenuLabelText", BarrRes.getString("view"));
		UIManager.put("FileChooser.detailsViewActionLabelText", BarrRes.getString("details"));
		UIManager.put("FileChooser.listViewActionLabelText", BarrRes.getString("list"));
		UIManager.put("FileChooser.newFolderActionLabelText", BarrRes.getString("newfolder"));

		// buttons
		UIManager.put("FileChooser.saveButtonText", BarrRes.getString("save"));
		UIManager.put("FileChooser.cancelButtonText", BarrRes.getString("strcancel"));
		UIManager.put("FileChooser.saveButtonToolTipText", BarrRes.getString("savetooltip"));
		UIManager.put("FileChooser.directoryOpenButtonText", BarrRes.getString("open"));
		UIManager.put("FileChooser.directoryOpenButtonToolTipText", BarrRes.getString("opentooltip"));

		// fileFilter
		UIManager.put("FileChooser.acceptAllFileFilterText", BarrRes.getString("allfilesfilter"));
	}
	
    @Override
    protected void setUI(ComponentUI newUI) {
    	// Outside macOS the UI chosen by the look and feel is kept unchanged.
    	if (!LicenseAgreementBuilder.macOS) { 
    		super.setUI(newUI);
    		return;
    	}
        
        // On macOS the UI passed in is ignored and a Metal file chooser UI is installed in its
        // place.
        super.setUI(new CustomMetalFileChooserUI(this));
    }

    private static final class CustomMetalFileChooserUI extends MetalFileChooserUI {
        public CustomMetalFileChooserUI(JFileChooser filechooser) {
            super(filechooser);
        }

        /**
         * Builds the default details panel, then sets the header texts of the first visible table
         * inside it. The listener reapplies the headers on any property change of that table,
         * looking the table up again in the shared static panel each time. This way headers reset
         * by such a change, for example a new column model, are translated again.
         */
        @Override
        protected JPanel createDetailsView(JFileChooser fileChooser) {
        	
        	panel = super.createDetailsView(fileChooser);
            ResourceBundle translations = BarracudaUtils.getGUIResourceBundles();

            // findJTable returns null when no table qualifies, and the addPropertyChangeListener
            // call below would then throw NullPointerException.
            JTable table = findJTable(panel.getComponents());

            table.addPropertyChangeListener(new PropertyChangeListener() {
				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					JTable updatableTable = findJTable(panel.getComponents());
		            if (updatableTable != null)
		            	updateJTableColumnHeaders(updatableTable);
				}
			});

            updateJTableColumnHeaders(table);

            return panel;
        }
        
        /**
         * Requires at least three columns. Column 0 gets the name header, column 1 the size
         * header, and column 2 the modified header with a preferred width of 190 pixels.
         */
        private void updateJTableColumnHeaders(JTable table) {
            ResourceBundle translations2 = BarracudaUtils.getGUIResourceBundles();
			TableColumnModel m = table.getColumnModel();
            
	        // TODO: check if sorting works well
	        m.getColumn(0).setHeaderValue(translations2.getString("name"));
	        m.getColumn(1).setHeaderValue(translations2.getString("size"));
	        
	        TableColumn last = m.getColumn(2);
	        last.setPreferredWidth(190);
	        last.setHeaderValue(translations2.getString("modified"));
        }

        /**
         * A JTable that is a direct element of the array is returned even when hidden, while one
         * found in a nested container is returned only if visible. Otherwise the search moves on
         * to the next element and finally returns null.
         */
        private static final JTable findJTable(Component[] components) {
            for (int i = 0; i < components.length; i++) {
                if (components[i] instanceof JTable) {
                    return (JTable) components[i];
                }

                if (components[i] instanceof Container) {
                    JTable r = findJTable(((Container) components[i]).getComponents());
                    if ((r != null) && (r.isVisible())) return r;
                }
            }
            return null;
        }
    }
}
