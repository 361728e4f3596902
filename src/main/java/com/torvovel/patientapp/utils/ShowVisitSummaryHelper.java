/*
 * Builds the case-summary XML of a stored visit for the visits screen: one "SectionLists" element
 * per section, each with its label ("Lbl") and its text ("SectionList"). The sections come from the
 * visit's doctor impression XML and rx pad XML as stored (their own SectionLists elements), the
 * medicines of a tabular rx pad (one line per row, its columns joined) and the vitals XML (one
 * "name: value" line per reading).
 */
package com.torvovel.patientapp.utils;

import com.torvovel.patientapp.activity.SaxXMLParser;
import com.torvovel.patientapp.entity.PatientEntity;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ShowVisitSummaryHelper {

    public static String codeForGenerationOfVisitDetail(PatientEntity entity, boolean isTabularRxPad) {
        SaxXMLParser parser = new SaxXMLParser();
        StringBuilder xml = new StringBuilder("<VisitSummary>");
        appendSections(xml, parser.getDomElement(entity.getDocImpXml()));
        Document rxPad = parser.getDomElement(entity.getRxPadXml());
        appendSections(xml, rxPad);
        if (isTabularRxPad && rxPad != null) {
            StringBuilder medicines = new StringBuilder();
            NodeList rows = rxPad.getElementsByTagName("Row");
            for (int i = 0; i < rows.getLength(); i++) {
                NodeList cols = ((Element) rows.item(i)).getElementsByTagName("Col");
                StringBuilder line = new StringBuilder();
                for (int c = 0; c < cols.getLength(); c++) {
                    String value = cols.item(c).getTextContent().trim();
                    if (!value.isEmpty()) line.append(line.length() > 0 ? " - " : "").append(value);
                }
                if (line.length() > 0) medicines.append(medicines.length() > 0 ? "\n" : "").append(line);
            }
            appendSection(xml, "Medicines", medicines.toString());
        }
        Document vitals = parser.getDomElement(entity.getVITAL_PAD_XML());
        if (vitals != null && vitals.getElementsByTagName(ConstantDef.SECTION_LISTS).getLength() > 0) {
            appendSections(xml, vitals);
        } else if (vitals != null) {
            StringBuilder lines = new StringBuilder();
            for (Node n = vitals.getDocumentElement().getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n.getNodeType() == Node.ELEMENT_NODE && !n.getTextContent().trim().isEmpty()) {
                    lines.append(lines.length() > 0 ? "\n" : "").append(n.getNodeName()).append(": ")
                            .append(n.getTextContent().trim());
                }
            }
            appendSection(xml, "Vitals", lines.toString());
        }
        return xml.append("</VisitSummary>").toString();
    }

    private static void appendSections(StringBuilder xml, Document doc) {
        if (doc == null) return;
        SaxXMLParser parser = new SaxXMLParser();
        NodeList sections = doc.getElementsByTagName(ConstantDef.SECTION_LISTS);
        for (int i = 0; i < sections.getLength(); i++) {
            Element e = (Element) sections.item(i);
            appendSection(xml, parser.getValue1(e, ConstantDef.LABEL), parser.getSectionsList(e, ConstantDef.SECTION_LIST));
        }
    }

    private static void appendSection(StringBuilder xml, String label, String text) {
        if (label == null || label.isEmpty() || text == null || text.trim().isEmpty()) return;
        xml.append("<SectionLists><Lbl>").append(escape(label)).append("</Lbl><SectionList>")
                .append(escape(text)).append("</SectionList></SectionLists>");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
