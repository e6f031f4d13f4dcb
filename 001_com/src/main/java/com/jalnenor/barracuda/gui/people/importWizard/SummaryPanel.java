/*
 * Shows the last step of the import wizard: a localized summary line built from file counts, and a
 * link to an HTML report listing each file with its outcome. A caller sets the counts and the
 * file-to-outcome map through the setters, then calls setSummaryLabelText and setHyperLinkText.
 * Both read the fields at call time, so the setters must come first. setHyperLinkText writes the
 * report into the database folder or the home folder and keeps its URI, which this panel's own
 * mouse handler opens with an OS command when the link is clicked.
 */
package com.jalnenor.barracuda.gui.people.importWizard;

import com.jalnenor.barracuda.common.util.GlobalSettingsPropertiesUtility;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.db.DBRoot;
import com.jalnenor.barracuda.startup.BarracudaCore;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URL;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.apache.log4j.Logger;

/**
 * This panel is used to display the summary details about the file import.
 */
public class SummaryPanel extends JPanel implements
		IGUIBarracudaConstants,IBarracudaConstants, MouseListener {

	/** Unique version id of this class  */
	private static final long serialVersionUID = 1L;

	/** Logger reference for debugging/error prupose. */
	private static final Logger LOG = Logger
			.getLogger(SummaryPanel.class);

	/** contains all background labels of the panel */
	private final JPanel contentPanel;

	/**
	 * Holds summaryLabel at the top and, below it, the row with the 'See' text and the report
	 * link; built in getContentPanel.
	 */
	private JPanel jPanel1;

	/**
	 * Assigned twice while constructing: getContentPanel sets a plain JLabel, then the constructor
	 * replaces it with the LLabel shown in the title panel.
	 */
	private JLabel welcomeTitleLabel;

	/**
	 * Panel title
	 */
	private final JPanel titlePanel = new JPanel();

	/**
	 * number of files seleced
	 */
	private int numberOfFiles;

	/**
	 * number of files imported
	 */
	private int importedNumberOfFiles;

	/**
	 * number of files discarded
	 */
	private int discardedNumberOfFiles;

	/**
	 * number of files corrupted
	 */
	private int corruptedNumberOfFiles;

	/**
	 * number of duplicate files
	 */
	private int duplicateFiles;

	/**
	 * contains wgf file summary map
	 */
	private HashMap<String, String> fileSummary;

	/**
	 * label to dispay the html file link.
	 */
	private LLabel htmlFileLink;

	/**
	 * label to display the static text 'See'
	 */
	private JLabel seeLabel;

	/**
	 * html file name with file path
	 */
	private URI wgfFileURI;

	/**
	 *  contains panel details
	 */
	private LLabel summaryLabel;

	/**
	 *  Constructor for class SummaryPanel.
	 */
	public SummaryPanel() {
		super();

		setLayout(new BorderLayout());

		// Build the content panel
		contentPanel = getContentPanel();

		// Now, build the title panel with a vertical box layout
		titlePanel.setLayout(new BoxLayout(titlePanel, BoxLayout.Y_AXIS));

		welcomeTitleLabel = new LLabel();
		welcomeTitleLabel.setText("PanelSummary");
		titlePanel.add(welcomeTitleLabel);

		// Now add the title panel
		add(titlePanel, BorderLayout.NORTH);

		// adding content
		JPanel tempContentPanel = new JPanel();
		tempContentPanel.add(contentPanel, BorderLayout.NORTH);

		// The wrapper keeps the default FlowLayout and sits WEST, so the content keeps its
		// preferred size instead of stretching to the panel width.
		add(tempContentPanel, BorderLayout.WEST);
	}

	/**
	 * 
	 * @return label text
	 */
	private String getLabelText(){
		// Worked example: 10 files, 3 duplicates, 2 imported, 1 discarded and 1 corrupted give {9,
		// 11, 7, 2, 2}.
		Integer[] parms = {numberOfFiles-duplicateFiles+importedNumberOfFiles,numberOfFiles+corruptedNumberOfFiles,
				numberOfFiles-importedNumberOfFiles-discardedNumberOfFiles,importedNumberOfFiles,discardedNumberOfFiles+corruptedNumberOfFiles};
		
		// MessageFormat fills {0} to {4} of the localized SummaryPanelMsg pattern in array order,
		// so reordering the array changes which number appears where.
		return MessageFormat.format(BarracudaLocale.getInstance().getString("SummaryPanelMsg"),parms);
         
	}

	/**
	 * Builds the body: summaryLabel at the top and, under it, a left-aligned FlowLayout row
	 * holding 'See', the report link and a blank spacer label.
	 */
	private JPanel getContentPanel(){

		JPanel tempContentPanel = new JPanel();  
		
		welcomeTitleLabel = new JLabel();
		jPanel1 = new JPanel();

		tempContentPanel.setLayout(new BorderLayout());

		jPanel1.setLayout(new BorderLayout(2, 1));

		summaryLabel  = new LLabel();
		htmlFileLink = new LLabel();
		
		JPanel menuPanel = new JPanel(); 

		((FlowLayout)menuPanel.getLayout()).setAlignment(FlowLayout.LEFT);
		
		seeLabel = new JLabel(BarracudaLocale.getInstance().getString("See"));
		
		JLabel jlabel = new JLabel(" ");
		
		menuPanel.add(seeLabel);
		menuPanel.add(htmlFileLink);
		menuPanel.add(jlabel);
		
		htmlFileLink.setHorizontalAlignment(SwingConstants.LEFT);
		// Registering this panel sends clicks on the link to mouseClicked and hover to the cursor
		// handlers.
		htmlFileLink.addMouseListener(this);

		jPanel1.add(summaryLabel, BorderLayout.NORTH);
		jPanel1.add(menuPanel, BorderLayout.CENTER);

		tempContentPanel.add(jPanel1, BorderLayout.CENTER);

		return tempContentPanel;
	}
	
	/**
	 * sets summary panel summary text.
	 */
	public void setSummaryLabelText(){
		// Uses the counts as they are now; if it is called before the setters, the zero defaults
		// are shown.
		summaryLabel.setText(getLabelText());
	}
	
	/**
	 * sets number of files
	 * @param numberOfFiles
	 */
	public void setNumberOfFiles(int numberOfFiles){
		this.numberOfFiles = numberOfFiles;
	}
	
	/**
	 * sets imported number of files.
	 * @param importedNumberOfFiles
	 */
	public void setImportedNumberOfFiles(int importedNumberOfFiles){
		this.importedNumberOfFiles = importedNumberOfFiles;
	}
	
	/**
	 * sets number of files which are discarded.
	 * @param discardedNumberOfFiles
	 */
	public void setDiscardedNumberOfFiles(int discardedNumberOfFiles){
		this.discardedNumberOfFiles = discardedNumberOfFiles;
	}
	
	/**
	 * sets corrupted files
	 * @param corruptedNumberOfFiles
	 */
	public void setCorruptedNumber(int corruptedNumberOfFiles){
		this.corruptedNumberOfFiles = corruptedNumberOfFiles;
	}
	
	/**
	 * sets duplicate files
	 * @param duplicateFiles
	 */
	public void setDuplicateFiles(int duplicateFiles){
		this.duplicateFiles = duplicateFiles;
	}
	
	/**
	 * sets filename,summary map
	 * @param fileSummary
	 */
	public void setFileSummary(HashMap<String, String> fileSummary){
		this.fileSummary = fileSummary;
	}
	
	/**
	 * Sets hyper link text
	 */
	public void setHyperLinkText (){
		
		// Runs only while the link has no text, so the report is written once per panel; later
		// calls keep the first file and URI.
		if(htmlFileLink.getText() ==null || htmlFileLink.getText().equals("")){
			
			String summaryFileName = getWGFSummaryFileName();
			
			File summaryFile = new File(summaryFileName);
			
			// The URI is stored before writing, so the link points at this path even if writing
			// fails.
			wgfFileURI = summaryFile.toURI();

			RandomAccessFile file;
			try {
				
				// writeChars stores every char as two bytes, high byte first, so the file holds
				// UTF-16 text with no byte order mark.
				file = new RandomAccessFile(summaryFile, "rw");
				
				file.writeChars("<html>");
				
				file.writeChars("<body>");
				
				// Keys are full paths, and only the name part is written; HashMap gives no fixed
				// order, so report lines need not follow selection order.
				Set<String> keys = fileSummary.keySet();

				Iterator<String> iterator = keys.iterator();

				while(iterator.hasNext()){

					String fileName = iterator.next();

					File file2 = new File(fileName);

					String summary = fileSummary.get(fileName);
					
					String locaFileName = file2.getName();
					
					if(locaFileName!=null && locaFileName.endsWith(".ldb"))
						locaFileName=locaFileName.replaceAll(".ldb",".dex");
					
					
					// Only an outcome of exactly 'success' is green. Any other outcome is red:
					// 'duplicate', in any case, shows just the name, and anything else is written
					// as name-outcome.
					if("success".equals(summary)){

						file.writeChars("<font color=\"green\">");

						file.writeChars(file2.getName());

						file.writeChars("</font>");          
					}else{
						file.writeChars("<font color=\"red\">");

						if("duplicate".equalsIgnoreCase(summary))
							file.writeChars(file2.getName());
						else
							file.writeChars(file2.getName()+"-"+summary);

						file.writeChars("</font>");

					}

					file.writeChars("<br>");

				}

				file.writeChars("</body>");
				
				file.writeChars("</html>");
				
				file.close();

			} catch (IOException e) {
				// A write failure is only logged; the link text below is still set.
				LOG.error(e.getMessage(), e);
			} 
			
			// Underlined HTML makes the label look like a hyperlink, and it shows the bare file
			// name, not the path.
			htmlFileLink.setText("<html><U>"+summaryFile.getName() +"</U></html>");	
		}
	}
	
	/**
	 * 
	 * @return wgf html summary file name
	 */
	private String getWGFSummaryFileName(){
		
		String prefixName = "WGF";
		
		Calendar cal = Calendar.getInstance();
		
		Date date = cal.getTime();
		
		SimpleDateFormat sdf = new SimpleDateFormat("MMddyyyyHHmmss");
		
		String time = sdf.format(date);
		
		// The name is 'WGF_' plus the current local time as month, day, four-digit year, hours,
		// minutes and seconds, then '.htm'. Two reports written in the same second get the same
		// name.
		String wgfFileName =  prefixName+"_"+time+".htm";
		
		// Joins the folder and the name with the platform separator.
		return getFileLocation()+System.getProperty("file.separator")+wgfFileName;
	}

	private String getFileLocation(){
		
		// Looks for dblocation.properties next to DBRoot; if it is not found, the application home
		// folder is used instead.
		URL gdeluxeURL  = GlobalSettingsPropertiesUtility.getURL (DBRoot.class ,"dblocation.properties");
		if(gdeluxeURL !=null){
			Properties gdeluxeProperties = new Properties();
			
			try {

				gdeluxeProperties.load(gdeluxeURL .openStream());

			} catch (IOException e) {
				
				LOG.error(e.getMessage(), e);
			}

			String dbLocation = gdeluxeProperties.getProperty("database");
			// Strips the database file name from the 'database' path to leave its folder.
			// replaceAll treats the first argument as a regex, so the dot there matches any
			// character.
			return dbLocation.replaceAll("Bayer.db", "");
		}else{
			// Fallback when the properties resource is not found.
			return BarracudaCore.getGDeluxeHome();
		}
	}
	
	@Override
	public void mouseClicked(MouseEvent arg0) {
		
		try {
			
			// Off Windows, the URI is passed to the 'open' command; on Windows, url.dll's
			// FileProtocolHandler opens it with the default program.
			if(BarracudaCore.isOSDifferentFromWindows()){
				Runtime.getRuntime().exec(new String[]{"open", "" + wgfFileURI});
			}else{
				Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + wgfFileURI);	
			}
			
		} catch (IOException e) {
			LOG.error(e.getMessage(), e);
		}	
	}

	/**
	 * Press and release need no action; the link reacts only in mouseClicked and the hover
	 * handlers.
	 */
	@Override
	public void mousePressed(MouseEvent arg0) {
		
		
	}

	@Override
	public void mouseReleased(MouseEvent arg0) {

	}

	@Override
	public void mouseEntered(MouseEvent arg0) {
		
		// Shows a hand cursor while the pointer is over the link; mouseExited restores the
		// default.
		htmlFileLink.setCursor(new Cursor(Cursor.HAND_CURSOR));
	}

	@Override
	public void mouseExited(MouseEvent arg0) {
		htmlFileLink.setCursor(Cursor.getDefaultCursor());
	}	
}
