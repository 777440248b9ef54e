/*
 * Models a Moshi-read content record: a video with its delivery details, tracking key-value pairs
 * and a flat ad record read from the JSON key "inStreamAd". Each read of inStreamAd turns that
 * flat record into one sealed-class variant, chosen by its type. For the chosen type, the fields
 * that variant needs must be non-null, or the getter throws.
 */
package jp.co.weltalin.gyao.foundation.value.sailer

import com.squareup.moshi.Json
import jp.co.weltalin.gyao.foundation.value.Image

internal data class Content(
    val video: Video,
    @field:Json(name = "inStreamAd") private val _inStreamAd: InStreamAdInternal,
    val tracking: Map<String, String>
) {
    data class Video(
        val id: String,
        val title: String,
        val duration: Float,
        val images: List<Image>,
        val delivery: Delivery
    )

    data class Delivery(
        val id: String,
        val type: String,
        val drm: Boolean
    )

    /**
     * Holds the fields of every ad variant at once, so each nullable field is only expected for
     * its own type.
     */
    internal data class InStreamAdInternal(
        val type: InStreamAd.Type,
        val ads: List<InStreamAd.YJInStreamAds.Ad>?,
        val spaceId: String?,
        val forcePlayback: Boolean?,
        val url: String?,
        val siteId: String?
    )

    val inStreamAd: InStreamAd
        get() = when (_inStreamAd.type) {
            InStreamAd.Type.YJInStreamAds -> InStreamAd.YJInStreamAds(
                _inStreamAd.ads!!,
                _inStreamAd.spaceId!!,
                _inStreamAd.forcePlayback!!
            )
            InStreamAd.Type.CatchUpVmap -> InStreamAd.CatchupVmap(
                _inStreamAd.url!!,
                _inStreamAd.forcePlayback!!,
                _inStreamAd.siteId!!
            )
            else -> InStreamAd.NoAd()
        }

    sealed class InStreamAd {

        enum class Type {
            YJInStreamAds,
            CatchUpVmap,
            NoAd
        }

        data class YJInStreamAds(
            val ads: List<Ad>,
            val spaceId: String,
            val forcePlayback: Boolean
        ) : InStreamAd() {
            data class Ad(
                val location: String,
                val positions: List<String>,
                val time: Float
            )
        }

        data class CatchupVmap(
            val url: String,
            val forcePlayback: Boolean,
            val siteId: String
        ) : InStreamAd()

        data class NoAd(private val reason: String = "") : InStreamAd()
    }
}
