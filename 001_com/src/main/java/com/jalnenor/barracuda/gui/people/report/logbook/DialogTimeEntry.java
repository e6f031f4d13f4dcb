/*
 * Modal dialog that hosts a PanelTime for entering a time, with the panel's OK button as the
 * default button so Enter confirms. One constructor is owned by the manual entry dialog three
 * levels above the given panel; the other has no owner and passes a null model with a history-pane
 * flag. The overridden root pane binds Escape to hide the dialog, and the window close disposes
 * it.
 */
package com.jalnenor.barracuda.gui.people.report.logbook;

import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.i18n.BarracudaLocale;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;

/**
 * Dialog for entering a time
 * 
 */
public class DialogTimeEntry extends JDialog implements IGUIBarracudaConstants
{
    
    String selectedDate = null;
    ManualEntryModel model = null;
    PanelTime pnlTime = null;
    
    public DialogTimeEntry(ManualEntryModel model, PanelManualEntry panel)
    {
        // Precondition: the panel's third ancestor must be a DialogManualEntry, otherwise the cast
        // throws.
        super((DialogManualEntry) (panel.getParent().getParent().getParent()), true);
        this.model = model;       
        this.setTitle(BarracudaLocale.getInstance().getString("ManualTime"));
        pnlTime = new PanelTime(model, false, DialogTimeEntry.this, panel);
        getRootPane().setContentPane(pnlTime);
        
        // Fixed screen position rather than centring on the owner.
        setLocation(300, 175);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        pack();
        pnlTime.getOkayBttn().setDefaultCapable(true);
        getRootPane().setDefaultButton(pnlTime.getOkayBttn());
        addWindowListener(new WindowAdapter()
         {
             public void windowClosing(WindowEvent e)
             {
                 ((DialogTimeEntry) e.getSource()).dispose();
             }
         });
    }

    public DialogTimeEntry(JPanel panel, boolean isHistoryPane)
    {
        // This form has no owner window, so modality is set here instead of through the superclass
        // constructor.
        setModal(true);
        setTitle(BarracudaLocale.getInstance().getString("ManualTime"));
        pnlTime = new PanelTime(null, isHistoryPane, DialogTimeEntry.this, panel);
        
        getRootPane().setContentPane(pnlTime);
        
        setLocation(300, 175);
        this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        this.setResizable(false);
        pack();
        pnlTime.getOkayBttn().setDefaultCapable(true);
        getRootPane().setDefaultButton(pnlTime.getOkayBttn());
        addWindowListener(new WindowAdapter()
         {
             public void windowClosing(WindowEvent e)
             {
                 ((DialogTimeEntry) e.getSource()).dispose();
             }
         });
    }

    /**
     * JDialog creates its root pane during construction through this method, so the Escape binding
     * exists before either constructor body runs.
     */
    protected JRootPane createRootPane()
    {
        ActionListener actionListener = new ActionListener()
        {
            public void actionPerformed(ActionEvent actionEvent)
            {
                // Escape only hides the dialog, unlike the window close, which disposes it.
                setVisible(false);
            }
        };

        JRootPane rootPane = new JRootPane();
        KeyStroke stroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
        rootPane.registerKeyboardAction(actionListener, stroke, JComponent.WHEN_IN_FOCUSED_WINDOW);

        return rootPane;
    }
}
