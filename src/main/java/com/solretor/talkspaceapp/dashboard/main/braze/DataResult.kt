package com.solretor.talkspaceapp.dashboard.main.braze

/** The outcome of a request the sheet waits for: its data, or the error's message. */
sealed class DataResult<out T> {
    class Success<out T>(val data: T) : DataResult<T>()
    class Error(val message: String?) : DataResult<Nothing>()
}
