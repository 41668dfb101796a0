/*
 * Receives AppsFlyer attribution callbacks and passes conversion results to the application's
 * userLiveData. A successful conversion posts a SUCCESS resource carrying the conversion map, and
 * a failed one posts an ERROR resource carrying the failure text. Attribution-failure and app-open
 * callbacks post nothing.
 */
package app.core

import com.appsflyer.AppsFlyerConversionListener
import com.solretor.talkspaceapp.SolreTorApplication
import androidx.lifecycle.MutableLiveData
import app.resource.Resource
import app.resource.ResourceStatus

class AppsFlyerListener(val application: SolreTorApplication) : AppsFlyerConversionListener{
    override fun onAttributionFailure(message: String?) {

    }

    override fun onConversionDataSuccess(conversionData: Map<String, Any>) {
        for (attrName in conversionData.keys) {
            val s = "conversion: $attrName = ${conversionData[attrName]}"
        }
        // postValue can be called from any thread and hands the value to the main thread. If
        // several values arrive before dispatch, observers see only the last one.
        application.userLiveData.postValue(Resource(ResourceStatus.SUCCESS, conversionData, null))

    }

    override fun onConversionDataFail(data: String) {
        application.userLiveData.postValue(Resource(ResourceStatus.ERROR, null, data))

    }

    override fun onAppOpenAttribution(attributionData: Map<String, String>) {
        for (attrName in attributionData.keys) {
            val s = attributionData[attrName]
        }

    }

}
