package network

import app.auth2.ApiResponse

/** The API's data envelope under the name the starring screens use. */
typealias DataResponse<T> = ApiResponse<T>
