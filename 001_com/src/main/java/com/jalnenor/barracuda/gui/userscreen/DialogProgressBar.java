/*
 * Shows a progress dialog while meter readings download, and closes it when the download finishes,
 * is cancelled or the meter disconnects. The constructor registers the dialog as a meter event
 * listener, builds the widgets and starts the download worker on a pooled thread; meter events
 * then raise currentReadingCount or set isReadComplete. A 10 ms Swing timer polls those fields on
 * the event thread, redraws the bar, the count label and the time estimate, records the last
 * download date once the count reaches the total, and disposes the dialog on completion or
 * disconnection. The window-close button, Escape, and Enter or a mouse press on the cancel button
 * all go through performCancelDownload. The class also builds the report card tab and relays tab
 * and card changes to registered observers.
 */
package com.jalnenor.barracuda.gui.userscreen;

import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManager;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.CacheManagerImpl;
import com.jalnenor.barracuda.cachemanagement.temporaryuser.DeviceDataConstants;
import com.jalnenor.barracuda.common.util.BarracudaUtils;
import com.jalnenor.barracuda.common.util.LabelConstraints;
import com.jalnenor.barracuda.common.util.RemainderConstraintsNoFill;
import com.jalnenor.barracuda.constants.IGUIBarracudaConstants;
import com.jalnenor.barracuda.device.GlobalRefType;
import com.jalnenor.barracuda.device.MeterDownloadingThread;
import com.jalnenor.barracuda.device.ReferenceGlobal;
import com.jalnenor.barracuda.devicedata.resultdata.MeterResultDataManagerImpl;
import com.jalnenor.barracuda.exceptions.BayersException;
import com.jalnenor.barracuda.exceptions.ResultDataException;
import com.jalnenor.barracuda.gui.components.AbstractDialog;
import com.jalnenor.barracuda.gui.components.ActionButton;
import com.jalnenor.barracuda.gui.components.BarracudaFrame;
import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.Observer;
import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;
import com.jalnenor.barracuda.gui.controller.people.PeopleListController;
import com.jalnenor.barracuda.gui.dataobjects.PatientInformationDataObject;
import com.jalnenor.barracuda.gui.people.PeoplePanel;
import com.jalnenor.barracuda.gui.people.ReportCardFactory;
import com.jalnenor.barracuda.gui.people.ReportCardPanel;
import com.jalnenor.barracuda.i18n.BarracudaLocale;
import com.jalnenor.barracuda.i18n.LLabel;
import com.jalnenor.barracuda.resources.images.ImagesRoot;
import com.jalnenor.bmi.BayerException;
import com.jalnenor.bmi.hardware.BmiApplicationHandler;
import com.jalnenor.bmi.hardware.BmiApplicationInterface;
import com.jalnenor.bmi.hardware.MeterEvent;
import com.jalnenor.bmi.hardware.MeterInfo;
import com.jalnenor.bmi.hardware.MeterStateEventListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagLayout;
import java.awt.KeyEventDispatcher;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTabbedPane;
import javax.swing.Timer;

import org.apache.log4j.Logger;

/**
 * Progress bar popup window shown while the meter readings are downloaded.
 * 
 *
 */
public class DialogProgressBar extends AbstractDialog implements MeterStateEventListener, IGUIBarracudaConstants, ReportCardFactory,
    Observable, KeyEventDispatcher
{

    private static final Logger LOG = Logger.getLogger(DialogProgressBar.class);
    BarracudaFrame frame;
    private static final long serialVersionUID = 1L;
    private JLabel lblread;
    private LLabel lblsec;
    private ActionButton cancelButton;
    private JProgressBar progress;
    private String validatedOption = "0";
    private Timer timer;
    /**
     * Set true by the timer once the count reaches the expected total, and reset to false on
     * cancellation or meter disconnection.
     */
    private boolean isDownloadComplete;
    /**
     * Started once on an executor thread by the constructor; performCancelDownload cancels it and
     * then sets this field to null.
     */
    private MeterDownloadingThread swingWorker = new MeterDownloadingThread();
    /**
     * Written from meter event callbacks and read by the timer on the Swing event thread; volatile
     * makes each increment visible to the timer without it taking the lock.
     */
    private volatile int currentReadingCount;
    private boolean meterDisconnected;
    private boolean isTemporaryUser;
    private boolean isPrintRequired;
    private BmiApplicationInterface bmiApplicationHandler;
    /**
     * Set by meter event 7; when the timer sees it true it stops and disposes the dialog, even if
     * fewer readings than the total have arrived.
     */
    private boolean isReadComplete;
    private boolean isCancelled;
    /**
     * Created on the first createReportCardPanel call and reused on later calls.
     */
    private ReportCardPanel reportCardPanel;
    /**
     * Observers get tab and card changes in registration order; a Vector keeps duplicates, so an
     * observer registered twice is notified twice.
     */
    private final Vector<Observer> observersList = new Vector<Observer>();

    /**
     * Instantiates a new dialog progress bar.
     * 
     * @param barracudaFrame
     *        the barracuda frame
     * @param modal
     *        the modal
     * @param isTemporaryUser
     *        the is temporary user
     * @param isPrintRequired
     *        the is print required
     */
    public DialogProgressBar(BarracudaFrame barracudaFrame, boolean modal, final boolean isTemporaryUser, boolean isPrintRequired) {
        super(barracudaFrame, modal);

        try {
            // Meter events can arrive as soon as this registration succeeds, before the widgets
            // below exist; handleMeterStateChange only changes fields, never widgets.
            bmiApplicationHandler = BmiApplicationHandler.getInstance();
            bmiApplicationHandler.add(this);
            this.isTemporaryUser = isTemporaryUser;
            this.isPrintRequired = isPrintRequired;
        } catch (BayerException e) {
            LOG.debug(e.getMessage());
        }

        // initComponents must run first: it creates the label, bar and button that
        // createContentPane lays out, and it starts the polling timer.
        initComponents();
        createContentPane();
        setLocationRelativeTo(null);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                // Closing the window from its frame counts as a cancel, which stops the download
                // and disposes the dialog.
                performCancelDownload();
            }
        });
        // The worker runs on a pooled thread so the constructor can return while readings
        // download; the timer started in initComponents tracks its progress.
        ExecutorService e = Executors.newCachedThreadPool();
        e.execute(swingWorker);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            performCancelDownload();
        }
        // Returning false lets the key event carry on to its normal target, so Escape still
        // reaches other handlers after cancelling.
        return false;
    }

    /**
     * Checks if is cancelled.
     * 
     * @return true, if is cancelled
     */
    public boolean isCancelled() {
        return isCancelled;
    }

    /**
     * Creates the content pane.
     */
    private void createContentPane() {
        getContentPane().setLayout(new FlowLayout(FlowLayout.LEFT));
        JPanel mainPanel = new JPanel(new GridBagLayout());
        mainPanel.add(lblread, new RemainderConstraintsNoFill());
        mainPanel.add(progress, new LabelConstraints());
        mainPanel.add(cancelButton, new RemainderConstraintsNoFill());
        mainPanel.add(lblsec, new RemainderConstraintsNoFill());
        getContentPane().add(mainPanel, BorderLayout.PAGE_START);
        // pack honours this preferred size, so the dialog opens at 525 by 150 pixels.
        setPreferredSize(new Dimension(525, 150));
        pack();
    }

    /**
     * This method initializes this window.
     * 
     */
    private void initComponents() {

        URL lookUrl = ImagesRoot.class.getResource("glucofactsICONsm.png");
        setIconImage(new ImageIcon(lookUrl).getImage());

        setBackground(Color.WHITE);
        setResizable(false);
        // updateTitle(false) only sets the title and never touches lblsec, so it can run before
        // lblsec is created below.
        updateTitle(false);

        cancelButton = new ActionButton(BarracudaLocale.getInstance().getString("SyncDownload"));
        cancelButton.setActionCommand("1");
        cancelButton.addKeyListener(new BtnKeyListener());

        // The cancel fires on mouse press rather than click, so it happens before the button is
        // released.
        cancelButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                performCancelDownload();
            }
        });

        lblread = new JLabel();
        lblsec = new LLabel();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setBackground(Color.white);

        int value = 0;
        // The expected total is read once; the timer's percentage and both completion tests
        // compare against this fixed value.
        int valueCheck = MeterOperationsController.getInstance().getTotalResultCount();
        progress = new JProgressBar();
        if (valueCheck == 0) {
            isDownloadComplete = false;
        }
        progress.setStringPainted(true);
        progress.setPreferredSize(new Dimension(270, 25));

        final int max = valueCheck;
        setTotalReadingsInMeter(max);

        ActionListener actionListener = new ActionListener() {

            // These fields live in the anonymous listener, so startTime, loopCount and remain
            // persist from one timer tick to the next.
            long startTime = (new Date()).getTime();
            boolean startTimeSet;
            int remain;
            int loopCount;

            @Override
            public void actionPerformed(ActionEvent e) {

                int currentValue = currentReadingCount;

                if (currentValue > 0) {
                    // loopCount counts only the ticks after at least one reading has arrived.
                    loopCount++;
                }

                // On the first such tick the clock restarts, so the wait before the first reading
                // is left out of the rate estimate.
                if (loopCount == 1) {
                    startTime = (new Date()).getTime();
                    startTimeSet = true;
                }

                long crntTime = (new Date()).getTime();
                long diff = crntTime - startTime;

                float avg = 0;

                // avg is milliseconds per reading; diff / currentValue is long division, so the
                // fraction is dropped before the float assignment.
                if ((currentValue != 0) && (diff != 0))
                    avg = diff / currentValue;
                else
                    avg = 1;

                // Example: 5000 ms for 10 readings gives avg 500; with max 100, 90 readings
                // remain, 500 * 90 = 45000 ms, so remain is 45 seconds. Before any reading avg is
                // 1, so remain is (max - currentValue) / 1000 in whole seconds.
                remain = ((int) (avg * (max - currentValue))) / 1000;
                // Example: 33 of 50 readings gives 66.0, shown as 66 percent; 2 of 3 gives 66.67,
                // rounded to 67. When max is 0 and no reading has arrived this is NaN, and
                // Math.round turns NaN into 0.
                float completed = (float) (currentValue * 100) / max;
                int completes = (int) round(completed, 0);
                progress.setValue(completes);

                Object[] param = { currentValue, max };
                lblread.setText(MessageFormat.format(BarracudaLocale.getStr("readings_transferred"), param));

                // The estimate text is rewritten only on every tenth counted tick, not at the full
                // 10 ms timer rate.
                if ((startTimeSet == true) && ((loopCount % 10) == 0)) {
                    lblsec.setText(MessageFormat.format(BarracudaLocale.getStr("seconds_remaining"), remain));
                }

                // This branch runs again on every tick while the count is at or above max and the
                // timer is still running, rewriting the title and the last download date each
                // time.
                if (max <= currentValue) {
                    isDownloadComplete = true;
                    updateTitle(true);
                    updateLastMeterDownload();

                }

                // The dialog closes only when the count passes max or event 7 has set
                // isReadComplete; reaching exactly max leaves it open until one of those happens.
                if ((currentValue > max) || isReadComplete()) {
                    timer.stop();
                    updateTitle(true);
                    cancelButton.setEnabled(false);
                    setVisibilty();
                }

                // Disconnection is read from the controller on each tick. The timer is stopped
                // before dispose so no further tick runs; the buffered readings are discarded, and
                // the shared static DOWNLOAD_CANCEL flag is set only after dispose and only if
                // clearing did not throw.
                if (!(MeterOperationsController.getInstance().isMeterConnected())) {
                    timer.stop();
                    isDownloadComplete = false;
                    try {
                        MeterResultDataManagerImpl.getInstance().getAllResultData().clear();
                        dispose();

                        DeviceDataConstants.DOWNLOAD_CANCEL = true;
                    } catch (ResultDataException e1) {
                        LOG.info("Exception in : " + e1.getErrorMessage());

                    }
                }

            }

        };

        // A Swing timer fires on the event thread, so the listener can update widgets directly; it
        // repeats every 10 ms until stop is called.
        timer = new Timer(10, actionListener);
        timer.start();

    }

    /**
     * Gets the timer.
     * 
     * @return the timer
     */
    public Timer getTimer() {
        return timer;
    }

    /**
     * Sets the visibilty.
     */
    protected void setVisibilty() {
        // Hides and disables the dialog before dispose releases its native window resources.
        setVisible(false);
        setEnabled(false);
        dispose();
    }

    /**
     * Gets the validated option.
     * 
     * @return the validated option
     */
    public String getValidatedOption() {
        return validatedOption;
    }

    /**
     * Sets the validated option.
     * 
     * @param value
     *        the new validated option
     */
    public void setValidatedOption(String value) {
        validatedOption = value;
    }

    /**
     * Perform cancel download.
     */
    private void performCancelDownload() {
        // isCancelled is set first, so isCancelled() already reports true by the time the dialog
        // is disposed.
        isCancelled = true;
        // The worker is cancelled and the timer stopped before data is cleared, so no later tick
        // redraws the bar or records a download for this run.
        swingWorker.cancel(true);
        timer.stop();
        swingWorker = null;
        isDownloadComplete = false;
        stopDownloadAndClearCache();
        dispose();

    }

    /**
     * Rounds the value to the given number of decimal places.
     * 
     * @param Rnum
     *        the r num
     * @param position
     *        the position
     * @return float rounded value
     */
    public float round(float Rnum, int position) {
        // Scales up, rounds to the nearest whole number and scales back. Example: round(12.345f,
        // 1) scales to 123.45, rounds to 123 and returns 12.3; position 0 gives the nearest
        // integer.
        float p = (float) Math.pow(10, position);
        Rnum = Rnum * p;
        float tmp = Math.round(Rnum);
        return tmp / p;
    }

    /**
     * Stop download and clear cache.
     */
    private void stopDownloadAndClearCache() {

        // The controller download is stopped in every case; the buffered results are cleared and
        // the cache manager closed only for a temporary user.
        MeterOperationsController.getInstance().stopDownload();
        if (isTemporaryUser()) {
            try {
                MeterResultDataManagerImpl.getInstance().getAllResultData().clear();
                CacheManagerImpl.getInstance().closeCacheManager();
            } catch (ResultDataException e) {
                LOG.debug(e.getMessage());
            }
        }

    }

    /**
     * Checks if is download complete.
     * 
     * @return true, if is download complete
     */
    public boolean isDownloadComplete() {
        return isDownloadComplete;
    }

    /**
     * Sets the total readings in meter.
     * 
     * @param total
     *        the new total readings in meter
     */
    public void setTotalReadingsInMeter(int total) {

    }

    @Override
    public short[] getActiveEvents() {
        // Meter event codes this listener subscribes to; handleMeterStateChange acts only on 4, 6
        // and 7 and ignores the rest.
        return new short[] { 3, 4, 5, 6, 7, 8, 9 };
    }

    @Override
    public void handleMeterStateChange(final MeterEvent meterEvent) {

        switch (meterEvent.getMeterEvent()) {
            case 4:
                setMeterDisconnected(true);
                break;

            case 6:
                // The lock makes the read-modify-write of ++ atomic between callback threads; the
                // timer reads the volatile field without taking it.
                synchronized (this) {
                    currentReadingCount++;
                }
                break;

            case 7:
                setReadComplete(true);
                break;

            default:
                break;
        }
    }

    @Override
    public boolean isNewThread() {
        return true;
    }

    /**
     * Sets the meter disconnected.
     * 
     * @param meterDisconnected
     *        the new meter disconnected
     */
    public void setMeterDisconnected(boolean meterDisconnected) {
        this.meterDisconnected = meterDisconnected;
    }

    @Override
    public ReportCardPanel createReportCardPanel() throws com.jalnenor.barracuda.exceptions.BayersException {
        // The panel and main frame are read from the ReferenceGlobal registry and used without
        // null checks, so both must have been stored there beforehand.
        final PeoplePanel peoplePanel = (PeoplePanel) ReferenceGlobal.get(GlobalRefType.PEOPLE_PANEL);
        final BarracudaFrame mainFrame = (BarracudaFrame) ReferenceGlobal.get(GlobalRefType.MAIN_FRAME);
        PatientInformationDataObject dataobject = PeopleListController.getInstance().getPersonDataForSelectedPatient().getInformation();

        // The panel is built, and the profile values set, only on the first call; later calls
        // reuse the panel and leave the profile values unchanged.
        if (reportCardPanel == null) {
            reportCardPanel = new ReportCardPanel(peoplePanel);

            reportCardPanel.register(mainFrame);
            mainFrame.setProfileValues(dataobject);
        }
        // The panel is published first because the refresh below looks it up again through
        // ReferenceGlobal and so finds this same instance.
        ReferenceGlobal.put(GlobalRefType.REPORT_CARD, reportCardPanel);
        JTabbedPane tabMain = peoplePanel.getTabMain();
        // The Reports tab replaces tab 0; the tab pane must hold at least one tab, since
        // removeTabAt(0) throws otherwise.
        tabMain.removeTabAt(0);
        URL lookUrl = ImagesRoot.class.getResource(BarracudaUtils.getGUIResourceBundles().getString("tab_reports_on"));
        tabMain.insertTab("Reports", new ImageIcon(lookUrl), reportCardPanel, "Reports", 0);
        ((ReportCardPanel) ReferenceGlobal.get(GlobalRefType.REPORT_CARD)).refreshUI();
        return reportCardPanel;
    }

    @Override
    public void changeTabState(int enable, boolean[] tabs) {
        // Forwards the change to each registered observer in registration order.
        for (int i = 0; i < observersList.size(); i++) {
            Observer o = observersList.get(i);
            o.changeTabState(enable, tabs);
        }
    }

    @Override
    public void displayCard(String panelName) {
        // Each registered observer is told, in order, to show the named card.
        for (int i = 0; i < observersList.size(); i++) {
            Observer o = observersList.get(i);
            o.showCard(panelName);
        }
    }

    @Override
    public void register(Observer o) {
        // Appends without checking for an existing entry.
        observersList.addElement(o);
    }

    @Override
    public void unRegister(Observer o) {
    }

    /**
     * Checks if is temporary user.
     * 
     * @return true, if is temporary user
     */
    public boolean isTemporaryUser() {
        return isTemporaryUser;
    }

    /**
     * Sets the temporary user.
     * 
     * @param isTemporaryUser
     *        the new temporary user
     */
    public void setTemporaryUser(boolean isTemporaryUser) {
        this.isTemporaryUser = isTemporaryUser;
    }

    /**
     * Checks if is prints the required.
     * 
     * @return true, if is prints the required
     */
    public boolean isPrintRequired() {
        return isPrintRequired;
    }

    /**
     * Update title.
     * 
     * @param isComplete
     *        the is complete
     */
    private void updateTitle(boolean isComplete) {
        // Four outcomes: when complete, a regular user gets the downloadComplete title and a
        // temporary user gets the print or view title, and in both cases lblsec gets the print or
        // plain completion text depending on isPrintRequired. When not complete, only the title is
        // set.
        if (isComplete) {
            if (!isTemporaryUser()) {
                setTitle(BarracudaLocale.getInstance().getString("meter_status_downloadComplete"));
                if (isPrintRequired()) {
                    lblsec.setText("downloadCompleteTextforPrint");
                } else {
                    lblsec.setText("downloadCompleteText");
                }
            } else {
                if (isPrintRequired()) {
                    setTitle(BarracudaLocale.getInstance().getString("meter_status_downloadAndPrintReports"));
                    lblsec.setText("downloadCompleteTextforPrint");
                } else {
                    setTitle(BarracudaLocale.getInstance().getString("meter_status_downloadAndViewReports"));
                    lblsec.setText("downloadCompleteText");
                }
            }
        } else {
            if (isTemporaryUser()) {
                if (isPrintRequired()) {
                    setTitle(BarracudaLocale.getInstance().getString("meter_status_downloadAndPrintReports"));
                } else {
                    setTitle(BarracudaLocale.getInstance().getString("meter_status_downloadAndViewReports"));
                }
            } else {
                setTitle(BarracudaLocale.getInstance().getString("meter_status_downloading"));
            }
        }
    }

    /**
     * Checks if is read complete.
     * 
     * @return true, if is read complete
     */
    public boolean isReadComplete() {
        return isReadComplete;
    }

    /**
     * Sets the read complete.
     * 
     * @param isReadComplete
     *        the new read complete
     */
    public void setReadComplete(boolean isReadComplete) {
        this.isReadComplete = isReadComplete;
    }

    /**
     * fetches the current reading count.
     * 
     * @return count
     */
    public int getDataCount() {
        return currentReadingCount;
    }

    /**
     * updates last meter download.
     */
    private void updateLastMeterDownload() {
        // Writes nothing unless the timer has already marked the download complete.
        if (isDownloadComplete) {
            if (!isTemporaryUser()) {
                // For a regular user the date goes to the database; for a temporary user it goes
                // to the cached MeterInfo.
                MeterOperationsController.getInstance().updateLastMeterDownloadinDB(new Date());
            } else {
                CacheManager cacheManager = CacheManagerImpl.getInstance();
                MeterInfo meterInfo = cacheManager.getMeterInformation();
                if (meterInfo != null) {
                    meterInfo.setLastMeterDownloaded(new Date());
                } else {
                    // With no cached MeterInfo yet, the controller's meter info is stored first
                    // and then stamped with the date.
                    cacheManager.setMeterInformation(MeterOperationsController.getInstance().getMeterInfo());
                    cacheManager.getMeterInformation().setLastMeterDownloaded(new Date());
                }

            }
        }
    }

    /**
     * Button Key Listener for Cancel button.
     * 
     */
    private class BtnKeyListener extends KeyAdapter {

        @Override
        public void keyPressed(KeyEvent e) {
            // Enter or Escape on the focused cancel button cancels, as the mouse press and
            // window-close paths do.
            if (((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_ESCAPE)) && (e.getSource() == cancelButton)) {
                performCancelDownload();
            }
        }
    }

}
