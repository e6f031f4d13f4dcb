/*
 * JAXB mapping of the update request body. A requests root holds one application element and then
 * the request elements. Each request has an id, one service element and its param elements. Fields
 * bind directly, propOrder fixes element order, and the lists are created lazily by their getters
 * for callers to add to.
 */
package com.jalnenor.barracuda.XMLRequest;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The update request: the application that asks, and its requests. Marshalled by
 * BarracudaUpdateRequest into the body of the SOAP message.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {"application", "request"})
@XmlRootElement(name = "requests")
public class Requests {

	@XmlElement(required = true)
	protected Application application;

	@XmlElement(required = true)
	protected List<Request> request;

	public void setApplication(Application application) {
		this.application = application;
	}

	// Returns the live list, creating it on first call. While it stays null, JAXB writes no
	// request elements.
	public List<Request> getRequest() {
		if (request == null) {
			request = new ArrayList<Request>();
		}
		return request;
	}

	// name = "" makes each nested type anonymous, so it appears only inline inside its parent
	// element.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "")
	public static class Application {

		@XmlAttribute
		protected String name;

		@XmlAttribute
		protected String version;

		public void setName(String name) {
			this.name = name;
		}

		public void setVersion(String version) {
			this.version = version;
		}
	}

	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = {"service", "param"})
	public static class Request {

		@XmlElement(required = true)
		protected Service service;

		// With no annotation and FIELD access, this list maps to elements named param by default,
		// written after service.
		protected List<Param> param;

		@XmlAttribute
		protected String id;

		public void setService(Service service) {
			this.service = service;
		}

		public List<Param> getParam() {
			if (param == null) {
				param = new ArrayList<Param>();
			}
			return param;
		}

		public void setId(String id) {
			this.id = id;
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Service {

			@XmlAttribute
			protected String name;

			@XmlAttribute
			protected String version;

			public void setName(String name) {
				this.name = name;
			}

			public void setVersion(String version) {
				this.version = version;
			}
		}

		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "")
		public static class Param {

			@XmlAttribute
			protected String name;

			@XmlAttribute
			protected String value;

			public void setName(String name) {
				this.name = name;
			}

			/**
			 * With FIELD access, the XML attribute takes its name from the field value, not from
			 * this setter's name.
			 */
			public void setvalue(String value) {
				this.value = value;
			}
		}
	}
}
