package app.resource

/** State of a [Resource]: still loading, loaded, or failed. */
enum class ResourceStatus {
    SUCCESS,
    ERROR,
    LOADING
}
