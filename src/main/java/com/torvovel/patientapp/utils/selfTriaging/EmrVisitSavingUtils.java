/*
 * Turns a patient's filled-in self-triaging cards into one visit record and saves it.
 * setCardDataInVariables walks the card list and sends each selected entry to a section (history,
 * findings, HPI, complaint, vitals and others), building both readable text and section XML. Along
 * the way it collects allergies, vitals and ICU details. formTriagingSavingData turns that text
 * into complaint, diagnosis, investigation and allergy JSON arrays, then calls formXmlandJSON to
 * write everything into the shared assessment JsonObject. saveIntoPtVisit adds doctor, clinic and
 * patient identity, builds the visit summary and entity, and inserts them locally for typed
 * visits. Call the patient setters and setCardDataInVariables before the two saving methods,
 * because those methods read the fields the earlier calls fill.
 */
package com.torvovel.patientapp.utils.selfTriaging;

import android.content.Context;
import android.text.TextUtils;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.entity.KnTreatmentRxContract;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisitReferral;
import com.torvovel.patientapp.entity.PtVisitSummary;
import com.torvovel.patientapp.entity.selfTriaging.KnComplaintContract;
import com.torvovel.patientapp.exceptionhandler.ExceptionHandler;
import com.torvovel.patientapp.interfaces.OneviewInterfaceImpl;
import com.torvovel.patientapp.model.AllergicPreventionVO;
import com.torvovel.patientapp.model.CategoryItemName;
import com.torvovel.patientapp.utils.CommanStoredPreferences;
import com.torvovel.patientapp.utils.ConstantDef;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.GlobalConfig;
import com.torvovel.patientapp.utils.Helper;
import com.torvovel.patientapp.utils.SessionManager;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;
import com.torvovel.patientapp.vo.selfTriaging.AncRecordVO;
import com.torvovel.patientapp.vo.selfTriaging.GetInvestigationVO;
import com.torvovel.patientapp.vo.selfTriaging.KnComplaintVO;
import com.torvovel.patientapp.vo.selfTriaging.PrescriptionCommonVO;
import com.torvovel.patientapp.vo.selfTriaging.PtIcuWardDetails;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class EmrVisitSavingUtils {

    //  #############################################   ############  Starts EMR Variables ###########   #############################################
    private double latitude, longitude;
    /**
     * Assessment object given to the constructor. formXmlandJSON adds members to this same
     * instance and returns it, so the caller's object is changed in place. Gson's add and
     * addProperty replace a member of the same name, so a repeated call overwrites keys instead of
     * duplicating them.
     */
    private JsonObject patientTraigeInitailAssessmentObject;
    public Integer clinicId,doctorId;
    public String clinicName,doctorName;
    /**
     * Set from the system clock in milliseconds when saveIntoPtVisit runs. It is reused for the
     * JSON visit time, the print header timestamp and the formatted visit date, so all three
     * match.
     */
    private Long todayVisitedDateTime;
    private Context context;
    public SessionManager session;
    String patientName,patientGender,patientAge;
    /**
     * patientId is written both as the patient and as the operator, updater and creator of the
     * visit, because the record is saved from the patient's own side.
     */
    int patientId,torvovelId;

    /**
     * Written into the assessment JSON only when pool is "1"; otherwise it is ignored.
     */
    private int eCampId;
    private String pool;
    /**
     * When false, saveIntoPtVisit gives the saved visit entity a visit id of 1 instead of 0.
     */
    public boolean syncdata;
    /**
     * Only consulted when type is empty. It chooses between the remote-consult and web check-in
     * labels for checkInType.
     */
    public boolean forRemoteConsult = false;
    /**
     * Created lazily by addICUdetailsInList the first time an ICU card qualifies. formXmlandJSON
     * serializes it as ptIcuDetails only when it is non-null.
     */
    private PtIcuWardDetails ptIcuWardDetailsVo;

    //***** variables for payement flow *********
    private String transaction_id, payment_id, amount, follow_up;
    /**
     * A non-empty type changes three things: checkInType becomes this value, the sync time and a
     * created_by marker are added, and saveIntoPtVisit performs the local database insert.
     */
    private String type;
    private long syncDateTimeForVisit;
    private String _description;
    /**
     * Row id returned by the local insert for typed visits. saveIntoPtVisit overwrites it only on
     * that path.
     */
    private long sqlLiteVisitID;

    /**
     * A list supplied here before setCardDataInVariables replaces the one formVitalsListData would
     * build. Vitals are written into element 0, so the list must hold at least one entry.
     */
    public void setGroupVitalList(List<AncRecordVO> groupVitalList) {
        this.groupVitalList = groupVitalList;
    }

    /**
     * Stores location, assessment object, flags, clinic and doctor identity. Patient name, id, age
     * and gender are not taken here, so their setters must be called before saving.
     */
    public EmrVisitSavingUtils(Context context, double latitude, double longitude, JsonObject patientTraigeInitailAssessmentObject, boolean syncdata, boolean forRemoteConsult, int clinicId, int doctorId, String clinicName, String doctorName, HashMap<String, String> user, SessionManager session) {
        this.context = context;
        this.latitude = latitude;
        this.longitude = longitude;
        this.patientTraigeInitailAssessmentObject = patientTraigeInitailAssessmentObject;
        this.syncdata = syncdata;
        this.forRemoteConsult = forRemoteConsult;
        this.clinicId = clinicId;
        this.doctorId=doctorId;
        this.clinicName = clinicName;
        this.doctorName = doctorName;
        this.user = user;
        this.session = session;
    }

    public List<KnTreatmentRxContract> selectedRx = new ArrayList<KnTreatmentRxContract>();
    public List selectedLabList = new ArrayList();
    public List selectedInvestigation = new ArrayList();
    public List selectedLabInvestigation = new ArrayList();
    /**
     * Replaced with a fresh instance on every formTriagingSavingData call, carrying the combined
     * complaint text and id.
     */
    public KnComplaintVO kncompVO = new KnComplaintVO();
    public PrescriptionCommonVO presCommonVO = new PrescriptionCommonVO();
    public GetInvestigationVO getInvestigationVo = new GetInvestigationVO();

    public String chemoNotes = "";
    public String radiation_strBuild = "";
    public String selectedRxText = "";
    public String selectedSurgeryText = "", selectedInstructionText = "";
    public String followUpStrBuilder = "";
    public String referToStr = "", selfMonitroingStrBuilder = "";
    public String managementStr = "";
    public String dietMonitoringStrBuilder = "", historyStrBuilder = "";
    public String examStrBuilder = "", planMonitoringStrBuilder = "";
    public String tmoVitalsStr = "", thermalPrintJsonStr = "";
    public String selectedComplaintStr = "", recordDisplay = "";
    /**
     * Rebuilt by formTriagingSavingData and read by formXmlandJSON, which places them under
     * complaintObject, InvestigationObject and DiagnosisObject.
     */
    public JsonArray complaintArrayObj = new JsonArray(), investigationArrayObj = new JsonArray(), diagnosisArrayObj = new JsonArray();
    /**
     * Set from the referral list. When several entries qualify, the last modified one with a
     * status name wins.
     */
    public int referToClinicId = 0;
    public PatientEntity patientDetailVo = null;
    private String plainRxXML = "";
    private String plainDocXML = "";
    private String plainPlanXML = "";
    private String printRxPad = "";
    private String printPlanPad = "";
    private String chemoPadXml = "";
    private String chemoPrintPadXml = "";
    private String radioPadXml = "";
    private String printDocPadXML = "";
    private String formVitalsXML="";
    private String drugPlainXML = "";
    private String drugPrintXML = "";

    /**
     * Section text read by formTriagingSavingData. setCardDataInVariables blanks these at its
     * start and refills them only when at least one card contributed content.
     */
    private String tmoHPIStr = "", tmoPMHStr = "", tmoFamilyHistoryStr = "", tmoSocialHistoryStr = "", tmoHistoryStr = "", tmoMedicationStr = "", tmoFindingsStr = "", tmoComplaintStr = "",
            tmoDietStr = "", tmoInvestigationStr = "", tmoComplianceStr = "", tmoFollowUpStr = "", tmoDiagnosisStr = "";
    /**
     * Starts as the categoryList wrapper around the per-card tabular XML. formTriagingSavingData
     * then appends an emrSection block built from the section XML strings.
     */
    public String tmoTabularDataXml;
    public ArrayList<CategoryItemName> cardList;
    public List<AncRecordVO> groupVitalList;
    /**
     * Per-section XML accumulated by TmoEmrUtils.formEmrSectionItems while cards are routed. End
     * tags are added once routing finishes, and the strings are then concatenated into the
     * emrSection block.
     */
    private String planXml = "", selfMonitroingXml = "", examXml = "", hpiXml = "", pmhXml = "", fhXml = "", shXml = "", cmXml = "",
            complaintXml = "", complianceXml = "", historyXml = "", diagnosisXml = "";
    /**
     * Added to the JSON as appointmentDate only when non-null.
     */
    public String opdConsultAppointmentDateStr = null;


    /**
     * Entries that are modified and carry a status name make up referToStr and referToClinicId.
     * The whole list is sent as referToDetails when it is non-empty.
     */
    public List<PtMobAppointmentVO> referToDoctorList;
    public String referralComments;
    // variables needed for Diet plan
    private double currentWt = 0;
    /**
     * Diet inputs gathered by setInitialVariables from the Weight, Height and Diet / Exercise
     * cards. They are passed to TmoEmrUtils.calculateDietParameters at the end of the card walk.
     */
    private String selectedActivityOption = null, htUnit = "", wtUnit = "", height = null;
    /**
     * setCardDataInVariables appends one entry per allergen chosen on an Allergies card.
     * formTriagingSavingData serializes the whole list as the Allergies array.
     */
    public List<AllergicPreventionVO> allergicPreventionVOList = new ArrayList<AllergicPreventionVO>();
    public JsonArray allergicVoArrayObj = new JsonArray();
    private int selectedComplaintId;
    public int currentVisitId;
    public ArrayList<PtVisitReferral> shareToDoctorList;

    public HashMap<String, String> user;


    // Get Set Methods for EMR variables

    public String getPatientAge() {
        return patientAge;
    }

    /**
     * Used only in the print header built by saveIntoPtVisit.
     */
    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public List<AncRecordVO> getGroupVitalList() {
        return groupVitalList;
    }

    public String getPatientGender() {
        return patientGender;
    }

    /**
     * Used only in the print header built by saveIntoPtVisit.
     */
    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public int getPatientId() {
        return patientId;
    }

    /**
     * Written as patientID and also as operatorId, updatedById and created_by_id.
     */
    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getPatientName() {
        return patientName;
    }

    /**
     * Written as operatorName, updatedByName, created_by_name and patientName, and shown in the
     * print header.
     */
    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public int getTorvovelId() {
        return torvovelId;
    }

    public void setTorvovelId(int torvovelId) {
        this.torvovelId = torvovelId;
    }

    //################### for Self Triaging #######################
    public void setCardDataInVariables(ArrayList<CategoryItemName> cardList, List<KnComplaintContract> complaintList, boolean syncdata) {
        // The per-section text is cleared first, so a second call cannot leak text from an earlier
        // card walk.
        this.cardList = cardList;
        tmoHPIStr = "";
        tmoPMHStr = "";
        tmoFamilyHistoryStr = "";
        tmoSocialHistoryStr = "";
        tmoHistoryStr = "";
        tmoMedicationStr = "";
        tmoFindingsStr = "";
        tmoComplaintStr = "";
        tmoDietStr = "";
        tmoVitalsStr = "";
        tmoInvestigationStr = "";
        tmoComplianceStr = "";
        tmoFollowUpStr = "";
        tmoDiagnosisStr = "";
        planXml = selfMonitroingXml = examXml = hpiXml = pmhXml = fhXml = shXml = cmXml = "";
        complaintXml = complianceXml = historyXml = diagnosisXml = "";
        allergicPreventionVOList.clear();
        ptIcuWardDetailsVo = null;

        // One builder per section. Each is copied into its tmo field only after the whole walk, so
        // partial text is never published.
        StringBuilder strBuildHistory = new StringBuilder("");
        StringBuilder strBuildFindings = new StringBuilder("");
        StringBuilder strBuildHPI = new StringBuilder("");
        StringBuilder strBuildPMH = new StringBuilder("");
        StringBuilder strBuildFamilyHistory = new StringBuilder("");
        StringBuilder strBuildSocialHistory = new StringBuilder("");
        StringBuilder strBuildMedication = new StringBuilder("");
        StringBuilder strBuildComplaint = new StringBuilder("");
        StringBuilder strBuildDiet = new StringBuilder("");
        StringBuilder strBuildVitals = new StringBuilder("");
        StringBuilder strBuildInvestigation = new StringBuilder("");
        StringBuilder strBuildCompliance = new StringBuilder("");
        StringBuilder strBuildDiagnosis = new StringBuilder("");
        StringBuilder strBuildFollowUp = new StringBuilder("");
        // Vitals cards write into element 0 of groupVitalList, so a one-entry list is created when
        // none was supplied.
        if (groupVitalList == null) {
            formVitalsListData();
        }
        // Holds the same list as cardList until the diet calculation may swap in a longer one
        // after the last original card.
        ArrayList<CategoryItemName> updatedCardList = this.cardList;
        ArrayList<String> updatedTabularList = new ArrayList<String>();
        int cardListSize = cardList.size();
        String tabularDataXml = "";
        boolean isItemSelected = false, isDietCalculated = false;
        // The list can grow after the diet calculation, so the size is re-read on each pass
        for (int i = 0; i < cardListSize; i++) {
            // A card whose xmlLocation is "Hide" is skipped completely, including tabular output.
            // Any other card, including one with a blank location, is processed.
            CategoryItemName itemObj = updatedCardList.get(i);
            boolean isInfoAdded = false;
            if (!StringUtils.isNotBlank(itemObj.getXmlLocation()) || !"Hide".equalsIgnoreCase(itemObj.getXmlLocation())) {
                // Must run before routing. It can rewrite the location to "Investigations",
                // capture the diet inputs and deselect a diet card, and the branches below depend
                // on all three.
                setInitialVariables(itemObj, complaintList, context);
                // Cards with sub-items are summarised from their sub-items. isInfoAdded then stops
                // the item-level path below from adding the same card a second time.
                if (itemObj.getSubitems() != null && itemObj.getSubitems().size() > 0) {
                    StringBuilder subItemStrBuild = new StringBuilder("");
                    for (CategoryItemName subItemObj : itemObj.getSubitems()) {
                        // Radio and popup groups list the names of sub-items answered "yes". A
                        // selected "other" option that has typed text lists the text instead. On
                        // the Allergies card, each listed entry except None and No Known Allergies
                        // also becomes an allergy record.
                        if ("groupRadioOpt".equalsIgnoreCase(itemObj.getUiControl()) || "groupPopupSelection".equalsIgnoreCase(itemObj.getUiControl())) {
                            if ("yes".equalsIgnoreCase(subItemObj.getValue())) {
                                formFormattedSavingStr(subItemStrBuild, null, subItemObj.getItemName(), null, ", ", null);
                                if (itemObj.getItemName().equalsIgnoreCase("Allergies") && !subItemObj.getItemName().equalsIgnoreCase("None")
                                        && !subItemObj.getItemName().equalsIgnoreCase("No Known Allergies")) {
                                    allergicPreventionVOList.add(setAllergicData(subItemObj.getItemName()));
                                }
                            } else if (subItemObj.isSelected() && EMRcommonCodeUtils.checkForOtherOption(subItemObj.getItemName())
                                    && StringUtils.isNotBlank(subItemObj.getValue())) {
                                formFormattedSavingStr(subItemStrBuild, null, subItemObj.getValue(), null, ", ", null);
                                if (itemObj.getItemName().equalsIgnoreCase("Allergies") && !subItemObj.getItemName().equalsIgnoreCase("None")
                                        && !subItemObj.getItemName().equalsIgnoreCase("No Known Allergies")) {
                                    allergicPreventionVOList.add(setAllergicData(subItemObj.getValue()));
                                }
                            }
                        }

                        // Skips the sub-item unless it is selected with a value, and never reaches
                        // the next step for radio groups, unless a second value (value1) is set.
                        // For example, an unselected eye sub-item with only value1 filled is still
                        // processed.
                        if (("groupRadioOpt".equalsIgnoreCase(itemObj.getUiControl()) || !subItemObj.isSelected()
                                || !StringUtils.isNotBlank(subItemObj.getValue())) && !StringUtils.isNotBlank(subItemObj.getValue1())) {
                            continue;
                        }
                        String subItemName = subItemObj.getItemName();
                        // Yes and no answers were handled above, so here only other answers are
                        // written, as value then name. For example, value "3" and name "days" give
                        // "3 days", followed by the unit when present.
                        if ("groupPopupSelection".equalsIgnoreCase(itemObj.getUiControl())) {
                            if (!"yes".equalsIgnoreCase(subItemObj.getValue()) && !"no".equalsIgnoreCase(subItemObj.getValue()))
                                formFormattedSavingStr(subItemStrBuild, subItemObj.getValue(), subItemObj.getItemName(), null, ", ", " ");
                            if (StringUtils.isNotBlank(subItemObj.getUnit())) {
                                subItemStrBuild.append(" ");
                                subItemStrBuild.append(subItemObj.getUnit());
                            }
                        } else if ("card_k".equalsIgnoreCase(itemObj.getUiControl())) {
                            // For Eye case
                            StringBuilder subItemEyeStrBuild = new StringBuilder();
                            // Builds the two-sided reading. Each side appears only when its value
                            // is non-blank, and the shared unit follows each value. For example,
                            // name "Acuity", value "6/6", value1 "6/9" and no unit give "Acuity
                            // (OD: 6/6, OS: 6/9)".
                            String eyeItemStr = "";
                            if (StringUtils.isNotBlank(subItemObj.getValue()))
                                eyeItemStr = subItemObj.getValue();
                            if (StringUtils.isNotBlank(subItemObj.getUnit()) && StringUtils.isNotBlank(eyeItemStr))
                                eyeItemStr += " " + subItemObj.getUnit();
                            formFormattedSavingStr(subItemEyeStrBuild, "OD", eyeItemStr, null, ", ", ": ");

                            String subItem1Name = subItemObj.getItemName();
                            if (StringUtils.isNotBlank(subItemObj.getValue1()))
                                eyeItemStr = subItemObj.getValue1();
                            else
                                eyeItemStr = "";

                            if (StringUtils.isNotBlank(subItemObj.getUnit()) && StringUtils.isNotBlank(eyeItemStr))
                                eyeItemStr += " " + subItemObj.getUnit();
                            formFormattedSavingStr(subItemEyeStrBuild, "OS", eyeItemStr, null, ", ", ": ");
                            if (StringUtils.isNotBlank(subItemEyeStrBuild.toString()))
                                formFormattedSavingStr(subItemStrBuild, subItem1Name, "(" + subItemEyeStrBuild.toString() + ")", null, ", ", " ");
                        } else {
                            // For others
                            formFormattedSavingStr(subItemStrBuild, (!itemObj.getXmlLocation().equalsIgnoreCase("Complaint") && !itemObj.getXmlLocation().equalsIgnoreCase("CC")) ? subItemName : "", subItemObj.getValue(), null, ", ", " ");
                            // The unit follows the value. Complaint cards omit the sub-item name,
                            // so only the values are listed, while other sections print "name
                            // value unit".
                            if (StringUtils.isNotBlank(subItemObj.getUnit())) {
                                subItemStrBuild.append(" ");
                                subItemStrBuild.append(subItemObj.getUnit());
                            }
                        }
                    }
                    // Add to respective XML Location
                    if (StringUtils.isNotBlank(subItemStrBuild.toString()) || StringUtils.isNotBlank(itemObj.getNotes())) {
                        // The assembled sub-item text is stored as the card value so that
                        // formEmrSectionItems and addICUdetailsInList read it. It is cleared again
                        // once both have run.
                        itemObj.setValue(subItemStrBuild.toString());
                        // A blank location is treated as History. Vitals, Investigations, Diet and
                        // Follow-up get text only, with no section XML.
                        if (StringUtils.isBlank(itemObj.getXmlLocation())) {
                            strBuildHistory = formSubItemsLocationWiseStr(strBuildHistory, subItemStrBuild, itemObj);
                            historyXml = TmoEmrUtils.formEmrSectionItems(historyXml, itemObj, "History", "History", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Findings")) {
                            strBuildFindings = formSubItemsLocationWiseStr(strBuildFindings, subItemStrBuild, itemObj);
                            examXml = TmoEmrUtils.formEmrSectionItems(examXml, itemObj, "Findings", "Exam", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("HPI")) {
                            strBuildHPI = formSubItemsLocationWiseStr(strBuildHPI, subItemStrBuild, itemObj);
                            hpiXml = TmoEmrUtils.formEmrSectionItems(hpiXml, itemObj, "HPI", "History of present illness", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("PMH")) {
                            strBuildPMH = formSubItemsLocationWiseStr(strBuildPMH, subItemStrBuild, itemObj);
                            pmhXml = TmoEmrUtils.formEmrSectionItems(pmhXml, itemObj, "PMH", "Past Medical History", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Family Hx")) {
                            strBuildFamilyHistory = formSubItemsLocationWiseStr(strBuildFamilyHistory, subItemStrBuild, itemObj);
                            fhXml = TmoEmrUtils.formEmrSectionItems(fhXml, itemObj, "FamilyHistory", "Family History", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Social History")) {
                            strBuildSocialHistory = formSubItemsLocationWiseStr(strBuildSocialHistory, subItemStrBuild, itemObj);
                            shXml = TmoEmrUtils.formEmrSectionItems(shXml, itemObj, "SocialHistory", "Social History", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Current Medication")) {
                            strBuildMedication = formSubItemsLocationWiseStr(strBuildMedication, subItemStrBuild, itemObj);
                            cmXml = TmoEmrUtils.formEmrSectionItems(cmXml, itemObj, "Medication", "Current Medication", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("CC") || itemObj.getXmlLocation().equalsIgnoreCase("Complaint")) {
                            strBuildComplaint = formSubItemsLocationWiseStr(strBuildComplaint, subItemStrBuild, itemObj);
                            complaintXml = TmoEmrUtils.formEmrSectionItems(complaintXml, itemObj, "Complaint", "Complaint", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Vitals")) {
                            strBuildVitals = formSubItemsLocationWiseStr(strBuildVitals, subItemStrBuild, itemObj);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Investigations")) {
                            strBuildInvestigation = formSubItemsLocationWiseStr(strBuildInvestigation, subItemStrBuild, itemObj);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Compliance")) {
                            strBuildCompliance = formSubItemsLocationWiseStr(strBuildCompliance, subItemStrBuild, itemObj);
                            complianceXml = TmoEmrUtils.formEmrSectionItems(complianceXml, itemObj, "Compliance", "Compliance", context);
                        } else if (itemObj.getXmlLocation().contains("Diet")) {
                            strBuildDiet = formSubItemsLocationWiseStr(strBuildDiet, subItemStrBuild, itemObj);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("History") || itemObj.getXmlLocation().equalsIgnoreCase("Triaging Complete")) {
                            strBuildHistory = formSubItemsLocationWiseStr(strBuildHistory, subItemStrBuild, itemObj);
                            historyXml = TmoEmrUtils.formEmrSectionItems(historyXml, itemObj, "History", "History", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Diagnosis")) {
                            strBuildDiagnosis = formSubItemsLocationWiseStr(strBuildDiagnosis, subItemStrBuild, itemObj);
                            diagnosisXml = TmoEmrUtils.formEmrSectionItems(diagnosisXml, itemObj, "Diagnosis", "Diagnosis", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Follow-up")) {
                            strBuildFollowUp = formSubItemsLocationWiseStr(strBuildFollowUp, subItemStrBuild, itemObj);
                        }
                        // Runs while the card value still holds the assembled text, so ICU fields
                        // receive the sub-item summary.
                        addICUdetailsInList(complaintList, itemObj);
                        // Cleared so the card keeps no derived text when it is later used for
                        // tabular XML and serialized into cards_json.
                        itemObj.setValue("");
                        isItemSelected = true;
                        isInfoAdded = true;
                    }
                }
                // Item-level path for cards without sub-item output. It requires the card to be
                // selected and to have a value or notes.
                if (!isInfoAdded && itemObj.isSelected() && (StringUtils.isNotBlank(itemObj.getValue()) || StringUtils.isNotBlank(itemObj.getNotes()))) {
                    if (StringUtils.isBlank(itemObj.getXmlLocation())) {
                        // A rating card with no location goes into the follow-up text as "Rating 4
                        // Stars, notes" for a value of 4, on its own line.
                        if ("RatingBar".equalsIgnoreCase(itemObj.getUiControl())) {
                            try {
                                formFormattedSavingStr(strBuildFollowUp, "Rating", itemObj.getValue() + " Stars", itemObj.getNotes(), "\n", " ");
                            } catch (Exception e) {
                                e.printStackTrace();
                                new ExceptionHandler(context).caughtException(e);
                            }
                        } else {
                            strBuildHistory = formItemsLocationWiseStr(strBuildHistory, itemObj, "\n", ": ");
                            historyXml = TmoEmrUtils.formEmrSectionItems(historyXml, itemObj, "History", "History", context);
                        }
                    } else {
                        if (itemObj.getXmlLocation().equalsIgnoreCase("Findings")) {
                            strBuildFindings = formItemsLocationWiseStr(strBuildFindings, itemObj, ", ", ": ");
                            examXml = TmoEmrUtils.formEmrSectionItems(examXml, itemObj, "Findings", "Exam", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("HPI")) {
                            strBuildHPI = formItemsLocationWiseStr(strBuildHPI, itemObj, ", ", ": ");
                            hpiXml = TmoEmrUtils.formEmrSectionItems(hpiXml, itemObj, "HPI", "History of present illness", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("PMH")) {
                            strBuildPMH = formItemsLocationWiseStr(strBuildPMH, itemObj, ", ", ": ");
                            pmhXml = TmoEmrUtils.formEmrSectionItems(pmhXml, itemObj, "PMH", "Past Medical History", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Family Hx")) {
                            strBuildFamilyHistory = formItemsLocationWiseStr(strBuildFamilyHistory, itemObj, ", ", ": ");
                            fhXml = TmoEmrUtils.formEmrSectionItems(fhXml, itemObj, "FamilyHistory", "Family History", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Social History")) {
                            strBuildSocialHistory = formItemsLocationWiseStr(strBuildSocialHistory, itemObj, ", ", ": ");
                            shXml = TmoEmrUtils.formEmrSectionItems(shXml, itemObj, "SocialHistory", "Social History", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Current Medication")) {
                            strBuildMedication = formItemsLocationWiseStr(strBuildMedication, itemObj, ", ", ": ");
                            cmXml = TmoEmrUtils.formEmrSectionItems(cmXml, itemObj, "Medication", "Current Medication", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("CC") || "Complaint".equalsIgnoreCase(itemObj.getXmlLocation())) {
                            // The " - " separator only appears for a notes-only listview
                            // complaint, because complaint entries with a value print no item
                            // name.
                            strBuildComplaint = formItemsLocationWiseStr(strBuildComplaint, itemObj, ", ", "listview".equalsIgnoreCase(itemObj.getUiControl()) ? " - " : ": ");
                            complaintXml = TmoEmrUtils.formEmrSectionItems(complaintXml, itemObj, "Complaint", "Complaint", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Vitals")) {
                            // Vitals and diet cards are also copied into the structured vitals
                            // record, matched by item name, before being written as text.
                            setVitalsGroupList(itemObj);
                            strBuildVitals = formItemsLocationWiseStr(strBuildVitals, itemObj, ", ", ": ");
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Investigations")) {
                            strBuildInvestigation = formItemsLocationWiseStr(strBuildInvestigation, itemObj, ", ", ": ");
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Compliance")) {
                            strBuildCompliance = formItemsLocationWiseStr(strBuildCompliance, itemObj, "\n", ": ");
                            complianceXml = TmoEmrUtils.formEmrSectionItems(complianceXml, itemObj, "Compliance", "Compliance", context);
                        } else if (itemObj.getXmlLocation().contains("Diet")) {
                            setVitalsGroupList(itemObj);
                            strBuildDiet = formItemsLocationWiseStr(strBuildDiet, itemObj, ", ", ": ");
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("History") || itemObj.getXmlLocation().equalsIgnoreCase("Triaging Complete")) {
                            strBuildHistory = formItemsLocationWiseStr(strBuildHistory, itemObj, "\n", ": ");
                            historyXml = TmoEmrUtils.formEmrSectionItems(historyXml, itemObj, "History", "History", context);
                        } else if (itemObj.getXmlLocation().equalsIgnoreCase("Diagnosis")) {
                            strBuildDiagnosis = formItemsLocationWiseStr(strBuildDiagnosis, itemObj, "\n", ": ");
                            diagnosisXml = TmoEmrUtils.formEmrSectionItems(diagnosisXml, itemObj, "Diagnosis", "Diagnosis", context);
                        } else {
                            // Any other location is kept only when it is "Follow-up". Otherwise
                            // the card adds no text, although ICU and tabular handling still run.
                            strBuildFollowUp = itemObj.getXmlLocation().equalsIgnoreCase("Follow-up") ? formItemsLocationWiseStr(strBuildFollowUp, itemObj, "\n", ": ") : strBuildFollowUp;
                        }
                    }
                    addICUdetailsInList(complaintList, itemObj);
                    isItemSelected = true;
                }
                // Tabular XML is produced for every card that is not hidden, selected or not, and
                // is accumulated into one string.
                tabularDataXml = TmoEmrUtils.generateTabularPrintXML(updatedCardList, context, itemObj, tabularDataXml, updatedTabularList);
            }
            // Runs once, on the last index of the original list. calculateDietParameters may
            // return a longer list, and the loop then visits the added cards because cardListSize
            // is updated. The flag stops the calculation from running again.
            if (!isDietCalculated && (i == cardListSize - 1)) {
                updatedCardList = TmoEmrUtils.calculateDietParameters(updatedCardList, complaintList, context, currentWt, selectedActivityOption, htUnit, wtUnit, height);
                cardListSize = updatedCardList.size();
                isDietCalculated = true;
            }
        }

        // When no card contributed content, the tmo fields stay blank and the tabular XML and
        // referral text keep their previous values.
        if (isItemSelected) {
            // Form XML for Tabular Data
            if (StringUtils.isNotBlank(tabularDataXml))
                tmoTabularDataXml = "<categoryList>" + tabularDataXml + "</categoryList>";

            // Form string data after reading saved info
            tmoFindingsStr = strBuildFindings.toString();
            tmoHPIStr = strBuildHPI.toString();
            tmoPMHStr = strBuildPMH.toString();
            tmoFamilyHistoryStr = strBuildFamilyHistory.toString();
            tmoSocialHistoryStr = strBuildSocialHistory.toString();
            tmoHistoryStr = strBuildHistory.toString();
            tmoMedicationStr = strBuildMedication.toString();
            tmoComplaintStr = strBuildComplaint.toString();
            tmoDietStr = strBuildDiet.toString();
            tmoVitalsStr = strBuildVitals.toString();
            tmoInvestigationStr = strBuildInvestigation.toString();
            tmoComplianceStr = strBuildCompliance.toString();
            tmoDiagnosisStr = strBuildDiagnosis.toString();
            tmoFollowUpStr = strBuildFollowUp.toString();
            if (StringUtils.isNotBlank(planXml) || StringUtils.isNotBlank(selfMonitroingXml) || StringUtils.isNotBlank(examXml)
                    || StringUtils.isNotBlank(hpiXml) || StringUtils.isNotBlank(pmhXml) || StringUtils.isNotBlank(fhXml)
                    || StringUtils.isNotBlank(shXml) || StringUtils.isNotBlank(cmXml)
                    || StringUtils.isNotBlank(complaintXml) || StringUtils.isNotBlank(complianceXml) || StringUtils.isNotBlank(historyXml)
                    || StringUtils.isNotBlank(diagnosisXml)) {
                // Each section string gets its closing tag only when at least one section produced
                // XML, so the emrSection block later concatenates complete sections.
                planXml = TmoEmrUtils.addemrSectionItemEndTag(planXml, "Plan");
                selfMonitroingXml = TmoEmrUtils.addemrSectionItemEndTag(selfMonitroingXml, "SelfMonitoring");
                examXml = TmoEmrUtils.addemrSectionItemEndTag(examXml, "Findings");
                hpiXml = TmoEmrUtils.addemrSectionItemEndTag(hpiXml, "HPI");
                pmhXml = TmoEmrUtils.addemrSectionItemEndTag(pmhXml, "PMH");
                fhXml = TmoEmrUtils.addemrSectionItemEndTag(fhXml, "FamilyHistory");
                shXml = TmoEmrUtils.addemrSectionItemEndTag(shXml, "SocialHistory");
                cmXml = TmoEmrUtils.addemrSectionItemEndTag(cmXml, "Medication");
                complaintXml = TmoEmrUtils.addemrSectionItemEndTag(complaintXml, "Complaint");
                complianceXml = TmoEmrUtils.addemrSectionItemEndTag(complianceXml, "Compliance");
                historyXml = TmoEmrUtils.addemrSectionItemEndTag(historyXml, "History");
                diagnosisXml = TmoEmrUtils.addemrSectionItemEndTag(diagnosisXml, "Diagnosis");
            }

            // Referral text is rebuilt only when some card was selected.
            StringBuilder strBuildRefer = new StringBuilder("");
            // Refer To Section
            if (referToDoctorList != null) {
                for (PtMobAppointmentVO appointVo : referToDoctorList) {
                    // Only referrals both marked modified and given a status name count. Their
                    // physio names are appended back to back.
                    if (appointVo.isModify() && StringUtils.isNotBlank(appointVo.getApptStatusName())) {
                        referToClinicId = appointVo.getApptClinicId();
                        strBuildRefer.append(appointVo.getApptPhysio());
                    }
                }
                referToStr = strBuildRefer.toString();
            }
        }
    }

    /**
     * Appends one card's sub-item summary to a section. Complaint entries are joined with ", " and
     * never carry the card name. The comma is skipped when the builder is empty or already ends in
     * a newline past index 0, as a complaint Duration entry leaves it. Other sections put each card
     * on its own line as "Name (date): summary". The name is omitted for groupSelection controls,
     * and notes follow after ", ".
     */
    private StringBuilder formSubItemsLocationWiseStr(StringBuilder strBuild, StringBuilder subItemsStrBuild, CategoryItemName cardItemObj) {
        boolean isNeedToAddItemName = true;
        if ("CC".equalsIgnoreCase(cardItemObj.getXmlLocation()) || cardItemObj.getXmlLocation().equalsIgnoreCase("Complaint")) {
            int checkIndex = strBuild.lastIndexOf("\n");
            if (strBuild.length() > 0 && (checkIndex <= 0 || checkIndex != strBuild.length() - 1)) {
                strBuild.append(",");
                strBuild.append(" ");
            }
            isNeedToAddItemName = false;
        } else if (StringUtils.isNotBlank(strBuild.toString()))
            strBuild.append("\n");
        // groupSelection cards omit the card name whatever their section.
        if ("groupSelection".equalsIgnoreCase(cardItemObj.getUiControl()))
            isNeedToAddItemName = false;
        if (isNeedToAddItemName) {
            strBuild.append(cardItemObj.getItemName());
            if (StringUtils.isNotBlank(cardItemObj.getDateStr())) {
                strBuild.append(" ");
                strBuild.append("(");
                strBuild.append(cardItemObj.getDateStr());
                strBuild.append(")");
            }
            strBuild.append(": ");
        }
        strBuild.append(subItemsStrBuild.toString());
        // The comma goes before notes only when a summary precedes them; otherwise the notes stand
        // alone.
        if (StringUtils.isNotBlank(cardItemObj.getNotes())) {
            if (StringUtils.isNotBlank(subItemsStrBuild.toString())) {
                strBuild.append(",");
                strBuild.append(" ");
            }
            strBuild.append(cardItemObj.getNotes());
        }
        return strBuild;
    }

    /**
     * Appends one card's own value to a section. A notes-only card without sub-items gives
     * "Name<colonSep>notes" and returns early. A card with a value gives "Name<colonSep>value
     * unit", without the name for complaint sections, followed by ", notes" when it has no
     * sub-items. For example, Pulse with value 88 and unit bpm, appended to non-empty findings,
     * gives ", Pulse: 88 bpm".
     */
    private StringBuilder formItemsLocationWiseStr(StringBuilder strBuild, CategoryItemName cardItemObj, String itemsSeperator, String colonSep) {
        // Based on location add item value
        if (StringUtils.isBlank(cardItemObj.getValue()) && StringUtils.isNotBlank(cardItemObj.getNotes())
                && (cardItemObj.getSubitems() == null || cardItemObj.getSubitems().size() == 0)) {
            if (StringUtils.isNotBlank(strBuild.toString())) {
                // No separator is added when the builder already ends with a newline past index 0,
                // so line-based sections do not get a leading separator on a new line.
                int checkIndex = strBuild.lastIndexOf("\n");
                if (checkIndex <= 0 || checkIndex != strBuild.length() - 1)
                    strBuild.append(itemsSeperator);
            }
            if (StringUtils.isNotBlank(cardItemObj.getItemName())) {
                strBuild.append(cardItemObj.getItemName());
                strBuild.append(colonSep);
            }
            strBuild.append(cardItemObj.getNotes());
            return strBuild;
        } else if (StringUtils.isNotBlank(cardItemObj.getValue())) {
            if (StringUtils.isNotBlank(strBuild.toString())) {
                int checkIndex = strBuild.lastIndexOf("\n");
                if (checkIndex <= 0 || checkIndex != strBuild.length() - 1)
                    strBuild.append(itemsSeperator);
            }
            if (StringUtils.isNotBlank(cardItemObj.getItemName()) && !"CC".equalsIgnoreCase(cardItemObj.getXmlLocation())
                    && !"Complaint".equalsIgnoreCase(cardItemObj.getXmlLocation())) {
                strBuild.append(cardItemObj.getItemName());
                strBuild.append(colonSep);
            }
            // A height entered in feet and inches is rendered by
            // TmoEmrUtils.formHeightValueForFeetUnit instead of the raw value and unit.
            if (cardItemObj.getItemName().equalsIgnoreCase("Height")
                    && (StringUtils.isNotBlank(cardItemObj.getFeet()) || StringUtils.isNotBlank(cardItemObj.getInches()))) {
                strBuild.append(TmoEmrUtils.formHeightValueForFeetUnit(cardItemObj, context));
            } else {
                // A complaint Duration value ends its line. The next complaint entry then starts
                // on a fresh line without a comma.
                if (("CC".equalsIgnoreCase(cardItemObj.getXmlLocation())
                        || "Complaint".equalsIgnoreCase(cardItemObj.getXmlLocation()))
                        && "Duration".equalsIgnoreCase(cardItemObj.getItemName())) {
                    strBuild.append(cardItemObj.getValue());
                    strBuild.append("\n");

                } else
                    strBuild.append(cardItemObj.getValue());
                if (StringUtils.isNotBlank(cardItemObj.getUnit())) {
                    strBuild.append(" ");
                    strBuild.append(cardItemObj.getUnit());
                }
            }
        }
        // Notes are appended here only for cards without sub-items, because the sub-item path
        // already wrote them.
        if (StringUtils.isNotBlank(cardItemObj.getNotes())) {
            if (cardItemObj.getSubitems() == null || cardItemObj.getSubitems().size() == 0) {
                if (StringUtils.isNotBlank(cardItemObj.getValue())) {
                    strBuild.append(",");
                    strBuild.append(" ");
                }
                strBuild.append(cardItemObj.getNotes());
            }
        }
        return strBuild;
    }

    /**
     * Appends "key<colonSep>value, details" to the builder, preceded by the separator when the
     * builder is non-empty. It does nothing when both value and details are blank. A blank key
     * suppresses the colonSep too.
     */
    private void formFormattedSavingStr(StringBuilder strBuild, String keyName, String value, String details, String itemsSeperator, String colonSep) {
        if (StringUtils.isNotBlank(value) || StringUtils.isNotBlank(details)) {
            if (StringUtils.isNotBlank(strBuild.toString()))
                strBuild.append(itemsSeperator);
            if (StringUtils.isNotBlank(keyName)) {
                strBuild.append(keyName);
                strBuild.append(colonSep);
            }
            if (StringUtils.isNotBlank(value))
                strBuild.append(value);
            if (StringUtils.isNotBlank(details)) {
                if (StringUtils.isNotBlank(strBuild.toString())) {
                    strBuild.append(",");
                    strBuild.append(" ");
                }
                strBuild.append(details);
            }
        }
    }

    /**
     * Copies a vitals card into element 0 of groupVitalList, matching the item name
     * case-insensitively. Blood pressure uses the systolic and diastolic fields instead of the
     * value. Names not listed are ignored.
     */
    private void setVitalsGroupList(CategoryItemName itemObj) {
        if (itemObj.getItemName().equalsIgnoreCase("BP") || itemObj.getItemName().equalsIgnoreCase("Blood Pressure")) {
            groupVitalList.get(0).setBPsys(itemObj.getSystolic());
            groupVitalList.get(0).setBPdia(itemObj.getDiastolic());
        } else if (itemObj.getItemName().equalsIgnoreCase("Pulse"))
            groupVitalList.get(0).setPulse(itemObj.getValue());
        else if (itemObj.getItemName().equalsIgnoreCase("Temperature"))
            groupVitalList.get(0).setTemperature(itemObj.getValue());
        else if (itemObj.getItemName().equalsIgnoreCase("RR") || itemObj.getItemName().equalsIgnoreCase("Respiratory Rate"))
            groupVitalList.get(0).setRespiratoryRate(itemObj.getValue());
        else if (itemObj.getItemName().equalsIgnoreCase("SpO2"))
            groupVitalList.get(0).setSpo2(itemObj.getValue());
        else if (itemObj.getItemName().equalsIgnoreCase("Weight"))
            groupVitalList.get(0).setWeight(itemObj.getValue());
        else if (itemObj.getItemName().equalsIgnoreCase("Height")) {
            // A height entered in feet or inches is converted to centimetres from the card value
            // and unit, so the stored vitals always use one unit.
            if (StringUtils.isNotBlank(itemObj.getFeet()) || StringUtils.isNotBlank(itemObj.getInches())) {
                double heightInCms = EMRcommonCodeUtils.convertHeightIntoCms(itemObj.getValue(), itemObj.getUnit(), context);
                groupVitalList.get(0).setHeight(String.valueOf(heightInCms));
            } else {
                groupVitalList.get(0).setHeight(itemObj.getValue());
            }
        } else if (itemObj.getItemName().equalsIgnoreCase("BMI") || itemObj.getItemName().equalsIgnoreCase("Current BMI"))
            groupVitalList.get(0).setBMI(itemObj.getValue());
        else if (itemObj.getItemName().equalsIgnoreCase("BSA"))
            groupVitalList.get(0).setBSA(itemObj.getValue());
    }

    /**
     * Builds the saved visit from the section text. It does nothing when the complaint text and
     * every section, referral, plan and record string are blank. On success it replaces the JSON
     * arrays and writes the assessment object through formXmlandJSON.
     */
    public void formTriagingSavingData(String complaintText, int complaintId) {
        if (StringUtils.isNotBlank(complaintText) || StringUtils.isNotBlank(tmoHPIStr) || StringUtils.isNotBlank(tmoPMHStr) || StringUtils.isNotBlank(tmoFamilyHistoryStr)
                || StringUtils.isNotBlank(tmoSocialHistoryStr) || StringUtils.isNotBlank(tmoHistoryStr) || StringUtils.isNotBlank(tmoMedicationStr)
                || StringUtils.isNotBlank(tmoFindingsStr) || StringUtils.isNotBlank(tmoComplaintStr) || StringUtils.isNotBlank(tmoDietStr)
                || StringUtils.isNotBlank(tmoVitalsStr) || StringUtils.isNotBlank(referToStr) || StringUtils.isNotBlank(tmoInvestigationStr) || StringUtils.isNotBlank(tmoFollowUpStr)
                || StringUtils.isNotBlank(tmoDiagnosisStr) || StringUtils.isNotBlank(tmoComplianceStr) || !TextUtils.isEmpty(planMonitoringStrBuilder)
                || !TextUtils.isEmpty(recordDisplay)) {

            Gson gson = new Gson();
            // Save data for Diagnosis
            diagnosisArrayObj = new JsonArray();
            // The whole diagnosis section text becomes a single diagnosis entry, created with the
            // same fixed flags every time.
            presCommonVO = new PrescriptionCommonVO(Integer.valueOf(0), tmoDiagnosisStr, "Common", Integer.valueOf(204), Integer.valueOf(0), Boolean.valueOf(true), "", "", "", "Active");
            JsonElement diagnosisElement = gson.toJsonTree(presCommonVO);
            diagnosisArrayObj.add(diagnosisElement);

            // for historyStr Builder
            StringBuilder strBuildHistory = new StringBuilder("");
            // Combined history: HPI under its heading on a new line, then past medical, family,
            // social and general history, each on its own line. Their blank keys suppress the
            // colon separators passed in.
            formFormattedSavingStr(strBuildHistory, "History of present illness", tmoHPIStr, null, "\n", "\n");
            formFormattedSavingStr(strBuildHistory, "", tmoPMHStr, null, "\n", "");
            formFormattedSavingStr(strBuildHistory, "", tmoFamilyHistoryStr, null, "\n", "\n");
            formFormattedSavingStr(strBuildHistory, "", tmoSocialHistoryStr, null, "\n", " ");
            formFormattedSavingStr(strBuildHistory, "", tmoHistoryStr, null, "\n", " ");

            // For Findings String
            StringBuilder strBuildFindings = new StringBuilder("");
            formFormattedSavingStr(strBuildFindings, null, tmoFindingsStr, null, "\n", null);
            // The complaint chosen outside the cards is kept so the complaint entry can carry both
            // its text and its id.
            selectedComplaintStr = complaintText;
            selectedComplaintId = complaintId;
            // Card complaint text is prefixed with the chosen complaint, so "Fever" and "3 days"
            // give "Fever 3 days". With no card complaint, the chosen complaint stands alone
            // unless referral comments exist, in which case the text stays blank.
            if (StringUtils.isNotBlank(tmoComplaintStr))
                tmoComplaintStr = complaintText + " " + tmoComplaintStr;
            else {
                if (StringUtils.isBlank(referralComments))
                    tmoComplaintStr = complaintText;
            }
            complaintArrayObj = new JsonArray();
            kncompVO = new KnComplaintVO(Boolean.valueOf(true), tmoComplaintStr, Integer.valueOf(0), null, null, Integer.valueOf(this.selectedComplaintId));
            kncompVO.setComplaintText(complaintText);
            JsonElement complaintElement = gson.toJsonTree(kncompVO);
            complaintArrayObj.add(complaintElement);

            // Refer Allergy from Triaging or Cards if generated
            allergicVoArrayObj = new JsonArray();
            // The whole allergy list from the card walk is serialized as a single JSON array.
            JsonElement allergyJsonElement = gson.toJsonTree(allergicPreventionVOList);
            allergicVoArrayObj = allergyJsonElement.getAsJsonArray();

            // for Tests data
            StringBuilder strTestBuild = new StringBuilder("");
            investigationArrayObj = new JsonArray();
            // The test text is the trimmed empty builder, so card investigation text travels only
            // as the additional notes.
            getInvestigationVo = new GetInvestigationVO(Boolean.valueOf(true), Integer.valueOf(0), Integer.valueOf(0), Integer.valueOf(0), strTestBuild.toString().trim());
            getInvestigationVo.setAdditionalNotes(tmoInvestigationStr);
            JsonElement investigationElement = gson.toJsonTree(getInvestigationVo);
            investigationArrayObj.add(investigationElement);

            selectedRxText = tmoMedicationStr;
            // Append the EMR sections to the tabular data
            if (StringUtils.isNotBlank(planXml) || StringUtils.isNotBlank(selfMonitroingXml) || StringUtils.isNotBlank(examXml)
                    || StringUtils.isNotBlank(hpiXml) || StringUtils.isNotBlank(pmhXml) || StringUtils.isNotBlank(fhXml)
                    || StringUtils.isNotBlank(shXml) || StringUtils.isNotBlank(cmXml)
                    || StringUtils.isNotBlank(complaintXml) || StringUtils.isNotBlank(complianceXml) || StringUtils.isNotBlank(historyXml)
                    || StringUtils.isNotBlank(diagnosisXml))
                tmoTabularDataXml = tmoTabularDataXml + "<emrSection>" + planXml + selfMonitroingXml + examXml + hpiXml +
                        pmhXml + fhXml + shXml + cmXml + complaintXml + complianceXml + historyXml + diagnosisXml + "</emrSection>";

            // Sections that self-triaging does not fill are blanked, so values from an earlier use
            // of this object are not saved again.
            chemoNotes = "";
            radiation_strBuild = "";
            selectedRxText = tmoMedicationStr;
            selectedInstructionText = "";
            selectedSurgeryText = "";
            selfMonitroingStrBuilder = "";
            managementStr = "";
            dietMonitoringStrBuilder = tmoDietStr;
            historyStrBuilder = strBuildHistory.toString();
            examStrBuilder = strBuildFindings.toString();
            followUpStrBuilder = tmoFollowUpStr;
            // Stores the returned object. This is the same instance with new members, or null if
            // building it failed.
            patientTraigeInitailAssessmentObject = formXmlandJSON();
        }
    }

    public JsonObject formXmlandJSON() {
        try {
            // Vitals XML is regenerated only when the structured vitals hold something printable.
            // Otherwise the previous formVitalsXML, initially empty, is sent.
            if (groupVitalList != null && StringUtils.isNotBlank(EMRcommonCodeUtils.prepareFullVitalsStr(groupVitalList)))
                formVitalsXML = XMLGeneration.generateVitalsXML(groupVitalList);

            // Gson's add replaces any existing member of the same name, so calling this again
            // overwrites the arrays rather than adding copies.
            patientTraigeInitailAssessmentObject.add("complaintObject", complaintArrayObj);
            patientTraigeInitailAssessmentObject.add("DiagnosisObject", diagnosisArrayObj);
            patientTraigeInitailAssessmentObject.add("InvestigationObject", investigationArrayObj);
            patientTraigeInitailAssessmentObject.add("Allergies", allergicVoArrayObj);
            // Text fields are trimmed before saving. Fields this flow never fills are sent as
            // empty strings so the keys are always present.
            patientTraigeInitailAssessmentObject.addProperty("patientInstruction", selectedInstructionText.trim());
            patientTraigeInitailAssessmentObject.addProperty("patientSelfMonitoring", selfMonitroingStrBuilder.trim());
            patientTraigeInitailAssessmentObject.addProperty("historyObject", historyStrBuilder.trim());
            patientTraigeInitailAssessmentObject.addProperty("examination", examStrBuilder.trim());
            patientTraigeInitailAssessmentObject.addProperty("physiotheraphyNotes", "");
            patientTraigeInitailAssessmentObject.addProperty("followUpNotes", followUpStrBuilder.trim());
            patientTraigeInitailAssessmentObject.addProperty("remarks", "");
            patientTraigeInitailAssessmentObject.addProperty("patientMedicine", selectedRxText);
            patientTraigeInitailAssessmentObject.addProperty("updateTraigeVisit", "0");
            patientTraigeInitailAssessmentObject.addProperty("medicineNotes", "");
            patientTraigeInitailAssessmentObject.addProperty("triageNotes", "");
            patientTraigeInitailAssessmentObject.addProperty("suggestedTreatmentNotes", planMonitoringStrBuilder);
            patientTraigeInitailAssessmentObject.addProperty("prognosisNotes", "");
            patientTraigeInitailAssessmentObject.addProperty("chiefdifferentialDiagnosisNotes", "");
            patientTraigeInitailAssessmentObject.addProperty("patientVitals", formVitalsXML);
            patientTraigeInitailAssessmentObject.addProperty("patientAdvisedSurgery", selectedSurgeryText);
            patientTraigeInitailAssessmentObject.addProperty("patientTriageCondition", "");
            patientTraigeInitailAssessmentObject.addProperty("patientTriageResult", "");

            patientTraigeInitailAssessmentObject.addProperty("latitude", latitude);
            patientTraigeInitailAssessmentObject.addProperty("longitude", longitude);

            ///////////////////camp code here////////////


            if (!(TextUtils.isEmpty(pool)) && pool.equalsIgnoreCase("1")) {
                // Camp id is sent only when pool is exactly "1", compared case-insensitively.
                patientTraigeInitailAssessmentObject.addProperty("eCampId", eCampId);
            }


            ///////////////////camp code end//////////////////
            if (referToDoctorList != null && referToDoctorList.size() > 0)
                patientTraigeInitailAssessmentObject.add("referToDetails", EMRcommonCodeUtils.formReferToDoctorJSONobject(referToDoctorList, null, clinicName, doctorName));
            // referTo is always written, even when empty, while referToDetails depends on a
            // non-empty list.
            patientTraigeInitailAssessmentObject.addProperty("referTo", referToStr);
            patientTraigeInitailAssessmentObject.addProperty("tmoTabularDataXml", tmoTabularDataXml);
            patientTraigeInitailAssessmentObject.addProperty("tmoModule", true);
            patientTraigeInitailAssessmentObject.addProperty("tmoPatientVitals", tmoVitalsStr);
            patientTraigeInitailAssessmentObject.addProperty("operatorName", patientName);
            patientTraigeInitailAssessmentObject.addProperty("operatorId", patientId);
            patientTraigeInitailAssessmentObject.addProperty("recordDisplayJson", recordDisplay);

            // With no type, the check-in label depends on forRemoteConsult. A type is used as the
            // label itself and also brings the sync time and a patient creator marker.
            if (TextUtils.isEmpty(type)) {
                if (forRemoteConsult)
                    patientTraigeInitailAssessmentObject.addProperty("checkInType", "Patient Remote Consult");
                else
                    patientTraigeInitailAssessmentObject.addProperty("checkInType", "Web Check-In");
            } else {
                patientTraigeInitailAssessmentObject.addProperty("checkInType", type);
                patientTraigeInitailAssessmentObject.addProperty("syncDateTimeForVisit", syncDateTimeForVisit);
                patientTraigeInitailAssessmentObject.addProperty("created_by", "Patient");
            }

            // for ICU Bed Details
            if (ptIcuWardDetailsVo != null) {
                // ICU details appear only when an ICU card filled them during the card walk.
                JsonElement patientIcuDetailsObj = new Gson().toJsonTree(ptIcuWardDetailsVo);
                patientTraigeInitailAssessmentObject.add("ptIcuDetails", patientIcuDetailsObj);
            }

            if (opdConsultAppointmentDateStr != null)
                patientTraigeInitailAssessmentObject.addProperty("appointmentDate", opdConsultAppointmentDateStr);

            System.out.println(tmoTabularDataXml);
            // The same instance passed in is returned. On any exception it is logged through
            // ExceptionHandler and null is returned instead.
            return patientTraigeInitailAssessmentObject;
        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(context).caughtException(e);
            return null;
        }
    }

    public Long saveIntoPtVisit(Boolean followUpFlag, boolean syncAtFirstInstance, long sqlLiteID, JsonObject patientTraigeInitailAssessmentObject, String userName, int userId, int visitCount, String sourceName, int ownerId) {
        try {
            // Starts as the caller's id. It changes only when the typed-visit path inserts locally
            // and gets a new row id.
            long sqlLiteVisitID = sqlLiteID;
            // The shared global case id is reset to 0 before it is written, so every visit saved
            // here carries case 0.
            GlobalConfig.ptCaseID = 0;
            todayVisitedDateTime = (new Date()).getTime();
            // Identity is taken from fields set earlier, so the patient setters and constructor
            // values must be in place before this call.
            patientTraigeInitailAssessmentObject.addProperty("doctorID", doctorId);
            patientTraigeInitailAssessmentObject.addProperty("clinicID", clinicId);
            patientTraigeInitailAssessmentObject.addProperty("updatedByName", patientName);
            patientTraigeInitailAssessmentObject.addProperty("updatedById", patientId);
            patientTraigeInitailAssessmentObject.addProperty("patientID", patientId);
            patientTraigeInitailAssessmentObject.addProperty("torvovelID", torvovelId);
            patientTraigeInitailAssessmentObject.addProperty("ptCaseID", GlobalConfig.ptCaseID);
            patientTraigeInitailAssessmentObject.addProperty("todayVisitedDateTime", todayVisitedDateTime.toString());

            patientTraigeInitailAssessmentObject.addProperty("patientApp", 1);
            patientTraigeInitailAssessmentObject.addProperty("doctorName", doctorName);
            patientTraigeInitailAssessmentObject.addProperty("clinicName", clinicName);
            patientTraigeInitailAssessmentObject.addProperty("patientName", patientName);
            patientTraigeInitailAssessmentObject.addProperty("created_by_id", patientId);
            patientTraigeInitailAssessmentObject.addProperty("created_by_name", patientName);

            // Saving Cards
            patientTraigeInitailAssessmentObject.add("cards_json", new Gson().toJsonTree(cardList).getAsJsonArray());

            // The card list, with derived sub-item text already cleared, was stored as cards_json
            // just above. The timestamp below is built from the same instant as
            // todayVisitedDateTime.
            Timestamp timestamp = new Timestamp(todayVisitedDateTime);

            // The print header is built from the same clinic, patient and doctor values the JSON
            // carries.
            String printHeaderStr = XMLGeneration.generatePrintHeader(clinicName, patientName, patientAge, patientGender, doctorName, torvovelId, timestamp, true);

            PtVisitSummary ptVisitSummary = new PtVisitSummary();
            ptVisitSummary.setPatientId(patientId);
            ptVisitSummary.setClinicId(clinicId);
            ptVisitSummary.setDoctorId(doctorId);
            ptVisitSummary.setTorvovelId(torvovelId);
            ptVisitSummary.setTorvovelVisitId(0);
            ptVisitSummary.setTorvovelVisitedOn(ConstantDef.simpleFormatddMMMyyyyHHmm.format(timestamp));
            ptVisitSummary.setVisitDataXmlFormat("");
            ptVisitSummary.setPatientName(patientName);
            ptVisitSummary.setPatientSqlLiteId(GlobalConfig.patientSqlLiteID);
            // The summary stores the complete assessment JSON as text, including the identity just
            // added.
            ptVisitSummary.setVisitDatajsonFormat(patientTraigeInitailAssessmentObject.toString());
            ptVisitSummary.setRxPad(plainRxXML);
            ptVisitSummary.setDocPad(plainDocXML);
            ptVisitSummary.setPlanPad(plainPlanXML);
            ptVisitSummary.setPrintRxPad(printRxPad);
            ptVisitSummary.setPrintDocPad(printDocPadXML);
            ptVisitSummary.setPrintHeader(printHeaderStr);
            ptVisitSummary.setPtcaseId(GlobalConfig.ptCaseID);
            // The payment fields are copied unless the type is "Patient Notes". A typed record
            // also skips them when it is marked for_covid and has none of the payment keys. When
            // the branch is taken, all five keys must be present: a missing one makes get return
            // null, and the call ends in the catch and returns null.
            if ((TextUtils.isEmpty(type) || !type.equalsIgnoreCase("Patient Notes"))
                    && (TextUtils.isEmpty(type) || !patientTraigeInitailAssessmentObject.has("for_covid")
                    || patientTraigeInitailAssessmentObject.has("transaction_id") || patientTraigeInitailAssessmentObject.has("payment_id")
                    || patientTraigeInitailAssessmentObject.has("amount") || patientTraigeInitailAssessmentObject.has("follow_up")
                    || patientTraigeInitailAssessmentObject.has("coupon"))) {
                ptVisitSummary.setTransaction_id(patientTraigeInitailAssessmentObject.get("transaction_id").getAsString());
                ptVisitSummary.setPayment_id(patientTraigeInitailAssessmentObject.get("payment_id").getAsString());
                ptVisitSummary.setAmount(patientTraigeInitailAssessmentObject.get("amount").getAsString());
                ptVisitSummary.setFollow_up(patientTraigeInitailAssessmentObject.get("follow_up").getAsString());
                ptVisitSummary.setCoupon(patientTraigeInitailAssessmentObject.get("coupon").getAsString());
            }

            //*************Save data in Pt Visit ***************
            PatientEntity visit = new PatientEntity();
            // New visits start with visit id 0. The syncdata check below may change it to 1.
            visit.setTorvovelVisitId(0);
            visit.setDateOfVisit(ConstantDef.simpleFormatddMMMyyyyHHmm.format(timestamp));
            visit.setRxPad(plainRxXML);
            visit.setDocPad(plainDocXML);
            visit.setPrintRxPad(printRxPad);
            visit.setPrintDocPad(printDocPadXML);
            visit.setPrintHeader(printHeaderStr);
            visit.setRegistrationDateUTC(todayVisitedDateTime.toString());
            visit.setVisitType("nolegacy");
            visit.setDoctorName(doctorName);
            visit.setDoctorID(doctorId);
            visit.setClinicName(clinicName);
            visit.setSpecialityId(0);

            if (syncdata == false)
                visit.setTorvovelVisitId(1);


            // Only typed visits are inserted into local storage here, first through the common UI
            // record and then into the visit table. The resulting row id goes into the field and
            // into the JSON.
            if (!TextUtils.isEmpty(type))
            {
                visit.setRemark("Patient Notes");
                visit.setDisplay_record_json(_description);
                OneviewInterfaceImpl oneviewInterface = new OneviewInterfaceImpl(context, patientId);
                oneviewInterface.insertVisitRecordForCommonUI(ptVisitSummary, visit, 1L, 1);
                sqlLiteVisitID = Helper.insertIntoPtVisit(context.getContentResolver(), ptVisitSummary, visit, 1L, 0);

                this.sqlLiteVisitID = sqlLiteVisitID;
                patientTraigeInitailAssessmentObject.addProperty("sqlLiteVisitID", sqlLiteVisitID);
            } else {
                // Untyped visits are not inserted, so the JSON carries 0 while the caller's id is
                // returned unchanged.
                patientTraigeInitailAssessmentObject.addProperty("sqlLiteVisitID", 0);
                visit.setRemark("");
            }
            if (sqlLiteVisitID > 0) {
                ptVisitSummary.setSqlLiteID((int) sqlLiteVisitID);
            }

            // Returns the row id from the local insert, or the caller's id. On any exception it is
            // logged and null is returned.
            return sqlLiteVisitID;
        } catch (Exception e) {
            e.printStackTrace();
            new ExceptionHandler(context).caughtException(e);
            return null;
        }
    }

    /**
     * Gives setVitalsGroupList a target at index 0: one record headed VITALS whose child list
     * holds a single string entry.
     */
    private void formVitalsListData() {
        groupVitalList = new ArrayList<AncRecordVO>();
        ArrayList<Object> vitalList = new ArrayList<Object>();
        // First time dummy insertion
        vitalList.add("AMAR");
        AncRecordVO vitalsObj = new AncRecordVO();
        vitalsObj.setGroupHeading("VITALS");
        vitalsObj.setGroupChildArr(vitalList);
        groupVitalList.add(vitalsObj);
    }

    /**
     * Fills the ICU record only when the first complaint is "Trauma ICU" and the card is selected
     * and named. A non-null complaintList must then hold at least one entry. The detail is "value,
     * notes", or whichever of the two is present. For example, Bed Number with value 12 and no
     * notes stores "12".
     */
    private void addICUdetailsInList(List<KnComplaintContract> complaintList, CategoryItemName itemObj) {
        if (complaintList != null && complaintList.get(0).getComplaintText().equalsIgnoreCase("Trauma ICU")
                && itemObj.isSelected() && StringUtils.isNotBlank(itemObj.getItemName())) {
            if (ptIcuWardDetailsVo == null)
                ptIcuWardDetailsVo = new PtIcuWardDetails();
            String detailsStr = "";
            if (StringUtils.isNotBlank(itemObj.getValue()))
                detailsStr = itemObj.getValue();
            if (StringUtils.isNotBlank(itemObj.getNotes())) {
                if (StringUtils.isNotBlank(detailsStr))
                    detailsStr += ", ";
                detailsStr += itemObj.getNotes();
            }
            // Only these item names map to ICU fields. A qualifying card with any other name only
            // ensures the record exists.
            if (itemObj.getItemName().equalsIgnoreCase("Bed Number") || itemObj.getItemName().equalsIgnoreCase("Bed_Number")) {
                ptIcuWardDetailsVo.setBedNumber(detailsStr);
            } else if (itemObj.getItemName().equalsIgnoreCase("State"))
                ptIcuWardDetailsVo.setPtState(detailsStr);
            else if (itemObj.getItemName().equalsIgnoreCase("Status"))
                ptIcuWardDetailsVo.setPtStatus(detailsStr);
            else if (itemObj.getItemName().equalsIgnoreCase("Diagnosis"))
                ptIcuWardDetailsVo.setDiagnosis(detailsStr);
            else if (itemObj.getItemName().equalsIgnoreCase("Ventilator"))
                ptIcuWardDetailsVo.setVentilator(detailsStr);
        }
    }

    /**
     * Prepares a selected card that has a location, before it is routed. It can rewrite the
     * location, mark the card for tabular output, capture diet inputs and deselect a diet card.
     */
    private void setInitialVariables(CategoryItemName itemObj, List<KnComplaintContract> complaintList, Context context) {
        if (StringUtils.isNotBlank(itemObj.getXmlLocation()) && itemObj.isSelected()) {
            // Multi-field and eye controls, and any location containing "Investigation", are moved
            // to the Investigations section.
            if ("multiEditText".equalsIgnoreCase(itemObj.getUiControl()) || "card_k".equalsIgnoreCase(itemObj.getUiControl()) || itemObj.getXmlLocation().contains("Investigation"))
                itemObj.setXmlLocation("Investigations");
            // Add tabular form of data
            if (itemObj.getXmlLocation().equalsIgnoreCase("Investigations")) {
                itemObj.setShowTabular(true);
            } else if (itemObj.getXmlLocation().equalsIgnoreCase("Vitals")) {
                itemObj.setShowTabular(true);
                // For Diet Calculations
                // if Unit of Weight/Height is changed change its units
                if (itemObj.getItemName().equalsIgnoreCase("Weight") && StringUtils.isNotBlank(itemObj.getValue())) {
                    // A Weight value must parse as a double, or NumberFormatException leaves this
                    // method. The stored weight preference decides the unit only when it equals
                    // the lbs string; otherwise the card's own unit is used.
                    currentWt = Double.parseDouble(itemObj.getValue());
                    if (CommanStoredPreferences.getSentenceStringPref(context, "Weight") != null && CommanStoredPreferences.getSentenceStringPref(context, "Weight")
                            .equals(context.getResources().getString(R.string.lbs))) {
                        wtUnit = context.getResources().getString(R.string.lbs);
                    } else
                        wtUnit = itemObj.getUnit();
                } else if (itemObj.getItemName().equalsIgnoreCase("Height")) {
                    // Height is kept as text. Its unit comes from the stored preference only when
                    // that equals the feet string, and otherwise from the card.
                    height = itemObj.getValue();
                    if (CommanStoredPreferences.getSentenceStringPref(context, "Height") != null && CommanStoredPreferences.getSentenceStringPref(context, "Height")
                            .equals(context.getResources().getString(R.string.feet))) {
                        htUnit = context.getResources().getString(R.string.feet);
                    } else
                        htUnit = itemObj.getUnit();
                }
            } else if ((itemObj.getItemName().equalsIgnoreCase("Diet / Exercise") || itemObj.getItemName().equalsIgnoreCase("LifeStyle"))
                    && complaintList != null && complaintList.get(0).getComplaintText().equalsIgnoreCase("Diabetes")) {
                // For a Diabetes complaint, the activity choice becomes a diet input, and the card
                // is deselected so it is not also written as section text.
                selectedActivityOption = itemObj.getValue();
                itemObj.setSelected(false);
            }
        }
    }

    /**
     * Builds one allergy record for the current global patient: category Other, severity "0",
     * status 1, and created and updated times set to now. It is attributed to the global patient
     * id and name.
     */
    public AllergicPreventionVO setAllergicData(String allergen) {
        AllergicPreventionVO allergicObj = new AllergicPreventionVO();
        allergicObj.setPatientId(GlobalConfig.currentPatientID);
        allergicObj.setAllergen(allergen);
        allergicObj.setCategory("Other");
        allergicObj.setSeverityLevel("0");
        allergicObj.setStatus(1);
        allergicObj.setDateCreated((new Date()).getTime());
        allergicObj.setDateUpdated((new Date()).getTime());
        allergicObj.setCreatedBy(GlobalConfig.currentPatientID);
        allergicObj.setModifiedby(GlobalConfig.patientName);
        return allergicObj;
    }



    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getPayment_id() {
        return payment_id;
    }

    public void setPayment_id(String payment_id) {
        this.payment_id = payment_id;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFollow_up() {
        return follow_up;
    }

    public void setFollow_up(String follow_up) {
        this.follow_up = follow_up;
    }

    public String getType() {
        return type;
    }

    /**
     * A non-empty type changes the check-in label, adds the sync time and triggers the local
     * insert in saveIntoPtVisit.
     */
    public void setType(String type) {
        this.type = type;
    }

    public long getSyncDateTimeForVisit() {
        return syncDateTimeForVisit;
    }

    /**
     * Sent as syncDateTimeForVisit only when a type is set.
     */
    public void setSyncDateTimeForVisit(long syncDateTimeForVisit) {
        this.syncDateTimeForVisit = syncDateTimeForVisit;
    }



    public String get_description() {
        return _description;
    }

    /**
     * Stored as the visit's display record JSON, only for typed visits.
     */
    public void set_description(String _description) {
        this._description = _description;
    }

    public long getSqlLiteVisitID() {
        return sqlLiteVisitID;
    }

    /**
     * saveIntoPtVisit overwrites this with the new row id on the typed-visit path.
     */
    public void setSqlLiteVisitID(long sqlLiteVisitID) {
        this.sqlLiteVisitID = sqlLiteVisitID;
    }

    public String getPool() {
        return pool;
    }

    /**
     * Only the value "1" causes eCampId to be added to the assessment JSON.
     */
    public void setPool(String pool) {
        this.pool = pool;
    }


    public Integer getECampId() {
        return eCampId;
    }


    /**
     * The Integer is unboxed into an int field, so passing null throws NullPointerException.
     */
    public void setECampId(Integer eCampId) {
        this.eCampId = eCampId;
    }
}
