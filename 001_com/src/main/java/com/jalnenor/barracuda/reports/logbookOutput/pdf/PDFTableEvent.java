/*
 * Draws vertical guide lines over the logbook table after iText lays it out, using the column
 * borders of the row with the most cells. Each time-period column gets a solid dark-blue line on
 * its right edge and two dashed lines inside it, all on the line canvas and running to the bottom
 * of the table.
 */
package com.jalnenor.barracuda.reports.logbookOutput.pdf;

import com.jalnenor.barracuda.reports.print.ui.TableConstants;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPTableEvent;

import java.awt.Color;

/**
 * Draws vertical lines over the table body inside the time period columns:
 * a solid line at the right edge of each column and two dashed lines within it.
 */
public class PDFTableEvent implements PdfPTableEvent {
     

    /**
     * Draws the vertical lines for the time period columns, starting below the
     * first header row when header rows are present.
     */
    @Override
    public void tableLayout(PdfPTable pdfPTable, float[][] widthModel, float[] heightModel, int headerRows,
                            int rowStart, PdfContentByte[] cells) {
    	
        // widthModel holds one array of x border positions per row; rows with spanned cells have
        // fewer entries, so the longest row gives every column edge.
        int NumberOfRows = widthModel.length;
        // When header rows are present, the lines start below the first row and so also cross the
        // icon row.
        float boxTop = (headerRows > 0) ? heightModel[1] : heightModel[0];
        float boxBottom = heightModel[heightModel.length - 1];
        float[] longestRow = null;

        for (int v = 0; v < NumberOfRows; v++) {
            float[] currentRow = widthModel[v];
            if ((longestRow == null) || (longestRow.length < currentRow.length)) {
                longestRow = currentRow;
            }
        }

        // This counts borders, which is the column count plus one. With 4 periods the table has 6
        // columns and 7 borders, and cell runs from 1 to 4, skipping the date and comment columns.
        float columns = longestRow.length;

        float leftPos;
        float width;
        float doubleDashesRange;
        float singleVerticalDashes1;
        float singleVerticalDashes2;
        float singleVerticalDashes3;

        for (int cell = 1; cell < columns - 2; cell++) {
            leftPos = longestRow[cell];
            width = longestRow[cell + 1] - leftPos;
            // The first 55% of the width stays clear and the remaining 45% is split into three:
            // with a width of 100, the dashed lines fall at 70 and 85 and the solid line at 100,
            // the right edge. These sit near the 5/7 and 6/7 slot edges of the icon strip.
            doubleDashesRange = (width - (width * 11f / 20f)) / 3f;
            singleVerticalDashes1 = leftPos + (width * 11f / 20f) + doubleDashesRange;
            singleVerticalDashes2 = singleVerticalDashes1 + doubleDashesRange;
            singleVerticalDashes3 = singleVerticalDashes1 + doubleDashesRange + doubleDashesRange;

            PdfContentByte canvas1 = cells[2];
            canvas1.setColorStroke(TableConstants._color_blue_233E90);
            canvas1.setLineWidth(0.5f);
            canvas1.moveTo(singleVerticalDashes3, boxTop);
            canvas1.lineTo(singleVerticalDashes3, boxBottom);
            canvas1.stroke();
            
           
        }

        // The solid lines are stroked in the loop above because the dash pattern set here stays in
        // effect for later strokes on this canvas.
        for (int cell = 1; cell < columns - 2; cell++) {

            leftPos = longestRow[cell];
            width = longestRow[cell + 1] - leftPos;
            doubleDashesRange = (width - (width * 11f / 20f)) / 3f;
            singleVerticalDashes1 = leftPos + (width * 11f / 20f) + doubleDashesRange;
            singleVerticalDashes2 = singleVerticalDashes1 + doubleDashesRange;

            PdfContentByte canvas1 = cells[2];
            canvas1.setColorStroke(new Color(74, 126, 187));
            canvas1.setLineWidth(0.5f);
            canvas1.setLineDash(3f, 3f, 0f);

            canvas1.moveTo(singleVerticalDashes1, boxTop);
            canvas1.lineTo(singleVerticalDashes1, boxBottom);

            canvas1.moveTo(singleVerticalDashes2, boxTop);
            canvas1.lineTo(singleVerticalDashes2, boxBottom);
            canvas1.stroke();
            
        }
    }
    
}
