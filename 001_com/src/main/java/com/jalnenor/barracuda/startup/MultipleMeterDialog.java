/*
 * Shows a modal, fixed-size notice with one localized message and an OK button. It closes on an OK
 * click, on Enter pressed on the button, through the window close control, or after ten seconds.
 * The constructor builds the layout, starts the timer and then calls setVisible(true). Because the
 * dialog is modal, the constructor does not return until the dialog is hidden or disposed.
 */
package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.Timer;

public class MultipleMeterDialog extends AbstractDialog implements ActionListener, IGUIBarracudaConstants{

	private final ActionButton btnokButton;
    private final ImageIcon gfTitleIcon = GUIUtils.loadImage("glucofactsICONsm");
    private final JPanel headingPanel;
    private final JPanel bottomPanel;
    private final LLabel headingLabel;
    private final JPanel panel;
    /**
     * Package-private, and read inside the anonymous listener so that it can stop itself.
     */
    Timer timer;

    public MultipleMeterDialog() {

    	super(null);
    	setIconImage(gfTitleIcon.getImage());
        setTitle(BarracudaLocale.getStr("MultipleMeterDialogTitle"));

        this.panel = new JPanel();

        ButtonListener btnListener = new ButtonListener();
        BtnKeyListener btnKListener = new BtnKeyListener();
        
        panel.setLayout(new BorderLayout());
        headingPanel = new JPanel ();
        headingLabel = new LLabel("multipleMterMsg");        
        headingLabel.setForeground(ChartConstant.COLOR_DARK_BLUE);
		headingPanel.setBackground(Color.WHITE);
		headingPanel.add(headingLabel);
		panel.add(headingPanel,BorderLayout.CENTER);

        this.bottomPanel = new JPanel();
        bottomPanel.setBackground(Color.WHITE);
        bottomPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));        
        btnokButton = new ActionButton(BarracudaLocale.getInstance().getString("ok"));
        btnokButton.setActionCommand("ok");
        btnokButton.addActionListener(btnListener);
        btnokButton.addKeyListener(btnKListener);
        bottomPanel.add(btnokButton);
        panel.add(bottomPanel,BorderLayout.SOUTH);
		
		// pack() runs after the content pane is set, so the size fits both panels.
		getRootPane().setContentPane(panel);
		setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);		
        pack();
        setModal(true);
        setLocation(300, 300);
        setResizable(false);                
        
        // closes the dialog automatically after 10 seconds
        timer = new Timer(10000, new ActionListener() {
	        public void actionPerformed(ActionEvent evt) {
	        	dispose();
	        	// A javax.swing.Timer repeats by default. stop() ends the firing after the first
	        	// close.
	        	timer.stop();
	        }
	    });
		 
	    timer.start();
        setVisible(true);
    }

    /**
     * Reacts only to the "ok" command set on the button above.
     */
    private class ButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if (e.getActionCommand().equals("ok")) {
				dispose();
			}
		}
	}
    
	/**
	 * Only hides the dialog, while the OK button and timer listeners dispose it.
	 */
	public void actionPerformed(ActionEvent e) {
		setVisible(false);
	}
	private class BtnKeyListener extends KeyAdapter {

		public BtnKeyListener() {
		}

		public void keyPressed(KeyEvent evt) {

			// Key code 10 is the value of KeyEvent.VK_ENTER. The source check limits this to the
			// OK button.
			if (evt.getKeyCode() == 10 && evt.getSource() == btnokButton ) {
				dispose();
			}
		}
	}
    
}
