/*
 * Reads the case-summary XML of a visit: parses it to a DOM, reads a section's label and text, and
 * tells whether a visit's rx pad XML holds its medicines as a table (rows of named columns) rather
 * than as plain text.
 */
package com.torvovel.patientapp.activity;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class SaxXMLParser {

    /** The parsed document, or null when xml is empty or not well formed. */
    public Document getDomElement(String xml) {
        if (xml == null || xml.trim().isEmpty()) {
            return null;
        }
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            return factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** The text of the first child element named str of item, or "" when it has none. */
    public String getValue1(Element item, String str) {
        NodeList n = item.getElementsByTagName(str);
        return n.getLength() > 0 ? getElementValue(n.item(0)) : "";
    }

    /** "exist" when item has a child element named str with some text, else "". */
    public String getSectionListIfAny(Element item, String str) {
        return getValue1(item, str).trim().isEmpty() ? "" : "exist";
    }

    /** The text of the section list named str of item, one line per entry. */
    public String getSectionsList(Element item, String str) {
        return getValue1(item, str).trim();
    }

    /**
     * True when the rx pad XML lists its medicines in rows of columns ("Row" elements holding
     * "Col" elements), the tabular form; false for plain text or XML that does not parse.
     */
    public boolean isTabularDataForma(String rxPadXml) {
        Document doc = getDomElement(rxPadXml);
        if (doc == null) {
            return false;
        }
        NodeList rows = doc.getElementsByTagName("Row");
        for (int i = 0; i < rows.getLength(); i++) {
            if (((Element) rows.item(i)).getElementsByTagName("Col").getLength() > 0) {
                return true;
            }
        }
        return false;
    }

    private String getElementValue(Node elem) {
        StringBuilder text = new StringBuilder();
        for (Node child = elem.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.TEXT_NODE || child.getNodeType() == Node.CDATA_SECTION_NODE) {
                text.append(child.getNodeValue());
            } else if (child.getNodeType() == Node.ELEMENT_NODE) {
                String inner = getElementValue(child).trim();
                if (!inner.isEmpty()) {
                    if (text.length() > 0 && text.charAt(text.length() - 1) != '\n') text.append('\n');
                    text.append(inner);
                }
            }
        }
        return text.toString();
    }
}
