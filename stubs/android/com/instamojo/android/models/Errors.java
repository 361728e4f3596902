/*
 * Stand-in for the Instamojo payment SDK's com.instamojo.android.models.Errors: the failures an
 * order request can end in (no connection, server error, bad access token, invalid order fields).
 */
package com.instamojo.android.models;

public class Errors {

    public static class ConnectionError extends Exception {
        public ConnectionError(String message) { super(message); }
    }

    public static class ServerError extends Exception {
        public ServerError(String message) { super(message); }
    }

    public static class AuthenticationError extends Exception {
        public AuthenticationError(String message) { super(message); }
    }

    /** Says which fields of an order failed validation. */
    public static class ValidationError extends Exception {
        private final boolean validTransactionID, validRedirectURL, validWebhook, validPhone, validEmail,
                validAmount, validName;

        public ValidationError(boolean validTransactionID, boolean validRedirectURL, boolean validWebhook,
                               boolean validPhone, boolean validEmail, boolean validAmount, boolean validName) {
            super("Order validation failed");
            this.validTransactionID = validTransactionID;
            this.validRedirectURL = validRedirectURL;
            this.validWebhook = validWebhook;
            this.validPhone = validPhone;
            this.validEmail = validEmail;
            this.validAmount = validAmount;
            this.validName = validName;
        }

        public boolean isValidTransactionID() { return validTransactionID; }

        public boolean isValidRedirectURL() { return validRedirectURL; }

        public boolean isValidWebhook() { return validWebhook; }

        public boolean isValidPhone() { return validPhone; }

        public boolean isValidEmail() { return validEmail; }

        public boolean isValidAmount() { return validAmount; }

        public boolean isValidName() { return validName; }
    }
}
