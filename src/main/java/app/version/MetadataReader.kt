/*
 * Reads a version header from the stream and parses the metadata only when Version.h() accepts it,
 * after registering extensions into a new registry; use closes the stream in both cases.
 */
package app.version

import app.version.b_2
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.g_2

fun InputStream.readMetadata(): Pair<g_2?, Version> = use { stream ->
    val version = Version.read(stream)
    var metadata: g_2? = null
    if (version.h()) {
        val extensionRegistry = kotlin.reflect.jvm.internal.impl.protobuf.g_2.d()
        b_2.a(extensionRegistry)
        metadata = g_2.R(stream, extensionRegistry)
    }
    metadata to version
}
