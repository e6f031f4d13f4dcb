/*
 * Checks the update server and passes any update on to the user. updateAvailable builds a
 * BarracudaUpdateRequest from the UpdateCheck properties; sendRecieveXML posts it as SOAP and
 * wraps the reply text in a BarracudaUpdateResponse. A non-empty URL in that reply is opened in a
 * browser, either directly or after a modal prompt. No update ends the process with status 0 and a
 * network failure with status -1, while exists is a separate HEAD probe.
 */
package com.jalnenor.barracuda.update;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AccessInternet 
{
	private UpdateCheck updateCheck;
	private UpdateLogger logger;
	
	public AccessInternet(UpdateCheck updateCheck)
	{
	  this.updateCheck = updateCheck;  
	  logger = UpdateLogger.getInstance();
	}
	
	 /**
	  * Sends a HEAD request so that only headers are fetched. Returns true only for status 200;
	  * any exception is logged and gives false.
	  */
	 public boolean exists(String URLName)
	 {		 
	    try 
	    {  logger.debug("Checking the URL access : "+URLName);
	   	   URL url = new URL(URLName);
	   	   HttpURLConnection httpUrlConnection = (HttpURLConnection) url.openConnection();
	       String userAgent = "Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.11 (KHTML, like Gecko) Chrome/23.0.1271.95 Safari/537.11";
	       httpUrlConnection.setRequestProperty("User-Agent", userAgent);
	       httpUrlConnection.setRequestMethod("HEAD");
	       logger.debug("Response:"+httpUrlConnection.getResponseMessage());
	       return (httpUrlConnection.getResponseCode() == HttpURLConnection.HTTP_OK);
	    } 
	    catch (Exception e)
	    {
	    	logger.debug("Exception while lookup : "+e.getMessage());
	    	logger.debug(getStackTrace(e));
	        return false;
	    }
	 }

	 /**
	  * Never returns on a null or empty URL because the process exits first, so callers only ever
	  * receive a non-empty update URL.
	  */
	 public String updateAvailable(String URLName)
	 {   
			String urlForUpdate = "";
			
			logger.debug("Going to create updare request.");
			
			BarracudaUpdateRequest updateRequest = new BarracudaUpdateRequest(URLName, updateCheck.getUpdateProperties());
			
			logger.debug("Going to send update request.");
			
			BarracudaUpdateResponse updateResponse = sendRecieveXML(updateRequest);
			
			logger.debug("Updare request send, Got response.");
			
			urlForUpdate = updateResponse.getURLForUpdate();
			
			logger.debug("Update URL : "+ (urlForUpdate));
			
			if(urlForUpdate == null || urlForUpdate.isEmpty())
			{   
				logger.debug("Update URL is empty/No updates, Exiting.");
				System.exit(0);
			}
			else //New Update is there.
			{   
				String userMessage = "";
				String userButtonTitle = "";
				
				userMessage = updateResponse.getUserPromptMessage();
				userButtonTitle= updateResponse.getUserPromptTitle();
				
				launchBrowser(urlForUpdate,userMessage,userButtonTitle);
			}	
			return urlForUpdate;	 
	 }
	 
	 /**
	  * The prompt is shown only when both the message and the button title are non-empty;
	  * otherwise the URL opens at once. Closing the dialog without pressing the button opens
	  * nothing.
	  */
	 private void launchBrowser(final String updateURL, String userMessage, String userButtonTitle)
	 {		 
		 if((userMessage == null) || (userButtonTitle == null) || userMessage.equals("") || userButtonTitle.equals(""))
		 {
		  LaunchBrowser.openURL(updateURL);
		 }
		 else
		 {
			 final JDialog dialiog = new JDialog();
			 // The dialog is modal, so setVisible below blocks the caller until the dialog is
			 // disposed or closed.
			 dialiog.setModal(true);	 		 
			 dialiog.setResizable(false);
			 
			 JPanel updatePanel = new JPanel();
			 JLabel lableUserPMsg = new JLabel();
			 JButton okButton = new JButton();
			 JPanel buttonPanel = new JPanel();
			 
			 buttonPanel.add(okButton);
			 
			 lableUserPMsg.setText(userMessage);
			 okButton.setText(userButtonTitle);
			 
			 okButton.addActionListener(new ActionListener()
			 {			 
				@Override
				public void actionPerformed(ActionEvent arg0) 
				{			
					LaunchBrowser.openURL(updateURL);
					dialiog.dispose();
					
				}
			 });
			 
			 updatePanel.setLayout(new BorderLayout());
			 updatePanel.add(lableUserPMsg,BorderLayout.NORTH);
			 updatePanel.add(buttonPanel,BorderLayout.SOUTH);
			 
			 dialiog.setLayout(new BorderLayout());
			 dialiog.add(updatePanel,BorderLayout.CENTER);			 
			 dialiog.pack();
			 dialiog.setLocationRelativeTo(null);
			 dialiog.setVisible(true);
		 }
	 }
	 
	 /**
	  * The SOAPAction header is sent empty, and the request object writes the body itself. Any
	  * failure in connecting, writing or reading exits with -1, so a returned response always
	  * wraps text that was read in full.
	  */
	 public BarracudaUpdateResponse sendRecieveXML(BarracudaUpdateRequest updateRequest)
	 {
		 String respose = "";
		 String strServerResponse ="";
		 try
		 {
			 String soapAction = "";
			 URL url = new URL(updateRequest.getSOAPUrl());
			 HttpURLConnection httpConn = (HttpURLConnection)url.openConnection();			 
			 httpConn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
			 httpConn.setRequestProperty("SOAPAction",soapAction);
			 httpConn.setRequestMethod("POST");
			 httpConn.setDoOutput(true);
			 httpConn.setDoInput(true);
			 
			 OutputStream reqStream = httpConn.getOutputStream();
			 updateRequest.sendXMLRequest(reqStream);
			 reqStream.close();
			 
			 InputStreamReader isr = new InputStreamReader(httpConn.getInputStream());
			 BufferedReader in = new BufferedReader(isr);
			 // readLine drops line breaks, so the reply becomes one string with its lines joined
			 // end to end.
			 while ((strServerResponse = in.readLine()) != null) 
			 {
			     respose += strServerResponse;
			 }
			 in.close();
			 logger.debug("Response from server : "+respose);
		 }
		 catch (Exception exception)
		 {	
			 logger.debug("During send/get request exception:"+exception.getMessage());
			 logger.debug("Update check exiting.");
			 System.exit(-1);
		 }
		 
		 return new BarracudaUpdateResponse(respose);	 
	 }
	 /**
	  * Renders the full stack trace into a string so it can go through the debug log.
	  */
	 private String getStackTrace(final Throwable throwable)
	 {
		final StringWriter sw = new StringWriter();
		final PrintWriter pw = new PrintWriter(sw, true);
		throwable.printStackTrace(pw);
		return sw.getBuffer().toString();	  
	  }
}
