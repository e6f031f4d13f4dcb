/*
 * Parses XML text into a dom4j Document with external entities and DTD loading disabled, and
 * writes the serial-port list as a bmi_data collection element. Null results signal empty input,
 * parse failure or an empty port list.
 */
package com.jalnenor.util;

import com.jalnenor.bmi.hardware.BmiApplicationHandler;
import com.jalnenor.bmi.hardware.BmiConstants;
import com.jalnenor.bmi.hardware.COMPort;

import java.io.StringReader;
import java.util.List;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/*
 * These are utility methods used in the app.
 */

public class XMLUtil implements BmiConstants {
	
	private static final Logger LOG = Logger.getLogger(BmiApplicationHandler.class);

	public static Document getDocumnetModel(StringBuffer xmlData)
	{
		Document document = null;
    	SAXReader saxReader = new SAXReader();
    	try {
    		// do not resolve external entities or DTDs
    		saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
    		saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    		saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    	}
    	catch (SAXException e) {
    		// A parser lacking these features only logs a warning; parsing still proceeds.
    		LOG.warn("Could not disable external entities : " + e.getMessage());
    	}
        
    	try{
    		if ( xmlData != null && xmlData.length()!=0)
    		{
	    		InputSource inputSource =  new InputSource(new StringReader(xmlData.toString()));
	    		document = saxReader.read(inputSource);
    		}
    	}
    	catch (DocumentException e) { 
    		// Logs the raw input, then the error; the method returns null.
    		LOG.error(xmlData);
    		LOG.error("XML message parse failed : "+ e.getMessage());
    		}
    	
        return document;
	}
	
	public static Document getDocumnetModel(String xmlData)
	{
		// new StringBuffer throws NullPointerException for a null string, so unlike the
		// StringBuffer overload this one requires a non-null argument.
		return getDocumnetModel(new StringBuffer(xmlData));
	}
	
	public static  StringBuffer createXMLChunk (List<COMPort> portList)
	{
		if (portList.size() <= 0 )
			return null;
		
		StringBuffer xml = new StringBuffer();
		xml.append("<bmi_data><collection name=\"Enumeration\">");
		for (COMPort port : portList)
		{
			xml.append("<item name=\"");
			// Prefixes the Windows device-namespace form, so a port named COM3 is written as
			// \\.\COM3.
			xml.append("\\\\.\\" + port.getName());
			xml.append("\" value=\"");
			// A value of "detected" is reported as "enabled"; any other value is copied as is.
			if(port.getValue().equals("detected"))
			{
			xml.append("enabled");
			}
			else
			{
				xml.append(port.getValue());
			}
			xml.append("\" /> \n");
		}
		
		xml.append("</collection></bmi_data>");
		return xml;	
	}	
}
