/*
 * Builds a help screen as a tabbed pane with six tabs: a user-guide tab whose text and link depend
 * on the instance type, four HelpFrameWork tabs, and an about tab built from localized HTML
 * templates. The about tab is filled with application settings, system properties, environment
 * variables, runtime figures and directory listings. addContents must run userGuidePanel before
 * dynamicAboutPanel, because the about page reads the isApolloBarracuda flag that userGuidePanel
 * sets. The generated about HTML is kept in aboutHelpContent; saveDetails writes it to an HTML
 * file beside the chosen target, zips it into that target and deletes the HTML file. Hyperlink
 * clicks reach mouseClicked and open a localized URL in a browser, while localeUpdated swaps the
 * bottom of the user-guide panel for the fr_CA layout and rebuilds the about tab.
 */
package com.jalnenor.barracuda.gui.settings;

import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManager;
import com.jalnenor.barracuda.cachemanagement.globalproperties.GlobalPropertiesCacheManagerImpl;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.GUIUtils;
import com.jalnenor.barracuda.common.util.GlobalSettings;
import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.database.dataaccessobjects.DBSettingsUtility;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.gui.barracudaPanel.RoundRecPanel;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.BarracudaLabel;
import com.jalnenor.barracuda.gui.components.ContentPanel;
import com.jalnenor.barracuda.gui.components.JHyperLinkLabel;
import com.jalnenor.barracuda.gui.components.TabbedPane;
import com.jalnenor.barracuda.gui.home.BrowserLauncher;
import com.jalnenor.barracuda.gui.home.BrowserUtil;
import com.jalnenor.barracuda.gui.theme.DottedLineSeparatorUI;
import com.jalnenor.barracuda.help.HelpFrameWork;
import com.jalnenor.barracuda.help.HelpTypes;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LFileChooser;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.i18n.LPanel;
import com.jalnenor.barracuda.i18n.Localized;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.barracuda.startup.BarracudaCore;
import com.jalnenor.barracuda.startup.BarracudaStartup;
import com.jalnenor.barracuda.startup.LicenseAgreementBuilder;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.apache.log4j.Logger;

/**
 * HelpPanel contains other panels: the user guide, help topic and about tabs.
 */

public class HelpPanel extends ContentPanel implements IGUIBarracudaConstants,ActionListener,IBarracudaConstants,MouseListener,Localized {
	
	private static final Logger logger = Logger.getLogger(HelpPanel.class);
	    
	private static final long serialVersionUID = 1L;
	BarracudaLabel title;
	JPanel topLabelPanel;	
	JPanel topNorthLabelPanel;
	JPanel topSubLabelPanel1;
    BarracudaFrame   parent;
    private BarracudaLabel desc;      
    private JHyperLinkLabel GLUCOFACTS_Deluxe;
    private JHyperLinkLabel APOLLO_USER_LINK;
    private JHyperLinkLabel GLUCOFACTS_Deluxe_Link;
    private GlobalPropertiesCacheManager globalPropertyCache;
    private boolean isApolloBarracuda;
    /**
     * Resolved through ImagesRoot's class loader at field initialization, before any constructor
     * body runs; a missing resource yields null, and the ImageIcon constructor on the next line
     * then throws NullPointerException, so the panel cannot be created.
     */
    URL userGuideIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("UserGuideIcon"));
    final ImageIcon  userGuideIcon = new ImageIcon(userGuideIconURL);
    private String aboutHelpContent;
    private TabbedPane lowercardPanel;
    /**
     * Assigned in userGuidePanel; addContents declares a local of the same name that hides this
     * field there.
     */
    JPanel userGuideDescriptionPanel =null ;
    /**
     * Stays null until userGuidePanel runs, and localeUpdated dereferences it, so localeUpdated
     * needs the three-argument constructor to have run first.
     */
    JPanel mainPanel =null;
    JSeparator lblSepBottom;
    private static final Logger log = Logger.getLogger(HelpPanel.class);
    private HashMap<String, String> updateProperties;
    /**
     * This label and the two components below are placed only by localeUpdated, for the fr_CA
     * layout.
     */
    LLabel userGuideUnitLabel =new LLabel("UserGuideUnitMeasure"); 
    JPanel fr_panel = new JPanel();
    JSeparator lblSepeartor = new JSeparator(SwingConstants.HORIZONTAL);
    
    /**
     * Default constructor; builds no contents.
     */
    public HelpPanel() {
    }
    
    /**
	 * Constructor
	 * 
	 * @param backgroundColor
	 *            Color of the background
	 * @param foregroundColor
	 *            Color of the foreground
	 * @param parent
	 *            parent frame
	 */
	public HelpPanel(Color backgroundColor, Color foregroundColor,
			BarracudaFrame parent) {
		super(backgroundColor, foregroundColor);
		this.parent = parent;
		// Runs before addContents, so it sees only the children the superclass constructor
		// created.
		GUIUtils.setChildrenOpaqueFalse(this);
		addContents();
		
		// At construction localeUpdated is called only for fr_CA; other locales keep the layout
		// built by userGuidePanel.
		if(BarracudaLocale.getInstance().getLocaleStr().equals("fr_CA")) {
			localeUpdated();
		}
	}
	
    /**
	 * Method to add components to the local panel.
	 */
	private void addContents() {

		// The zero insets let the tabbed pane reach the edges of the rounded panel.
		RoundRecPanel midPanel = new RoundRecPanel() {
			public Insets getInsets() {
				return new Insets(0, 0, 0, 0);
			}
		};

		// Mid Panel
		midPanel.setLayout(new BorderLayout());

		this.setLayout(new BorderLayout());
		this.add(midPanel);

		JPanel topPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(10, 10, 10, 10);
			}
		};
		title = new BarracudaLabel("helpscreen", 2);
		desc = new BarracudaLabel("helpdialog", 2);
		title.setFont(SETFONT23_BOLD); 
		desc.setFont(SETFONT15);
		title.setBackground(Color.WHITE);
		desc.setBackground(Color.WHITE);
		topPanel.setBackground(Color.WHITE);
		topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.Y_AXIS));
		topPanel.add(title);
		topPanel.add(desc);
		lowercardPanel = new TabbedPane();
		GUIUtils.setComponentBackGround(lowercardPanel, SETBLANKCOLOUR);
		
		// Adding the same component again at CENTER below moves it, since a Swing container first
		// removes a child it already holds, so the tab pane ends up in CENTER.
		midPanel.add(lowercardPanel,BorderLayout.EAST);
		lowercardPanel.setFont(new Font(BarracudaUtils.getGUIResourceBundles().getString("ARIAL"), Font.PLAIN, 13));
		topLabelPanel = new JPanel(new BorderLayout());
		topLabelPanel.add(topPanel, BorderLayout.WEST);
		topLabelPanel.setBorder(BorderFactory.createEmptyBorder());
		topLabelPanel.setBackground(Color.WHITE);
		//panel for UserGuidePanel
		JPanel userGuideDescriptionPanel =userGuidePanel();
		midPanel.add(topLabelPanel,BorderLayout.NORTH);
		// Tab order matters: the about tab is the sixth tab, index 5, which localeUpdated removes
		// by that index.
		lowercardPanel.addTab("UserGuides", userGuideDescriptionPanel);
					
		lowercardPanel.addTab("howdo",new HelpFrameWork(HelpTypes.How_DO_I));
		lowercardPanel.addTab("trouble",new HelpFrameWork(HelpTypes.Troubleshooting));
		lowercardPanel.addTab("glossary", new HelpFrameWork(HelpTypes.Glossary));
		lowercardPanel.addTab("custsupp",new HelpFrameWork(HelpTypes.Customer_Support));
		lowercardPanel.addTab("about", dynamicAboutPanel());
		midPanel.add(lowercardPanel,BorderLayout.CENTER);
		lowercardPanel.setBackground(SETBLANKCOLOUR);

	}
	 /** This Method is used to show User's Guide panel
     */
	private JPanel userGuidePanel() {
		// The flag is true only for an exact, case-sensitive match of the instance type string,
		// and getInstanceType must not return null.
		isApolloBarracuda = GlobalPropertiesCacheManagerImpl.getInstance().getGlobalSettings()
				.getInstanceType().equals("Apollo-Barracuda");
			
		JSeparator lblTop = new JSeparator(SwingConstants.HORIZONTAL);
		lblTop.setUI(new DottedLineSeparatorUI());
		lblTop.setPreferredSize(new Dimension(100, 15));
		// Kept in a field rather than a local so that localeUpdated can later remove it from
		// mainPanel.
		lblSepBottom = new JSeparator(SwingConstants.HORIZONTAL);
		lblSepBottom.setUI(new DottedLineSeparatorUI());
		lblSepBottom.setPreferredSize(new Dimension(100, 15));
		mainPanel = new JPanel() {
			public Insets getInsets() {
				return new Insets(40, 20, 20, 20);
			}
		};
		userGuideDescriptionPanel = new JPanel() {
			public Insets insets() {
				return new Insets(80, 0, 50, 130);
			}
		};

		userGuideDescriptionPanel.setLayout(new BoxLayout(userGuideDescriptionPanel, BoxLayout.Y_AXIS));
		userGuideDescriptionPanel.setBackground(Color.WHITE);

		if (isApolloBarracuda) {
			LLabel ApolloUserGuideDescLine1 = new LLabel("ApolloUserGuideDescLine1");
			LLabel ApolloUserGuideDescLine2 = new LLabel("ApolloUserGuideDescLine2");
			LLabel ApolloUserGuideDescLine3 = new LLabel("ApolloUserGuideDescLine3");
			APOLLO_USER_LINK = new JHyperLinkLabel("ApolloLink", this);
			APOLLO_USER_LINK.setFont(SETFONT14);
			APOLLO_USER_LINK.setForeground(Color.decode("#348f7a"));
			
			// The BoxLayout ignores the BorderLayout constraint, so components stack top to bottom
			// in add order, with struts giving fixed gaps of 40, 20 and 40 pixels.
			userGuideDescriptionPanel.add(ApolloUserGuideDescLine1, BorderLayout.CENTER);
			userGuideDescriptionPanel.add(Box.createVerticalStrut(40));
			userGuideDescriptionPanel.add(ApolloUserGuideDescLine2, BorderLayout.CENTER);
			userGuideDescriptionPanel.add(Box.createVerticalStrut(20));
			// JComponent clamps alignment to the range 0 to 1, so 2.0F acts as 1.0F, and it sets
			// this panel's alignment within its own parent, not the alignment of the components
			// added to it.
			userGuideDescriptionPanel.setAlignmentX(2.0F);
			userGuideDescriptionPanel.add(APOLLO_USER_LINK);
			userGuideDescriptionPanel.setAlignmentX(2.0F);
			userGuideDescriptionPanel.add(Box.createVerticalStrut(40));
			userGuideDescriptionPanel.add(ApolloUserGuideDescLine3, BorderLayout.CENTER);
		} else {
			LLabel UserGuideDesc = new LLabel("UserGuideDes");
			GLUCOFACTS_Deluxe = new JHyperLinkLabel("glucoDeluxeLink", this);
			GLUCOFACTS_Deluxe.setFont(SETFONT14);
			GLUCOFACTS_Deluxe.setForeground(Color.decode("#348f7a"));
			userGuideDescriptionPanel.add(UserGuideDesc, BorderLayout.CENTER);
			userGuideDescriptionPanel.add(Box.createVerticalStrut(10));
			userGuideDescriptionPanel.setAlignmentX(2.0F);
			userGuideDescriptionPanel.add(GLUCOFACTS_Deluxe);
		}
		mainPanel.setBackground(Color.WHITE);
		mainPanel.setLayout(new BorderLayout());
		LLabel userGuideIconLabel = new LLabel(userGuideIcon);
		userGuideIconLabel.setBorder(BorderFactory.createEmptyBorder(50, 80, 0, 30));
		// Final layout: dotted separators above and below, the guide icon on the left in a
		// left-aligned FlowLayout, and the description text in the centre.
		mainPanel.add(lblTop, BorderLayout.NORTH);
		mainPanel.add(lblSepBottom, BorderLayout.SOUTH);
		JPanel imagePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		imagePanel.add(userGuideIconLabel);
		mainPanel.add(imagePanel, BorderLayout.WEST);
		mainPanel.add(userGuideDescriptionPanel, BorderLayout.CENTER);
		return mainPanel;
	}
	
	/**
	 * Iterate all the files and folders from the given file, formating them
	 * into HTML
	 */
	private String getFiles(String currentLocation, String type) {
		// The type picks four locale keys for the header, directory row, file row and footer; any
		// other type, or app-DBPath when isApolloBarracuda is true, leaves all four keys as empty
		// strings.
		StringBuilder files = new StringBuilder();
		String app_header = "";
		String app_dir = "";
		String app_footer = "";
		String app_file = "";

		/**
		 * check for app home type then load the app home
		 * header,dir,file,footer
		 */
		if (null != type && type.equals("app-home")) {
			app_header = "app_home_header_html";
			app_dir = "app_home_dir_html";
			app_file = "app_home_file_html";
			app_footer = "app_home_footer_html";
		} else if (null != type && type.equals("app-DBPath")&& !isApolloBarracuda) {
			app_header = "app_db_header_html";
			app_dir = "app_db_dir_html";
			app_file = "app_db_file_html";
			app_footer = "app_db_footer_html";
		} else if (null != type && type.equals("sys-log")) {
			app_header = "app_log_header_html";
			app_dir = "app_log_dir_html";
			app_file = "app_log_file_html";
			app_footer = "app_log_footer_html";
		}
		files.append(BarracudaLocale.getInstance().getString(app_header));

		// The row templates are compiled once here and reused for every row the helpers emit.
		String dirTemplate = BarracudaLocale.getInstance().getString(app_dir);
		MessageFormat dirFormat = new MessageFormat(dirTemplate);
		String fileTemplate = BarracudaLocale.getInstance().getString(app_file);
		MessageFormat fileFormat = new MessageFormat(fileTemplate);
		// Any type other than sys-log takes the recursive listing; sys-log lists only the names
		// returned by getAppLogLocation in a single row.
		if (null != currentLocation && !type.equals("sys-log")) {
		    addFileDetails(files, new File(currentLocation), dirFormat, fileFormat);
		} else {
		   addLogFileDetails(files, new File(currentLocation),getAppLogLocation(), dirFormat, fileFormat);
		}
		files.append(BarracudaLocale.getInstance().getString(app_footer));
		return files.toString();
	}
	
	/**
	 * Iterates through all the files and folders under given file handle to
	 * build a HTML table
	 * for given file handle
	 */
	private void addFileDetails(StringBuilder files, File f, MessageFormat dirFormat, MessageFormat fileFormat) {
		// A file with no parent, such as a filesystem root, is skipped along with everything under
		// it.
		if (f != null && f.getParentFile() != null) {
			// Template arguments {0} to {5} are the parent path, name, file URI, length in bytes,
			// last-modified time in milliseconds and the flag string from getFlags.
			Object args[] = { f.getParentFile().getAbsolutePath(), f.getName(),
					f.toURI(), f.length(), f.lastModified(), getFlags(f) };
			files.append((f.isFile() ? fileFormat : dirFormat).format(args));
			// Depth-first walk: a folder's row comes before the rows of its contents; for example
			// /a holding b gives the /a directory row, then the /a/b file row.
			if (f.isDirectory()) {
				File[] children = f.listFiles();
				// listFiles returns null when the path is not a directory or cannot be read, so
				// that folder contributes only its own row.
				if (children != null) {
					for (File file : children) {
						addFileDetails(files, file, dirFormat, fileFormat);
					}
				}
			}
		}
	}
	
	/**
     * Iterates through all the log files  under given file handle to
     * build a HTML table for given file handle
     */
	private void addLogFileDetails(StringBuilder files, File f, String[] logFiles , MessageFormat dirFormat,
			MessageFormat fileFormat) {
		// Builds one row whose arguments are {0} the localized Logfiles label, {1} the absolute
		// path and {2} the log file names joined with <br> tags.
		String path = f.getAbsolutePath();
		StringBuffer appendFiles = new StringBuffer();
		// A missing or unreadable logs folder gives a null array, which leaves argument {2} empty.
		if (null != logFiles) {
			for (int i = 0; i < logFiles.length; i++) {
				appendFiles.append(logFiles[i]);
				if (i!=logFiles.length) {
					appendFiles.append("<br>");
				}
			}
		}
		Object args[] = { BarracudaLocale.getStr("Logfiles"),path,appendFiles.toString() };
		files.append((f.isFile() ? fileFormat : dirFormat).format(args));

	}
	
	/**
	 * Builds the String with flags for read/write/execute/isDirectory/isFile/isHidden
	 * @param file
	 * @return
	 */
	private static String getFlags(File file) {
		// Produces six characters in the fixed order read, write, execute, directory, file,
		// hidden, with '-' for each false test; a readable, writable, non-executable, visible
		// folder gives "rw-d--".
		StringBuilder flags = new StringBuilder();
		flags.append(file.canRead() ? 'r' : '-');
		flags.append(file.canWrite() ? 'w' : '-');
		flags.append(file.canExecute() ? 'e' : '-');
		flags.append(file.isDirectory() ? 'd' : '-');
		flags.append(file.isFile() ? 'f' : '-');
		flags.append(file.isHidden() ? 'h' : '-');
		return flags.toString();
	}
	
	
	
	private String toHtml(Map<String, String> properties, String type) {
		// The type picks three locale keys in the same way getFiles does; an unmatched type leaves
		// them as empty strings.
		StringBuilder table = new StringBuilder();
		String app_header = "";
		String app_row = "";
		String app_footer = "";

		if (null != type && type.equals("barracudaProps")) {
			app_header = "barracuda_props_header_html";
			app_row = "barracuda_props_row_html";
			app_footer = "barracuda_props_footer_html";
		} else if (null != type && type.equals("sys-props")) {
			app_header = "sys_props_header_html";
			app_row = "sys_props_row_html";
			app_footer = "sys_props_footer_html";
		} else if (null != type && type.equals("sys-env")) {
			app_header = "sys_env_header_html";
			app_row = "sys_env_row_html";
			app_footer = "sys_env_footer_html";
		}
		table.append(BarracudaLocale.getInstance().getString(app_header));
		String template = BarracudaLocale.getInstance().getString(app_row);
		MessageFormat format = new MessageFormat(template);
		// Row order follows the map's own iteration order, which the HashMap, Hashtable and
		// environment maps used here do not define; entries with null values produce no row.
		for (String key : properties.keySet()) {
			if (properties != null && properties.get(key) != null) {
				// The label and timeRange values also get the time-period delimiter turned into
				// slashes; every other value only gets the semicolon spacing.
				if (key.equals("label") || key.equals("timeRange")) {
					table.append(format.format(new Object[] { key,
							toHtmlToForwardSlash(properties.get(key)) }));
				} else {
					table.append(format.format(new Object[] { key,
							toHtml(properties.get(key)) }));
				}
			}
		}

		/* To include the version after the About Barracuda Line */
		if (null != type && type.equals("barracudaProps")) {
			// Only the application-properties table gets the version line, read from the SKU build
			// property, followed by the localized build date string.
			String version = BarracudaUtils
					.getPropertyFromSKU("Sku.gfd.build");
			table.append(MessageFormat.format(
					BarracudaLocale.getStr("help_About_Version"), version));
		}

		if (null != type && type.equals("barracudaProps")) {
			table.append(BarracudaLocale.getStr("Build_Date"));
		}

		table.append(BarracudaLocale.getInstance().getString(app_footer));
		return table.toString();
	}
	
	
	/**
	 * 
	 * @return the System environment as a map
	 */
	private Map<String, String> getSystemEnvironment() {
		// System.getenv returns an unmodifiable view, which is only read here.
		return System.getenv();
	}
	

	/**
	 * @return the System properties as a map
	 */
	private Map<String, String> getSystemProperties() {
		return toMap(System.getProperties());
	}
	
	/**
	 * 
	 * @return the Barracuda properties
	 */
	private Map<String, String> getBarracudaProperties() {
		try {
			// If the settings cannot be read, the exception is logged at debug level and an empty
			// map is returned, so the table shows only its header, version lines and footer.
			return GlobalSettingsPropertiesUtility
					.getGlobalSettingsPropertiesMap();
		} catch (BayersException be) {
			logger.debug(be.getMessage());
		}
		return new HashMap<String, String>();
	}
	
	
	private String[] getAppLogLocation(){
		// Builds the same logs path that dynamicAboutPanel passes to getFiles for the sys-log
		// section.
		String logFiles = BarracudaCore.getGDeluxeHome() + "/logs";
		// File.list returns bare names, not paths, in no guaranteed order, and returns null when
		// the folder is missing or unreadable.
		return new File(logFiles).list();
	}
	/**
	 * Creates a single html value
	 * 
	 * @param value
	 * @return
	 */
	private String toHtml(String value) {
		// Only values longer than 64 characters get a space after each semicolon, so long lists
		// such as a search path can wrap in the HTML table; "a;b" of 3 characters stays unchanged.
		if (value.length() > 64) {
			value = value.replace(";", "; ");
		}

		return value;
	}
	
	/**
	 * Creates a single html value
	 * 
	 * @param value
	 * @return
	 */
	private String toHtmlToForwardSlash(String value) {
		if (value.length() > 64) {
			value = value.replace(";", "; ");
		}
		// replaceAll treats TIMEPERIOD_DELIMITER as a regular expression, so any regex
		// metacharacters in it keep their special meaning.
		if (value.contains(TIMEPERIOD_DELIMITER)) {
			value = value.replaceAll(TIMEPERIOD_DELIMITER, "/");
		}
		return value;
	}
	
	/**
	 * Returns the runtime html
	 * 
	 * @return
	 */
	private String getRuntimeHtml() {
		// Template arguments {0} to {5} are the processor count, free, maximum and total heap in
		// bytes, the current date, and the default JVM locale.
		String template = BarracudaLocale.getInstance().getString(
				"runtime_html");
		Runtime runtime = Runtime.getRuntime();
		return MessageFormat.format(template, runtime.availableProcessors(),
				runtime.freeMemory(), runtime.maxMemory(),
				runtime.totalMemory(), new Date(), Locale.getDefault());
	}
	
	/**
	 * 
	 * @param properties
	 * @return the given properties
	 */
	private Map<String, String> toMap(Properties properties) {
		// Takes a snapshot into a new Hashtable, so later changes to the system properties do not
		// show in a table already built; every key is cast to String.
		Map<String, String> map = new Hashtable<String, String>();
		Enumeration e = properties.keys();
		while (e.hasMoreElements()) {
			String key = (String) e.nextElement();
			map.put(key, properties.getProperty(key));
		}

		return map;
	}
	
	
	/** This Method builds the about panel anew on every call so that
     * the same tab is not shown every time
     */
	
	public JPanel dynamicAboutPanel() {


		// Every call builds a new panel and regenerates the HTML, so the figures reflect the
		// moment of the call.
		LPanel mainPanel = new LPanel();

		JEditorPane aboutHtmlpanel = new JEditorPane();

		try {

			// The language code selects a folder, for example "fr" gives html_fr/About.htm; if no
			// such resource exists getResource returns null, setPage throws IOException, and the
			// pane stays empty after the debug log.
			String lang = "html_" + BarracudaLocale.getInstance().getLocale().getLanguage() + "/";
			URL aboutHtml = BarracudaUtils.getHtmlRoot().getResource(
					lang + "About.htm");
			aboutHtmlpanel.setPage(aboutHtml);
		} catch (IOException ioException) {
			logger.debug(ioException.getMessage());
		}
		aboutHtmlpanel.setLayout(new BorderLayout());
		aboutHtmlpanel.setBackground(Color.WHITE);

		aboutHtmlpanel.setEditable(false);

		JEditorPane aboutScreenpanel = new JEditorPane();
		// Re-reads the cached global settings on each call and overwrites the field.
		globalPropertyCache = GlobalPropertiesCacheManagerImpl.getInstance();
		GlobalSettings globalSettings = globalPropertyCache.getGlobalSettings();
		
		// Sections of our html page - can be combined in any order
		String appHeader = BarracudaLocale.getInstance().getString(
				"htmlHeader");
		String barracudaPropsTable = toHtml(getBarracudaProperties(),"barracudaProps");
		String systemPropsTable = toHtml(getSystemProperties(),
				"sys-props");
		String systemEnvTable = toHtml(getSystemEnvironment(), "sys-env");
		String systemLoglocationTable = getFiles(	BarracudaCore.getGDeluxeHome() + "/logs", "sys-log");
		String includeRuntime = getRuntimeHtml();
		String appLocationTable = getFiles(globalSettings.getLocation(),"app-home");
		// The database section is built only when isApolloBarracuda is false, which depends on
		// userGuidePanel having already set the flag.
		String currenDBPath = null;
		if (!isApolloBarracuda) {
			currenDBPath = getFiles(DBSettingsUtility.getCurrentDBLocation()
					.trim(), "app-DBPath");
		}
		String appFooter = BarracudaLocale.getInstance().getString(
				"footer_html");

		aboutScreenpanel.setLayout(new BorderLayout());
		aboutScreenpanel.setContentType("text/html");
		aboutScreenpanel.setEditable(false);
		// The order of this concatenation is the order of the sections on the page; saveDetails
		// later writes the same stored string to disk.
		if (!isApolloBarracuda) {
			setAboutHelpContent(appHeader + barracudaPropsTable
					+ systemPropsTable + systemEnvTable + includeRuntime
					+ appLocationTable + currenDBPath
					+ systemLoglocationTable + appFooter);
		} else {
			setAboutHelpContent(appHeader + barracudaPropsTable
					+ systemPropsTable + systemEnvTable + includeRuntime
					+ appLocationTable + systemLoglocationTable + appFooter);
		}
		JScrollPane scroller = new JScrollPane(aboutScreenpanel,
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		// Because the content type was set to text/html first, this string is rendered as HTML
		// rather than shown as plain text.
		aboutScreenpanel.setText(getAboutHelpContent());
		aboutScreenpanel.setBackground(Color.WHITE);
		scroller.setName("scroller");
		scroller.setBorder(BorderFactory.createLineBorder(Color.BLACK));
		scroller.setPreferredSize(new Dimension(640, 480));

		// This replaces the black line border set above, leaving 12 pixels of empty padding on
		// every side.
		scroller.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

		// Moving the caret to the start makes the scroll pane show the top of the page rather than
		// its end.
		aboutScreenpanel.setCaretPosition(0);

		JPanel buttonpanel = new JPanel();

		ActionButton savelabel = new ActionButton("save_label");
		// This panel is the listener, and its actionPerformed calls saveDetails for any event the
		// button fires.
		savelabel.addActionListener(this);
		savelabel.setActionCommand("1");

		buttonpanel.setLayout(new BorderLayout());
		JPanel temp = new JPanel(new FlowLayout(FlowLayout.CENTER));
		temp.add(savelabel);
		buttonpanel.add(temp, BorderLayout.CENTER);
		buttonpanel.setBackground(Color.RED);

		mainPanel.setBackground(Color.WHITE);
		mainPanel.setLayout(new BorderLayout());
		mainPanel.add(aboutHtmlpanel, BorderLayout.NORTH);
		mainPanel.add(scroller, BorderLayout.CENTER);
		mainPanel.add(buttonpanel, BorderLayout.SOUTH);
		return mainPanel;
		}
	
	
	 /** This Method is used to show Customer Support panel
     */
	public JPanel customerSupportPanel(){
	     // The 40, 20, 20, 20 insets match those of mainPanel in userGuidePanel.
	     JPanel panel = new JPanel() {
				public Insets getInsets() {
					return new Insets(40, 20, 20, 20);
				}
			};
			
	        JPanel customer_support =new JPanel();
	        customer_support.setLayout(new BoxLayout(customer_support, BoxLayout.Y_AXIS));
	        customer_support.setBackground(Color.WHITE);
	        LLabel custSupp = new LLabel("CustomerSupport");
	        LLabel custSuppPhone = new LLabel("CustomerSupportPhone"); 
	        // Passing this lets mouseClicked receive the click and match it by the CustomerSupLink
	        // key.
	        GLUCOFACTS_Deluxe_Link= new JHyperLinkLabel("CustomerSupLink", this);
	        GLUCOFACTS_Deluxe_Link.setFont(SETFONT14);
	        GLUCOFACTS_Deluxe_Link.setForeground(Color.decode("#348f7a"));
			customer_support.add(custSupp, BorderLayout.CENTER);
			customer_support.add(Box.createVerticalStrut(10));
			customer_support.setAlignmentX(2.0F);
			customer_support.add(GLUCOFACTS_Deluxe_Link);
			customer_support.add(Box.createVerticalStrut(10));
			customer_support.setAlignmentX(2.0F);
			customer_support.add(custSuppPhone,BorderLayout.CENTER);
	        panel.setBackground(Color.WHITE);
	        panel.setLayout(new BorderLayout());
	        panel.add(customer_support,BorderLayout.CENTER);
	        return panel;
		
	    
	}
	
	/* (non-Javadoc)
	 * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent InputEvent) {
		 // Links are told apart by their display-text key; ApolloLink is acted on only when
		 // isApolloBarracuda is true, and every matched branch opens the URL from
		 // getContourUSBURL.
		 if (InputEvent.getSource() instanceof JHyperLinkLabel) {
			JHyperLinkLabel clickedLocation = (JHyperLinkLabel) InputEvent.getSource();

			if ((clickedLocation.getDisplayText().equals("ApolloLink") && isApolloBarracuda)
					|| (clickedLocation.getDisplayText().equals("glucoDeluxeLink"))) {
				
				// On systems other than Windows BrowserLauncher opens the page. On Windows executeURL
				// starts the default browser and waits for it.
				if(LicenseAgreementBuilder.macOS) {
					try {
						BrowserLauncher.openURL(getContourUSBURL());
					} catch (IOException e) {
						logger.debug(e.getMessage());
					}
				} else {
					// executeURL waits for the browser process to exit, and because mouseClicked
					// runs on the Swing event thread, the screen does not repaint until that wait
					// ends.
					executeURL(getContourUSBURL());
				}																
			} else if (clickedLocation.getDisplayText().equals("CustomerSupLink")) {
				
				if(LicenseAgreementBuilder.macOS) {
					try {
						BrowserLauncher.openURL(getContourUSBURL());
					} catch (IOException e) {
						logger.debug(e.getMessage());
					}
				} else {
					executeURL(getContourUSBURL());
				}
			}
		}
	}

	@Override
	public void mouseEntered(MouseEvent exception) {
	}

	@Override
	public void mouseExited(MouseEvent exception) {
	}

	@Override
	public void mousePressed(MouseEvent InputEvent) {
		
	}

	@Override
	public void mouseReleased(MouseEvent InputEvent) {
		
	}
	
	
	@Override
	public void actionPerformed(ActionEvent exception) {

		if (exception.getActionCommand() == "save_label") {
			try {
				    Runtime.getRuntime().exec("explorer");
					
				
			} catch (IOException ioException) {
				logger.debug(ioException.getMessage());
			}
		}
		// saveDetails runs for every action event this panel receives, whether or not the
		// comparison above matched.
		saveDetails();
	}
	
	protected void saveDetails() {
		// The chooser shows only .zip files, and the extension is added below only if that filter
		// is still selected when the dialog closes.
		LFileChooser jfc = new LFileChooser();
		jfc.setDialogTitle(BarracudaUtils.getGUIResourceBundles()
				.getString("save"));
		String[] permittedFileExtensions = { "zip" };
		FileNameExtensionFilter fileFilter = new FileNameExtensionFilter(
				"zip", permittedFileExtensions);
		jfc.setFileFilter(fileFilter);
		int generateZipOption = jfc.showSaveDialog(this);
		logger.debug(generateZipOption);
		if (generateZipOption == LFileChooser.APPROVE_OPTION) {
			// Get the selected folder and batch file prefix.
			File targetFile = jfc.getSelectedFile();
			String zipFileName = targetFile.getAbsolutePath();
			// append zip extension.
			if (jfc.getFileFilter() == fileFilter) {
				// The check is case-sensitive: "C:\out\report" becomes "C:\out\report.zip", and
				// "report.ZIP" becomes "report.ZIP.zip".
				if (!zipFileName.endsWith(".zip")) {
					logger.debug(targetFile);
					targetFile = new File(
							targetFile.getAbsolutePath() + ".zip");
				}
			}
			logger.debug(targetFile);
			FileOutputStream fos = null;
			// The HTML is written to a fixed file name in the target's folder, which is then
			// zipped into the target and deleted.
			File htmlFile = new File(targetFile.getParent() + System.getProperty("file.separator")+"AboutGlucofacts.html");
			try {
				fos = new FileOutputStream(htmlFile);
				// Java's UTF-16 encoding writes a byte-order mark followed by big-endian
				// characters; aboutHelpContent must already have been set by dynamicAboutPanel.
				fos.write(getAboutHelpContent().getBytes("UTF-16"));
			} catch (IOException ioException) {
				logger.debug("IOException in saveDetails :" + ioException.getMessage());
			} finally {
				// The finally block runs even when the write failed, so the zip step is still
				// attempted on whatever the HTML file then holds.
				File[] files = { htmlFile };
				String zippedPath = targetFile.getPath();
				BarracudaCore.zipLogFiels(false, zippedPath, files);
				try {
					if (fos != null) {
						fos.flush();
						fos.close();
					}
				} catch (IOException ioException) {
					log.debug(ioException.getMessage());
				}
				htmlFile.delete();
			}
		}
	}
	
	/**
	 * Null until dynamicAboutPanel has run; afterwards it holds the most recently generated about
	 * page.
	 */
	public String getAboutHelpContent() {
		return aboutHelpContent;
	}

	public void setAboutHelpContent(String aboutHelpContent) {
		this.aboutHelpContent = aboutHelpContent;
	}
	
	private String getContourUSBURL() {
		// The returned URL is always the localized HomePanelHttp string; the update-info call only
		// decides whether that string or an empty string is returned.
		StringBuffer hyperlink_APP_Url = new StringBuffer();

		String initialURL = BarracudaLocale.getStr("HomePanelHttp");

		BarracudaStartup barracudaStartup = BarracudaCore.getInstance()
				.getBarracudaStartup();

		try {
			// Any exception here is logged and an empty string is returned, which the callers pass
			// on to the browser helpers unchanged.
			updateProperties = barracudaStartup.getApplicationUpdateInfo();
		} catch (Exception uie) {
			log.error("Device update info is failed : Ignoring URL lookup.");
			return "";
		}
		hyperlink_APP_Url.append(initialURL);
		return hyperlink_APP_Url.toString();
	}
	
	private void executeURL(String strURL) {
		try {
			// Blocks until the process started for the browser exits; any failure is printed to
			// standard error and logged with its stack trace.
			BrowserUtil.openUrlInDefaultBrowser(strURL).waitFor();
		} catch (Exception e) {
			System.err.println("Error in BrowserUtil.main():");
			logger.error(e.getMessage(), e);
		}
	}
	
	@Override
	public void localeUpdated() {
		// fr_CA takes out both bottom separators and puts the unit label over a 1-pixel dotted
		// separator at PAGE_END; BorderLayout gives PAGE_END precedence over SOUTH.
		if(BarracudaLocale.getInstance().getLocaleStr().equals("fr_CA")) {
			mainPanel.remove(lblSepBottom);
			mainPanel.remove(lblSepeartor);
			lblSepeartor.setUI(new DottedLineSeparatorUI());
			lblSepeartor.setPreferredSize(new Dimension(100, 1));
			fr_panel.setLayout(new BorderLayout());
			userGuideUnitLabel.setBorder(BorderFactory.createEmptyBorder( 2,2,20,2 ));
			fr_panel.add(userGuideUnitLabel,BorderLayout.NORTH);
			fr_panel.add(lblSepeartor,BorderLayout.SOUTH);
			mainPanel.add(fr_panel,BorderLayout.PAGE_END);
			// Revalidating and repainting is needed because components were added and removed
			// after the panel was first laid out.
			mainPanel.invalidate();
			mainPanel.validate();
			mainPanel.repaint();
		} else {
			// Other locales remove the French block and put lblSepeartor at SOUTH; lblSepBottom,
			// if removed earlier, is not put back.
			mainPanel.remove(fr_panel);
			mainPanel.add(lblSepeartor, BorderLayout.SOUTH);
			mainPanel.invalidate();
			mainPanel.validate();
			mainPanel.repaint();
		}
		dynamicAboutPanel().invalidate();
		dynamicAboutPanel().validate();
		dynamicAboutPanel().repaint();
		// Index 5 is the about tab only while the tab order from addContents holds; the
		// replacement is appended at the end with freshly localized HTML.
		lowercardPanel.remove(5);
		lowercardPanel.addTab("about", dynamicAboutPanel());
	}
	
}
