package customerservice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network2.NetworkClients
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import zendesk.core.Identity

/** Finds the identity the customer service screen signs support requests with. */
class CustomerServiceViewModel : ViewModel() {

    val repository: CustomerServiceRepository =
        NetworkClients.getClientApi().create(CustomerServiceRepository::class.java)

    /** SUCCESS carries a JWT identity; ERROR tells the screen to fall back to the stored user. */
    val identityLiveData: LiveData<Resource<Identity>> = MutableLiveData()

    /** Asks the backend for the user's token off the main thread; the result lands in identityLiveData. */
    fun getIdentity() {
        viewModelScope.launch(Dispatchers.IO) { FetchIdentityLambda(this@CustomerServiceViewModel)() }
    }
}
