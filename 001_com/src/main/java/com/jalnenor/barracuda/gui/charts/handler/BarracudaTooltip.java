/*
 * Renders a multi-record tooltip for table cells in which each reading is drawn as a header, a
 * labelled value with icons and an optional wrapped note. The tip text is split on "<br>" into
 * records and each record is split on "~" into positional fields: 0 holds the date and time, 1 a
 * highlighter name, 2 the value with its unit, 3 a manual marker or "NIL", 5 the notes, 6 meter
 * data and 8 the entry type. Swing calls getPreferredSize, which parses the text into strs and
 * stores maxWidth and maxHeight. paint then sorts strs by date and draws them, reusing that stored
 * width for its separator lines.
 */
package com.jalnenor.barracuda.gui.charts.handler;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.CommonUtils;
import com.jalnenor.barracuda.constants.IBarracudaConstants;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.devicedata.resultdata.MeterDataUtil;
import com.jalnenor.barracuda.gui.charts.util.TooltipBean;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.i18n.LNoFo;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalToolTipUI;

import org.apache.log4j.Logger;

/**
 * This class is used to show the tool tip in various table cells.Style and structure of the tool tip is assigned from here and tool
 * tip is sorted here if there are more than 1 record present in the cell.
 */
public class BarracudaTooltip extends JToolTip implements IGUIBarracudaConstants, IBarracudaConstants {

	/**
	 * serialVersionUID
	 */
	private static final long serialVersionUID = 1L;
	/** Log variable */
	private static final Logger LOG = Logger.getLogger(BarracudaTooltip.class);

	/**
	 * Assigned in getPreferredSize, where only its width is read to size the icon column.
	 */
	private ImageIcon icon = null;
	/**
	 * Icon locations are resolved once per tooltip, some through GUI resource bundle keys and some
	 * by fixed file names next to ImagesRoot.
	 */
	private final URL preIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_pre_tbl"));
	private final URL postIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_post_tbl"));
	private final URL carbIconURL = ImagesRoot.class.getResource("Carb.png");
	private final URL insulinIconURL = ImagesRoot.class.getResource("Insulin.png");
	private final URL logbookIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("logbookIcon"));
	private final URL fastingIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("icon_fasting"));
	private final URL manualIconURL = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("plb_notes_big"));

	/**
	 * Localized labels drawn before a reading's value. Field 8 of a record decides whether the
	 * carb, insulin or blood sugar label is used.
	 */
	private final String bloodSugarReading = BarracudaUtils.getGUIResourceBundles().getString("BloodSugarReading");
	private final String HbA1cReading = BarracudaUtils.getGUIResourceBundles().getString("HbA1cReading");
	private final String carbReading = BarracudaUtils.getGUIResourceBundles().getString("CarbEntryTooltip");
	private final String insulinReading = BarracudaUtils.getGUIResourceBundles().getString("InsulinEntryTooltip");

	public BarracudaTooltip() {
		// Every instance paints and sizes itself through the inner UI below, not the standard
		// Metal layout.
		this.setUI(new BarracudaToolTipUI());
	}

	class BarracudaToolTipUI extends MetalToolTipUI {

		/**
		 * Records of the current tip text. parseTipText replaces this array, and sortToolTip then
		 * reorders it by date.
		 */
		private String[] strs;

		/**
		 * Set by getPreferredSize. paint reads it as the right limit of the dotted and double
		 * separator lines and can widen it when a note wraps.
		 */
		private int maxWidth = 0;
		/**
		 * Widest record width seen by this UI. It persists across getPreferredSize calls.
		 */
		private int highest = 0;
		/**
		 * Total height from getPreferredSize. paint adds 20 to it for each wrapped note.
		 */
		private int maxHeight = 0;
		private static final int WIDTH_PADDING = 6;

		/**
		 * This method paints the rendered tool tip. Manually draws the lines and fills the string, icons on the required place in the
		 * rendered tool tip.
		 * {@inheritDoc}
		 */
		@Override
		public void paint(Graphics g, JComponent c) {

			FontMetrics metrics = c.getFontMetrics(c.getFont());
			Dimension size = c.getSize();
			Graphics2D g2 = (Graphics2D) g;
			boolean highLight = false;

			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(Color.WHITE);
			// Fills the background white before any text or icons are drawn, so the tooltip does
			// not keep the look-and-feel background.
			g.fillRect(0, 0, size.width, size.height * 2);

			if (strs != null) {

				int count = 0;

				// Sorting happens on every paint and replaces strs, so records show in date order
				// whatever order the tip text used.
				sortToolTip();

				for (int i = 0; i < strs.length; i++) {

					String[] remark;
					ImageIcon tempIcon = null;
					// Records are read by index up to field 8, so each one is expected to carry at
					// least nine "~" separated fields.
					remark = strs[i].split("~");
					int startX = 3;
					count++;
					g.setFont(SETFONT11);
					g.setColor(c.getForeground());
					// Row positions use height * (i + count), and count grows for each line drawn.
					// For the first record the header sits at row 1, the reading at row 2 plus 8
					// pixels and the notes at row 3.
					g.drawString(remark[0], startX, metrics.getHeight() * (i + count));

					g.setColor(Color.BLUE);
					// display the manual icon for the entries with manual readings
					if(remark[3].equals(Highlighters.MANUAL.name())) {
						tempIcon = new ImageIcon(manualIconURL);
					}
					else if (remark[1].equals(Highlighters.LOGBOOK.name())) {
						tempIcon = new ImageIcon(logbookIconURL);
					}

					// drawing the manual or logbook icon

					if (tempIcon != null) {
						// The icon goes right after the header text, measured with the 12-point
						// bold font.
						startX = startX + c.getFontMetrics(IGUIBarracudaConstants.SETFONT12_BOLD).stringWidth(remark[0]);
						g.drawImage(tempIcon.getImage(), startX, metrics.getHeight() * (i + count - 1) + 5, tempIcon.getIconWidth(),
								tempIcon.getIconHeight(), Color.WHITE, null);
						startX = startX + tempIcon.getIconWidth() + WIDTH_PADDING;
						tempIcon = null;
					}

					// drawLine reads j for both ends before j++ runs, so each call draws one
					// pixel. With the extra +3 step, dots fall every 4 pixels from x = 10 to
					// maxWidth - 10.
					for (int j = 10; j < maxWidth - 10; j = j + 3) {
						g.drawLine(j, metrics.getHeight() * (i + count) + 5, j++, metrics.getHeight() * (i + count) + 5);
					}

					g.setColor(Color.BLACK);

					g.setFont(SETFONT12);

					count++;

					startX = 3;
					// Field 8 picks the label and icon. Entries that are neither carb nor insulin
					// are treated as blood sugar readings, which take their icon from field 1.
					if (remark[8].equalsIgnoreCase(Highlighters.CARB.name())) {
						g.drawString(carbReading, startX, metrics.getHeight() * (i + count) + 8);
						startX = startX + getTokenWidth(carbReading) + 5;
						tempIcon = new ImageIcon(carbIconURL);
						g.drawImage(tempIcon.getImage(), startX, metrics.getHeight() * (i + count - 1) + 13, tempIcon.getIconWidth(),
								tempIcon.getIconHeight(), Color.WHITE, null);
						startX = startX + tempIcon.getIconWidth() + WIDTH_PADDING;
						tempIcon = null;
					} else if (remark[8].equalsIgnoreCase(Highlighters.INSULIN.name()) ) {
						g.drawString(insulinReading, startX, metrics.getHeight() * (i + count) + 8);
						startX = startX + getTokenWidth(insulinReading) + 5;
						tempIcon = new ImageIcon(insulinIconURL);
						g.drawImage(tempIcon.getImage(), startX, metrics.getHeight() * (i + count - 1) + 13, tempIcon.getIconWidth(),
								tempIcon.getIconHeight(), Color.WHITE, null);
						startX = startX + tempIcon.getIconWidth() + WIDTH_PADDING;
						tempIcon = null;
					} else {
							g.drawString(bloodSugarReading, startX, metrics.getHeight() * (i + count) + 8);
							startX = startX + getTokenWidth(bloodSugarReading) + 5;
							if (remark.length > 1) {
								if (remark[1].equals(Highlighters.PRE.name())) {
									tempIcon = new ImageIcon(preIconURL);
								}
								if (remark[1].equals(Highlighters.POST.name())) {
									tempIcon = new ImageIcon(postIconURL);
								}
								if (remark[1].equals(Highlighters.FASTING.name())) {
									tempIcon = new ImageIcon(fastingIconURL);
								}
							}

							if (tempIcon != null) {
								g.drawImage(tempIcon.getImage(), startX, metrics.getHeight() * (i + count - 1) + 13, tempIcon.getIconWidth(),
										tempIcon.getIconHeight(), Color.WHITE, null);
								startX = startX + tempIcon.getIconWidth() + WIDTH_PADDING;
								tempIcon = null;
							}
					}
					if (remark.length > 2) {

						g.setFont(SETFONT12_BOLD);

						String temp1 = remark[2];

						// For mmol/L values, the number is reformatted to the locale unless it is
						// the high or low marker string. The unit is then appended back after a
						// space.
						if (temp1.contains(BarracudaLocale.getStr("mmolL"))) {
							String value = temp1.replace(BarracudaLocale.getStr("mmolL"), "");
							
							if(!value.trim().equals(BarracudaLocale.getStr("high_str_pdf")) && !value.trim().equals(BarracudaLocale.getStr("low_str_pdf")))
								value = LNoFo.numberToLocaleString(value, true);

							String low, high;
							// fr_CA compares against separate low and high keys, and all other
							// locales use the PDF marker strings. A match turns the value red.
							if(BarracudaLocale.getInstance().getLocaleStr().equalsIgnoreCase("fr_CA")) {
								low = BarracudaLocale.getStr("lowReading");
								high = BarracudaLocale.getStr("highReading");
							}
							else {
								low = BarracudaLocale.getStr("low_str_pdf");
								high = BarracudaLocale.getStr("high_str_pdf");
							}

							if (value.trim().equals(low) || value.trim().equals(high)) {
								highLight = true;
							} else {
								highLight = false;
							}
							temp1 = value + " " +BarracudaLocale.getStr("mmolL");
						} else  if (remark[8].equalsIgnoreCase(Highlighters.INSULIN.name())) {
							int index = temp1.indexOf(" ");
							String value =temp1.substring(0, index);
							String unit =temp1.substring(index+1);
							value = LNoFo.numberToLocaleDecimalString(value);
							temp1 = value + " " +unit;
						}

						// mg/dL values keep their text and only decide the red highlight, by the
						// same low and high comparison used for mmol/L.
						if (temp1.contains(BarracudaLocale.getStr("mgdL"))) {
							String value = temp1.replace(BarracudaLocale.getStr("mgdL"), "");

							String low, high;
							if(BarracudaLocale.getInstance().getLocaleStr().equalsIgnoreCase("fr_CA")) {
								low = BarracudaLocale.getStr("lowReading");
								high = BarracudaLocale.getStr("highReading");
							}
							else {
								low = BarracudaLocale.getStr("low_str_pdf");
								high = BarracudaLocale.getStr("high_str_pdf");
							}

							if (value.trim().equals(low) || value.trim().equals(high)) {
								highLight = true;
							} else {
								highLight = false;
							}

						}

						Color tempColor = g.getColor();
						String highLightedValue = temp1;
						if (highLight) {
							g.setColor(Color.RED);
						} else {
							g.setColor(tempColor);
						}

						g.drawString(highLightedValue, startX, metrics.getHeight() * (i + count) + 8);
						g.setColor(Color.BLUE);

						for (int k = 10; k < maxWidth - 10; k = k + 3) {
							g.drawLine(k, metrics.getHeight() * (i + count) + 18, k++, metrics.getHeight() * (i + count) + 18);
						}

						g.setFont(SETFONT12);
						g.setColor(Color.BLACK);
						count++;

						String notesSplit = "";
						String notes = "";
						String secondLine = "";
						String appolloData = "";
						if(remark.length > 5 && remark[5] != null) {
							notes = remark[5];
						}
						if(remark.length > 6 && remark[6] != null) {
							appolloData = remark[6];
						}

						String glucoseData =null;

						// Meter data wrapped as "^^text^^" is shown as the inner text, so
						// "^^abc^^" gives "abc". Any other value is passed to
						// MeterDataUtil.getApolloString together with the first space-separated
						// token of the reading.
						if(appolloData!=null && !appolloData.trim().equals("") && appolloData.indexOf("^^") == 0 && appolloData.lastIndexOf("^^") == (appolloData.length()-2)){
							String startSNG = appolloData.substring(0,2);
							String endSNG = appolloData.substring(appolloData.length()-2,appolloData.length());
							if(startSNG!=null & startSNG.equals("^^") && endSNG!=null & endSNG.equals("^^")){
								glucoseData = appolloData.substring(2,appolloData.length()-2);
							}
						}
						else{
							glucoseData = MeterDataUtil.getApolloString(appolloData,temp1!=null?temp1.split(" ")[0]:"");
						}

						// The meter text and the notes are joined with ". " only when both are
						// longer than one character. Otherwise they are concatenated directly.
						if (glucoseData != null && glucoseData.length() > 1 && notes != null && notes.length() > 1) {
							notes = glucoseData.trim() + ". " + notes;
						} else {
							notes = glucoseData.trim() + notes;
						}

						// Notes longer than 50 characters are split at the first space at index 50
						// or later. For example, a 60-character note with a space at 53 gives
						// chars 0 to 52 on one line and the rest, starting with the space, 20
						// pixels lower.
						if (notes.length() > 50) {
							boolean fliped = false;
							for (int j = 50; j < notes.length(); j++) {
								if (notes.charAt(j) == ' ') {
									fliped = true;
									secondLine = notes.substring(j, notes.length());
									notes = notes.substring(0, j);
									if(secondLine!=null && !secondLine.trim().equals("")){
										count++;
										maxHeight = maxHeight + 20;
									}							
								}
								if (fliped) {
									break;
								}
							}
							maxWidth = maxWidth + 48;
						}

						if( notes != null && !notes.trim().equals("") ){
							if(secondLine != null && !secondLine.trim().equals("")){
								g.drawString(notes, 3, metrics.getHeight() * (i + count));
								g.drawString(secondLine, 3, metrics.getHeight() * (i + count)+20);
							}
							else{
								g.drawString(notes, 3, metrics.getHeight() * (i + count) + 20);
							}
						}
					}

					// A double blue rule, two pixels apart, separates each record from the next
					// and is skipped after the last one.
					if (strs.length - i > 1) {
						count++;
						g.setColor(Color.BLUE);
						g.drawLine(3, metrics.getHeight() * (i + count) + 8, maxWidth - 3, metrics.getHeight() * (i + count) + 8);
						g.drawLine(3, metrics.getHeight() * (i + count) + 10, maxWidth - 3, metrics.getHeight() * (i + count) + 10);
					}
				}
			}
			// Disposes the Graphics passed in by the painter once every record has been drawn.
			g.dispose();
		}

		/**
		 * Pairs each record with the date parsed from field 0 and sorts the pairs through
		 * TooltipBean's natural ordering. The pattern is the locale's full date, " | ", then its
		 * short time.
		 */
		private void sortToolTip() {

			List<TooltipBean> toolTip = new ArrayList<TooltipBean>(strs.length);
			String[] str = new String[strs.length];
			int count = 0;
			for (int i = 0; i < strs.length; i++) {
				String[] remarks;
				remarks = strs[i].split("~");

				String dateFormatPattern = ((SimpleDateFormat) LDates.getFullDate()).toPattern();
				String timeFormatPattern = ((SimpleDateFormat) LDates.getShortTime()).toPattern();
				Date date = null;
				SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatPattern + " | " + timeFormatPattern, BarracudaLocale
						.getInstance().getLocale());
				try {
					date = dateFormat.parse(remarks[0].trim());
				} catch (ParseException ex) {
					LOG.debug("Error in parsing the date " + remarks[0].trim()
							+ ex.getCause() + CommonUtils.getStackTrace(ex));
				}
				toolTip.add(new TooltipBean(date, strs[i]));

			}
			Collections.sort(toolTip);

			for (TooltipBean ob : toolTip) {
				str[count] = ob.getToolTip();
				count++;
			}
			strs = str;
		}

		/**
		 * Returns the pixel width of the widest line in token using the default toolkit's metrics
		 * for SETFONT12. This keeps icons aligned after the reading labels.
		 */
		private int getTokenWidth(String token) {
			FontMetrics fontMetrics = Toolkit.getDefaultToolkit().getFontMetrics(SETFONT12);
			BufferedReader br = new BufferedReader(new StringReader(token));
			String line = null;
			int maxLineWidth = 0;

			try {

				while ((line = br.readLine()) != null) {
					int tempWidth = SwingUtilities.computeStringWidth(fontMetrics, line);
					maxLineWidth = (maxLineWidth < tempWidth) ? tempWidth : maxLineWidth;
				}

			} catch (Exception e) {
				LOG.debug("Error in calculating the width of the token " + token
						+ e.getCause() + CommonUtils.getStackTrace(e));
			}
			return maxLineWidth;
		}

		/**
		 * This method calculates the required size of the tool tip. After calculating the size it sets the layout of the tool tip.
		 * {@inheritDoc}
		 */
		@Override
		public Dimension getPreferredSize(JComponent c) {

			int notesCount = 0;
			FontMetrics fontMetrics = c.getFontMetrics(SETFONT12);
			// A tooltip with no text gets an empty size, and strs is not touched.
			String tipTxt = ((JToolTip) c).getTipText();
			if (tipTxt == null) {
				return new Dimension();
			}
			// Parsing here fills strs before the width loop and before paint. count is the number
			// of icon markers found.
			int count = parseTipText(tipTxt);
			int max = 0;
			int htrModifier = 0;
			String notesSplit = null;
			String secondLine = null;
			String appolloData = null;
			String glucoseData = null;
			String data = null;

			int i;
			try {
				for (i = 0; i < strs.length; i++) {
					String temp = null;

					// The label prefix is chosen by field 8 to match what paint draws, so that
					// width is measured against the real text.
					if(strs[i].split("~")[8].equalsIgnoreCase(Highlighters.INSULIN.name())){
						temp = insulinReading + strs[i].split("~")[2];
					} else if(strs[i].split("~")[8].equalsIgnoreCase(Highlighters.CARB.name())){
						temp = carbReading + strs[i].split("~")[2];
					}
					else{
							temp = bloodSugarReading + strs[i].split("~")[2];
					}

					String temp1 = strs[i].split("~")[0];
					String temp2 = null;
					// Only the longer of the header and the label-plus-value string is measured,
					// by character count.
					if (temp1.length() > temp.length()) {
						temp2 = temp1;
					} else {
						temp2 = temp;
					}
					BufferedReader br = new BufferedReader(new StringReader(temp2));
					String line = null;

					while ((line = br.readLine()) != null) {

						int tempWidth = 0;

						// Lines under 33 characters get a fixed 192-pixel width. Longer ones are
						// measured and padded by 6.
						if (line.length() < 33) {
							tempWidth = 192;
						} else {
							tempWidth = fontMetrics.stringWidth(line) + WIDTH_PADDING;
						}

						max = (max < tempWidth) ? tempWidth : max;
					}

					if (strs[i].split("~").length > 5) {
						notesSplit = strs[i].split("~")[5];

						data="";
						// glucoseData starts as the same empty string object as data. The identity
						// test below adds ". " only after field 6 has produced a different string.
						glucoseData = data;
						if (strs[i].split("~").length > 6) {
							appolloData = strs[i].split("~")[6];

							if(appolloData!=null && !appolloData.trim().equals("") && appolloData.indexOf("^^") == 0 && appolloData.lastIndexOf("^^") == (appolloData.length()-2)){
								String startSNG = appolloData.substring(0,2);
								String endSNG = appolloData.substring(appolloData.length()-2,appolloData.length());
								if(startSNG!=null & startSNG.equals("^^") && endSNG!=null & endSNG.equals("^^")){
									glucoseData = appolloData.substring(2,appolloData.length()-2);
								}
							}
							else{
								glucoseData = MeterDataUtil.getApolloString(strs[i].split("~")[6],strs[i].split("~")[2]!=null?strs[i].split("~")[2].split(" ")[0]:"");
							}
						}

						if (glucoseData != data && notesSplit != null) {
							notesSplit = glucoseData + ". " + notesSplit;
						} else {
							notesSplit = glucoseData + notesSplit;
						}

						secondLine = "";
						String firstLine = "";
						boolean flipped = false;
						// The same first-space-at-or-after-50 split as paint. A wrapped note adds
						// 20 pixels of height, and only its first line counts toward the width.
						for (int x = 50; x < notesSplit.length(); x++) {
							if (notesSplit.charAt(x) == ' ') {
								secondLine = notesSplit.substring(x);
								firstLine = notesSplit.substring(0, x);
								flipped = true;
							}
							if (flipped) {
								break;
							}
						}
						if (secondLine != null && !secondLine.trim().equals("")) {
							htrModifier = htrModifier + 20;

							br = new BufferedReader(new StringReader(firstLine));

							while ((line = br.readLine()) != null) {

								int tempWidth = 0;
								tempWidth = fontMetrics.stringWidth(line);
								max = (max < tempWidth) ? tempWidth : max;
							}

						} else {
							br = new BufferedReader(new StringReader(notesSplit));

							while ((line = br.readLine()) != null) {

								int tempWidth = 0;

								tempWidth = fontMetrics.stringWidth(line);

								max = (max < tempWidth) ? tempWidth : max;
							}

						}

						notesCount++;
						int[] r = new int[strs.length];
						// When a record's width beats every width this UI has seen, highest takes
						// it and max drops 35 pixels below it.
						r[i] = max;
						if (r[i] > highest) {
							highest = r[i];
							int diff = 35;
							max = highest - diff;
						}
					}
				}
			} catch (IOException e) {
				LOG.debug("Error in processing the width of the tool tip " + e.getCause() 
						+ CommonUtils.getStackTrace(e));
			}

			icon = new ImageIcon(preIconURL);
			i = strs.length;
			int fontHeight = fontMetrics.getHeight();
			// Each record is given 4 font-height rows, or 5 when there are several records. Each
			// record with notes adds 12 pixels.
			int een = 4;
			if (strs.length > 1) {
				een++;
			}
			int thict = 0;
			int xMultThict = 0;
			if (notesCount > 0) {
				thict = notesCount * 12;
			}
			int eney = 2;
			int ctsz = 15;
			String localeString = BarracudaLocale.getInstance().getLocaleStr();
			// Portuguese and Dutch get a larger icon multiplier and extra width for the plain
			// layout.
			if(localeString.equals("pt_PT") || localeString.equals("nl_NL")) {
				eney = 3;
				ctsz = 55;
			}
			if (count > 0) {
				
				// When icons are present, the width reserves eney icon widths plus padding. For
				// example, max 192, a 16-pixel icon and eney 2 give 192 + 32 + 12 = 236, and 242
				// is returned.
				maxWidth = max + (icon.getIconWidth() * eney + WIDTH_PADDING * eney);
				if (strs.length > 1) {
					// With several records, 10 pixels per record are taken back. Two records, one
					// wrapped note, notes on both and a 15-pixel font give 0 + 15 * 5 * 2 + 24 =
					// 174.
					htrModifier = htrModifier - (10 * strs.length);
				}
				maxHeight = htrModifier + fontHeight * een * i + thict+ xMultThict;
				return new Dimension(maxWidth + WIDTH_PADDING, maxHeight);
			} else {
				maxWidth = max + 24 + ctsz;
				if (strs.length > 1) {
					htrModifier = htrModifier - (10 * strs.length);
				}
				maxHeight = htrModifier + fontHeight * een * i + thict + xMultThict;
				return new Dimension(maxWidth, maxHeight);
			}

		}

		/**
		 * Splits the tip text into strs and counts icon markers. Each record adds one for a PRE,
		 * POST or FASTING highlighter and one when field 3 is present and not "NIL", so a record
		 * can add two.
		 */
		private int parseTipText(String tipTxt) {
			int count = 0;
			strs = tipTxt.split("<br>");
			int i = 0;
			while (i < strs.length) {
				String[] temp = strs[i].split("~");
				if (temp.length > 1) {
					if (temp[1].equals(Highlighters.PRE.name()) || temp[1].equals(Highlighters.POST.name())
							|| temp[1].equals(Highlighters.FASTING.name())) {
						count++;
					}
				}
				if (temp.length > 3) {
					if (!temp[3].equals("NIL")) {
						count++;
					}
				}
				i++;
			}
			return count;
		}
	}

}
