/*
 * Builds a fresh header cell panel for each call from the table. Column 0 gets a plain dark-blue
 * panel. Every other column gets a panel split into two equal halves. The left half holds a clock
 * icon and three blank slots; the right half holds three icons (blood drop, insulin, carb) in a
 * grid-bag row. The panel's paint override draws two dashed vertical lines across the right half,
 * marking it into thirds.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.charts.global.ChartConstant;
import com.jalnenor.barracuda.util.ImageAndIconUtil;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.MatteBorder;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class is used for customize the header of the table.
 */
public class HeaderRenderer extends DefaultTableCellRenderer implements IGUIBarracudaConstants {
    private static final long serialVersionUID = 1L;
    private final ArrayList<String> arrayListColumnNames;

    HeaderRenderer(final ArrayList<String> arrayListColumnNames) {
        this.arrayListColumnNames = arrayListColumnNames;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        // A new panel is created on every call, so nothing is shared between header cells. The
        // overridden paint runs after the normal painting, so the dashed lines are drawn over the
        // child labels.
        final JPanel jPanel = new JPanel() {
            /* (non-Javadoc)
             * @see javax.swing.JComponent#paint(java.awt.Graphics)
             */
            @Override
            public void paint(final Graphics g) {
                super.paint(g);
                final float dash[] = { 2.0f };
                // Width 1, butt cap (0), miter join (0), miter limit 2, and a dash array of {2}
                // for alternating 2-pixel dashes and gaps.
                final BasicStroke stroke = new BasicStroke(1.0F, 0, 0, 2.0F, dash, 0.0F);
                (Graphics2D.class.cast(g)).setStroke(stroke);
                g.setColor(new Color(74, 126, 187));
                // The split relies on the outer GridLayout(1, 2) putting the right half at
                // getWidth()/2. For a 180-pixel panel, width is 90 and partitionSize is 30, so the
                // lines fall at x=119 and x=150. These bound the right half's three 30-pixel
                // thirds.
                final int width = getWidth() / 2;
                final int partitionSize = width / 3;
                g.drawLine(width + partitionSize - 1, 0, width + partitionSize - 1, getHeight());
                g.drawLine(width + (partitionSize * 2), 0, width + (partitionSize * 2), getHeight());
            }
        };
        // Column 0 skips the icon layout entirely and only gets colours.
        if (column != 0) {
            // Two equal columns, which the paint override's halving depends on.
            jPanel.setLayout(new GridLayout(1, 2));
            final JPanel innerPanel1 = new JPanel();
            final JPanel innerPanel2 = new JPanel();
            // Three equal cells, each filled by one blank label below.
            innerPanel2.setLayout(new GridLayout(1, 3));
            innerPanel1.setLayout(new GridLayout(1, 2));
            jPanel.add(innerPanel1);
            final JPanel jpanel3 = new JPanel();
            jPanel.add(jpanel3);
            new GridBagLayout();
            final GridBagLayout gb = new GridBagLayout();
            // Three equal weights, so any spare width in the right half is split evenly among the
            // three icon columns.
            gb.columnWeights = new double[] { 33, 33, 33 };
            jpanel3.setLayout(gb);
            final Dimension dimension = new Dimension(11, 11);
            final ImageIcon icon = ImageAndIconUtil.getImageIcon("SmClock.png");
            final JLabel timeJLabel = new JLabel("   ", icon, SwingConstants.LEFT);
            timeJLabel.setHorizontalTextPosition(SwingConstants.LEFT);
            timeJLabel.setPreferredSize(new Dimension(31, 13));
            innerPanel1.add(timeJLabel);
            innerPanel1.add(innerPanel2);
            // The same variable is reused for three separate labels, each with an 11x11 minimum
            // size.
            JLabel beforeJLabel = new JLabel(" ");
            beforeJLabel.setMinimumSize(dimension);
            innerPanel2.add(beforeJLabel);
            beforeJLabel = new JLabel(" ");
            beforeJLabel.setMinimumSize(dimension);
            innerPanel2.add(beforeJLabel);
            beforeJLabel = new JLabel(" ");
            beforeJLabel.setMinimumSize(dimension);
            innerPanel2.add(beforeJLabel);
            final ImageIcon icon1 = ImageAndIconUtil.getImageIcon("BldDrop.png");
            final JLabel blood = new JLabel(icon1);
            blood.setPreferredSize(new Dimension(25, 13));
            // The component name is only metadata here; nothing in this class reads it.
            blood.setName("glucose");
            jpanel3.add(
                    blood,
                    BarracudaUtils.getGridBagConstraint(0, 0, 1, 0, GridBagConstraints.LINE_START, new Insets(0, 0, 1, 0), 0,
                            0, 1, 2));
            final ImageIcon icon2 = ImageAndIconUtil.getImageIcon("Insulin.png");
            final JLabel insulinJLabel = new JLabel(icon2);
            insulinJLabel.setPreferredSize(new Dimension(28, 13));
            insulinJLabel.setName("insulinLabel");
            jpanel3.add(
                    insulinJLabel,
                    BarracudaUtils.getGridBagConstraint(0, 0, 1, 0, GridBagConstraints.LINE_START, new Insets(0, 0, 1, 0), 1,
                            0, 1, 2));
            final ImageIcon icon3 = ImageAndIconUtil.getImageIcon("Carb.png");
            final JLabel carb = new JLabel(icon3);
            carb.setPreferredSize(new Dimension(25, 13));
            jpanel3.add(carb, BarracudaUtils.getGridBagConstraint(0, 0, 1, 0, GridBagConstraints.LINE_START, new Insets(0,
                    0, 1, 0), 2, 0, 1, 2));
            // A one-pixel grey line on the bottom and right edges separates this header cell from
            // the cell beside it.
            final MatteBorder border = BorderFactory.createMatteBorder(0, 0, 1, 1, Color.GRAY);
            jPanel.setBorder(border);
        } else {
            // Only colours are set for column 0; it has no children, border or layout change.
            jPanel.setForeground(Color.WHITE);
            jPanel.setBackground(ChartConstant.COLOR_DARK_BLUE);
        }
        return jPanel;
    }
}
