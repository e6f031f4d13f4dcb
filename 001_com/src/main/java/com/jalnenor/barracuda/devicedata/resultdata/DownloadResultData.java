package com.jalnenor.barracuda.devicedata.resultdata;

import com.jalnenor.barracuda.exceptions.ResultDataException;
import com.jalnenor.bmi.hardware.BmiApplicationInterface;
import com.jalnenor.bmi.hardware.MeterEvent;
import com.jalnenor.bmi.hardware.MeterInfo;
import com.jalnenor.bmi.hardware.MeterStateEventListener;

import org.apache.log4j.Logger;

/**
 * Listens for meter state events and fills the downloaded result data.
 */
public class DownloadResultData implements MeterStateEventListener {

    private static final Logger LOG = Logger.getLogger(DownloadResultData.class);

    /**
     * The field is final and set to null, so getMeterInfo never refreshes from it and returns only
     * what setMeterInfo stored.
     */
    private final BmiApplicationInterface bmiApplicationHandler = null;

    private static DownloadResultData downloadResultData = null;

    private boolean isMeterConnected = false;

    private MeterResultDataManager resultDataManager = null;

    private String personId;

    private MeterInfo meterInfo = null;

    /**
     * Constructor, initiates result data manager.
     */
    private DownloadResultData() {
        this.resultDataManager = MeterResultDataManagerImpl.getInstance();
    }

    /**
     * Lazy singleton without synchronization, so two threads calling this at once could each build
     * an instance.
     */
    public static DownloadResultData getInstance() {

        if (downloadResultData == null) {
            downloadResultData = new DownloadResultData();
        }
        return downloadResultData;
    }

    @Override
    public short[] getActiveEvents() {
        // Only these event codes reach handleMeterStateChange; code 6 is the one acted on.
        return new short[] { 3, 4, 5, 6, 7, 8, 9 };
    }

    @Override
    public void handleMeterStateChange(MeterEvent aEvent) {

        switch (aEvent.getMeterEvent()) {
        case 6:
            // all results are available
            try {
                // The event data is passed as its string form; a parse failure is logged at error
                // level and the event is otherwise dropped.
                this.resultDataManager.fillAllResultData(aEvent.getEventData().toString());
            } catch (ResultDataException rde) {
                LOG.error("Filling all result data failed: " + rde.getMessage(), rde);
            }
            break;
        default:
            break;
        }
        if (aEvent.getMeterEvent() == 3 || aEvent.getMeterEvent() == 4) {
        }

    }

    @Override
    public boolean isNewThread() {
        // Returning false asks for this listener to run on the caller's thread rather than a new
        // one.
        return false;
    }

    public MeterInfo getMeterInfo() {
        if (this.bmiApplicationHandler != null && this.bmiApplicationHandler.getActiveMeter() != null) {
            this.meterInfo = this.bmiApplicationHandler.getActiveMeter().getMeterInfo();
        }
        return this.meterInfo;
    }

    /**
     * @param meterInfo
     *            the meterInfo to set
     */
    public void setMeterInfo(MeterInfo meterInfo) {
        this.meterInfo = meterInfo;
    }

    /**
     * @return the isMeterConnected
     */
    public boolean isMeterConnected() {
        return this.isMeterConnected;
    }

    /**
     * @param isMeterConnected
     *            the isMeterConnected to set
     */
    public void setMeterConnected(boolean isMeterConnected) {
        this.isMeterConnected = isMeterConnected;
    }

    public String getPersonId() {
        return this.personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

}
