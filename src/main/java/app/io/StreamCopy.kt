package app.io

import java.io.FileOutputStream
import java.io.InputStream

/** Writes the whole stream to the file at [path], replacing it, and closes the stream. */
fun copyStream(input: InputStream, path: String) {
    input.use { source -> FileOutputStream(path).use { source.copyTo(it) } }
}
