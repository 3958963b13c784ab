package com.me.devicemanagement.framework.utils;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

/**
 * Gives XMLParser its document builders; XMLParser loads this class by name.
 */
public class XMLUtils {

    public static DocumentBuilder getDocumentBuilderInstance() throws ParserConfigurationException {
        // Every call builds a new factory and builder, so callers never share a builder.
        return DocumentBuilderFactory.newInstance().newDocumentBuilder();
    }
}
