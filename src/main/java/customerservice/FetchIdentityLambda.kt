package customerservice

import app.util.executeSafely
import app.util.getValidBodyWithCallback
import app.util.log2
import app.util.postLiveValue
import resource.Resource
import resource.ResourceStatus
import token.ZendeskTokenResponse
import zendesk.core.JwtIdentity

class FetchIdentityLambda internal constructor(private val viewModel: CustomerServiceViewModel) {

    suspend operator fun invoke() {
        // A null call or body ends in the ERROR branch below.
        val call = executeSafely(viewModel.repository.getZendeskToken())
        val response: ZendeskTokenResponse? = call?.getValidBodyWithCallback()
        if (response != null) {
            "CustomerServiceViewModel->getIdentity->onResponse: Using JWT identity".log2()
            // Success always carries a JwtIdentity built from the token, which ObserverId applies
            // directly.
            viewModel.identityLiveData
                .postLiveValue(Resource(ResourceStatus.SUCCESS, JwtIdentity(response.token), null))
        } else {
            "CustomerServiceViewModel->getIdentity->onResponse: failure".log2()
            // ERROR has no data, so ObserverId falls back to an anonymous identity from the stored
            // user.
            viewModel.identityLiveData
                .postLiveValue(Resource(ResourceStatus.ERROR, null, "api call failed"))
        }
    }
}
