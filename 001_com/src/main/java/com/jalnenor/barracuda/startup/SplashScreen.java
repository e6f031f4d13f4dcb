/*
 * Shows an image in an undecorated, always-on-top dialog and hides it once a minimum time has
 * passed. runSplash builds the dialog, records startTime and starts a Swing timer. On each
 * one-second tick, the timer's action compares the elapsed time with MINIMUM_SPLASH_TIME, then
 * hides the dialog and stops itself once that time is exceeded.
 */
package com.jalnenor.barracuda.startup;

import com.jalnenor.barracuda.i18n.LDialog;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.Timer;

/**
 * This is the GUI class that displays the splash image and hides it after a minimum time.
 *
 */
public class SplashScreen {
    
    /**
     * 
     * Min Splash reset time.
     */
    private static final int MINIMUM_SPLASH_TIME = 5500;
    
    /**
     * Splash dialog instance
     */
    private LDialog splash;
    private LDialog splashwait;
    private long startTime;
    private Timer splashTimer;

    /**
     * Ticks arrive about every 1000 ms, so the dialog hides at the first tick past 5500 ms: the
     * ticks near 1000 to 5000 ms leave it up, and the one near 6000 ms hides it.
     */
    private final java.awt.event.ActionListener splashTimerAction = new java.awt.event.ActionListener() {
        public void actionPerformed(java.awt.event.ActionEvent e) {
            long currentTime = System.currentTimeMillis();
            long ellapsedTime = currentTime - startTime;
            
            if(ellapsedTime > MINIMUM_SPLASH_TIME ){
                
                if (splash != null) {
                    splash.setVisible(false);
                    
                    // stop the timer's operation
                    splashTimer.stop();
                }
            }
        }
    };

    public void runSplash(String iconImage) {
        splash = new LDialog();
        LLabel image = new LLabel();
        
        URL imageURL = ImagesRoot.class.getResource(iconImage);
        image.setIcon(new ImageIcon(imageURL));

        image.setOpaque(false);
        
        
        // we also have to make the dialog see-through for all
        // non-drawn areas
        splash.getRootPane().setOpaque(false);
      
        splash.getLayeredPane().setOpaque(false);
        
        Container c = splash.getContentPane();
        if (c instanceof javax.swing.JComponent) {
            ((javax.swing.JComponent) c).setOpaque(false);}
        
        splash.getContentPane().add(image);
        // setUndecorated must come before pack and setVisible, because AWT rejects it once the
        // dialog is displayable.
        splash.setUndecorated(true);
        splash.pack();
        splash.setLocationRelativeTo(null);

        // startTime is set just before the timer starts, so the first check measures from this
        // point.
        startTime = System.currentTimeMillis(); 
        splashTimer = new Timer(1000, splashTimerAction); 
        splashTimer.start();
        splash.toFront();
        splash.setAlwaysOnTop(true);
        splash.setVisible(true);
        
        
    }
}
