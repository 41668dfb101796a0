package app.resource

import androidx.lifecycle.Observer

/** After a failed request, shows each stored value with the request's error. */
class CacheUpdateTask<T : Any>(
    private val resourceLiveData: MutableResourceLiveData<T>,
    private val response: ApiResponseCached<T>
) : Observer<T> {
    override fun onChanged(value: T) {
        resourceLiveData.setValue(Resource.error(response.errorMessage, value))
    }
}
