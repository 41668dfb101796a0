/*
 * Lists message acknowledgement states: sent, delivered, read, or none at all.
 */
package com.solretor.talkspaceapp.messageAcks;

public enum AckStatus {
    SENT,
    DELIVERED,
    READ,
    NONE
}
