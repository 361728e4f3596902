/*
 * Builds the XML fragments printed for a patient's EMR record from CategoryItemName rows, and adds
 * computed BMI and diet rows to those rows. calculateDietParameters appends rows to the caller's
 * list. generateTabularPrintXML is then called once per row with a growing XML string and a shared
 * list of locations already written, and formSubItemXml renders each item. formEmrSectionItems and
 * addemrSectionItemEndTag open and close a section around repeated items, and
 * prepareOSODnodeTypeXML accumulates per-eye fragments on a group item across calls.
 */
package com.torvovel.patientapp.utils.selfTriaging;

import android.content.Context;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.YourTargetMealEntity;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.interfaces.FoodPreferenceInterfaceImpl;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentHelper;
import org.dom4j.Element;
import org.dom4j.XPath;
import org.dom4j.io.SAXReader;

public class TmoEmrUtils {

    /**
     * Adds computed rows to categoryItems and returns that same list; nothing is added unless
     * weight is positive and height is not blank. Weight and height are first converted to kg and
     * cm. When the first complaint reads Diabetes, ignoring case, the full diet block goes under
     * Diet & Exercise Recommendations. Otherwise only a BMI row goes under Vitals, and
     * generateTabularPrintXML later merges that row into the Vitals category.
     */
    public static ArrayList<CategoryItemName> calculateDietParameters(ArrayList<CategoryItemName> categoryItems, List<KnComplaintContract> complaint,
                                                                      Context context, double currentWeight, String lifeStyle,
                                                                      String heightUnit, String weightUnit, String currentHeight) {
        FoodPreferenceInterfaceImpl foodPreferenceInterfaceImpl = new FoodPreferenceInterfaceImpl(context);

        if (currentWeight > 0 && StringUtils.isNotBlank(currentHeight)) {
            currentWeight = EMRcommonCodeUtils.convertWeightIntoKg(currentWeight, weightUnit, context);
            double currentHeightInCentimeter = EMRcommonCodeUtils.convertHeightIntoCms(currentHeight, heightUnit, context);
            double currentbmi = foodPreferenceInterfaceImpl.getCurrentBMI(currentWeight, currentHeightInCentimeter);

            // Only the first complaint is checked, so a non-null list must hold at least one
            // entry.
            if (complaint != null && complaint.get(0).getComplaintText().equalsIgnoreCase("Diabetes")) {
                double targetBmi = foodPreferenceInterfaceImpl.getTargetBMI(currentbmi);
                double weeklyWeightToLoss = foodPreferenceInterfaceImpl.getWeeklyWeightToLoose(currentbmi);
                double targetWeight = foodPreferenceInterfaceImpl.getTargetWeight(targetBmi, currentHeightInCentimeter);
                int TargetBMIWeek = foodPreferenceInterfaceImpl.getNumberOfWeekToWeightLoose(currentWeight, targetWeight, weeklyWeightToLoss);

                // Calories stay 0 when there is no lifestyle, and the Target Calories row below is
                // then skipped.
                double targetCalories = 0;
                if (StringUtils.isNotBlank(lifeStyle)) {
                    YourTargetMealEntity patientInputDataForTargetMeal = new YourTargetMealEntity();
                    patientInputDataForTargetMeal.setWeight(currentWeight);
                    patientInputDataForTargetMeal.setHeight(currentHeightInCentimeter);
                    patientInputDataForTargetMeal.setActivity(lifeStyle);
                    targetCalories = foodPreferenceInterfaceImpl.getTargetCalories(patientInputDataForTargetMeal, weeklyWeightToLoss);
                }

                addDietItemsInArray(categoryItems, "Current BMI", getStringValueFromDouble(currentbmi), "kg/m2", "Diet & Exercise Recommendations");
                addDietItemsInArray(categoryItems, "Current Weight", getStringValueFromDouble(currentWeight), "kg", "Diet & Exercise Recommendations");

                if (StringUtils.isNotBlank(lifeStyle)) {
                    addDietItemsInArray(categoryItems, "LifeStyle", lifeStyle, "", "Diet & Exercise Recommendations");
                }
                addDietItemsInArray(categoryItems, "Target BMI", getStringValueFromDouble(targetBmi), "kg/m2", "Diet & Exercise Recommendations");
                addDietItemsInArray(categoryItems, "Target Weight", getStringValueFromDouble(targetWeight), "kg", "Diet & Exercise Recommendations");
                addDietItemsInArray(categoryItems, "Lose Weight", getStringValueFromDouble(weeklyWeightToLoss), "kg/week", "Diet & Exercise Recommendations");

                if (targetCalories > 0)
                    addDietItemsInArray(categoryItems, "Target Calories", getStringValueFromDouble(targetCalories), "kcal/day", "Diet & Exercise Recommendations");

                // Zero weeks produces a row with an empty name that carries only the message text.
                if (TargetBMIWeek == 0)
                    addDietItemsInArray(categoryItems, "", "No need to lose weight", "", "Diet & Exercise Recommendations");
                else
                    addDietItemsInArray(categoryItems, "Weeks to Target BMI", getStringValueFromInt(TargetBMIWeek), "weeks", "Diet & Exercise Recommendations");

            } else {
                addDietItemsInArray(categoryItems, "BMI", getStringValueFromDouble(currentbmi), "kg/m2", "Vitals");
            }
        }
        return categoryItems;
    }

    /**
     * Non-positive values and NaN become "0"; for example, 24.5 gives "24.5" and -1 gives "0".
     */
    public static String getStringValueFromDouble(double value) {
        String convertedVal = "0";
        if (value > 0) {
            convertedVal = String.valueOf(value);
        }
        return convertedVal;
    }

    /**
     * The same rule applies to ints: 12 gives "12", and 0 or -3 gives "0".
     */
    public static String getStringValueFromInt(int value) {
        String convertedVal = "0";
        if (value > 0) {
            convertedVal = String.valueOf(value);
        }
        return convertedVal;
    }

    /**
     * Every added row is flagged tabular and selected, so generateTabularPrintXML's isShowTabular
     * check accepts it.
     */
    private static void addDietItemsInArray(ArrayList<CategoryItemName> categoryItems, String itemName, String value, String unit, String xmlLocation) {
        CategoryItemName categoryItemName = new CategoryItemName();
        categoryItemName.setXmlLocation(xmlLocation);
        categoryItemName.setItemName(itemName);
        categoryItemName.setValue(value);
        categoryItemName.setUnit(unit);
        categoryItemName.setShowTabular(true);
        categoryItemName.setSelected(true);
        categoryItems.add(categoryItemName);
    }


    /**
     * Returns inputXML with at most one category block for categoryItem appended. It returns
     * inputXML unchanged when the item is not tabular, has no location, or yields nothing. Callers
     * pass the growing XML and one xmlLocationList through every call, and that shared list stops
     * a category from being written twice. A multiEditText or card_k item gets its own category
     * named after the item. The Vitals BMI item is spliced into the existing Vitals category unless
     * that category already holds a BMI row, as after a second save of the same cards. Any
     * other item writes one category holding every row with its location, the first time that
     * location is seen.
     */
    public static String generateTabularPrintXML(ArrayList<CategoryItemName> categoryItems, Context mContext, CategoryItemName categoryItem, String inputXML, List<String> xmlLocationList) {
        if (categoryItem.isShowTabular() && StringUtils.isNotBlank(categoryItem.getXmlLocation())) {
            String subItemXml = "";
            String xmlLoc = categoryItem.getXmlLocation();
            String itemNameStr = "";
            if ("multiEditText".equalsIgnoreCase(categoryItem.getUiControl()) || "card_k".equalsIgnoreCase(categoryItem.getUiControl())) {
                itemNameStr = categoryItem.getItemName();
                // The plain item name, before any date is added, is stored in the same list as
                // locations to mark this item done.
                if (!xmlLocationList.contains(itemNameStr)) {
                    xmlLocationList.add(itemNameStr);

                    if (StringUtils.isNotBlank(categoryItem.getDateStr())) {
                        itemNameStr += " (" + categoryItem.getDateStr() + ")";
                    }

                    if (StringUtils.isNotBlank(categoryItem.getNotes())) {
                        subItemXml = "<notes><![CDATA[" + categoryItem.getNotes() + "]]></notes>";
                    }
                    // getSubitems must not return null here; sub-items with a blank value are left
                    // out.
                    List<CategoryItemName> subItems = categoryItem.getSubitems();
                    for (CategoryItemName subitem : subItems) {
                        // Sub-items take the parent's uiControl so that formSubItemXml writes
                        // value1 for card_k.
                        subitem.setUiControl(categoryItem.getUiControl());
                        if (StringUtils.isNotBlank(subitem.getValue())) {
                            subItemXml = formSubItemXml(subItemXml, subitem, "subItem", mContext);
                        }
                    }
                }
            } else if ("Vitals".equalsIgnoreCase(xmlLoc) && categoryItem.getItemName().equalsIgnoreCase("BMI")) {
                // Insert the BMI sub item into the already generated Vitals category
                String tmpDoc = "<tempNode>" + inputXML + "</tempNode>";
                // Wrapping in tempNode gives the sibling category blocks one root so they parse as
                // a document; getBytes uses the platform default charset.
                ByteArrayInputStream inputStream = new ByteArrayInputStream(tmpDoc.getBytes());

                Document document = null;

                try {
                    // With empty inputXML no document is built, the branch falls through with no
                    // sub-item XML, and the BMI row is not written at all.
                    if (!StringUtils.isEmpty(inputXML)) {
                        SAXReader reader = new SAXReader();
                        document = reader.read(inputStream);
                    }

                    if (document != null) {
                        XPath nodes;
                        nodes = DocumentHelper.createXPath("//tempNode/category");
                        List nodesList = nodes.selectNodes(document, nodes);
                        if (nodesList != null && nodesList.size() > 0) {
                            for (Iterator iter = nodesList.iterator(); iter.hasNext(); ) {
                                Element categoryElm = (Element) iter.next();
                                String outputNode = categoryElm.elementText("categoryName");
                                if (outputNode.equalsIgnoreCase("Vitals") && !hasSubItemNamed(categoryElm, "BMI")) {
                                    // addText stores the sub-item markup as text, so serialization
                                    // escapes its angle brackets; the replaceAll steps below turn
                                    // &lt; and &gt; back into tags.
                                    categoryElm.addText(formSubItemXml("", categoryItem, "subItem", mContext));
                                }
                            }
                            String XMLString = document.asXML().toString();
                            XMLString = XMLString.replaceAll("&lt;", "<");
                            XMLString = XMLString.replaceAll("&gt;", ">");
                            // Cutting from the first category tag to the closing tempNode removes
                            // the XML declaration and the wrapper. If no category is named Vitals,
                            // the rebuilt XML is returned without the BMI.
                            XMLString = XMLString.substring(XMLString.indexOf("<category>"), XMLString.indexOf("</tempNode>"));
                            return XMLString;
                        }
                    }
                } catch (Exception e) {
                    // A parse or XPath failure leaves inputXML unchanged, since subItemXml is
                    // still empty below.
                    e.printStackTrace();
                }
            } else if (!xmlLocationList.contains(xmlLoc)) {
                // The location is recorded first, so later rows that share it are skipped even if
                // this pass writes nothing.
                xmlLocationList.add(xmlLoc);
                itemNameStr = xmlLoc;

                for (CategoryItemName subItemName : categoryItems) {
                    // The uiControl tests are on categoryItem and always pass in this branch, so
                    // only the location match filters rows.
                    if (!"multiEditText".equalsIgnoreCase(categoryItem.getUiControl())
                            && !"card_k".equalsIgnoreCase(categoryItem.getUiControl())
                            && xmlLoc.equalsIgnoreCase(subItemName.getXmlLocation())) {
                        if (StringUtils.isNotBlank(subItemName.getValue()) || StringUtils.isNotBlank(subItemName.getNotes())) {
                            if (StringUtils.isNotBlank(subItemName.getValue()) || StringUtils.isNotBlank(subItemName.getNotes())) {
                                subItemXml = formSubItemXml(subItemXml, subItemName, "subItem", mContext);
                            }
                        }
                    }
                }
            }
            // The category name is the item name, with its date, in the first branch, and the
            // location in the last branch.
            if (StringUtils.isNotBlank(subItemXml)) {
                inputXML += "<category><categoryName><![CDATA[" + itemNameStr + "]]></categoryName>" + subItemXml + "</category>";
            }
        }
        return inputXML;
    }

    private static boolean hasSubItemNamed(Element categoryElm, String itemName) {
        for (Object subItem : categoryElm.elements("subItem")) {
            if (itemName.equalsIgnoreCase(((Element) subItem).elementText("itemName"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends one element named by tag to subItemXml and returns the result. It always writes
     * itemName. Unit and value are written only when value or value1 is set, value1 only for
     * card_k items, and notes only when present. Any unit containing degree is overwritten on the
     * item itself as just degree, so the caller's row changes too.
     */
    public static String formSubItemXml(String subItemXml, CategoryItemName item, String tag, Context mContext) {
        subItemXml += "<" + tag + ">";
        subItemXml += "<itemName><![CDATA[" + item.getItemName() + "]]></itemName>";
        if (StringUtils.isNotBlank(item.getValue()) || StringUtils.isNotBlank(item.getValue1())) {
            if (StringUtils.isNotBlank(item.getUnit()) && item.getUnit().contains("degree")) {
                item.setUnit("degree");
            }
            String value = item.getValue();
            String unitForHeight = item.getUnit() == null ? "" : item.getUnit();
            // A height in the feet unit, compared with the localized feet string, is rendered from
            // feet and inches and written with an empty unit.
            if (item.getItemName().equalsIgnoreCase("Height") && (StringUtils.isNotBlank(item.getFeet()) || StringUtils.isNotBlank(item.getInches())) && unitForHeight.equalsIgnoreCase(mContext.getResources().getString(R.string.feet))) {
                value = formHeightValueForFeetUnit(item, mContext);
                unitForHeight = "";
            }
            subItemXml += "<unit><![CDATA[" + unitForHeight + "]]></unit>";
            subItemXml += "<value><![CDATA[" + value + "]]></value>";
            if ("card_k".equalsIgnoreCase(item.getUiControl())) {
                subItemXml += "<value1><![CDATA[" + (item.getValue1() != null ? item.getValue1() : "") + "]]></value1>";
            }
        }
        if (StringUtils.isNotBlank(item.getNotes())) {
            subItemXml += "<notes><![CDATA[" + item.getNotes() + "]]></notes>";
        }
        subItemXml += "</" + tag + ">";

        return subItemXml;
    }

    /**
     * Example: feet 5 and inches 7 give 5' 7''; inches 7 alone give 7''; neither gives an empty
     * string.
     */
    public static String formHeightValueForFeetUnit(CategoryItemName item, Context mContext) {
        StringBuilder heightValue = new StringBuilder("");
        if (StringUtils.isNotBlank(item.getFeet())) {
            heightValue.append(item.getFeet());
            heightValue.append("'");
        }
        if (StringUtils.isNotBlank(item.getInches())) {
            if (StringUtils.isNotBlank(item.getFeet())) {
                heightValue.append(" ");
            }
            heightValue.append(item.getInches());
            heightValue.append("''");
        }
        return heightValue.toString();
    }

    /**
     * Call this repeatedly with the returned string. The first call, when subItemXml is blank,
     * opens rootTag, writes itemName and opens subItems; every call then appends one item element.
     * addemrSectionItemEndTag must be called once afterwards with the same rootTag to close the
     * open tags.
     */
    public static String formEmrSectionItems(String subItemXml, CategoryItemName item, String rootTag, String itemName, Context mContext) {
        if (StringUtils.isBlank(subItemXml)) {
            subItemXml = "<" + rootTag + ">";
            subItemXml += "<itemName><![CDATA[" + itemName + "]]></itemName>";
            subItemXml += "<subItems>";
        }

        subItemXml = formSubItemXml(subItemXml, item, "item", mContext);
        return subItemXml;
    }

    /**
     * A blank string stays blank, so a section that never received an item gets no stray closing
     * tags.
     */
    public static String addemrSectionItemEndTag(String emrSectionItemsXML, String rootTag) {
        if (StringUtils.isNotBlank(emrSectionItemsXML)) {
            emrSectionItemsXML += "</subItems>";
            emrSectionItemsXML += "</" + rootTag + ">";
        }
        return emrSectionItemsXML;
    }

    /**
     * Called once per sub-item of a sight group, this appends to four fragments stored on
     * groupItem: OD near, OS near, OD far and OS far. OD values come from value and OS values from
     * value1. Nothing is added unless the lowercased group name is in ConstantDef.sightItemsArr.
     * The distance Sph values are also saved on groupItem, so the distance Sph sub-item must be
     * processed before the numeric add sub-item for the near Sph to be computed.
     */
    public static void prepareOSODnodeTypeXML(CategoryItemName groupItem, CategoryItemName subitem) {
        String osodXml_odNearXml = groupItem.getOdNearXml();
        String osodXml_osNearXml = groupItem.getOsNearXml();
        String osodXml_odFarXml = groupItem.getOdFarXml();
        String osodXml_osFarXml = groupItem.getOsFarXml();
        // Child tag names come from ConstantDef.OSODchildNodeNameMap, keyed by the exact sub-item
        // name.
        String childNodeName = ConstantDef.OSODchildNodeNameMap.get(subitem.getItemName());
        if (Arrays.asList(ConstantDef.sightItemsArr).contains(groupItem.getItemName().toLowerCase())) {
            if (subitem.getItemName().toLowerCase().contains("distance")) {
                // Distance rows other than Sph. and Vision also feed the near fragments; every
                // distance row feeds the far fragments.
                if (!subitem.getItemName().contains("Sph.") && !subitem.getItemName().contains("Vision")) {
                    if (StringUtils.isNotBlank(subitem.getValue())) {
                        osodXml_odNearXml += "<" + childNodeName + ">";
                        osodXml_odNearXml += "<![CDATA[" + subitem.getValue() + "]]>";
                        osodXml_odNearXml += "</" + childNodeName + ">";
                    }
                    if (StringUtils.isNotBlank(subitem.getValue1())) {
                        osodXml_osNearXml += "<" + childNodeName + ">";
                        osodXml_osNearXml += "<![CDATA[" + subitem.getValue1() + "]]>";
                        osodXml_osNearXml += "</" + childNodeName + ">";
                    }
                }
                if (StringUtils.isNotBlank(subitem.getValue())) {
                    osodXml_odFarXml += "<" + childNodeName + ">";
                    osodXml_odFarXml += "<![CDATA[" + subitem.getValue() + "]]>";
                    osodXml_odFarXml += "</" + childNodeName + ">";
                    if (subitem.getItemName().contains("Sph.")) {
                        groupItem.setDistanceSphOD(subitem.getValue());
                    }
                }
                if (StringUtils.isNotBlank(subitem.getValue1())) {
                    osodXml_osFarXml += "<" + childNodeName + ">";
                    osodXml_osFarXml += "<![CDATA[" + subitem.getValue1() + "]]>";
                    osodXml_osFarXml += "</" + childNodeName + ">";
                    if (subitem.getItemName().contains("Sph.")) {
                        groupItem.setDistanceSphOS(subitem.getValue1());
                    }
                }
            } else if (subitem.getItemName().equalsIgnoreCase("Near Vision")) {
                if (StringUtils.isNotBlank(subitem.getValue())) {
                    osodXml_odNearXml += "<" + childNodeName + ">";
                    osodXml_odNearXml += "<![CDATA[" + subitem.getValue() + "]]>";
                    osodXml_odNearXml += "</" + childNodeName + ">";
                }
                if (StringUtils.isNotBlank(subitem.getValue1())) {
                    osodXml_osNearXml += "<" + childNodeName + ">";
                    osodXml_osNearXml += "<![CDATA[" + subitem.getValue1() + "]]>";
                    osodXml_osNearXml += "</" + childNodeName + ">";
                }
            } else if (StringUtils.isNotBlank(subitem.getInputType())
                    && (subitem.getInputType().equalsIgnoreCase("int") || subitem.getInputType().equalsIgnoreCase("decimal"))) {
                if (StringUtils.isNotBlank(groupItem.getDistanceSphOD()) &&
                        StringUtils.isNotBlank(subitem.getValue())) {
                    // Both strings must parse as doubles, or NumberFormatException escapes.
                    // Example: a distance Sph of -1.25 plus 2.00 gives 0.75 before it is formatted
                    // with twoDecimalPlaceFormater.
                    double sphDouble = Double.parseDouble(groupItem.getDistanceSphOD()) + Double.parseDouble(subitem.getValue());
                    osodXml_odNearXml += "<Sph>";
                    osodXml_odNearXml += "<![CDATA[" + ConstantDef.twoDecimalPlaceFormater.format(sphDouble) + "]]>";
                    osodXml_odNearXml += "</Sph>";
                }
                if (StringUtils.isNotBlank(groupItem.getDistanceSphOS()) &&
                        StringUtils.isNotBlank(subitem.getValue1())) {
                    double sphDouble = Double.parseDouble(groupItem.getDistanceSphOS()) + Double.parseDouble(subitem.getValue1());
                    osodXml_osNearXml += "<Sph>";
                    osodXml_osNearXml += "<![CDATA[" + ConstantDef.twoDecimalPlaceFormater.format(sphDouble) + "]]>";
                    osodXml_osNearXml += "</Sph>";
                }
            }
        }
        groupItem.setOdNearXml(osodXml_odNearXml);
        groupItem.setOsNearXml(osodXml_osNearXml);
        groupItem.setOdFarXml(osodXml_odFarXml);
        groupItem.setOsFarXml(osodXml_osFarXml);
    }
}
