/*
 * Builds a dialog with a bold heading, an icon beside a message and a prompt, and a column of five
 * localized buttons, all placed with GroupLayout. The constructor calls initComponents, which
 * creates each component and styles it with Arial Narrow fonts and gray backgrounds. It then lays
 * out the inner panel, puts that panel in the content pane and packs the dialog. main opens the
 * dialog by itself for a standalone run.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.WindowConstants;

public class MeterRecognized extends JDialog implements IGUIBarracudaConstants {

	private static final long serialVersionUID = 1L;
	private JButton buttonAddnewPerson;
    private JButton buttonAssociate;
    private JButton buttonviewReport;
    private ActionButton buttonPrint;
    private ActionButton buttonCancel;
    private JLabel lblIcon;
    private JLabel lblChoice;
    private JLabel lblSetIcon;
    private JPanel pnlMainpanel;
    private JLabel lblmeter;


    /**
     * The modal flag goes straight to JDialog, so with true a later setVisible(true) blocks the
     * caller until the dialog closes. The dialog comes back fully built and packed but hidden, and
     * the caller has to show it.
     */
    public MeterRecognized(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {
    	
        pnlMainpanel = new JPanel();
        lblmeter = new JLabel();
        lblIcon = new JLabel();
        lblChoice = new JLabel();
        // Each button gets its localized caption in the constructor. The first four have the same
        // caption set again below, while buttonCancel keeps only this one. Every caption comes
        // from BarracudaLocale, so the words follow the active locale.
        buttonAddnewPerson = new ActionButton(BarracudaLocale.getInstance().getString("MeterRecAdd"));
        buttonAssociate = new ActionButton(BarracudaLocale.getInstance().getString("MeterRecAssociate"));
        buttonviewReport = new ActionButton(BarracudaLocale.getInstance().getString("MeterRecView"));
        buttonPrint = new ActionButton(BarracudaLocale.getInstance().getString("MeterRecPrint"));
        buttonCancel = new ActionButton(BarracudaLocale.getInstance().getString("cancel_a"));
        lblSetIcon = new JLabel();

        // Closing from the title bar disposes the dialog and releases its native window instead of
        // only hiding it.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        pnlMainpanel.setBackground(new Color(204, 204, 204));
        pnlMainpanel.setForeground(new Color(0, 153, 153));

        // Style 1 is Font.BOLD, and the 0 used for the buttons below is Font.PLAIN. The heading is
        // 24 points, the icon label 18 and the prompt 16.
        lblmeter.setFont(new Font("Arial Narrow", 1, 24));

       

        lblmeter.setText(BarracudaLocale.getInstance().getString("MeterRecNew"));

        lblIcon.setFont(new Font("Arial Narrow", 1, 18));
        lblIcon.setIcon(new ImageIcon("C:\\Documents and Settings\\jdoe\\My Documents\\images\\images\\used"));
        lblIcon.setText(BarracudaLocale.getInstance().getString("MeterRecnewmeter"));

        lblChoice.setFont(new Font("Arial Narrow", 1, 16));
        lblChoice.setText(BarracudaLocale.getInstance().getString("MeterRecWhat"));
        // The tooltip repeats the prompt, so the full text shows on hover even when the label's
        // fixed 362-pixel width cuts it short.
        lblChoice.setToolTipText(BarracudaLocale.getInstance().getString("MeterRecWhat"));

        buttonAddnewPerson.setBackground(new Color(153, 153, 153));
        buttonAddnewPerson.setFont(new Font("Arial Narrow", 0, 12));
        buttonAddnewPerson.setText(BarracudaLocale.getInstance().getString("MeterRecAdd"));
        

        buttonAssociate.setBackground(new Color(153, 153, 153));
        buttonAssociate.setFont(new Font("Arial Narrow", 0, 12));
        buttonAssociate.setText(BarracudaLocale.getInstance().getString("MeterRecAssociate"));
        // As a non-opaque component the button is asked not to fill its background, so the gray
        // set above may not show for it. It also starts in the selected state.
        buttonAssociate.setOpaque(false);
        buttonAssociate.setSelected(true);

        buttonviewReport.setBackground(new Color(153, 153, 153));
        buttonviewReport.setFont(new Font("Arial Narrow", 0, 14));
        buttonviewReport.setText(BarracudaLocale.getInstance().getString("MeterRecView"));
    

        buttonPrint.setBackground(new Color(153, 153, 153));
        buttonPrint.setFont(new Font("Arial Narrow", 0, 14));
        buttonPrint.setText(BarracudaLocale.getInstance().getString("MeterRecPrint"));
     

        buttonCancel.setBackground(new Color(153, 153, 153));
        buttonCancel.setFont(new Font("Arial Narrow", 0, 14));
   

        lblSetIcon.setIcon(new ImageIcon("C:\\Documents and Settings\\jdoe\\My Documents\\images\\images\\meter_mini_off.gif"));
        
        GroupLayout pnlMainpanelLayout = new GroupLayout(pnlMainpanel);
        pnlMainpanel.setLayout(pnlMainpanelLayout);
        // Horizontally, the heading takes its own row at a fixed 422 pixels followed by a 73-pixel
        // gap. Below it the small icon takes the left side and stretches, and to its right a
        // column holds the icon label (447), the prompt (362) and the buttons. The button group is
        // non-resizable, so its width is the largest preferred width among the buttons: for
        // example 271 from buttonPrint, unless another button's own width is larger. LEADING
        // buttons with an unbounded maximum stretch to that width, while buttonCancel keeps 131
        // pixels at the right edge.
        pnlMainpanelLayout.setHorizontalGroup(
            pnlMainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlMainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlMainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(pnlMainpanelLayout.createSequentialGroup()
                        .addComponent(lblmeter, GroupLayout.PREFERRED_SIZE, 422, GroupLayout.PREFERRED_SIZE)
                        .addGap(73, 73, 73))
                    .addGroup(GroupLayout.Alignment.TRAILING, pnlMainpanelLayout.createSequentialGroup()
                        .addComponent(lblSetIcon, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(pnlMainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(lblIcon, GroupLayout.PREFERRED_SIZE, 447, GroupLayout.PREFERRED_SIZE)
                            .addComponent(lblChoice, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE)
                            .addGroup(pnlMainpanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(buttonAddnewPerson, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 263, Short.MAX_VALUE)
                                .addComponent(buttonCancel, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                                .addComponent(buttonAssociate, GroupLayout.Alignment.LEADING)
                                .addComponent(buttonviewReport, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(buttonPrint, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE)))
                        .addContainerGap())))
        );
        // Vertically, the heading comes first, then an 11-pixel gap, then the 53-pixel icon beside
        // a stack of the icon label and the 24-pixel prompt. That group is non-resizable, so the
        // flexible gap in the stack stretches until the stack fills the group's height, which is
        // the larger of 53 and the stack's own preferred height. The buttons follow at 33, 37, 34
        // and 34 pixels with small gaps, then 25 pixels before Cancel, then a bottom gap of at
        // least 22 that takes up any extra height.
        pnlMainpanelLayout.setVerticalGroup(
            pnlMainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(pnlMainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblmeter)
                .addGap(11, 11, 11)
                .addGroup(pnlMainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(lblSetIcon, GroupLayout.PREFERRED_SIZE, 53, GroupLayout.PREFERRED_SIZE)
                    .addGroup(pnlMainpanelLayout.createSequentialGroup()
                        .addComponent(lblIcon)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblChoice, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(buttonAddnewPerson, GroupLayout.PREFERRED_SIZE, 33, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonAssociate, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                .addGap(4, 4, 4)
                .addComponent(buttonviewReport, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(buttonPrint, GroupLayout.PREFERRED_SIZE, 34, GroupLayout.PREFERRED_SIZE)
                .addGap(25, 25, 25)
                .addComponent(buttonCancel)
                .addContainerGap(22, Short.MAX_VALUE))
        );
        // The panel fills the content pane both ways, with a preferred width of 404 and no upper
        // limit, so resizing the dialog resizes the panel.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlMainpanel, GroupLayout.DEFAULT_SIZE, 404, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pnlMainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack runs after both layouts are installed, so the dialog takes its size from their
        // preferred sizes.
        pack();
    }

    /**
     * Runs the dialog standalone: it is built on the event dispatch thread through invokeLater,
     * with a new hidden JFrame as owner and modal set to true.
     */
    public static void main(String args[]) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                MeterRecognized dialog = new MeterRecognized(new JFrame(), true);
                // The owner frame is never disposed, so this listener ends the JVM when the user
                // closes the dialog and the standalone run terminates.
                dialog.addWindowListener(new WindowAdapter() {

                    public void windowClosing(WindowEvent e) {
                        System.exit(0);
                    }
                });
                dialog.setVisible(true);
            }
        });
    }

}
