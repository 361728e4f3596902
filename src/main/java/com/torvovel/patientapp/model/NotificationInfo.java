/*
 * A received message from a sender who is not one of the patient's doctors, as
 * ChatMessages.getOtherMessages reads it: the sender id and the message text.
 */
package com.torvovel.patientapp.model;

import java.io.Serializable;

public class NotificationInfo implements Serializable {

    private int senderId;
    private String notificationMsg;

    public NotificationInfo(int senderId, String notificationMsg) {
        this.senderId = senderId;
        this.notificationMsg = notificationMsg;
    }

    public String getNotificationMsg() {
        return notificationMsg;
    }
}
