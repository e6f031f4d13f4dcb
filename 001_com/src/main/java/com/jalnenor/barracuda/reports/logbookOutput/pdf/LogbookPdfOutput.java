/*
 * Builds the iText table for the logbook PDF report. The table has a two-row header (period labels
 * and time ranges, then an icon row) and one body row per date from ReportsGlobalModel, written to
 * the document in batches. createTable sizes the columns, calls attachHeaders, installs
 * PDFTableEvent to draw the column guide lines and then calls populateData, which adds rows
 * straight into the Document it is given; the table it returns still holds the rows added after
 * the last flush. attachDAHeaders builds a separate two-row header for a data-analysis table whose
 * period columns span three or four sub-columns. Header building reads the static _pdfRepGen,
 * which starts as null and is set by createTable, so it must be assigned before attachHeaders or
 * attachDAHeaders runs.
 */
package com.jalnenor.barracuda.reports.logbookOutput.pdf;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LDates;
import com.jalnenor.barracuda.model.TimePeriodRangesModel;
import com.jalnenor.barracuda.reports.logbookOutput.LogbookOutput;
import com.jalnenor.barracuda.reports.print.PdfReportGenerator;
import com.jalnenor.barracuda.reports.print.ReportsGlobalModel;
import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPCellEvent;
import com.lowagie.text.pdf.PdfPTable;

import java.awt.Color;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Logger;

public class LogbookPdfOutput implements IGUIBarracudaConstants {
    private static final Logger LOG = Logger.getLogger(LogbookPdfOutput.class);
    /**
     * Set on every createTable call and read by all header builders; because it is static, every
     * caller of the singleton shares it.
     */
    public static PdfReportGenerator _pdfRepGen;
    private static LogbookPdfOutput logbookPdfOutput = null;

    private LogbookPdfOutput() {
    }

    /**
     * Creates the single instance lazily on the first call; the instance holds no state of its
     * own, only the static generator.
     */
    public static LogbookPdfOutput getInstance() {
        if (logbookPdfOutput == null) {
            logbookPdfOutput = new LogbookPdfOutput();
        }

        return logbookPdfOutput;
    }

    public PdfPTable createTable(Document document, PdfReportGenerator pdfRepGen1) {
        _pdfRepGen = pdfRepGen1;


        // The period count picks which boundary and label vectors the header reads, and fixes how
        // many period columns the table has.
        int noofTP = ReportsGlobalModel.getInstance().getTimePeriodRangesModel().getNumberOfTimePeriods();
		int datesSize = ReportsGlobalModel.getInstance().getDatesVector().size();

        // One date column, one column per period and one comment column. Widths are relative: with
        // 4 periods they are [0.12, 0.2575, 0.2575, 0.2575, 0.2575, 0.15], totalling 1.3, so the
        // date column gets about 9% of the page and the periods share 1.03 whatever their count.
        float[] columnWidths = new float[noofTP + 2];

        float x = 1.03f / noofTP;

        // Fills indices 0 to noofTP; the comment column at noofTP + 1 is set after the loop.
        for (int j = 0; j < (noofTP + 1); j++) {
            if (j == 0) {
                columnWidths[j] = (float) (0.120);
            } else {
                columnWidths[j] = x;
            }
        }
        columnWidths[noofTP + 1] = (float) (0.150);
        PdfPTable t = new PdfPTable(columnWidths);

        t.getDefaultCell().setPadding(0.0f);

        t.getDefaultCell().setHorizontalAlignment(Element.ALIGN_LEFT);
        t.getDefaultCell().setVerticalAlignment(Element.ALIGN_LEFT);
        t.setWidthPercentage(100);
        t.getDefaultCell().setBorderColor(Color.BLUE);
        
        // With flag true the header is two rows, labels then icons, which matches the two header
        // rows declared next; iText repeats those rows on every page the table spans.
        attachHeaders(t, noofTP, true);

       t.setHeaderRows(2);
        // After layout, draws the vertical guide lines over the body; PDFTableEvent computes their
        // positions.
        t.setTableEvent(new PDFTableEvent());
        
    
        // populateData adds batches to the document itself, so only the rows left over after the
        // last flush come back in t.
        populateData(t, noofTP, datesSize, document);

        return t;
    }

    /**
     * columnWidth is the number of time periods, not a width: it keys the boundary and label
     * vectors and fixes the cell counts. With flag false, each period cell spans three columns,
     * both outer cells show the data-analysis label, and no second row is built.
     */
    public void attachHeaders(PdfPTable t, int columnWidth, boolean flag) {
        int columnWidthPlusTwo = columnWidth + 2;

        t.setWidthPercentage(100);

        TimePeriodRangesModel timePeriodRangesModel = ReportsGlobalModel.getInstance().getTimePeriodRangesModel();

        // tp holds the boundaries between periods, so for n periods it is read at indices 0 to
        // n-2; tpName holds one label per period.
        Vector<String> tp =
            timePeriodRangesModel.getTimePeriods().get(new Integer(columnWidth));
        Vector<String> tpName =
            timePeriodRangesModel.getTimePeriodsLabel().get(new Integer(columnWidth));

        for (int j = 0; j < columnWidthPlusTwo; j++) {
            PdfPCell cell = new PdfPCell();
            cell.setBackgroundColor(TableConstants._color_blue_233E90);
            cell.setBorderColor(Color.WHITE);

            // Period j runs from boundary j-2 to boundary j-1, with 00:00 and 24:00 as the outer
            // ends. For example, 3 periods with tp = [a, b] give 00:00 - a, a - b and b - 24:00.
            if ((j >= 1) && (j <= columnWidth)) {

                if (!flag) {
                    cell.setColspan(3);
                }

                Paragraph content = null;

                String timePeriodsValues = null;

                // The first period starts at midnight and the last ends at 24:00, so with one
                // period both ends come from fixed strings and tp is never read.
                if (j == 1) {
                    timePeriodsValues = LDates.getFormattedTimeForLocale("00:00:00") + " - " +
                                        LDates.getFormattedTimeForLocale((j == columnWidth) ? "24:00:00" : tp.get(j - 1));
                } else if (j == columnWidth) {
                    timePeriodsValues =
                        LDates.getFormattedTimeForLocale(tp.get(j - 2)) + " - " +
                        LDates.getFormattedTimeForLocale("24:00:00");
                } else {
                    timePeriodsValues = (LDates.getFormattedTimeForLocale(tp.get(j - 2)) + " - " +
                                         LDates.getFormattedTimeForLocale(tp.get(j - 1)));
                }

                content = _pdfRepGen.getParagraph(Color.WHITE, true);
                
                content.setAlignment(Element.ALIGN_LEFT);
                content.setSpacingAfter(4f);

                // The cell shows the period label on one line and its time range on the next.
                content.add(tpName.get(j - 1) + "\n" + timePeriodsValues);

                cell.addElement(content);

                cell.setPadding(0.0f);
                cell.setPaddingLeft(0);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorderColor(TableConstants._color_grey_4D4D4D);
            } else {
                // Outer cells are index 0 (date) and index columnWidth + 1 (comments).
                Paragraph headerText__durationHeader = _pdfRepGen.getParagraph(Color.WHITE, true);

                if (!flag) {
                    // Swedish, Danish and Norwegian locales take the DATAANALYSIS text; every
                    // other locale takes DAPdf.
                    if (BarracudaLocale.getInstance().getLocaleStr().equals("sv_SE") ||
                            BarracudaLocale.getInstance().getLocaleStr().equals("da_DK") ||
                            BarracudaLocale.getInstance().getLocaleStr().equals("no_NO_B")) {
                        headerText__durationHeader.add(BarracudaLocale.getInstance().getString("DATAANALYSIS"));
                    } else {
                        headerText__durationHeader.add(BarracudaLocale.getInstance().getString("DAPdf"));
                    }

                    headerText__durationHeader.setAlignment(Element.ALIGN_LEFT);
                    cell.addElement(headerText__durationHeader);
                } else if (j < 1) {
                    Paragraph headerText__DateHeader = _pdfRepGen.getParagraph(Color.WHITE, true);
                    headerText__DateHeader.add(BarracudaLocale.getInstance().getString("DATE"));
                    headerText__DateHeader.setAlignment(Element.ALIGN_LEFT);
                    cell.addElement(headerText__DateHeader);
                    cell.setBackgroundColor(TableConstants._color_blue_233E90);
                    cell.setBorderColor(TableConstants._color_blue_233E90);
                } else if (j == columnWidth + 1) {
                    headerText__durationHeader.add(BarracudaLocale.getInstance().getString("PanelmanualComm"));
                    headerText__durationHeader.setAlignment(Element.ALIGN_LEFT);
                    cell.addElement(headerText__durationHeader);
                }
            }

            t.addCell(cell);
        }

        // Second header row: a blank date cell and a blank comment cell around one seven-slot icon
        // strip per period.
        if (flag) {
            for (int i = 0; i < columnWidthPlusTwo; i++) {
                if (i == 0) {
                    PdfPCell cell = new PdfPCell();
                    cell.setBackgroundColor(Color.WHITE);
                    cell.setBorderColor(TableConstants._color_blue_233E90);
                    // The thicker right border separates the date column from the first period
                    // column.
                    cell.setBorderWidthRight(1.5f);
                    t.addCell(cell);
                } else if (i > columnWidth) {
                    PdfPCell cell = new PdfPCell();
                    cell.setBackgroundColor(Color.WHITE);
                    cell.setBorderColor(TableConstants._color_blue_233E90);
                    t.addCell(cell);
                } else {
                    // Seven equal slots: clock, three blank slots sized to the clock's height,
                    // blood drop, insulin and carbohydrate.
                    PdfPTable tableForSymbols = new PdfPTable(7);
                    tableForSymbols.getDefaultCell().setBorderColor(Color.WHITE);

                    // i does not change inside this loop and is already below the bound, so every
                    // strip gets exactly seven slots.
                    for (int j = 1; j <= 7 && i < columnWidthPlusTwo; j++) {

                        // Each slot wraps its icon cell in a single-column table before adding it
                        // to the strip.
                        PdfPTable table1 = new PdfPTable(1);

                        PdfPCell cell = new PdfPCell();
                        cell.setHorizontalAlignment(Element.ALIGN_CENTER);
                        cell.setVerticalAlignment(Element.ALIGN_CENTER);

                        Paragraph par = null;

                        if (i > 0) {
                            cell.setBackgroundColor(Color.WHITE);
                            cell.setBorderColor(Color.WHITE);
                            cell.setHorizontalAlignment(Element.ALIGN_CENTER);

                            if (j == 1) {

                                // Timestamp Icon
                                Image img = _pdfRepGen.getImage("SmClock.png");

                                cell.setFixedHeight(img.getHeight());
                                cell.setImage(img);
                                cell.setPaddingLeft(0);
                            } else if ((j == 2) || (j == 3) || (j == 4)) {

                                // Status Icon
                                Image img = _pdfRepGen.getImage("SmClock.png");
                                // Only the height comes from the clock image and no image is set,
                                // so these three slots render empty but keep the row as tall as
                                // the clock slot.
                                cell.setFixedHeight(img.getHeight());
                            } else if (j == 5) {

                                // Glucose Value Icon
                                Image img =
                                    _pdfRepGen.getImage(BarracudaUtils.getGUIResourceBundles().getString("Blood_Drop"));
                                cell.setFixedHeight(img.getHeight());

                                cell.setImage(img);
                            } else if (j == 6) {

                                // Insulin Icon
                                Image img = _pdfRepGen.getImage("Insulin.png");
                                cell.setFixedHeight(img.getHeight());

                                cell.setImage(img);

                                cell.setBorderWidth(0);
                                cell.setBorderColor(TableConstants._color_blue_233E90);
                            } else if (j == 7) {

                                // Carbohydrate Icon
                                Image img = _pdfRepGen.getImage("Carb.png");

                                cell.setFixedHeight(img.getHeight());

                                cell.setImage(img);
                            }
                        }

                        table1.addCell(cell);
                        tableForSymbols.addCell(table1);
                    }

                    t.addCell(tableForSymbols);
                }
            }
        }
    }

    /**
     * Adds one row per date; consecutive dates without data are shown as a
     * single summary row.
     */
    private void populateData(PdfPTable table, int noOfTP, int datesSize, Document document) {

    	// Report data is keyed by the date objects in datesVector; a date with no entry becomes a
    	// summary row for a stretch without data.
    	Map hmForReport = LogbookOutput.getInstance().getMap(true);
		Vector datesVector = ReportsGlobalModel.getInstance().getDatesVector();
        // True when the previous row was a summary row; it is passed to the row-header builder for
        // the next date that has data.
        boolean emptyRow = false;
        // Holds one entry per summary row and is read in order through c. It must therefore have
        // at least as many entries as there are dates without data, or Vector.get throws
        // ArrayIndexOutOfBoundsException.
        Vector consecutiveListofEmptyRows =LogbookOutput.getInstance().getConsecutiveListofEmptyRows();
        int c= 0;
        for (int i = 0; i < datesVector.size(); i++) {
            if (hmForReport.get(datesVector.get(i)) != null) {
                // for the first Cell
                table.addCell(PDFUtility.getRowHeader(i, hmForReport, emptyRow));

                // TimePeriod cell iteration
                for (int timePeriodIndex = 0; timePeriodIndex < noOfTP; timePeriodIndex++) {
                    // One cell per period plus the comment cell after the loop, giving noOfTP + 2
                    // cells for the row.
                    table.addCell(PDFUtility.getDataTable(i, timePeriodIndex, hmForReport));
                }
                Paragraph headerText__userObservation = new Paragraph("", TableConstants._pdf_10pt_Italic_Blue_233E90);
                headerText__userObservation.setAlignment(Element.ALIGN_CENTER);
                PdfPCell c1 = new PdfPCell(headerText__userObservation);
                table.addCell(PDFUtility.getUserComments());
                emptyRow = false;
            } else {
                // The text is the next entry of consecutiveListofEmptyRows followed by the
                // localized emptyrowtext string.
                Paragraph emptyCellParagraph = new Paragraph(consecutiveListofEmptyRows.get(c++)+ " " +BarracudaUtils.getGUIResourceBundles().getString("emptyrowtext"),
                        TableConstants._pdf_10pt_Italic_Blue_233E90);
                emptyCellParagraph.setAlignment(Element.ALIGN_CENTER);
                PdfPCell emptyPdfPCell = new PdfPCell(emptyCellParagraph);
                emptyPdfPCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                emptyPdfPCell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                
                emptyPdfPCell.setBorderColor(TableConstants._color_blue_233E90);
                // Spanning all noOfTP + 2 columns makes this cell a complete row on its own.
                emptyPdfPCell.setColspan(noOfTP + 2);
                emptyPdfPCell.setPaddingBottom(10.0f);
                emptyPdfPCell.setPaddingTop(10.0f);
                emptyPdfPCell.setBorderWidthBottom(3.0f);
                emptyPdfPCell.setBorderWidthLeft(0.0f);
                emptyPdfPCell.setBorderWidthRight(0.0f);
                table.addCell(emptyPdfPCell);

                emptyRow = true;
            }

            // Periodically write the rows to the document and clear them from the table
            if(i % 250 == 0)
            {
            	
            	// Flushes after i = 0, 250, 500 and so on: 600 dates flush after rows 0, 250 and
            	// 500, leaving rows 501 to 599 in the returned table. deleteBodyRows keeps the
            	// header rows, and skipping the first header stops each later chunk from printing
            	// the header again at its start.
            	try {
					document.add(table);
					table.deleteBodyRows();
					table.setSkipFirstHeader(true);
				} catch (DocumentException e) {
					// On failure the rows are not deleted, so they stay in the table and go out
					// with the next flush or with the returned table; the error is only logged at
					// debug level.
					LOG.debug(e.getMessage());
				}
            }
        }
    }

    /**
     * Builds a two-row header for the data-analysis table; columnWidth is the period count.
     * fastingMap must map each period index from 0 to columnWidth-1 to a Boolean: true gives that
     * period four sub-columns, with a fasting icon, and false gives three. The target table
     * therefore needs 1 plus the sum of those spans as its column count.
     */
    public void attachDAHeaders(PdfPTable t, int columnWidth, HashMap fastingMap) {
        int columnWidthPlusOne = columnWidth + 1;

        t.setWidthPercentage(100);

        TimePeriodRangesModel timePeriodRangesModel = ReportsGlobalModel.getInstance().getTimePeriodRangesModel();

        Vector<String> tp =
            timePeriodRangesModel.getTimePeriods().get(new Integer(columnWidth));

        Vector<String> tpName =
            timePeriodRangesModel.getTimePeriodsLabel().get(new Integer(columnWidth));

        createHeaderFirstRow(tp, columnWidth, tpName, t, fastingMap);
        createHeaderSecondRow(t, columnWidthPlusOne, fastingMap);
    }

    /**
	 * This method creates the DA PDF table header second row.
	 */
    private void createHeaderSecondRow(PdfPTable table, int columnWidthPlusOne, HashMap fastingMap) {
        int i;
        PdfPCell cell;
        i = 0;

        // Cell 0 holds the data-analysis label; each later cell k holds the symbol strip for
        // period k-1 and spans the same 3 or 4 columns as its header above.
        for (int k = 0; k < columnWidthPlusOne; k++) {
            cell = new PdfPCell();
            if (k == 0) {
                Paragraph headerText__durationHeader = _pdfRepGen.getParagraph(Color.WHITE, true);
                headerText__durationHeader.setFont(_pdfRepGen._9ptBOLD_WHITE);
                cell.setBackgroundColor(TableConstants._color_blue_233E90);
                // Portuguese uses DAPdf with its line breaks replaced by spaces, keeping the label
                // on one line; other locales use DATAANALYSIS.
                if (BarracudaLocale.getInstance().getLocaleStr().equals("pt_PT")) {                   
                    headerText__durationHeader.add(BarracudaLocale.getInstance().getString("DAPdf").replace('\n',' '));
                } else {
                    headerText__durationHeader.add(BarracudaLocale.getInstance().getString("DATAANALYSIS"));
                }
                headerText__durationHeader.setAlignment(Element.ALIGN_LEFT);
                cell.addElement(headerText__durationHeader);
                cell.setBorderColor(Color.white);
                cell.setPaddingTop(0);
                cell.setFixedHeight(25f);
                table.addCell(cell);
                continue;
            } else {
				// k-1 is autoboxed to an Integer key; a missing entry returns null, and unboxing
				// it throws NullPointerException.
				boolean SymbolFlag = ((Boolean) fastingMap.get(k-1)).booleanValue();
                PdfPTable tableForSymbols;
				if (SymbolFlag) {
					// The column count must equal the number of cells the loop below adds: four
					// with the fasting icon, three without.
					tableForSymbols = new PdfPTable(4);
				} else {
					tableForSymbols = new PdfPTable(3);
				}
                    tableForSymbols.setWidthPercentage(100);

					// Slot 0 is the NoMarkPdf text, slot 1 the fasting icon only when SymbolFlag
					// is true, and slots 2 and 3 the images named by the plb_pre and plb_post
					// keys. When SymbolFlag is false, slot 1 adds nothing.
					for (int j = 0; j < 4; j++) {
                    PdfPCell symbolCell = new PdfPCell();
                    symbolCell.setBackgroundColor(Color.WHITE);
                    symbolCell.setHorizontalAlignment(Element.ALIGN_CENTER);
                    // 15 - 4 is Rectangle.BOX minus Rectangle.LEFT, so only the top, bottom and
                    // right borders are drawn.
                    symbolCell.setBorder(15-4);
                    symbolCell.setBorderColor(TableConstants._color_blue_233E90);
                    
                    symbolCell.setPaddingLeft(12);
                    symbolCell.setPaddingRight(12);
                    symbolCell.setPaddingBottom(1); 
                    
                    
                    
                    Paragraph par = null;
                    if (j == 0) {
                        par = _pdfRepGen.getParagraph(null, true);
                        par.add(BarracudaLocale.getInstance().getString("NoMarkPdf"));
                        par.setAlignment(Element.ALIGN_CENTER);
                        
                        symbolCell.setPaddingLeft(2);
                        symbolCell.setPaddingRight(2);
                        symbolCell.setPaddingBottom(1);                     
                        symbolCell.setPaddingTop(0);
                    	symbolCell.addElement(par);
                        symbolCell.setVerticalAlignment(Element.ALIGN_BOTTOM );
                        
  
                        tableForSymbols.addCell(symbolCell);
                    } else if (j == 1 && SymbolFlag) {
                        symbolCell.setImage(_pdfRepGen.getImage(BarracudaUtils.getGUIResourceBundles().getString("icon_fasting")));
                        symbolCell.setFixedHeight(25f);
                        symbolCell.setPaddingTop(10);
                        symbolCell.setVerticalAlignment(Element.ALIGN_BOTTOM );
                        
                        tableForSymbols.addCell(symbolCell);
                    } else if (j == 2) {
                        symbolCell.setImage(_pdfRepGen.getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_pre")));
                        symbolCell.setFixedHeight(25f);
                        symbolCell.setPaddingTop(10);
                        symbolCell.setVerticalAlignment(Element.ALIGN_BOTTOM );
                        tableForSymbols.addCell(symbolCell);
                    } else if (j == 3) {
                        symbolCell.setImage(_pdfRepGen.getImage(BarracudaUtils.getGUIResourceBundles().getString("plb_post")));
                        symbolCell.setFixedHeight(25f);
                        symbolCell.setPaddingTop(10);
                        symbolCell.setVerticalAlignment(Element.ALIGN_BOTTOM );
                        tableForSymbols.addCell(symbolCell);
                    }
                }
                // Matches this period's first-row colspan so the strip sits directly under its
                // header.
                if (SymbolFlag) {
					cell.setColspan(4);
				} else {
					cell.setColspan(3);
				}
                    cell.addElement(tableForSymbols);
                cell.setBackgroundColor(TableConstants._color_blue_233E90);
                    cell.setBorderColor(Color.white);
            }
            table.addCell(cell);
        }
    }

    /**
	 * This method creates the DA PDF table header first row.
	 */
    private void createHeaderFirstRow(Vector<String> timePeriodArray, int columnWidth,
                                      Vector<String> timePeriodNameArray, PdfPTable table, HashMap fastingMap) {
        Paragraph content = null;
        String timePeriodsValues = null;
        int i = 0;

        // Cell 0 is an empty blue corner cell; cells 1 to columnWidth carry the period label and
        // time range, computed the same way as in attachHeaders.
        for (int j = 0; j < columnWidth + 1; j++) {
            PdfPCell cell = new PdfPCell();
            cell.setBackgroundColor(TableConstants._color_blue_233E90);

            if (j >= 1) {
            	// The span here must equal the span of this period's symbol strip in the second
            	// row, so both rows read the same fastingMap entry.
            	boolean  SymbolFlag = ((Boolean) fastingMap.get(j-1)).booleanValue();
				if (SymbolFlag) {
					cell.setColspan(4);
				} else {
					cell.setColspan(3);
				}
                if (j == 1) {
                    timePeriodsValues = LDates.getFormattedTimeForLocale("00:00:00") + " - " +
                                        LDates.getFormattedTimeForLocale((j == columnWidth) ? "24:00:00" : timePeriodArray.get(j - 1));
                } else if (j == columnWidth) {
                    timePeriodsValues =
                        LDates.getFormattedTimeForLocale(timePeriodArray.get(j - 2)) + " - " +
                        LDates.getFormattedTimeForLocale("24:00:00");
                } else {
                    timePeriodsValues = LDates.getFormattedTimeForLocale(timePeriodArray.get(j - 2)) + " - " +
                                        LDates.getFormattedTimeForLocale(timePeriodArray.get(j - 1));
                }
                content = _pdfRepGen.getParagraph(Color.WHITE, true);                              
                content.setAlignment(Element.ALIGN_LEFT);
                content.setSpacingAfter(4f);

                content.add(timePeriodNameArray.get(j - 1) + "\n" + timePeriodsValues);
                cell.addElement(content);
                cell.setPadding(0.0f);
                cell.setPaddingLeft(0);
                cell.setHorizontalAlignment(Element.ALIGN_LEFT);
                cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
                cell.setBorderColor(TableConstants._color_grey_4D4D4D);
            }
            table.addCell(cell);
        }
    }
    
    
    /**
     * Cell event that sets a 2-on, 2-off dash pattern on the line canvas (index 2 of iText's
     * canvas array) and strokes whatever path is pending there; it adds no path of its own.
     */
    class CustomCell implements PdfPCellEvent { 

        @Override
        public void cellLayout(PdfPCell cell, Rectangle position, PdfContentByte[] canvases) {

           PdfContentByte canvas = canvases[2]; 

           // set line dash pattern 
           canvas.setLineDash(new float[]{2,2},0);
           canvas.stroke(); 
        } 
         
     } 
    
}
