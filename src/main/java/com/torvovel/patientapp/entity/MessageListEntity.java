/*
 * A message of the messages list, or a day's group of them under a header.
 */
package com.torvovel.patientapp.entity;

import java.util.ArrayList;

public class MessageListEntity {

    /**
     * A long in whatever units the caller supplies; it reads 0 until setMsgReceivedDateTimeUTC
     * runs.
     */
    private long msgReceivedDateTimeUTC;
    private String headerText;
    /**
     * Null until set, and it holds entities of this same type, so readers have to test for null
     * before iterating.
     */
    private ArrayList<MessageListEntity> messageListEntityArrayList;

    // Bean accessors
    public long getMsgReceivedDateTimeUTC() {
        return msgReceivedDateTimeUTC;
    }

    public void setMsgReceivedDateTimeUTC(long msgReceivedDateTimeUTC) {
        this.msgReceivedDateTimeUTC = msgReceivedDateTimeUTC;
    }

    public String getHeaderText() {
        return headerText;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    /**
     * Hands back the held list itself, so changes made through it show in this entity.
     */
    public ArrayList<MessageListEntity> getMessageListEntityArrayList() {
        return messageListEntityArrayList;
    }

    public void setMessageListEntityArrayList(ArrayList<MessageListEntity> messageListEntityArrayList) {
        this.messageListEntityArrayList = messageListEntityArrayList;
    }
}
