package app.resource

/** Run on the main thread after a request without a body: shows the stored data as loaded. */
class MainThreadTask<T : Any>(private val resourceLiveData: MutableResourceLiveData<T>) : Runnable {
    override fun run() {
        resourceLiveData.reload()
    }
}
