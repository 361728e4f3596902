/*
 * A result of a chat search; ConstantDef keeps the last list of them.
 */
package com.torvovel.patientapp.entity;

public class ChatSearchResultsEntity {
}
