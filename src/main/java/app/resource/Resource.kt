package app.resource

/** A value loaded for the screen with its state; message tells what went wrong when status is ERROR. */
data class Resource<out T>(@JvmField val status: ResourceStatus, @JvmField val data: T?, @JvmField val message: String?) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(ResourceStatus.SUCCESS, data, null)

        fun <T> error(msg: String?, data: T? = null): Resource<T> = Resource(ResourceStatus.ERROR, data, msg)

        fun <T> loading(data: T? = null): Resource<T> = Resource(ResourceStatus.LOADING, data, null)
    }
}
