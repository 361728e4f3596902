package com.torvovel.patientapp.activity;

/**
 * Listener for session events.
 */
public interface SessionHelperListener {

	/**
	 * To notify that new stream is added.
	 */	
	void addSubscriberView();

    /**
     * To notify to show call disconnected message.
     */
    void callDisconnectd();
}
