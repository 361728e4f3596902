/*
 * The latest message of a doctor's chat, or the latest alert, as ChatMessages reads it for the
 * doctor cards: its text, type and time.
 */
package com.torvovel.patientapp.entity;

public class ChatAlert {

    private String message;
    private String messageType;
    private String messageTime;

    // Bean accessors
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(String messageTime) {
        this.messageTime = messageTime;
    }
}
