/*
 * Stores an invite token and key as a pair of string preferences under the "PartnerInvite"
 * segment, always set together and cleared together.
 */
package app.deeplink

class PartnerInvitePackage(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {
    override val packageSegment = "PartnerInvite"
    val inviteTokenPref = stringPreference("inviteToken", "")
    val inviteKeyPref = stringPreference("inviteKey", "")

    /**
     * Keeps the invitation from an invite link until sign-up uses it.
     */
    fun setInvitation(inviteToken: String, inviteKey: String) {
        inviteTokenPref.set(inviteToken)
        inviteKeyPref.set(inviteKey)
    }

    /**
     * Resets both values at once, mirroring setInvitation.
     */
    fun clearInvite() {
        inviteTokenPref.reset()
        inviteKeyPref.reset()
    }
}
