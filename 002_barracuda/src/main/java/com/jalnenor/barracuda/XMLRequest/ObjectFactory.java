package com.jalnenor.barracuda.XMLRequest;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.jalnenor.barracuda.XMLRequest package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.jalnenor.barracuda.XMLRequest
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Requests.Request }
	 * 
	 */
	public Requests.Request createRequestsRequest() {
		// Returns an empty Request; the caller sets the id and service and fills the param list
		// before marshalling.
		return new Requests.Request();
	}

	/**
	 * Create an instance of {@link Requests.Request.Service }
	 * 
	 */
	public Requests.Request.Service createRequestsRequestService() {
		// The caller supplies the service name and version that go into the request.
		return new Requests.Request.Service();
	}

	/**
	 * Create an instance of {@link Requests.Application }
	 * 
	 */
	public Requests.Application createRequestsApplication() {
		// The caller sets the name and version of the application sending the request.
		return new Requests.Application();
	}

	/**
	 * Create an instance of {@link Requests.Request.Param }
	 * 
	 */
	public Requests.Request.Param createRequestsRequestParam() {
		// Each Param is a name/value pair; one request carries several, such as version and
		// locale.
		return new Requests.Request.Param();
	}

	/**
	 * Create an instance of {@link Requests }
	 * 
	 */
	public Requests createRequests() {
		// Root element to marshal; it holds the application and the list of requests.
		return new Requests();
	}

}
