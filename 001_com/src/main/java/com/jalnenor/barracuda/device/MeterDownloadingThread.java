/*
 * Runs the meter download on a SwingWorker background thread so the UI stays responsive; the
 * result is true once startDownload returns, and thrown exceptions surface through get().
 */
package com.jalnenor.barracuda.device;

import com.jalnenor.barracuda.gui.controller.dialogs.MeterOperationsController;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

public class MeterDownloadingThread extends SwingWorker<Boolean, Void>
{

	private static final Logger LOG = Logger.getLogger(MeterDownloadingThread.class);

	@Override
	protected Boolean doInBackground() throws Exception
	{
		 MeterOperationsController.getInstance().startDownload();
		 return true;
	}
	
	

    @Override
	protected void done()
	{
		super.done();
	}

}
