package app.resource

/** Run on the worker executor after a successful request: saves the body and reloads. */
class WorkerTask<T : Any>(
    private val resourceLiveData: MutableResourceLiveData<T>,
    private val response: ApiResponseSuccess<T>
) : Runnable {
    override fun run() {
        resourceLiveData.saveAndReload(response)
    }
}
