/*
 * Checks both halves of the update check without a server. sendXMLRequest writes into a byte
 * stream, which is parsed back to check the request id, the application name and four params in
 * order. Hand-written SOAP replies are fed to BarracudaUpdateResponse to check the URL and prompt
 * values it reports.
 */
package com.jalnenor.barracuda.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/** The update check: the SOAP request the checker sends, and the reply it reads. */
public class UpdateRequestTest {

	@Test
	public void pcRequestCarriesApplicationVersionGuidAndLocaleInOrder() throws Exception {
		HashMap<String, String> props = new HashMap<String, String>();
		// This value holds name and version joined by a comma. The test expects Logbook,3.05.20 to
		// come out as application Logbook and version 3.05.20.
		props.put("application_info", "Logbook,3.05.20");
		props.put("application_instance_name", "PC-Barracuda");
		props.put("GUID", "1234-GUID");
		props.put("locale", "en_US");
		props.put("update_service_name", "gfd-update");
		props.put("update_service_version", "1.0");
		props.put("update_Request_id", "REQ-1");
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new BarracudaUpdateRequest("http://127.0.0.1/update", props).sendXMLRequest(out);

		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// Without namespace awareness, getElementsByTagNameNS would not match. With it, the
		// wildcard finds elements by local name whatever prefix the marshaller used.
		factory.setNamespaceAware(true);
		Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(out.toByteArray()));
		Element request = (Element) doc.getElementsByTagNameNS("*", "request").item(0);
		assertEquals("REQ-1", request.getAttribute("id"));
		NodeList params = doc.getElementsByTagNameNS("*", "param");
		String[][] expected = {{"application", "Logbook"}, {"version", "3.05.20"}, {"GUID", "1234-GUID"}, {"locale", "en_US"}};
		// The count is checked first, so a missing or extra param fails before the positional
		// comparison. item(i) follows document order.
		assertEquals(expected.length, params.getLength());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], ((Element) params.item(i)).getAttribute("name"));
			assertEquals(expected[i][1], ((Element) params.item(i)).getAttribute("value"));
		}
		assertEquals("Logbook", ((Element) doc.getElementsByTagNameNS("*", "application").item(0)).getAttribute("name"));
	}

	@Test
	public void replyWithUrlOffersAnUpdateAndReplyWithoutOffersNone() {
		String head = "<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>"
				+ "<ns1:responses xmlns:ns1=\"http://update-service.example\"><ns1:response id=\"REQ-1\">";
		String tail = "</ns1:response></ns1:responses></soapenv:Body></soapenv:Envelope>";
		BarracudaUpdateResponse offered = new BarracudaUpdateResponse(head
				+ "<ns1:param name=\"URL\" value=\"http://127.0.0.1:18080/download\"/>"
				+ "<ns1:param name=\"user-prompt-message\" value=\"New version\"/>" + tail);
		assertEquals("http://127.0.0.1:18080/download", offered.getURLForUpdate());
		assertEquals("New version", offered.getUserPromptMessage());
		// With no user-prompt-title param the title is null, not empty. A reply with no params
		// gives a null URL, meaning no update is offered.
		assertNull(offered.getUserPromptTitle());
		assertNull(new BarracudaUpdateResponse(head + tail).getURLForUpdate());
	}
}
