package app.deeplink

class PartnerInvitePackage(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {
    override val packageSegment = "PartnerInvite"
    val inviteTokenPref = deviceRegStringPreference("inviteToken", "")
    val inviteKeyPref = deviceRegStringPreference("inviteKey", "")

    /**
     * Resets the token and key together, so no half-cleared invite remains.
     */
    fun clearInvite() {
        inviteTokenPref.reset()
        inviteKeyPref.reset()
    }
}
