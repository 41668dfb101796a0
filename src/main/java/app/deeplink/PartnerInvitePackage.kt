package app.deeplink

class PartnerInvitePackage(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {
    override val packageSegment = "PartnerInvite"
    val inviteTokenPref = stringPreference("inviteToken", "")
    val inviteKeyPref = stringPreference("inviteKey", "")

    /**
     * Resets the token and key together, so no half-cleared invite remains.
     */
    fun clearInvite() {
        inviteTokenPref.reset()
        inviteKeyPref.reset()
    }
}
