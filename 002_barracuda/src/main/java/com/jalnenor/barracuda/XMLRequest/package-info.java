/**
 * Places every JAXB-bound element of this package in one XML namespace when it is marshalled.
 */
@XmlSchema(namespace = "http://update-service.example")
package com.jalnenor.barracuda.XMLRequest;

import javax.xml.bind.annotation.XmlSchema;
