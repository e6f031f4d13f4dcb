package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BOkCancelDialog;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.apache.log4j.Logger;

/**
 * This class represents the Language Selection Dialog that pops up asking the
 * user what language they wish to chose the app in
 * 
 * The locale isn't set unless the user hits a button. The button listener sets
 * the locale and the selectedLanguage member and dispose()'s this dialog.
 * Closing the dialog with the X button exits the application - there is no
 * "Cancel" button in this case.
 */
public class LanguageSelectionDialog extends BOkCancelDialog implements IGUIBarracudaConstants, IBarracudaConstants {

	private static final Logger LOG = Logger.getLogger(LanguageSelectionDialog.class);
	private static final long serialVersionUID = 1L;

	private String selectedLanguage;
	private final JPanel buttonPanel;
	private final ImageIcon gfTitleIcon;

	/**
	 * Kept as a float so that the division below is not integer division before ceil.
	 */
	private float numberOfLangSupported = 0.00F;
	private int heightOfDialogBox = 75;

	/**
	 * Constructs a LanguageSelectionDialog
	 * 
	 * @param parent
	 *            the parent frame
	 * @param languages
	 *            array of string representations of locales available
	 */
	public LanguageSelectionDialog(BarracudaFrame parent, String[] languages) {

		super(parent, true, "LanguageSelection");
		getContentPane().setLayout(new BorderLayout());

		gfTitleIcon = GUIUtils.loadImage("glucofactsICONsm");

		buttonPanel = new JPanel();
		buttonPanel.setBackground(Color.WHITE);

		this.setIconImage(gfTitleIcon.getImage());

		// Used when no listed language is supported; otherwise it ends up as the last supported
		// locale in the array.
		String onlyLocale = "en_US";

		// Throws NullPointerException if languages is null.
		ArrayList<Component> compArrList = new ArrayList<Component>(languages.length);
		Component actionBtn = null;

		for (String locale : languages) {

			// Unsupported locales get no button and are not counted.
			if (isLocaleSupported(locale)) {
				numberOfLangSupported += 1.0F;
				onlyLocale = locale;
				Locale localeData = BarracudaLocale.getInstance().getStringAsLocale(locale);
				actionBtn = new ActionButton(BarracudaUtils.capitalize(localeData.getDisplayLanguage(localeData)));
				LOG.info("SKU Language Name :" + BarracudaUtils.capitalize(localeData.getDisplayLanguage(localeData)));
				((ActionButton) actionBtn).setActionCommand(locale);
				((ActionButton) actionBtn).addKeyListener(new BtnKeyListener());
				buttonPanel.add(actionBtn);
				((ActionButton) actionBtn).addActionListener(new LanguageButtonListener());
				compArrList.add(actionBtn);
			}
		}

		// with at most one supported language, use it (or en_US if there is
		// none) without showing the dialog
		if (compArrList.size() <= 1) {
			selectedLanguage = onlyLocale;
			return;
		}

		// make it such that user is forced to choose a language:
		// this will prevent app from continuing when user has clicked X instead
		// of some Language button
		this.addWindowListener(new WindowAdapter() {
			// Closing the box exits the whole application, because the caller would otherwise
			// continue without a chosen language.
			public void windowClosing(WindowEvent we) {
				System.exit(0);
			}
		});
		JPanel pnlNorth = new JPanel();
		pnlNorth.setPreferredSize(new Dimension(350, 12));
		JPanel pnlSouth = new JPanel();
		pnlSouth.setPreferredSize(new Dimension(350, 12));
		getContentPane().add(buttonPanel, BorderLayout.CENTER);
		getContentPane().add(pnlNorth, BorderLayout.NORTH);
		getContentPane().add(pnlSouth, BorderLayout.SOUTH);
		setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

		setModal(true);
		setTitle("Blank");
		setResizable(false);
		// Rows of four buttons at 50 pixels each, e.g. 6 languages give ceil(1.5) = 2 rows, so
		// 100; up to 4 languages keep the base height of 75.
		if(numberOfLangSupported > 4.00F){
			heightOfDialogBox = (int)(Math.ceil(numberOfLangSupported/4.00F) * 50D);
		}
		
		// Extra 24 pixels for the title bar; the button panel gets the height without it.
		heightOfDialogBox += 24;
		this.setPreferredSize(new Dimension(400,heightOfDialogBox)) ;
		buttonPanel.setPreferredSize(new Dimension(350, heightOfDialogBox - 24));
		Dimension screenSz = Toolkit.getDefaultToolkit().getScreenSize();
		int yloc = screenSz.height;
		// Positions the top-left corner at a quarter of the screen width and a third of its
		// height, not centred.
		int xloc = screenSz.width / 4;
		yloc = yloc / 3;
		this.setLocation(xloc, yloc);
		
		
		pack();
		
		// Modal, so this blocks until a language button disposes the dialog or the close box
		// exits.
		setVisible(true);

	}

	public String getSelectedLanguage() {
		return selectedLanguage;
	}

	/**
	 * Checks if the suggested language is supported by the app.
	 */
	private boolean isLocaleSupported(String locale) {

		return BarracudaLocale.getsupportedLocaleCombo_Str_Map().containsKey(locale);
	}

	/**
	 * This class handles the Enter key pressed on a language button.
	 */
	private class BtnKeyListener extends KeyAdapter {
		/**
		 * Selects the language of the button on which Enter was pressed.
		 */
		@Override
		public void keyPressed(KeyEvent ke) {

			if (ke.getSource() instanceof ActionButton) {

				if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
					JComponent comp = (JComponent) ke.getSource();
					String actionCmd = ((ActionButton) ke.getSource()).getActionCommand().trim();

					if (comp instanceof JButton) {
						// Unlike the mouse path, the language is recorded only if setLocaleAsStr
						// accepts it, and the dialog is not disposed here.
						if (BarracudaLocale.getInstance().setLocaleAsStr(actionCmd)) {
							selectedLanguage = actionCmd;
							// The period label is rebuilt from the strings of the newly set
							// locale, so the locale must be set first.
							GlobalPropertiesCacheManagerImpl.getInstance().setGlobalSettings("label",
									BarracudaLocale.getStr("Morning") + TIMEPERIOD_DELIMITER + BarracudaLocale.getStr("Midday") + TIMEPERIOD_DELIMITER
											+ BarracudaLocale.getStr("Evening"));
						}
					}
				}
			}

		}

	}

	public class LanguageButtonListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			// Set Language of Group Label Accordingly
			if ((JComponent) ae.getSource() instanceof JButton) {
				// The result of setLocaleAsStr is ignored here, so selectedLanguage is set even if
				// the locale was rejected.
				BarracudaLocale.getInstance().setLocaleAsStr(ae.getActionCommand());
				selectedLanguage = ae.getActionCommand().trim();
				GlobalPropertiesCacheManagerImpl.getInstance().setGlobalSettings("label",
						BarracudaLocale.getStr("Morning") + TIMEPERIOD_DELIMITER + BarracudaLocale.getStr("Midday") + TIMEPERIOD_DELIMITER
								+ BarracudaLocale.getStr("Evening"));
				dispose();
			}

		}

	}
}
