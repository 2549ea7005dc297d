/*
 * Serializes a JAXB-annotated object to XML, either into a returned string or into a file. Each
 * call binds a new JAXBContext to the object's runtime class. A JAXBException is logged and
 * rethrown wrapped in a RuntimeException, so callers face no checked exception.
 */
package com.valvobex.platform.util;

import java.io.File;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class XMLUtil {
	
	private static final Logger logger = LoggerFactory.getLogger(XMLUtil.class);

	public static String marshal(Object xmlObject) {
		StringWriter writer = new StringWriter();
		try {
			JAXBContext.newInstance(xmlObject.getClass())
				.createMarshaller().marshal(xmlObject, writer);
		} catch (JAXBException e) {
			logger.error("It can not marshal xmlObject !", e);
			throw new RuntimeException("It can not marshal xmlObject !", e);
		}
		return writer.toString();
	}
	
	public static void marshal(Object xmlObject, File file) {
		try {
			JAXBContext.newInstance(xmlObject.getClass())
				.createMarshaller().marshal(xmlObject, file);
		} catch (JAXBException e) {
			// The message names only the file, not its full path.
			logger.error("It can not marshal xmlObject to file[fileName=" + file.getName() + "] !", e);
			throw new RuntimeException("It can not marshal xmlObject to file[fileName="
					+ file.getName() + "] !", e);
		}
	}
	
}
