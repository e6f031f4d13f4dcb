/*
 * Shows a modal dialog that lets the user choose the locale used to display dates and times, and
 * reports the committed choice through getSelectedLocale. The constructor sets the Metal/Ocean
 * look and feel and builds four stacked panels: a prompt, one button per supplied locale
 * previewing a fixed instant in that locale, a full date-and-time preview, and Cancel/OK. Clicking
 * a locale button changes selectedLanguage and refreshes the preview. OK copies selectedLanguage
 * into selectedLocale, while Cancel leaves selectedLocale at the default. Label and button texts
 * are localized once, from the default language's message bundle.
 */
package com.jalnenor.barracuda.gui.charts.global;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.GlobalSettingPropertyURL;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.OceanTheme;

import org.apache.log4j.Logger;

/**
 * The Class LocaleSelectionDialog. Defines the Date & Time display format.
 */
public class LocaleSelectionDialog extends AbstractDialog implements
		IGUIBarracudaConstants, IBarracudaConstants, ActionListener {

	/**
	 * Only this class's package name is used, as the prefix of the bundle base name:
	 * "<package>.barracuda_Messages".
	 */
	private static final Class<GlobalSettingPropertyURL> PROPERTCLASS = GlobalSettingPropertyURL.class;

	/** The Constant LOG. */
	private static final Logger LOG = Logger
			.getLogger(LocaleSelectionDialog.class);

	/** The currentdate. */
	private static final Date CURRENTDATE = new Date();

	/** The Constant BASENAME. */
	public static final String BASENAME = "barracuda_Messages";

	/** The selected locale. */
	private Locale selectedLocale;

	/** The selected language. */
	private Locale selectedLanguage;

	/** The available locales. */
	private final Locale[] availableLocales;

	/** The default button. */
	private JButton defaultButton;

	/** The button group. */
	private final ButtonGroup buttonGroup = new ButtonGroup();

	/** The long date. */
	private LLabel longDate;

	/** The long date label. */
	private LLabel longDateLabel;

	/** The ok button. */
	private ActionButton okButton;

	/** The cancel button. */
	private ActionButton cancelButton;

	/** The select label. */
	private LLabel selectLabel;

	/**
	 * Instantiates a new locale selection dialog.
	 * 
	 * @param parent
	 *            the parent
	 * @param defaultLanguage
	 *            the default language
	 * @param languagesMap
	 *            the available locales
	 */
	public LocaleSelectionDialog(final JFrame parent,
			final Locale defaultLanguage, final Locale[] languagesMap) {
		// The dialog is modal (true), so showing it blocks until dispose is called from
		// actionPerformed.
		super(parent, "Date/Time Display Format", true);
		try {
			// UIManager.setLookAndFeel is process-wide, so every component created after this
			// point uses Metal with the Ocean theme, not just this dialog; any failure is logged
			// at debug level and construction continues with the current look and feel.
			UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
			MetalLookAndFeel.setCurrentTheme(new OceanTheme());
		} catch (final ClassNotFoundException e) {
			LOG.debug("LookAndFeel Class could not be found "
					+ e.getCause() + CommonUtils.getStackTrace(e));
		} catch (final InstantiationException e) {
			LOG.debug("LookAndFeel Class could not be instantiated "
					+ e.getCause() + CommonUtils.getStackTrace(e));
		} catch (final IllegalAccessException e) {
			LOG.debug("LookAndFeel Class or initializer isn't accessible "
					+ e.getCause() + CommonUtils.getStackTrace(e));

		} catch (final UnsupportedLookAndFeelException e) {
			LOG.debug("Metal LookAndFeel is not supported " + e.getCause()
					+ CommonUtils.getStackTrace(e));

		}

		// The icon path is read from the GUI resource bundle under key "glucofactsICONsm" and
		// resolved relative to the ImagesRoot class.
		final URL barracudaICON = ImagesRoot.class
				.getResource(BarracudaUtils.getGUIResourceBundles()
						.getString("glucofactsICONsm"));
		setIconImage(new ImageIcon(barracudaICON).getImage());

		// Both fields start at the default: selectedLanguage follows the button last clicked, and
		// selectedLocale changes only on OK, so Cancel or closing the window returns the default.
		selectedLanguage = defaultLanguage;
		selectedLocale = defaultLanguage;
		availableLocales = languagesMap;

		// Order matters: addComponents reads selectedLanguage assigned above, and populateStrings
		// sets text on labels and buttons that addComponents creates.
		addComponents();
		populateStrings(defaultLanguage);
		pack();
		setLocationRelativeTo(null);
		// Precondition: languagesMap must contain a locale equal to defaultLanguage, because only
		// then does addLocaleButtons assign defaultButton; otherwise this call throws
		// NullPointerException.
		defaultButton.requestFocus();
		setResizable(false);
	}

	/**
	 * Adds the components.
	 */
	private void addComponents() {

		final Container contentPane = getContentPane();
		final FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
		flowLayout.setAlignOnBaseline(true);
		// PAGE_AXIS stacks the four panels top to bottom in the order they are added below.
		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.PAGE_AXIS));

		final JPanel selectLabelPanel = new JPanel();
		final JPanel localeGridPanel = new JPanel();
		final JPanel bottomPanel = new JPanel();
		final JPanel okButtonPanel = new JPanel();

		selectLabel = new LLabel(
				"Please select how you want Dates and Times to be displayed:");
		selectLabel.setLoadTextFromResource(false);
		selectLabel.setHorizontalAlignment(SwingConstants.LEFT);
		selectLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		selectLabelPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		selectLabelPanel.add(selectLabel);

		// Each helper fills the panel it is given and keeps references to its components for later
		// text updates.
		addLocaleButtons(localeGridPanel);
		addCurrentDateAndTime(bottomPanel);
		addOkCancelButton(okButtonPanel);

		contentPane.add(selectLabelPanel);
		contentPane.add(localeGridPanel);
		contentPane.add(bottomPanel);
		contentPane.add(okButtonPanel);
	}

	/**
	 * Adds the ok cancel button.
	 * 
	 * @param okButtonPanel
	 *            the ok button panel
	 */
	private void addOkCancelButton(final JPanel okButtonPanel) {
		okButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		okButton = new ActionButton("ok");

		okButton.setLoadTextFromResource(false);
		okButton.setActionCommand("ok");
		okButton.addActionListener(this);

		cancelButton = new ActionButton("cancel");
		cancelButton.setLoadTextFromResource(false);
		cancelButton.setActionCommand("cancel");
		cancelButton.addActionListener(this);

		// Cancel is added first, so in the right-aligned flow OK ends up rightmost.
		okButtonPanel.add(cancelButton);
		okButtonPanel.add(okButton);

	}

	/**
	 * Adds the current date and time.
	 * 
	 * @param bottomPanel
	 *            the bottom panel
	 */
	private void addCurrentDateAndTime(final JPanel bottomPanel) {
		bottomPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		longDate = new LLabel();
		longDateLabel = new LLabel();
		longDateLabel.setLoadTextFromResource(false);
		longDateLabel.setHorizontalAlignment(SwingConstants.LEFT);
		longDateLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		longDate.setLoadTextFromResource(false);
		// The preview pairs a FULL date style with a SHORT time style, using the same pattern as
		// the refresh in actionPerformed.
		final SimpleDateFormat formatter = (SimpleDateFormat) DateFormat
				.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT,
						selectedLanguage);
		// English placeholder, replaced by populateStrings when the "currentdatetime" key is
		// found.
		longDateLabel.setText("Current Date and Time: ");
		longDate.setText(formatter.format(CURRENTDATE));
		bottomPanel.add(longDateLabel);
		bottomPanel.add(longDate);
	}

	/**
	 * Adds the locale buttons.
	 * 
	 * @param gridPanel
	 *            the grid panel
	 */
	private void addLocaleButtons(final JPanel gridPanel) {
		// The cast relies on JPanel's default layout being a FlowLayout.
		final FlowLayout flowLayout = (FlowLayout) gridPanel.getLayout();
		flowLayout.setHgap(20);
		flowLayout.setVgap(20);
		// Buttons are created in array order, one per locale; an empty array gives no buttons and
		// leaves defaultButton null.
		for (int i = 0, n = availableLocales.length; i < n; i++) {
			final Locale currentLocale = availableLocales[i];
			final SimpleDateFormat longDateFormat = (SimpleDateFormat) DateFormat
					.getDateInstance(DateFormat.MEDIUM, currentLocale);
			final SimpleDateFormat shortDateFormat = (SimpleDateFormat) DateFormat
					.getDateInstance(DateFormat.SHORT, currentLocale);

			final SimpleDateFormat tf = (SimpleDateFormat) DateFormat
					.getTimeInstance(DateFormat.SHORT, currentLocale);
			final ActionButton dateAndTimeButton = new ActionButton();
			dateAndTimeButton.setOpaque(false);
			dateAndTimeButton.setForeground(Color.BLACK);
			dateAndTimeButton.setMargin(new Insets(5, 8, 5, 8));
			final String longFormattedDate = longDateFormat.format(CURRENTDATE);
			final String shortFormattedDate = shortDateFormat
					.format(CURRENTDATE);

			final String time = tf.format(CURRENTDATE);
			// HTML markup lets the button show three centred lines: medium date, short date and
			// short time of CURRENTDATE, which is fixed when the class loads.
			final String finalFormatText = "<html><div style=\"text-align: center;\">"
					+ longFormattedDate
					+ "<br>"
					+ shortFormattedDate
					+ "<br>" + time + "</html>";

			dateAndTimeButton.setText(finalFormatText);
			// Only the button for the starting locale is highlighted with white text on brighter
			// blue; if several locales are equal to it, the last one becomes defaultButton.
			if (currentLocale.equals(selectedLanguage)) {
				defaultButton = dateAndTimeButton;
				dateAndTimeButton.setBackground(Color.BLUE.brighter());
				dateAndTimeButton.setForeground(Color.WHITE);
			} else {
				dateAndTimeButton.setBackground(Color.WHITE);
				dateAndTimeButton.setForeground(Color.BLUE.brighter());
			}
			// The command is Locale.toString(), for example "de_DE", and actionPerformed matches
			// on exactly this string to find the clicked locale.
			dateAndTimeButton.setActionCommand(currentLocale.toString());
			dateAndTimeButton.addActionListener(this);
			buttonGroup.add(dateAndTimeButton);
			gridPanel.add(dateAndTimeButton);
		}
	}

	/**
	 * Gets the selected locale.
	 * 
	 * @return Locale.
	 */
	public Locale getSelectedLocale() {
		return selectedLocale;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.
	 * ActionEvent)
	 */
	@Override
	public void actionPerformed(final ActionEvent ae) {
		// OK and Cancel also fall through to the locale loop below, which matches nothing for them
		// unless a locale's toString equals "ok" or "cancel".
		final String s = ae.getActionCommand();
		if ("ok".equals(s)) {
			// Commits the highlighted choice before closing; getSelectedLocale returns it after
			// the modal dialog returns.
			selectedLocale = selectedLanguage;
			dispose();
		}
		if ("cancel".equals(s)) {
			this.dispose();
		}

		// The first locale whose string equals the command wins, and break stops the search.
		for (final Locale currentLocale : availableLocales) {
			if (s.equals(currentLocale.toString())) {
				selectedLanguage = currentLocale;
				final SimpleDateFormat formatter = (SimpleDateFormat) DateFormat
						.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT,
								selectedLanguage);
				longDate.setText(formatter.format(CURRENTDATE));
				// The preview text length varies by locale, so the dialog is re-packed to fit it.
				pack();
				break;
			}
		}

	}

	/**
	 * Populate strings.
	 * 
	 * @param selectedLanguage
	 *            the selected language
	 */
	private void populateStrings(final Locale selectedLanguage) {
		// The bundle is looked up with the locale returned by BarracudaLocale.getStandardLocale;
		// ResourceBundle falls back through parent and default locales before failing.
		final Locale loc = BarracudaLocale.getStandardLocale(selectedLanguage);
		try {

			final ResourceBundle namesBundle = ResourceBundle.getBundle(
					PROPERTCLASS.getPackage().getName() + "." + BASENAME, loc);
			// getString throws MissingResourceException on a missing key, so texts set before the
			// failing key stay localized and later ones keep their English defaults.
			okButton.setText(namesBundle.getString("ok"));
			cancelButton.setText(namesBundle.getString("Cancel"));
			longDateLabel.setText(namesBundle.getString("currentdatetime"));
			this.setTitle(namesBundle.getString("localeselectdilogtitle"));
			selectLabel
					.setText(namesBundle.getString("selectDateAndTimeFormat"));

		} catch (final MissingResourceException e) {
			// The log shows display names of the locale passed in, not the normalized one used for
			// the lookup.
			LOG.error("Resource Bundle corresponding to the Locale (Country: "
					+ selectedLanguage.getDisplayCountry() + " Language:"
					+ selectedLanguage.getDisplayLanguage() + " Variant: "
					+ selectedLanguage.getDisplayVariant()
					+ ") unavailable !!!", e);
		} catch (final Exception e) {
			// Any other failure is only logged, and the dialog is still packed and shown with
			// whatever texts were already set.
			LOG.error(e.getMessage(), e);
		}
	}

}
