/*
 * Fetches a Zendesk token through the view model's repository and posts the outcome to
 * identityLiveData. A returned body becomes a SUCCESS JWT identity, and anything else becomes an
 * ERROR resource, which the ordinal-0 ObserverId turns into the anonymous-identity fallback.
 */
package customerservice

import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.log
import app.util.postValue
import app.resource.Resource
import app.resource.ResourceStatus
import token.ZendeskTokenResponse
import zendesk.core.JwtIdentity

class FetchIdentityLambda internal constructor(private val viewModel: CustomerServiceViewModel) {

    suspend operator fun invoke() {
        val call = viewModel.repository.getZendeskToken().executeSafely()
        // A null call skips the body read entirely, so both that case and a null body end in the
        // ERROR branch.
        val response: ZendeskTokenResponse? = call?.getValidBodyWithCallback()
        if (response != null) {
            "CustomerServiceViewModel->getIdentity->onResponse: Using JWT identity".log()
            viewModel.identityLiveData
                .postValue(Resource(ResourceStatus.SUCCESS, JwtIdentity(response.token), null))
        } else {
            "CustomerServiceViewModel->getIdentity->onResponse: failure".log()
            viewModel.identityLiveData
                .postValue(Resource(ResourceStatus.ERROR, null, "api call failed"))
        }
    }
}
