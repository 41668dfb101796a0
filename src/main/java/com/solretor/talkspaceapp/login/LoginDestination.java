/*
 * Lists the two places a successful login can lead: dashboard or email verification.
 */
package com.solretor.talkspaceapp.login;

public enum LoginDestination{
    DASHBOARD,
    EMAIL_VERIFICATION,
}
