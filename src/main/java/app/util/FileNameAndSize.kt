/*
 * Pairs a file name with its size in bytes.
 */
package app.util

data class FileNameAndSize(val name: String, val sizeInBytes: Long)
