package app.contract

import app.data.ChatRoomDataSource

/**
 * What the sign-up presenter reports to its screen. The presenter's names (onError, onErrorMessage,
 * onEmailVerificationRequired, onUserFetched, showProgress) lead to the screen's own.
 */
interface RequestHandle {
    fun showErrorMessage(message: String)

    fun showErrorCode(errorCode: Int)

    fun navigateToDashboard()

    fun showSignUpProgress()

    fun onUserCreated(user: ChatRoomDataSource)

    fun onError(errorCode: Int) = showErrorCode(errorCode)

    fun onErrorMessage(message: String) = showErrorMessage(message)

    fun onEmailVerificationRequired(user: ChatRoomDataSource) = onUserCreated(user)

    fun onUserFetched() = navigateToDashboard()

    fun showProgress() = showSignUpProgress()
}
