package listeners

import app.consent2.GetParticipantConsentResponse

/**
 * What the consent screen hears from the room calls: the loading state, the consent to show (not
 * yet agreed, or agreed on a date) and error codes.
 */
interface ErrorListener {
    fun onLoadingStateChanged(state: Int)

    fun onConsentRequired(getParticipantConsentResponse: GetParticipantConsentResponse)

    fun onConsentAgreed(getParticipantConsentResponse: GetParticipantConsentResponse)

    fun showError(code: Int)

    // The same events under the names the room callbacks report them by: a consent with no
    // agreement date is still to be agreed, one with a date was agreed.
    fun onError(code: Int) = showError(code)

    fun onSuccess(state: Int) = onLoadingStateChanged(state)

    fun onValidConsent(response: GetParticipantConsentResponse) = onConsentRequired(response)

    fun onInvalidConsent(response: GetParticipantConsentResponse) = onConsentAgreed(response)
}
