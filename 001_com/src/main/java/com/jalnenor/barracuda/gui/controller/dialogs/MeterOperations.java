/*
 * Defines the meter operations used by the dialog controllers: connection and download state,
 * storing meter information and linking it to a person, and downloads for new, registered and
 * temporary users. It extends meter-state listening, report card creation and Observable, so an
 * implementation receives meter events, builds report cards and notifies observers.
 */
package com.jalnenor.barracuda.gui.controller.dialogs;

import com.jalnenor.barracuda.gui.components.Observable;
import com.jalnenor.barracuda.gui.components.Observer;
import com.jalnenor.barracuda.gui.people.ReportCardFactory;
import com.jalnenor.bmi.hardware.MeterInfo;
import com.jalnenor.bmi.hardware.MeterStateEventListener;

import java.util.Date;
import java.util.Map;

public interface MeterOperations extends MeterStateEventListener, ReportCardFactory, Observable {

	void startDownload();

	void stopDownload();

	boolean isMeterConnected();

	boolean isApolloDownloadComplete();

	void setDownloadComplete(boolean apolloDownloadComplete);

	boolean isDownloadComplete();

	void addMeterInformationToDB();

	void registerMeterToPerson(String personGuid, String serialNo);

	void downloadDataForNewUser(String personGuid);
	
	/**
	 * The plain download path passes false for isPrintAllReports.
	 */
	void downloadDataForRegisteredUser(String personGuid, boolean isPrintAllReports);

	/**
	 * Callers pass true as isPrint for the print path, and pass the progress dialog's cancel state
	 * as the third argument.
	 */
	void downloadDataForTemporaryUser(String personGuid, boolean isPrint, boolean istempDnlde);

	@Override
	void register(Observer oObserver);

	void setFeaturesToMeter(Map<String, String> oRootFeatureMap);

	int getTotalResultCount();

	MeterInfo getMeterInfo();

	void setMeterFeatures(Map<String, String> oRootFeatureMap);

	void updateLastMeterDownloadinDB(Date oDate);

	void saveDataFromTempUserToRegisteredUser(String strPPersonID);

	void showMeterCommErrorDialog(String sTitle, String sMessage);
	
	void simplePrint(boolean printPage);
}
