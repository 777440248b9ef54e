/*
 * Classifies a string by whether it contains '%'. Without one, it goes to
 * VastUtils.parseDurationMillis and is marked version 1. With one, it goes to
 * VastUtils.parseOffsetValue and is marked version 2, unless the returned Long is 0, in which case
 * it is marked version 1. Null or empty input takes the second branch. The constructor does this
 * work once; callers then read getParsed and getVersion.
 */
package ads.vast;

import android.text.TextUtils;
import android.util.Pair;

public class VastUrlState {
    private int version = 1;
    private Pair<String, Long> parsed = null;

    public VastUrlState(String url) {
        parse(url);
    }

    private boolean isPlainUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.contains("%")) {
            return false;
        }
        return true;
    }

    private void parse(String url) {
        if (isPlainUrl(url)) {
            parsed = VastUtils.parseDurationMillis(url);
            setVersion(1);
        } else {
            parsed = VastUtils.parseOffsetValue(url);
            setVersion(2);
            if (parsed.second != 0) {
                setVersion(2);
            } else {
                setVersion(1);
            }
        }
    }

    public Pair<String, Long> getParsed() {
        return parsed;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
