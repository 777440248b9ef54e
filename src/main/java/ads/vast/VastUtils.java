/*
 * Static helpers for VAST ad data: they turn millisecond positions into clock strings, parse
 * duration, offset and time-label strings, and read single values from a VastData. Each getter
 * first looks up the default ad ID and returns a sentinel (StringConstants.nullString or -1) when
 * the data, the ID or the value is missing or malformed, so callers check for the sentinel instead
 * of catching. The two parsers return a Pair of the untouched input and the parsed number, with -1
 * for empty or unparsable input.
 */
package ads.vast;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.URLUtil;

import java.util.List;
import java.util.Locale;

import jp.co.weltalin.android.videoads.util.StringConstants;

public final class VastUtils {
  public static String formatDuration(final long positionMs) {
    // 359999000 ms is 359999 s, which is 99:59:59, the largest value the h:mm:ss output is allowed
    // to show.
    if (positionMs < 0 || 359999000 < positionMs) {
      return StringConstants.nullString;
    }

    StringBuilder sb = new StringBuilder();
    final int sec = (int)(positionMs / 1000);
    int min = sec / 60;
    final int hour = min / 60;
    // For example, 3725000 ms gives sec 3725, min 62 and hour 1, so min becomes 2 and the output
    // is "1:02:05"; 65000 ms has no hour and gives "1:05", with unpadded minutes.
    min = (min >= 60) ? min % 60 : min;
    final int finalSec = (sec >= 60) ? sec % 60 : sec;
    if (hour != 0) {
      sb.append(hour);
      sb.append(":");
      sb.append(String.format(Locale.US, "%02d", min));
    }
    else {
      sb.append(min);
    }
    sb.append(":");
    sb.append(String.format(Locale.US, "%02d", finalSec));

    return sb.toString();
  }

  public static Pair<String, Long> parseDurationMillis(String duration) {
    if (TextUtils.isEmpty(duration)) {
      return new Pair<>(duration, -1L);
    }
    // The last field is seconds, which may have a fraction; the one or two fields before it are
    // minutes and hours. For example, "01:02:03.5" gives 3.5 + 120 + 3600 = 3723.5 s, which is
    // 3723500. Fields before the last three are ignored, and empty fields add nothing.
    String[] durationArray = duration.split(":");
    double sec = 0;
    try {
      // Input made only of colons, such as ":", splits to zero elements because trailing empty
      // strings are dropped, so this case is reached.
      if (durationArray.length <= 0) { // error
        return new Pair<>(duration, -1L);
      }
      if (!TextUtils.isEmpty(durationArray[durationArray.length - 1])) {
        sec += Double.valueOf(durationArray[durationArray.length - 1]);
      }
      if (durationArray.length > 1 && !TextUtils.isEmpty(durationArray[durationArray.length - 2])) {
        // Minutes and hours must be whole numbers; "1.5:00" throws here and ends in -1.
        sec += Integer.valueOf(durationArray[durationArray.length - 2]) * 60;
      }
      if (durationArray.length > 2 && !TextUtils.isEmpty(durationArray[durationArray.length - 3])) {
        sec += Integer.valueOf(durationArray[durationArray.length - 3]) * 60 * 60;
      }
    }
    catch (NumberFormatException e) {
      e.printStackTrace();
      return new Pair<>(duration, -1L);
    }

    return new Pair<>(duration, (long)(sec * 1000));
  }

  public static String getButtonText(VastData data) {
    if (data == null) {
      return StringConstants.nullString;
    }

    final String adId = data.getDefaultAdId();
    if (TextUtils.isEmpty(adId)) {
      return StringConstants.nullString;
    }

    List<String> elements = data.getElements(adId, "ButtonText");
    // Zero matches or several matches both count as invalid; only exactly one element is returned.
    if (elements == null || elements.size() != 1) {
      return StringConstants.nullString;
    }
    return elements.get(0);
  }

  public static int getCompanionWidth(VastData data) {
    // 不正な値の場合には負値を返却
    if (data == null) {
      return -1;
    }

    final String adId = data.getDefaultAdId();
    if (TextUtils.isEmpty(adId)) {
      return -1;
    }

    List<String> elements = data.getValues(adId, "Companion", "width");
    // Exactly one value is required, and it must be all digits, so a sign or decimal point such as
    // "-5" or "3.0" gives -1.
    if (elements == null || elements.size() != 1 || TextUtils.isEmpty(elements.get(0)) || !TextUtils.isDigitsOnly(elements.get(0))) {
      return -1;
    }

    return Integer.parseInt(elements.get(0));
  }

  public static int getCompanionHeight(VastData data) {
    // 不正な値の場合には負値を返却
    if (data == null) {
      return -1;
    }

    final String adId = data.getDefaultAdId();
    if (TextUtils.isEmpty(adId)) {
      return -1;
    }

    List<String> elements = data.getValues(adId, "Companion", "height");
    if (elements == null || elements.size() != 1 || TextUtils.isEmpty(elements.get(0)) || !TextUtils.isDigitsOnly(elements.get(0))) {
      return -1;
    }

    return Integer.parseInt(elements.get(0));
  }

  public static String getClickThroughUrl(VastData data) {
    if (data == null) {
      return StringConstants.nullString;
    }

    final String adId = data.getDefaultAdId();
    if (TextUtils.isEmpty(adId)) {
      return StringConstants.nullString;
    }

    List<String> elements = data.getElements(adId, "ClickThrough");
    // Unlike the other getters, several matches are allowed here; only the first is used, and it
    // must be http or https.
    if (elements == null || elements.isEmpty()) {
      return StringConstants.nullString;
    }
    else {
      String url = elements.get(0);
      if (!URLUtil.isHttpUrl(url) && !URLUtil.isHttpsUrl(url)) {
        return StringConstants.nullString;
      }
      else {
        return url;
      }
    }
  }

  public static String getStaticResourceUrl(VastData data) {
    if (data == null) {
      return StringConstants.nullString;
    }

    final String adId = data.getDefaultAdId();
    if (TextUtils.isEmpty(adId)) {
      return StringConstants.nullString;
    }

    List<VastData.VastValue> value = data.getValueObjects(adId, "StaticResource", "image/jpeg");
    if (value == null || value.size() <= 0) {
      return StringConstants.nullString;
    }
    // The first value object labelled Companion that holds a network URL wins; other labels with
    // the same type are skipped.
    for (VastData.VastValue v : value) {
      if (v.getLabel().equals("Companion") && URLUtil.isNetworkUrl(v.getValue())) {
        return v.getValue();
      }
    }

    return StringConstants.nullString;
  }

  public static int getVolume(VastData data) {
    // 不正な値の場合は負値を返す
    if (data == null) {
      return -1;
    }

    final String adId = data.getDefaultAdId();
    if (TextUtils.isEmpty(adId)) {
      return -1;
    }

    List<String> elements = data.getElements(adId, "Volume");
    if (elements == null || elements.size() != 1 || TextUtils.isEmpty(elements.get(0)) || !TextUtils.isDigitsOnly(elements.get(0))) {
      return -1;
    }

    return Integer.parseInt(elements.get(0));
  }

  public static Pair<String, Long> parseOffsetValue(String offsetValue) {
    if (TextUtils.isEmpty(offsetValue)) {
      return new Pair<>(offsetValue, -1L);
    }
    long offset;
    try {
      // Every "%" is removed before parsing, so "25%" and "25" both give 25; the original string
      // stays in the pair.
      offset = Long.parseLong(offsetValue.replace("%", ""));
    }
    catch (NumberFormatException e) {
      e.printStackTrace();
      return new Pair<>(offsetValue, -1L);
    }

    return new Pair<>(offsetValue, offset);
  }

  // 00:01:25.000000 => 1:25
  // 00:16:25.0 => 16:25
  public static String formatTimeLabel(String duration) {
    if (duration == null) {
      return StringConstants.nullString;
    }

    String[] labels = duration.split(":");

    // length == 3 であること
    if (labels.length != 3) {
      return StringConstants.nullString;
    }
    // mLength == 2 であること（10分以内の時ゼロ埋めされる）
    if (labels[1].length() != 2) {
      return StringConstants.nullString;
    }
    // 秒の小数点以下は制限しない（10.000000）
    String[] secondsLabels = labels[2].split("\\.");
    // length <= 2, 小数点以下を除いた秒のmLengthが2であること
    if (secondsLabels.length > 2 || secondsLabels[0].length() != 2) {
      return StringConstants.nullString;
    }

    // Hours and fractional seconds are dropped, so "01:05:00" gives "5:00" and "00:00:09.5" gives
    // "0:09".
    String _duration = "";
    if (labels[1].startsWith("0")) { // 先頭がゼロのとき（0:00形式ではなくm:ss形式とする）
      labels[1] = labels[1].substring(1);
    }
    // 先頭(h)と秒の小数点以下は除外する
    _duration += labels[1] + ":" + secondsLabels[0];

    return _duration;
  }
}
