/*
 * Builds a fixed-size dialog, centred on screen, that shows one dark-blue localized label on a
 * white background. The window icon and title come from resource bundles. All of the work happens
 * in the constructor, which ends by packing, centring and locking the size.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

public class OutSync extends AbstractDialog implements ActionListener,IGUIBarracudaConstants{
	
    public OutSync() {
    	super(null);
  	
	    //set window icon
	    URL url = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
	    // If the bundle names a resource that is not on the classpath, getResource returns null
	    // and the ImageIcon constructor throws NullPointerException, so the dialog is never built.
	    this.setIconImage(new ImageIcon(url).getImage());
	
	    //set window title
	    this.setTitle(BarracudaLocale.getInstance().getString("OutSyncMeter"));
	    
	    //define window content pane
	    JPanel contentPane = new JPanel();
	    contentPane.setLayout(new BorderLayout());
	    
	    JPanel centerPanel = new JPanel();
	    LLabel OutSync = new LLabel("OutSync");
	    OutSync.setForeground( ChartConstant.COLOR_DARK_BLUE );
	    centerPanel.setBackground(Color.WHITE);
	    centerPanel.add(OutSync);
	

	    contentPane.add(centerPanel,BorderLayout.CENTER);
	    
	    //bottom panel
	    JPanel messagePanel = new JPanel();
	    messagePanel.setLayout(new BorderLayout());
	    // The white background is set on the content pane. The south panel holds nothing, so only
	    // its one-pixel white border gives it any height.
	    contentPane.setBackground(Color.WHITE);
	    messagePanel.setBorder(BorderFactory.createLineBorder(Color.WHITE));
	    
	
	
	    contentPane.add(messagePanel,BorderLayout.SOUTH);
	    
	    
	    // Replaces the dialog's existing content pane with the one built here.
	    getRootPane().setContentPane(contentPane);
	    
		//set default close option
	    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
	    //set dialog size
	    pack();
	    //set content in center of screen
	    setLocationRelativeTo(null);
	    //disable resize
	    setResizable(false);

	}
   

	public void actionPerformed(ActionEvent arg0) {
		
	}
}
