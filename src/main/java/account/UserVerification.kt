package account

/** The user as the email verification state reads it: its emailVerificationStatus is "verified" once confirmed. */
typealias UserVerification = app.data.ChatRoomDataSource
