package app.resource

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Data kept in the database and refreshed from the server: messages first shows the stored data
 * as LOADING, then, when [shouldFetch] says so, asks the server, saves the answer and shows the
 * stored data again as SUCCESS (or with the error when the request fails).
 */
abstract class MutableResourceLiveData<T : Any>(@JvmField val executors: AppExecutors) {
    @JvmField
    val mediator = MediatorLiveData<Resource<T>>()

    val messages: LiveData<Resource<T>>
        get() = mediator

    init {
        mediator.value = Resource.loading(null)
        val dbSource = loadFromDb()
        mediator.addSource(dbSource) { data ->
            mediator.removeSource(dbSource)
            if (shouldFetch(data)) {
                fetchFromNetwork(dbSource)
            } else {
                mediator.addSource(dbSource) { newData -> setValue(Resource.success(newData)) }
            }
        }
    }

    private fun fetchFromNetwork(dbSource: LiveData<T>) {
        val apiSource = createCall()
        mediator.addSource(dbSource) { newData -> setValue(Resource.loading(newData)) }
        mediator.addSource(apiSource) { response ->
            mediator.removeSource(apiSource)
            mediator.removeSource(dbSource)
            when (response) {
                is ApiResponseSuccess -> executors.worker.execute(WorkerTask(this, response))
                is ApiResponseLoading -> executors.mainThread.execute(MainThreadTask(this))
                is ApiResponseCached -> mediator.addSource(dbSource, CacheUpdateTask(this, response))
            }
        }
    }

    fun setValue(newValue: Resource<T>) {
        if (mediator.value != newValue) mediator.value = newValue
    }

    /** Stores the server's answer, then shows what the database holds. */
    fun saveAndReload(response: ApiResponseSuccess<T>) {
        saveCallResult(response.body)
        executors.mainThread.execute { reload() }
    }

    /** Shows the stored data as loaded. */
    fun reload() {
        mediator.addSource(loadFromDb()) { newData -> setValue(Resource.success(newData)) }
    }

    abstract fun createCall(): LiveData<ApiResponse<T>>

    abstract fun loadFromDb(): LiveData<T>

    abstract fun saveCallResult(item: T)

    abstract fun shouldFetch(`object`: T?): Boolean
}
