/*
 * Enumerates four states: NO, YES, PENDING and ERROR.
 */
package com.solretor.talkspaceapp.selfSwitch;

public enum SelfSwitchStatus {
    NO,
    YES,
    PENDING,
    ERROR
}
