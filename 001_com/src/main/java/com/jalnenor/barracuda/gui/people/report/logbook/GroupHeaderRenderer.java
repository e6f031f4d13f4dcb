/*
 * Table header renderer that draws a two-line HTML cell, the column value above a fixed subheader,
 * in white bold text on dark blue. getTableCellRendererComponent keeps the plain value in header,
 * and paint shortens that text from the end until it fits the cell width minus ten pixels before
 * drawing.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer for columns with group headers
 * 
 */
class GroupHeaderRenderer extends DefaultTableCellRenderer implements IGUIBarracudaConstants
{
    private static final long serialVersionUID = 1L;
    /**
     * Second line shown under every header value from this renderer; empty by default.
     */
    String subheader = "";
    private String header ="";

    GroupHeaderRenderer()
    {
        this("");
    }

    GroupHeaderRenderer(String subheader)
    {
        super();
        this.subheader = subheader;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {
        // The plain text is kept separately because paint measures and trims it without the HTML
        // markup.
        header = value.toString();
        value ="<html>&nbsp;" + value.toString() + "<br>&nbsp;" + subheader + "</html>";
        JLabel l = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        l.setText((String) value);
        l.setFont(SETFONT12_BOLD);
        l.setForeground(Color.WHITE);
        l.setOpaque(true);
        // The tooltip gets the full, untrimmed text even when paint shortens the visible header.
        l.setToolTipText((String) value);
        l.setHorizontalAlignment(SwingConstants.LEFT);
        l.setBackground(ChartConstant.COLOR_DARK_BLUE);
        l.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.WHITE, 1),
                BorderFactory.createEmptyBorder(2,2,2,2)));
        return l;
    }

    public void paint(Graphics graphics)
    {
        // Ten pixels are held back as margin; a 110-pixel cell gives a 100-pixel budget for the
        // header text.
        int width = getWidth()-10;
        FontMetrics fm=graphics.getFontMetrics(SETFONT12_BOLD);
        if(fm.stringWidth(header)>width)
        {
            // Drops one character per step and stops at the first prefix narrower than the budget;
            // if none fits, header ends up empty.
            for (int i=(header.length()-1); i >= 0; i--)
            {
                header=header.substring(0,i);
                if (fm.stringWidth(header)<width)
                {
                    break;
                }
            }
            // Replaces the label text only when trimming happened; header stays shortened until
            // the next getTableCellRendererComponent call resets it.
            setText("<html>&nbsp;" + header + "<br>&nbsp;" + subheader + "</html>");
            
        }
        
        super.paint(graphics);
    }
}
