/*
 * Picks one playable stream source from a Brightcove Video by running it through a chain of
 * finders, where each finder returns the first https source that meets its own rule or else hands
 * the video to the next finder. The chain is built once in the companion and shared by every
 * instance. Each instance resolves its source when it is constructed and exposes that source's
 * url. It also reads a Widevine license url from the source's properties, lazily, on first access.
 */
package jp.co.weltalin.gyao.foundation.player

import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Source
import com.brightcove.player.model.Video

data class BrightcoveVideo(val video: Video) {
    /**
     * Resolved once at construction; null when no finder in the chain matches.
     */
    val source: Source? = finder.find(video)

    /**
     * Falls back to an empty string when no source was found.
     */
    val url: String = source?.url ?: ""

    /**
     * Walks key_systems, then the Widevine entry, then license_url; a missing level at any step
     * yields the empty fallback.
     */
    private val licenseUrl: String by lazy {
        (source?.properties?.get(KEY_SYSTEMS) as Map<*, *>?)
            ?.get(WIDEVINE)
            ?.let { it as Map<*, *> }
            ?.get(LICENSE_URL)
            ?.let { it as String }
            ?: ""
    }

    companion object {
        private const val KEY_SYSTEMS = "key_systems"

        private const val WIDEVINE = "com.widevine.alpha"

        private const val LICENSE_URL = "license_url"

        // Tries a Widevine DASH source first, then an HLS version 4 source, then any HLS source.
        private val finder = DashSourceFinder().apply {
            setNext(HlsVersion4SourceFinder()).apply {
                setNext(HlsSourceFinder())
            }
        }
    }

    abstract class SourceFinder {
        private var next: SourceFinder? = null

        /**
         * Stores the argument as this finder's successor and returns that argument, so the call
         * can be nested to extend the chain, as in the companion.
         */
        fun setNext(next: SourceFinder): SourceFinder = next.apply {
            this@SourceFinder.next = next
        }

        /**
         * Only when this finder's select returns null does the call recurse to the next finder;
         * the last finder in the chain ends with null.
         */
        fun find(video: Video): Source? = select(video) ?: next?.find(video)

        abstract fun select(video: Video): Source?
    }

    class DashSourceFinder : SourceFinder() {
        override fun select(video: Video): Source? {
            return video.sourceCollections
                .filter { it.key == DeliveryType.DASH }
                .flatMap { it.value.sources }
                .asSequence()
                .filter {
                    // A source qualifies only if its key_systems map holds a Widevine entry; among
                    // those, the first url starting with https: is chosen.
                    it.properties.contains(KEY_SYSTEMS) &&
                        (it.properties[KEY_SYSTEMS] as Map<*, *>).contains(WIDEVINE)
                }
                .firstOrNull { it.url.startsWith("https:") }
        }
    }

    open class HlsSourceFinder constructor(
        private val version: HlsExtXVersion = HlsExtXVersion.UNKNOWN
    ) : SourceFinder() {
        private companion object {
            private const val EXT_X_VERSION = "ext_x_version"
        }

        enum class HlsExtXVersion(val value: String) {
            VERSION_4("4"),
            VERSION_3("3"),
            UNKNOWN("unknown")
        }

        /**
         * With UNKNOWN, every HLS source passes the version filter; otherwise ext_x_version must
         * equal the enum value, e.g. "4" for VERSION_4.
         */
        override fun select(video: Video): Source? {
            return video.sourceCollections
                .filter { it.key == DeliveryType.HLS }
                .flatMap { it.value.sources }
                .asSequence()
                .filter { s ->
                    version == HlsExtXVersion.UNKNOWN ||
                        (s.properties.contains(EXT_X_VERSION) &&
                            s.properties[EXT_X_VERSION] as String == version.value)
                }
                .firstOrNull { it.url.startsWith("https:") }
        }
    }

    /**
     * Fixes the version at VERSION_4, so only sources tagged "4" match.
     */
    class HlsVersion4SourceFinder : HlsSourceFinder(HlsExtXVersion.VERSION_4)
}
