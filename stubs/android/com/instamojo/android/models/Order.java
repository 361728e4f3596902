/*
 * Stand-in for the Instamojo payment SDK's com.instamojo.android.models.Order: an order to pay
 * (id, transaction id, buyer, amount, purpose). The payment gateway is not reached: nothing in the
 * stand-in marks an order paid.
 */
package com.instamojo.android.models;

public class Order {
    private final String id;
    private final String transactionID;
    private final String buyerName;
    private final String buyerEmail;
    private final String buyerPhone;
    private final String amount;
    private final String purpose;

    public Order(String id, String transactionID, String buyerName, String buyerEmail, String buyerPhone,
                 String amount, String purpose) {
        this.id = id;
        this.transactionID = transactionID;
        this.buyerName = buyerName;
        this.buyerEmail = buyerEmail;
        this.buyerPhone = buyerPhone;
        this.amount = amount;
        this.purpose = purpose;
    }

    public String getId() { return id; }

    public String getTransactionID() { return transactionID; }

    public String getBuyerName() { return buyerName; }

    public String getBuyerEmail() { return buyerEmail; }

    public String getBuyerPhone() { return buyerPhone; }

    public String getAmount() { return amount; }

    public String getPurpose() { return purpose; }
}
