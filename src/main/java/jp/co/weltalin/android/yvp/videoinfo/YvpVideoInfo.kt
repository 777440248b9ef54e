/*
 * Holds one video-info response and turns it into playback decisions. Validity and the aspect
 * ratio are computed once, at construction. The errors list is rebuilt from invalidReasons each
 * time it is read. selectVideoFile picks the stream to play under a bitrate cap such as
 * YvpPlayerParams.maxBitrate, which is Int.MAX_VALUE when no limit is set.
 */
package jp.co.weltalin.android.yvp.videoinfo

import androidx.annotation.VisibleForTesting
import jp.co.weltalin.android.yvp.error.YvpError
import jp.co.weltalin.android.yvp.videoinfo.params.YvpRequestParams

open class YvpVideoInfo(
  val contentId: String?,
  private val title: String?,
  val duration: Long,
  private val thumbnailUrl: String?,
  private val thumbnailWidth: Int,
  private val thumbnailHeight: Int,
  val stlogData: VideoInfoDetail?,
  val videoFiles: List<VideoFile>,
  private val ads: List<AdInfo>,
  private val invalidReasons: List<Int>,
  private val targetAspectRatio: String,
  val requestParams: YvpRequestParams
) {

  data class VideoFile(
    val url: String,
    val bitrate: Int,
    val delivery: String
  ) {
    override fun toString(): String =
      "YvpVideoFile(url=$url, bitrate=$bitrate, delivery=$delivery)"
  }

  data class AdInfo(
    private val insertPos: String,
    private val insertTime: Int,
    private val position: String
  ) {
    override fun toString(): String =
      "YvpAdInfo(insertPos=$insertPos, insertTime=$insertTime, position=$position)"
  }

  data class VideoInfoDetail(
    val token: String,
    val project: String,
    val dataSet: String,
    val dataList: Map<String, String>
  ) {
    override fun toString(): String =
      "YvpStlogData(token=$token, project=$project, dataSet=$dataSet, dataList=$dataList)"
  }

  /**
   * 有効なIDだった場合はtrue、無効なIDだった場合はfalse
   */
  val isValid: Boolean = invalidReasons.isEmpty()

  /**
   * アスペクト比情報
   */
  val aspectRatio: AspectRatio = AspectRatio(targetAspectRatio)

  /**
   * invalidReasons を対応する YvpError に変換する。未知の値は無視する
   */
  val errors: List<YvpError>
    get() {
      // The list keeps the order of invalidReasons and repeats duplicates; for example, [3, 9, 1]
      // yields ACCESS_FORBIDDEN and then REGION_RESTRICTION_DENIED, because the unknown 9 is
      // skipped by continue.
      val list = ArrayList<YvpError>()
      for (reason in invalidReasons) {
        val error = when (reason) {
          InvalidReason.REGION_RESTRICTION_DENIED.value -> YvpError.INVALID_VIDEO_REGION_RESTRICTION_DENIED
          InvalidReason.DEVICE_DENIED.value -> YvpError.INVALID_VIDEO_DEVICE_DENIED
          InvalidReason.ACCESS_FORBIDDEN.value -> YvpError.INVALID_VIDEO_ACCESS_FORBIDDEN
          InvalidReason.OUT_OF_TERM.value -> YvpError.INVALID_VIDEO_OUT_OF_TERM
          InvalidReason.DOMAIN_DENIED.value -> YvpError.INVALID_VIDEO_DOMAIN_DENIED
          else -> continue
        }
        list.add(error)
      }
      return list
    }

  fun selectVideoFile(maxBitrate: Int): VideoFile? {
    // Keyed by bitrate, so when two progressive files share a bitrate the later one replaces the
    // earlier.
    val progressiveUrls: MutableMap<Int, VideoFile> = LinkedHashMap()
    for (videoFile in videoFiles) {
      // HLSのパラメータが妥当な値かどうかの判定はしていない
      if (videoFile.url.length > 0 && videoFile.delivery == "hls" && videoFile.bitrate == 0) {
        // The first HLS entry with a non-empty url and bitrate 0 is returned at once, even if
        // progressive files appear before it, and the cap is not applied to it.
        return videoFile
      }
      if (videoFile.url.length > 0 && videoFile.delivery == "progressive") {
        progressiveUrls[videoFile.bitrate] = videoFile
      }
    }
    if (progressiveUrls.isNotEmpty()) {
      // ビットレートの高い順に並べ、上限以下で最大のものを選ぶ。全て上限を超える場合は最後の要素を返す
      val sortedProgressiveUrls = progressiveUrls.toSortedMap(reverseOrder())
      for (entry in sortedProgressiveUrls.entries) {
        // Each file bitrate is multiplied by 1000 before being compared with the cap. For example,
        // with files of 3000, 1500 and 800 and a cap of 2000000, 3000000 is too large and 1500000
        // fits, so the 1500 file is chosen.
        if (entry.key * 1000 <= maxBitrate) {
          return entry.value
        }
      }
      // In descending order the last value is the lowest bitrate, so when every file exceeds the
      // cap the smallest one is used.
      return sortedProgressiveUrls.values.last()
    }
    // Returns null when no usable HLS or progressive file exists, including when videoFiles is
    // empty.
    return null
  }

  /**
   * アスペクト比情報
   *
   * @param originalStringValue 元のアスペクト比の文字列 例．"16:9"
   */
  data class AspectRatio(private val originalStringValue: String) {
    /**
     * These 16:9 defaults stay when parsing fails. If only the first part parses, width is already
     * updated while height keeps 9.
     */
    var width: Int = 16
      private set
    var height: Int = 9
      private set

    /**
     * This has to be declared after width and height: property initializers run in order, so
     * declaring it earlier would let those defaults overwrite the parsed values.
     */
    val isValid: Boolean = parseRatio(originalStringValue)

    @VisibleForTesting(otherwise = VisibleForTesting.PRIVATE)
    fun parseRatio(xy: String): Boolean {
      // "16:9" splits into two parts and parses. "169" or "4:3:1" return false, and " 16:9" fails
      // toInt because of the space. "-16:9" parses as a negative width.
      val parts = xy.split(":")
      if (parts.size == 2) {
        return try {
          width = parts[0].toInt()
          height = parts[1].toInt()
          true
        } catch (e: Exception) {
          false
        }
      }
      return false
    }

    override fun toString(): String =
      "YvpAspectRatio(originalStringValue=$originalStringValue)"
  }

  /**
   * Invalidな動画IDのリクエストを行った場合に動画情報取得APIから返却される理由を定義する列挙型
   *
   */
  enum class InvalidReason(val value: Int) {

    // REGION_RESTRICTION_DENIED：地域制限等で再生不可能
    REGION_RESTRICTION_DENIED(1),

    // DEVICE_DENIED：端末制限で再生不可能
    DEVICE_DENIED(2),

    // ACCESS_FORBIDDEN：アクセス権限がなく再生不可能
    ACCESS_FORBIDDEN(3),

    // OUT_OF_TERM：公開期間外で再生不可能
    OUT_OF_TERM(4),

    // DOMAIN_DENIED：外部サイトで再生不可能
    DOMAIN_DENIED(5)
  }

  /**
   * 動画再生中に広告を挿入させる位置を定義する列挙型
   *
   */
  enum class InsertPosition(val value: String) {
    // 動画の冒頭で広告を差し込む
    PRE_ROLL("F"),

    // 動画の中盤で広告を差し込む
    MID_ROLL("M"),

    // 動画の末尾で広告を差し込む
    POST_ROLL("B")
  }

  companion object
}
