package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
* This class define basic layout of introduction panel.it contains a JPanel for content panel and title panel.
*/
public class IntroductionPanel extends JPanel implements
		IGUIBarracudaConstants {

	/**
	 *creating a private JPanel instance
	 */

	private JPanel jPanel1;
	/**
	 * creating an label instance.
	 */
	private JLabel welcomeTitle;

	private final JPanel contentPanel;

	private final JPanel titlePanel;
	/**
	 * constructor for setting content and title panel layout.
	 */
	public IntroductionPanel() {
		// Built before welcomeTitle is assigned below, so the label created inside getContentPanel
		// is replaced.
		contentPanel = getContentPanel();
		titlePanel = new JPanel();
		this.setLayout(new BorderLayout());
		titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.Y_AXIS));
		
		welcomeTitle = new JLabel();
		welcomeTitle.setText(BarracudaLocale.getInstance().getString(
				"Introduction"));
		titlePanel.add(welcomeTitle);

		this.add(titlePanel,BorderLayout.NORTH);

		JPanel panel1 = new JPanel(); 
		
		// The BorderLayout constraint has no effect, because panel1 keeps JPanel's default
		// FlowLayout.
		panel1.add(contentPanel,BorderLayout.NORTH);
		
		this.add(panel1,BorderLayout.WEST);
	}

	/*
	 * It creates a content panel that contains the introduction label.
	 */
	private String LABEL_TEXT = "labelText";
	private JPanel getContentPanel() {

		JPanel contentPanel = new JPanel();

		welcomeTitle = new JLabel();
		jPanel1 = new JPanel();

		contentPanel.setLayout(new BorderLayout());
		jPanel1.setLayout(new GridLayout(0, 1));

		
		// Overwrites the key with its looked-up text, so a second call would look up the text as a
		// key.
		LABEL_TEXT=BarracudaUtils.getGUIResourceBundles().getString(LABEL_TEXT);
		LLabel label = new LLabel("ImportWizardHTML");
		
		jPanel1.add(label);

		contentPanel.add(jPanel1, BorderLayout.CENTER);

		return contentPanel;
	}

}
