/*
 * Holds seven endpoint strings as preferences grouped under the "Endpoints" segment, nested
 * beneath the parent package passed in.
 */
package app.deeplink

class EndpointsPackage(parentPackage: PreferencesKeyPackage) : PreferencesKeyPackage(parentPackage) {
    override val packageSegment = "Endpoints"
    /**
     * Each endpoint passes persistent = false and no default value, unlike the deeplink and invite
     * string preferences.
     */
    val liveVideoEndpoint = stringPreference("liveVideo", persistent = false)
    val clientApiEndpoint = stringPreference("clientApi", persistent = false)
    val surveysEndpoint = stringPreference("surveys", persistent = false)
    val mainsiteEndpoint = stringPreference("mainsite", persistent = false)
    val socketsEndpoint = stringPreference("sockets", persistent = false)
    val webViewsEndpoint = stringPreference("webViews", persistent = false)
    val therapistImagesEndpoint = stringPreference("therapistImages", persistent = false)

}
