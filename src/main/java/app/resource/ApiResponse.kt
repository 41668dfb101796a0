package app.resource

/** The result of one network request for a [MutableResourceLiveData]. */
sealed class ApiResponse<T>

/** A response with a body; linkHeader is the response's "link" header, if any. */
class ApiResponseSuccess<T>(val body: T, val linkHeader: String?) : ApiResponse<T>()

/** A successful response without a body (no content). */
class ApiResponseLoading<T> : ApiResponse<T>()

/** A failed request; the stored data is shown with the error. */
class ApiResponseCached<T>(val errorMessage: String) : ApiResponse<T>()
