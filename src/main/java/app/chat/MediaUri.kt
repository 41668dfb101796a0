/*
 * Mutable holder of a media URI with its integer type and size.
 */
package app.chat

open class MediaUri {
    var uri = ""
    var type = 0
    var size = 0

    constructor()

    constructor(type: Int, uri: String, size: Int) {
        this.type = type
        this.uri = uri
        this.size = size
    }
}
