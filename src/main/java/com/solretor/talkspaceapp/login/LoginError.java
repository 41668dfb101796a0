/*
 * Names the reasons a login can fail, from input and credential checks to server responses,
 * connectivity, locked accounts and unsupported versions.
 */
package com.solretor.talkspaceapp.login;

public enum LoginError {
    MAIL_ERROR,
    PASSWORD_ERROR,
    CREDENTIALS_ERROR,
    IS_THERAPIST,
    RESPONSE_CODE_FAIL,
    RESPONSE_CODE_UNAUTHORIZED,
    NO_INTERNET,
    SERVER_ERROR,
    NOT_LOGGED_IN,
    ACCOUNT_LOCKED,
    VERSION_NOT_SUPPORTED
}
