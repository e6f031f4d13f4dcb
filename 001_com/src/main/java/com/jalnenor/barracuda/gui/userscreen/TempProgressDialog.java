package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LButton;
import com.jalnenor.barracuda.i18n.LFrame;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Modal dialog that counts down MAX_WAIT_TIME seconds on a background thread, filling one progress
 * bar per second, then hides and disposes itself; isCancelled reports whether the user closed or
 * cancelled it first.
 */
public class TempProgressDialog extends AbstractDialog implements ActionListener, IGUIBarracudaConstants
{
    private final Logger LOG = Logger.getLogger(TempProgressDialog.class);

    // seconds to count down from
    protected static final int MAX_WAIT_TIME = 5;

    // Text describing the remaining wait and one progress block per second
    private LLabel progressDescription;
    /**
     * One bar per second of the countdown, so the array length must match MAX_WAIT_TIME;
     * fillNextBlock only handles block numbers 1 to 5.
     */
    private final JProgressBar[] pBars = new JProgressBar[MAX_WAIT_TIME];
    // The button that cancels the operation in progress
    LButton cancelButton;

    /**
     * Written by the countdown thread and the event thread without synchronization, and only ever
     * set to true.
     */
    private boolean isCancelled;

    public boolean isCancelled()
    {
        return isCancelled;
    }

    private Thread progressThread;

    // Constructor--create the dialog box and arrange it on the screen
    public TempProgressDialog(LFrame p, String title)
    {
        // Call the superclass constructor
        super(p, title, true);
        // Use a helper method to define the content of the dialog box
        createContentPane();
        // Lay out the components in the content pane
        this.pack();
        // A null argument centres the dialog on the screen rather than on the parent frame.
        this.setLocationRelativeTo(null);
        // Closing the dialog box disposes it
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setResizable(false);

        // Mark the operation cancelled when the window is closed
        this.addWindowListener(new WindowAdapter()
        {
            // When the user tries to close the window
            @Override
            public void windowClosing(WindowEvent e)
            {
                // Note that the operation is cancelled
                isCancelled = true;
            }
        });
    }

    // Create the components and lay them out in the content pane of the
    // dialog box
    private void createContentPane()
    {
        // The icon path comes from the GUI resource bundle key and is resolved relative to
        // ImagesRoot.
        final URL url = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("glucofactsICONsm"));
        ImageIcon icon = new ImageIcon(url);
        Image image = icon.getImage();
        this.setIconImage(image);

        // Set up the pane
        Container pane = this.getContentPane();

        // Display the progress bars, cancel button and description
        pane.add(getCenterPanel(), BorderLayout.CENTER);

        // Start the countdown
        displayingProgress();

    }

    public void setProgressText(String progressText)
    {
    	progressDescription.setText(progressText);
    }

    public void setProgressValue1(int pos)
    {
    	pBars[0].setValue(pos);
    }
    public void setProgressValue2(int pos)
    {
    	pBars[1].setValue(pos);
    }
    public void setProgressValue3(int pos)
    {
    	pBars[2].setValue(pos);
    }
    public void setProgressValue4(int pos)
    {
    	pBars[3].setValue(pos);
    }
    
    private JPanel getCenterPanel()
    {
    	JPanel     panel = new JPanel();
    	JPanel     insets = new JPanel();
    	JPanel     pBarPanel;
    	insets.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
    	progressDescription = new LLabel();
    	
    	panel.setLayout(new BorderLayout());
    	insets.setLayout(new GridLayout(0,1));
    	// Six columns hold the five bars plus the cancel button.
    	pBarPanel = new JPanel(new GridLayout(1, 6));
    	pBarPanel.setBorder(BorderFactory.createEtchedBorder());
    	
    	cancelButton = new ActionButton("cancel_a");
        cancelButton.addActionListener(this);
        cancelButton.addKeyListener(new BtnKeyListener());
        
    	// A component can have only one parent position, so each add of cancelButton removes it
    	// first; after the loop it sits once, after the fifth bar.
    	for (int i=0; i<pBars.length; i++)
    	{
        	pBars[i] = new JProgressBar(0, 100);
        	pBars[i].setPreferredSize(new Dimension(70,18));
            pBarPanel.add(pBars[i]);
            // re-adding moves the cancel button behind the latest bar
            pBarPanel.add(cancelButton);
    	}
    	insets.add(pBarPanel);

    	progressDescription.setFont(new Font("MS Sans Serif", Font.BOLD, 14));
    	insets.add(progressDescription);
    	
    	panel.add(insets, BorderLayout.CENTER);
    	
    	return panel;
    }

	public void setProgressValue5(int pos) 
	{
		pBars[4].setValue(pos);
	}

	// count is block number, starting with 1
    private void fillNextBlock(int count)
    {
    	if (count == 1)
    		setProgressValue1(100);
    	else if (count == 2)
        	setProgressValue2(100);
    	else if (count == 3)
        	setProgressValue3(100);
    	else if (count == 4)
        	setProgressValue4(100);
    	else if (count == 5)
        	setProgressValue5(100);
    }

    // Count down once per second, filling one progress block per step, and
    // close the dialog when done or when the user presses the Cancel button.
    public void displayingProgress()
    {
    	// The Thread that runs the countdown
        progressThread = new Thread()
        {
            public void run()
            {
                try
                {
		            // The loop runs MAX_WAIT_TIME + 1 times: count goes 5, 4, 3, 2, 1, 0, so i
		            // reaches 6 and the final fillNextBlock call does nothing, giving about six
		            // seconds in all.
		            int count = MAX_WAIT_TIME;
		            int i = 1;
		            while (count >= 0)
		            {
		   	            // The plural message is used for counts above one, the singular one for 1
		   	            // and for 0. The label and bars are changed on the event thread.
		   	            final int shown = count, block = i;
		   	            SwingUtilities.invokeLater(new Runnable() { public void run() {
		   	            if (shown > 1)
		   	            	setProgressText(MessageFormat.format(BarracudaLocale.getStr("TempProgTransfer2"), new Object[] { new Integer(shown) }));
		   	            else
		   	            	setProgressText(MessageFormat.format(BarracudaLocale.getStr("TempProgTransfer1"), new Object[] { new Integer(shown) }));
		   	            } });
		                // An interrupt from performCancelAction ends this sleep early with
		                // InterruptedException.
		                Thread.sleep(1000);	// delay for 1 second.
		                
		                SwingUtilities.invokeLater(new Runnable() { public void run() { fillNextBlock(block); } });
		                
		                count--;
		                i++;
		            } 
                }
                catch (InterruptedException e)
                {
                	// Cancellation by interrupt is recorded here as well as in
                	// performCancelAction.
                	isCancelled = true;
	                LOG.debug(e.getMessage());
                }
                finally
				{
					// Runs on normal finish and on cancel, so the dialog is always hidden and
					// disposed, on the event thread, when the thread ends.
					SwingUtilities.invokeLater(new Runnable() { public void run() {
					setVisible(false);
					dispose();
					} });
				}
            }
        };

        progressThread.start();
    }

    // An event handler for the Cancel button
    public void actionPerformed(ActionEvent e)
    {
        performCancelAction();
    }

    /**
     * Shared by the button click and the Enter key; disposes first, then interrupts the countdown
     * so its finally block disposes again.
     */
    private void performCancelAction()
    {
        // Note the operation was cancelled
        isCancelled = true;
        dispose();
        // Stop the countdown thread
        progressThread.interrupt();
    }
    
    /**
     * Lets Enter trigger Cancel while the button has focus.
     */
    private class BtnKeyListener extends KeyAdapter
    {
        // A handler triggered by a key press
        public void keyPressed(KeyEvent ke)
        {
        	// If the key is Enter and if it's pressed on the Cancel button
        	if (ke.getKeyCode() == KeyEvent.VK_ENTER && (ke.getSource() == cancelButton))
        	{
        		// Terminate the dialog box
        		performCancelAction();
        	}
        }
    }

}
