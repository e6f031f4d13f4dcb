/*
 * Shows a modal splash with the meter's synchronisation message beside a meter image, and closes
 * it on its own after ten seconds. The constructor builds the content, centres the dialog, starts
 * the close timer and only then shows it; because the dialog is modal, setVisible(true) blocks the
 * constructor's caller until the dialog is disposed.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.devicedata.information.MeterInfoManagerImpl;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.bmi.hardware.MeterInfo;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.apache.log4j.Logger;

/**
 * The Class DialogSynchronizationSplash.
 */
public class DialogSynchronizationSplash extends AbstractDialog implements ActionListener, IGUIBarracudaConstants {
    /** This class logger. */
    private static Logger log = Logger.getLogger(DialogSynchronizationSplash.class);

    /** The close timer. */
    Timer ta = null;

    /**
     * Instantiates a new dialog synchronization splash.
     * 
     * @param frame
     *        the frame
     */
    public DialogSynchronizationSplash(BarracudaFrame frame) {
        super(frame, true);
        setDefaultLookAndFeelDecorated(false);
        URL lookUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
        setIconImage(new ImageIcon(lookUrl).getImage());
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        // The meter information is read once; its sync message is logged through the locale lookup
        // and also passed to the label.
        MeterInfo meterInformation = MeterInfoManagerImpl.getInstance().getMeterInformation();
        setModal(true);
        log.info("Synch msg:" + BarracudaLocale.getStr(meterInformation.getSynchMessage()));

        URL lookUrl1 = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("meter_medium_tilted"));
        ImageIcon image = new ImageIcon(lookUrl1);

        JLabel label = new LLabel((meterInformation.getSynchMessage()));
        label.setIcon(image);
        Container cp = getContentPane();

        JPanel localX = new JPanel(new BorderLayout()) {

            // Pads the content by 10 pixels on each side.
            @Override
            public Insets insets() {
                return new Insets(10, 10, 10, 10);
            }
        };
        cp.setLayout(new BorderLayout());
        localX.add(label, BorderLayout.CENTER);

        cp.add(localX);
        setTitle("OutSyncMeter");
        // setLocationRelativeTo(null) below centres the dialog on screen once pack has set its
        // size, replacing this fixed position.
        setLocation(300, 300);
        setResizable(false);
        pack();
        setLocationRelativeTo(null);
        // The timer must start before setVisible(true), because the modal show blocks the
        // constructor and only the dispose from this timer ends that block. Stopping it keeps the
        // repeating Swing timer from firing again.
        ta = new Timer(10 * 1000, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                DialogSynchronizationSplash.this.dispose();
                ta.stop();
            }

        });
        ta.start();
        setVisible(true);
    }

    @Override
    public void actionPerformed(ActionEvent ae) {
        // Hides and disposes the dialog when this instance receives an action event as a listener.
        setVisible(false);
        dispose();
    }

}
