/*
 * Declares the writes made to the one-view records for visits, chat alerts, lab reports,
 * multimedia and appointments. Most methods return a long, while the void methods and the int from
 * updateReadStatusForMonitoringReview report no row id.
 */
package com.torvovel.patientapp.interfaces;

import com.torvovel.patientapp.entity.ChatMessages;
import com.torvovel.patientapp.entity.LabResultEntity;
import com.torvovel.patientapp.entity.MultiMediaVO;
import com.torvovel.patientapp.entity.PatientEntity;
import com.torvovel.patientapp.entity.PtVisitSummary;
import com.torvovel.patientapp.vo.PtMobAppointmentVO;

public interface OneviewInterface {

    long insertVisitRecordForCommonUI(PtVisitSummary addVisRespEntity, PatientEntity patient, Long visitId, int patientProfileId);

    long insertChatAlertRecordIntoOneView(ChatMessages chatMessagesEntity);

    long insertDataInLabReportOneViewTable(LabResultEntity tempLabResultEntity, long patientProfileId);

    /**
     * The boolean flag lets one insert method serve callers from the hydration screen and from
     * elsewhere.
     */
    long insertMultimediaIntoOneViewTable(MultiMediaVO ptMultiMediaEntity, boolean isFromHydrationUI);

    long updateSynchronizedImageAfterCreatingTheThumbNailOneViewTable(MultiMediaVO myMultiMediaEntity);

    long updateUnreadCountStatusLabReportOneViewTable(String unReadCount);

    long updateMultimediaOneViewTable(MultiMediaVO tempMultiMediaEntity);

    long updateMultimediaImagePath(String multimediaId, String imagePath);

    /**
     * Takes boxed Long and Integer arguments, so a caller can pass null here, unlike the primitive
     * ids in the other methods.
     */
    long deleteSelectedMultimediaOneViewTable(Long logId, String DeleteStatus, Integer patientProfileId, Integer recordId);

    long updateAfterSynchronizationOneViewTable(MultiMediaVO ptMultiMediaEntity);

    long updateDeleteStatusOneViewTable(int status, int synchronizationStatus, String recordId);

    long updatePDFFileNameLabReportOneViewTable(MultiMediaVO tempMultiMediaEntity);

    long removePdfNameLabReportOneViewTable(String fileName, String newPdfFileName, long refrenceId);

    void updateVisitIdOneViewTable(int oldVisitId, int patientProfileId, int currentVisitId);

    long insertAppointmentIntoOneView(PtMobAppointmentVO tempAppoiontmentEntity, int status, boolean fromUi);

    void updateUnReadMessagesForChatAlert();

    /**
     * Both chat alert image methods pick their row by the currentTimeStamp string, so the same
     * value must be passed to each for one message.
     */
    void updateImageUrlInChatAlert(String currentTimeStamp, String imageUrl, String imageUrlToUpload);

    void updateImageStatusForChatAlert(String currentTimeStamp, int status);

    int updateReadStatusForMonitoringReview();

}
