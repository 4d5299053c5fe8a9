/*
 * Rewrites the namespace URI of each element's start and end events before passing them on. A
 * downstream JAXB unmarshaller therefore sees the elements either namespaced or bare, whatever the
 * input uses.
 */
package com.bralevo.casino.common.types.gts.utils.xml;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * SAX filter that puts elements written without a namespace into the given one, so that a
 * document without namespaces binds to the namespaced JAXB classes. With addNamespace false it
 * takes the namespace away instead.
 */
public class NamespaceFilter extends XMLFilterImpl {

    private final String namespace;
    private final boolean addNamespace;

    public NamespaceFilter(String namespace, boolean addNamespace) {
        // Null becomes empty, so adding with no namespace forwards unqualified elements with an
        // empty URI.
        this.namespace = namespace == null ? "" : namespace;
        this.addNamespace = addNamespace;
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {
        super.startElement(target(uri), localName, qName, atts);
    }

    @Override
    public void endElement(String uri, String localName, String qName) throws SAXException {
        super.endElement(target(uri), localName, qName);
    }

    @Override
    public void startPrefixMapping(String prefix, String uri) throws SAXException {
        // When removing, prefix declarations are not forwarded, which matches the empty URI that
        // every element gets.
        if (addNamespace) {
            super.startPrefixMapping(prefix, uri);
        }
    }

    private String target(String uri) {
        if (addNamespace) {
            // Only unqualified elements move. With namespace urn:a, an empty URI becomes urn:a,
            // while urn:b stays urn:b.
            return uri == null || uri.isEmpty() ? namespace : uri;
        }
        return "";
    }
}
