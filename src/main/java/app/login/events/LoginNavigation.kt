/*
 * Holds the screen to show after login, which defaults to the dashboard, plus optional user data.
 */
package app.login.events

import app.data.ChatRoomDataSource
import com.solretor.talkspaceapp.login.LoginDestination

data class LoginNavigation(
    val goto: LoginDestination = LoginDestination.DASHBOARD,
    val userInfo: ChatRoomDataSource? = null
)
