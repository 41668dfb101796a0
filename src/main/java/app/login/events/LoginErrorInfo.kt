/*
 * Pairs a login error code with an optional retry delay, which stays null unless set.
 */
package app.login.events

import com.solretor.talkspaceapp.login.LoginError

data class LoginErrorInfo(val code: LoginError, val retryAfter: Int? = null)
