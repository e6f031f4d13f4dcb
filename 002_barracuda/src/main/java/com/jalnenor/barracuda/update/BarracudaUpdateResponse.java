/*
 * Holds the raw text of an update reply and reads named values from it. Each getter re-parses the
 * whole string into a DOM and scans elements tagged ns1:param for a name attribute equal to the
 * requested key, returning that element's value attribute. ParseErrorHandle logs parse problems,
 * and any exception while parsing or scanning ends the process with status -1.
 */
package com.jalnenor.barracuda.update;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class BarracudaUpdateResponse 
{
    private String updateResponse;
    private UpdateLogger logger;
    
    public BarracudaUpdateResponse(String updateResponse)
    {
    	logger = UpdateLogger.getInstance();
    	setUpdateResponse(updateResponse);
    }
    
    public String getURLForUpdate()
    {	
    	return getValuesFromResponse("URL");
    }
     
    public void setUpdateResponse(String updateResponse) 
    {
		this.updateResponse = updateResponse;
	}

	public String getUpdateResponse() 
	{
		return updateResponse;
	}

	public String getUserPromptMessage()
	{
		return getValuesFromResponse("user-prompt-message");
	}
	
	public String getUserPromptTitle()
	{
		return getValuesFromResponse("user-prompt-button-title");
	}
	
	/**
	 * These handlers only log. Errors and warnings therefore do not stop parsing here, and the
	 * exit happens in the catch of getValuesFromResponse when parse throws.
	 */
	public class ParseErrorHandle implements ErrorHandler
	{
		@Override
		public void error(SAXParseException exception) throws SAXException {
			logger.debug("Error while parsing respose : "+ exception.getMessage());
			logger.debug("Invalied respose from server : "+ getUpdateResponse());
			logger.debug("Unknown respose, update exiting.");
		}
		public void fatalError(SAXParseException exception) throws SAXException {
			logger.debug("Error while parsing respose : "+ exception.getMessage());
			logger.debug("Invalied respose from server : "+ getUpdateResponse());
			logger.debug("Unknown respose, update exiting.");
		}
		public void warning(SAXParseException exception) throws SAXException {
			logger.debug("Warning while parsing respose : "+ exception.getMessage());
			logger.debug("Invalied respose from server : "+ getUpdateResponse());
			logger.debug("Unknown respose, update exiting.");
		}
	}
    /**
     * obtain the values information from the response returned from Web server.
     */
    private String getValuesFromResponse(String attributeValue)
    {
    	 String paramValue = null;
		 DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
		 
		 try 
		 {
			 // The server response never needs a DOCTYPE; refusing it blocks external entities
			 dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			 DocumentBuilder db = dbf.newDocumentBuilder();		
			 ParseErrorHandle parseErrorHandle = new ParseErrorHandle();
			 db.setErrorHandler(parseErrorHandle);
			 
			 InputSource inputSource = new InputSource();
			 inputSource.setCharacterStream(new StringReader(getUpdateResponse()));
			 Document document = db.parse(inputSource);
			 // The factory is not namespace aware, so the match is on the literal prefixed name;
			 // the same element under another prefix is not found.
			 NodeList nodeList = document.getElementsByTagName("ns1:param");
			 for (int i = 0; i < nodeList.getLength(); i++) 
			 {
				 Node node = nodeList.item(i);
				 if (node.getNodeType() == Node.ELEMENT_NODE) 
				 {
					 Element element = (Element) node;
					 // Later matches overwrite earlier ones, so the last param with that name
					 // wins. No match leaves null, and a match without a value attribute yields an
					 // empty string. Example: a param named URL with value x gives x.
					 if(element.getAttribute("name").equals(attributeValue))
					 {
						 paramValue  = element.getAttribute("value");
					 }
				 }
			 }
		 } 
		 catch (Exception exception) 
		 {
			 // An empty or malformed reply ends up here, so getURLForUpdate never returns for
			 // unreadable text.
			 System.exit(-1);
		 }	
		 return paramValue;
    }
}
