/*
 * Turns the update properties into a SOAP update request and writes it to a stream. sendXMLRequest
 * fills a JAXB Requests tree through ObjectFactory: one Request holding the service, an id and
 * four params, plus the application name and version. It then marshals the tree into the body of a
 * new SOAP message and writes the whole message out. Any failure, including a missing property or
 * an empty serial number for device instances, ends the process with status -1 instead of
 * throwing.
 */
package com.jalnenor.barracuda.update;

import com.jalnenor.barracuda.XMLRequest.ObjectFactory;
import com.jalnenor.barracuda.XMLRequest.Requests;

import java.io.OutputStream;
import java.util.HashMap;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.soap.MessageFactory;
import javax.xml.soap.SOAPBody;
import javax.xml.soap.SOAPMessage;

import org.w3c.dom.Document;

public class BarracudaUpdateRequest 
{

	private String updateURL = "";
	/**
	 * Keys read are application_info, application_instance_name, device_name, device_version,
	 * serial_number, GUID, locale, update_service_name, update_service_version and
	 * update_Request_id.
	 */
	HashMap<String,String> updateProperties;
	private UpdateLogger logger;
	
	public BarracudaUpdateRequest(String updateURL, HashMap<String,String> updateProperties)
	{
		this.updateURL = updateURL;
		this.updateProperties = updateProperties;
		logger = UpdateLogger.getInstance();
	}
	
	/**
	 * Also serves as the endpoint that AccessInternet posts the SOAP message to.
	 */
	public String getSOAPUrl()
    {
	   return updateURL;
    }

    public void sendXMLRequest(OutputStream requestStream) 
    {	
    	try
    	{   
	    	// application_info holds a name and a version joined by a comma; for example, App,2.1
	    	// gives the name App and the version 2.1. Without a comma, reading index 1 throws and
	    	// the process exits.
	    	String[] nameVersion = updateProperties.get("application_info").split(",");
	    	
	    	//Getting JAXBContext 
			String packageName = "com.jalnenor.barracuda.XMLRequest";
			// Building the context from the package name makes JAXB use that package's
			// ObjectFactory to find the bound classes.
			JAXBContext jc = JAXBContext.newInstance(packageName);
	
			//Getting Marshaller
			Marshaller marshaller = jc.createMarshaller();
			
			//Creating ObjectFactory or Using ObjectFactory
			ObjectFactory objectFactory = new ObjectFactory();
			
			//Creating Param and submitting to list of Param
			Requests.Request.Param param_Name = objectFactory.createRequestsRequestParam();
			// The three params are created before the branch so that both branches fill the same
			// objects, which keeps the list order below fixed.
			Requests.Request.Param param_Version = objectFactory.createRequestsRequestParam();
			Requests.Request.Param param_GUID = objectFactory.createRequestsRequestParam();
			
	    	// A missing instance name makes equals throw, which ends the process through the
	    	// catch.
	    	String instanceName = updateProperties.get("application_instance_name");
			// Device based instances identify by device and serial number, others by application and GUID
			if(instanceName.equals("Apollo-Barracuda") || instanceName.equals("AE-Barracuda"))
			{
				if((updateProperties.get("serial_number")).isEmpty())
				{    logger.debug("Serial number is not updated, update abort.");
				     System.exit(-1);
				}
				else
				{
					param_Name.setName("device");
					if (instanceName.equals("AE-Barracuda"))
					{
						// This instance sends a fixed device value in place of device_name.
						param_Name.setvalue("CONTOUR NEXT USB");
					}else{
						param_Name.setvalue(updateProperties.get("device_name"));
					}
					param_Version.setName("version");
					param_Version.setvalue(updateProperties.get("device_version"));
					param_GUID.setName("device-sn");
					param_GUID.setvalue(updateProperties.get("serial_number"));
				}
			}
			else
			{
				param_Name.setName("application");
				param_Name.setvalue(nameVersion[0]);
				param_Version.setName("version");
				param_Version.setvalue(nameVersion[1]);
				param_GUID.setName("GUID");
				param_GUID.setvalue(updateProperties.get("GUID"));
			}	
			
			Requests.Request.Param param_Local = objectFactory.createRequestsRequestParam();
			param_Local.setName("locale");
			param_Local.setvalue(updateProperties.get("locale"));
			
			//Creating Service and Setting name, version to Service --->
			Requests.Request.Service service = objectFactory.createRequestsRequestService();
			service.setName(updateProperties.get("update_service_name"));
			service.setVersion(updateProperties.get("update_service_version"));
			 
			//Creating Request, setting id, setting service, and adding param to Request --->
			Requests.Request request = objectFactory.createRequestsRequest();
			request.setId(updateProperties.get("update_Request_id"));
			request.setService(service);
			// Params are added, and therefore marshalled, in the order name, version, identifier,
			// locale.
			request.getParam().add(param_Name);
			request.getParam().add(param_Version);
			request.getParam().add(param_GUID);
			request.getParam().add(param_Local);
			
			//Creating Application and setting name, version to application --->
			Requests.Application application = objectFactory.createRequestsApplication();
			application.setName(nameVersion[0]);
			application.setVersion(nameVersion[1]);
			
			//Creating Requests, setting application, and adding request to Requests --->
			Requests requests = objectFactory.createRequests();
			requests.setApplication(application);
			requests.getRequest().add(request);	
			
			DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
			builderFactory.setNamespaceAware( true );
			javax.xml.parsers.DocumentBuilder builder = builderFactory.newDocumentBuilder();
			Document document = builder.newDocument();
	
			// MessageFactory.newInstance creates SOAP 1.1 messages.
			MessageFactory messageFactory = MessageFactory.newInstance();
			
			// new soap message...
			SOAPMessage soapMessage = messageFactory.createMessage();
			
			// get the message body...
			SOAPBody soapBody = soapMessage.getSOAPBody();						
			
			soapBody.addDocument(document);
			
			//Marshalling the requests into the SOAP body
			marshaller.marshal(requests, soapBody);
			//Save the changes perfomed on the body
			soapMessage.saveChanges();
			//Writing to a request Stream
			soapMessage.writeTo(requestStream);
			logger.debug("Request send to server : " + requestStream.toString());
    	}
    	catch(Exception exception)
    	{
    		logger.debug("During request creation exception:"+exception.getMessage());
    		logger.debug("Update check exiting.");
    		System.exit(-1);
    	}		
	}	
}
