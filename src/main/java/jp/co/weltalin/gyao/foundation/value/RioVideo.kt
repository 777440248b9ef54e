/*
 * Turns one video entry of a JSON response into an immutable RioVideo value. from reads the name
 * and id parts first, then the images. It then picks one video-file object and passes it to the
 * helpers that derive the URL, the delivery id and the ad list. Each private helper takes a
 * sub-object and returns one field. A RioVideo built here always has the serviceId "gy".
 */
package jp.co.weltalin.gyao.foundation.value

import jp.co.weltalin.gyao.foundation.util.JsonUtil
import org.json.JSONArray
import org.json.JSONObject

data class RioVideo(
  val name: String = "",
  val id: String = "",
  val serviceId: String = "",
  val imageList: List<Image> = emptyList(),
  val videoUrl: String = "",
  val deliveryId: String = "",
  val inStreamAd: InStreamAd = InStreamAd("", emptyList(), null)
) {
  companion object {
    @JvmStatic
    fun from(json: JSONObject): RioVideo {
      val name = json.optString("Name")

      val attr = JsonUtil.getJSONObject(json, "attributes")
      val cpId = attr.optString("cpId")
      val programId = attr.optString("programId")
      val videoId = attr.optString("videoId")
      // The id is only built when all three parts are present
      val id = when {
        cpId.isEmpty() -> ""
        programId.isEmpty() -> ""
        videoId.isEmpty() -> ""
        else -> "%s:%s:%s".format(cpId, programId, videoId)
      }

      val imageJsonList = JsonUtil.getJSONArray(JsonUtil.getJSONObject(json, "ImageFileSet"), "ImageFile")
      val imageList = imageList(imageJsonList)

      val videoFileJson = videoFile(json)
      val videoUrl = videoUrl(videoFileJson)
      val deliveryId = deliveryId(videoFileJson)

      val spaceId = JsonUtil.getJSONObject(json, "Program").optString("SpaceId")
      val adJsonList = JsonUtil.getJSONArray(JsonUtil.getJSONObject(videoFileJson, "AdSet"), "Ad")
      val vmapJson = JsonUtil.getJSONObject(videoFileJson, "Vmap")
      val inStreamAd = inStreamAd(spaceId, adJsonList, vmapJson)

      return RioVideo(name, id, "gy", imageList, videoUrl, deliveryId, inStreamAd)
    }

    private fun imageList(jsonList: JSONArray): List<Image> {
      return (0 until jsonList.length())
        .map { JsonUtil.getJSONObject(jsonList, it) }
        .map {
          val attr = JsonUtil.getJSONObject(it, "attributes")
          // A missing width or height becomes 0. The Url is read from the image object itself, not
          // from its attributes.
          val width = attr.optInt("width", 0)
          val height = attr.optInt("height", 0)
          val url = it.optString("Url")
          Image(width, height, url)
        }
    }

    private fun videoFile(json: JSONObject): JSONObject {
      // ExternalVideoFileSet wins whenever the key exists. Only the first ExternalVideoFile in its
      // array is used.
      return if (json.has("ExternalVideoFileSet")) {
        JsonUtil.getJSONObject(
          JsonUtil.getJSONArray(JsonUtil.getJSONObject(json, "ExternalVideoFileSet"), "ExternalVideoFile"), 0)
      } else {
        JsonUtil.getJSONObject(JsonUtil.getJSONObject(json, "VideoFileSet"), "VideoFile")
      }
    }

    private fun videoUrl(json: JSONObject): String {
      val attr = JsonUtil.getJSONObject(json, "attributes")
      // The URL is filled only for deliveryType "2", and deliveryId only for "6". So at most one
      // of the two is non-empty for a given file.
      return if (attr.optString("deliveryType") == "2") {
        json.optString("GwUrl")
      } else {
        ""
      }
    }

    private fun deliveryId(json: JSONObject): String {
      val attr = JsonUtil.getJSONObject(json, "attributes")
      return if (attr.optString("deliveryType") == "6") {
        attr.optString("deliveryId")
      } else {
        ""
      }
    }

    private fun inStreamAd(spaceId: String, adJsonList: JSONArray, vmapJson: JSONObject): InStreamAd {
      val videoAdList = (0 until adJsonList.length())
        .map { JsonUtil.getJSONObject(adJsonList, it) }
        .map {
          val location = InStreamAd.VideoAd.convertLocation(it.optString("Location"))
          // A Position of "pre,post" becomes ["pre", "post"]. A missing Position becomes a
          // one-element list holding "".
          val position = it.optString("Position").split(",")
          val insertion = it.optString("Insertion")
          val milliSeconds = InStreamAd.VideoAd.convertTimeToMilliSeconds(insertion)
          // Only the value 1 means forced playback. A missing key defaults to 0 and so counts as
          // not forced.
          val forcePlayback = it.optInt("ForcePlayback", 0) == 1
          InStreamAd.VideoAd(location, position, milliSeconds, forcePlayback)
      }

      val vmap = Vmap.fromRio(vmapJson)

      return InStreamAd(spaceId, videoAdList, vmap)
    }
  }
}
