package com.me.devicemanagement.framework.utility.xml;

import com.me.devicemanagement.framework.utility.anno.NotNull;
import com.me.devicemanagement.framework.utility.file.FileX;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Optional;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

/**
 * Parses XML from a file, a string or an existing document
 */

public class XMLParser {

    /**
     * Exactly one of file and xmlString is present, or neither when the parser wraps an existing
     * document.
     */
    private final Optional<FileX> file;
    private final Optional<String> xmlString;

    private final DocumentBuilder builder;

    /**
     * This stays null until startRead parses the input, unless a document was given to the
     * constructor.
     */
    private Document document = null;
    
    public XMLParser(File file) throws ParserConfigurationException {
        this.file = Optional.of(new FileX(Objects.requireNonNull(file)));
        this.xmlString = Optional.empty();
        this.builder = getBuilder();
    }

    public XMLParser(@NotNull String xmlString) throws ParserConfigurationException {
        this.file = Optional.empty();
        this.xmlString = Optional.of(Objects.requireNonNull(xmlString));
        this.builder = getBuilder();
    }
    
    public XMLParser(Document document) {
        this.file = Optional.empty();
        this.xmlString = Optional.empty();
        this.builder = null;
        this.document = document;
    }

    public XMLParser startRead() throws IOException, SAXException {
        if(file.isPresent()) {
            try (InputStream is = file.get().getInputStream()) {
                document = builder.parse(is);
            }
        } else if(xmlString.isPresent()) {
            // Encoded as UTF-8, the parser's default when no encoding is declared, so text that is
            // not ASCII does not depend on the JVM encoding.
            try (ByteArrayInputStream bis = new ByteArrayInputStream(xmlString.get().getBytes(StandardCharsets.UTF_8))) {
                document = builder.parse(bis);
            }
        }
        return this;
    }
    
    public Document getDocument() {
        return document;
    }

    private DocumentBuilder getBuilder() throws ParserConfigurationException {
        try {
            // The builder is loaded by reflection. If the class or method cannot be found or fails,
            // a ParserConfigurationException carrying the cause is thrown.
            return (DocumentBuilder) Class.forName("com.me.devicemanagement.framework.utils.XMLUtils").getMethod("getDocumentBuilderInstance").invoke(null);
        } catch (ClassNotFoundException | InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
            throw (ParserConfigurationException) new ParserConfigurationException("Unable to get a document builder").initCause(e);
        }
    }

}
