/*
 * Version made of a list of ints, read from a stream. h() compares it with BINARY_VERSION 1.0.7
 * through the inherited f.
 */
package app.version

import j9.a_2
import java.io.DataInputStream
import java.io.InputStream

class Version(vararg numbers: Int) : a_2(*numbers) {
    companion object {
        @JvmField
        val BINARY_VERSION = Version(1, 0, 7)

        @JvmField
        val EMPTY = Version()

        // Reads a count followed by that many version numbers.
        fun read(stream: InputStream): Version =
            DataInputStream(stream).run {
                // A count of zero or less gives an empty range, so the result is a Version with no
                // numbers.
                Version(*(1..readInt()).map { readInt() }.toIntArray())
            }
    }

    override fun h(): Boolean = f(BINARY_VERSION)
}
