/*
 * Draws a 2-point blue frame over an iText PdfPTable as a table event, after layout has fixed its
 * cell borders. tableLayout reads the first row's column edges and the row edges. It then strokes
 * one rectangle around the whole table. For DAILY reports it strokes two instead: one around every
 * row below the first, and one around the first row starting at its second column. The report type
 * passed to the constructor is the only state, and it picks between the two shapes.
 */
package com.jalnenor.barracuda.reports.pdf;

import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.model.ReportsType;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPTableEvent;

public class PdfTableEvents2 implements PdfPTableEvent
    {
        /**
         * Compared by reference with ReportsType.DAILY; any other value, including null, gets the
         * single outer frame.
         */
        Enum<ReportsType> _reportType;

        public PdfTableEvents2(Enum<ReportsType> reportType)
            {
                _reportType = reportType;
            }

        public void tableLayout(PdfPTable table, float[][] widths, float[] heights, int headerRows, int rowStart, PdfContentByte[] canvas)
            {
                float[] xHead = {};
                PdfContentByte cb = null;

                if (widths.length > 0 && heights.length > 0)
                    {
                        // widths[0] holds the x positions of the first row's column borders, so
                        // xHead[0] is the left edge and its last entry is the right edge. heights
                        // holds the row border y positions from the top down.
                        xHead = widths[0];
                        // Index 3 is PdfPTable.TEXTCANVAS, so the frame is painted above cell
                        // backgrounds and text.
                        int idx = 3;
                        if (canvas.length >= 3)
                            {
                                cb = canvas[idx];
                            }
                        if (cb != null)
                            {
                                // saveState and restoreState keep the line width and colours from
                                // carrying into later drawing on the shared canvas.
                                cb.saveState();
                                cb.setLineWidth(2f);
                                cb.setRGBColorStroke(ChartConstant.COLOR_BLUE.getRed(),
                                        ChartConstant.COLOR_BLUE.getGreen(), ChartConstant.COLOR_BLUE.getBlue());
                                cb.setRGBColorFill(ChartConstant.COLOR_BLUE.getRed(),
                                        ChartConstant.COLOR_BLUE.getGreen(), ChartConstant.COLOR_BLUE.getBlue());

                                if (_reportType == ReportsType.DAILY) {
                                    // Each rectangle is widened by 1 point on every side (origin
                                    // -1, size +2), so the 2-point line sits just outside the cell
                                    // borders. This box runs from the table bottom up to
                                    // heights[1], the bottom of the first row.
                                    cb.rectangle(xHead[0] - 1, heights[heights.length - 1] - 1, xHead[xHead.length - 1]
                                            - xHead[0] + 2, heights[1] - heights[heights.length - 1] + 2);
                                    // This box covers only the first row, from column border 1 to
                                    // the right edge, so the first cell of that row is not framed.
                                    cb.rectangle(xHead[1] - 1, heights[1] - 1, xHead[xHead.length - 1]
                                            - xHead[1] + 2, heights[0] - heights[1] + 2);                                	
                                }
                                else {
                                	// Example: xHead {36, 100, 300} and heights {700, 680, 600}
                                	// give x 35, y 599, width 266 and height 102, enclosing the
                                	// whole table.
                                	cb.rectangle(xHead[0] - 1, heights[heights.length - 1] - 1, xHead[xHead.length - 1]
                                            - xHead[0] + 2, heights[0] - heights[heights.length - 1] + 2);
                                }

                                // One stroke paints every rectangle added to the path above.
                                cb.stroke();
                                cb.restoreState();
                            }
                    }
            }
    };
