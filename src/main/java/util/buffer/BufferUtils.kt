package util.buffer

import app.io.buffer.Buffer2
import app.io.buffer.Options
import io.Segment
import java.io.EOFException

@JvmField
val HEX_DIGITS = "0123456789abcdef".toByteArray()

/**
 * Compares bytes[bytesOffset until bytesLimit] with buffer bytes starting at segmentPos in
 * segment, following next links. There is no length check, so the caller must ensure that many
 * bytes follow.
 */
fun rangeEquals(
    segment: Segment,
    segmentPos: Int,
    bytes: ByteArray,
    bytesOffset: Int,
    bytesLimit: Int,
): Boolean {
    var segment = segment
    var segmentLimit = segment.limit
    var data = segment.data
    var segmentPos = segmentPos

    var i = bytesOffset
    while (i < bytesLimit) {
        // Moves to the next segment once this one's readable bytes run out.
        if (segmentPos == segmentLimit) {
            segment = segment.next!!
            data = segment.data
            segmentPos = segment.pos
            segmentLimit = segment.limit
        }

        if (data[segmentPos] != bytes[i]) return false
        segmentPos++
        i++
    }

    return true
}

@Throws(EOFException::class)
fun Buffer2.readUtf8Line(newline: Long): String {
    // newline is the index of '\n', and a preceding '\r' is dropped too. For example, "ab\r\n"
    // with newline 3 returns "ab" and consumes 4 bytes.
    return if (newline > 0 && this[newline - 1] == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readUtf8(newline - 1L)
        skip(2L)
        result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = readUtf8(newline)
        skip(1L)
        result
    }
}


/**
 * Walks the trie of [options] over the bytes of this buffer without consuming them.
 *
 * @param options a list of possible byte strings to match
 * @param selectTruncated pass `true` to get -2 when the buffer ends before the trie does.
 * @return the index of the option found as a prefix of the buffer, -1 if none match, or -2 if
 * [selectTruncated] is set and the buffer was exhausted first.
 */
fun Buffer2.selectPrefix(options: Options, selectTruncated: Boolean): Int {
    val head = head ?: return if (selectTruncated) -2 else -1

    var s: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    var triePos = 0
    var prefixIndex = -1

    onTrie@ while (true) {
        // Each trie node begins with a target count, then the option index matched at that node,
        // or -1 if none.
        val trieTarget = options.trie[triePos++]
        var prefixMatch = options.trie[triePos++]
        if (prefixMatch != -1) prefixIndex = prefixMatch

        if (s == null) break

        // A negative target is a run of -trieTarget bytes that must all match in order.
        if (trieTarget < 0) { // Scan through the rest of a multibyte range until we find a match.
            val trieLimit = triePos + (trieTarget * -1)
            while (true) {
                val byte = data[pos++].toInt() and 0xff
                if (byte != options.trie[triePos++]) return prefixIndex
                val scanComplete = triePos == trieLimit

                if (pos == limit) {
                    s = s!!.next!!
                    pos = s.pos
                    data = s.data
                    limit = s.limit
                    // Segments form a ring, so coming back to head means the buffer is exhausted.
                    if (s === head) {
                        if (!scanComplete) break@onTrie

                        s = null // We were exhausted at the end of the scan.
                    }
                }

                if (scanComplete) {
                    prefixMatch = options.trie[triePos]
                    break
                }
            }
        } else { // Linear search the next bytes for a match the search target.
            // A non-negative target lists trieTarget candidate bytes, and each one's result sits
            // trieTarget entries later.
            val byte = data[pos++].toInt() and 0xff
            var scanByte = triePos
            val scanLimit = scanByte + trieTarget

            while (true) {
                if (scanByte == scanLimit) return prefixIndex

                if (byte == options.trie.get(scanByte)) {
                    prefixMatch = options.trie.get(scanByte + trieTarget)
                    break
                }

                scanByte++
            }

            if (pos == limit) {
                s = s!!.next
                pos = s!!.pos
                data = s.data
                limit = s.limit
                if (s === head) {
                    s = null
                }
            }
        }

        when {
            // A negative result gives the next node's position as -prefixMatch; a non-negative one
            // is a complete option index.
            prefixMatch < 0 -> {
                triePos = -prefixMatch
            }
            else -> {
                return prefixMatch
            }
        }
    }

    if (selectTruncated) return -2 // We were exhausted before the option trie.

    return prefixIndex
}
