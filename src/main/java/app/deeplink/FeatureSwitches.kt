package app.deeplink

import com.solretor.talkspaceapp.SolreTorApplication

/** Features switched on or off from Remote Config; off until a fetched config turns them on. */
class FeatureSwitches {
    /** The "Message details" entry of a message's long-press sheet. */
    fun isMessageDetailsEnabled(): Boolean =
        SolreTorApplication.instance.remoteConfig.getBoolean("has_message_details")

    /** Use cases the screens ask for by name. */
    class UseCases {
        /** Whether the single-consultation offer is on, so the dashboard shows the full room list. */
        val singleConsultationUseCase: () -> Boolean =
            { SolreTorApplication.instance.remoteConfig.getBoolean("has_single_consultation") }
    }
}
