/*
 * Holds a parsed VAST response as a two-level map: ad id to a VastAdData, and inside it an element
 * name to the list of VastValue entries recorded for that element in order. The parser fills it
 * through addElementValue and addElementAttributes, which create an ad's entry on first use. The
 * wrapper resolver copies entries between instances with addEntry. Readers query by ad id and
 * element name, and the list getters return null rather than an empty list when nothing matches.
 * getDefaultAdId caches its pick in defaultAdId, which isEmpty also checks.
 */
package ads.vast;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VastData {

    /**
     * Empty string until setVastVersion gets a non-empty value; null is never stored here.
     */
    private String vastVersion;
    /**
     * Keyed by the Ad element's id attribute. Entries are created lazily and never removed.
     */
    private Map<String, VastAdData> adMap;
    /**
     * Empty until getDefaultAdId picks and caches an id. It is not refreshed when more ads are
     * added later.
     */
    private String defaultAdId;
    /**
     * Set to true by VastParser.parseErrorVast when the document is an Error-only VAST.
     */
    private boolean hasError;

    /**
     * One occurrence of an element: its text, an optional label and its attributes. As an inner
     * class it is created through a VastData instance, and the VastAdData methods use their
     * enclosing one.
     */
    public class VastValue {
        private final String value;
        private final String label;
        private final Map<String, String> attributes;

        public VastValue(final String value, final String label, final Map<String, String> attributes) {
            this.value = value;
            this.label = label;
            // The attributes are copied into a new map so the caller may reuse or clear its own
            // map afterwards. parseVastAds clears its map right after adding a value, and the
            // stored copy keeps the entries. A null map stays null.
            Map<String, String> m = null;
            if (attributes != null) {
                m = new HashMap<String, String>();
                for (final String name : attributes.keySet()) {
                    m.put(name, attributes.get(name));
                }
            }
            this.attributes = m;
        }

        public VastValue(final String value, final Map<String, String> attributes) {
            this(value, null, attributes);
        }

        public Map<String, String> getAttributes() {
            // Missing and empty attribute maps both read as null, so callers only test for null.
            if (attributes == null || attributes.isEmpty()) {
                return null;
            }
            return attributes;
        }

        public String getLabel() {
            if (TextUtils.isEmpty(label)) {
                return null;
            }
            return label;
        }

        public String getValue() {
            if (TextUtils.isEmpty(value)) {
                return null;
            }
            return value;
        }

        public String toString() {
            StringBuilder buf = new StringBuilder();

            buf.append("{");
            buf.append("VastIndivData=");
            if (TextUtils.isEmpty(value)) {
                buf.append("{");
                buf.append("mValue=");
                buf.append("(null)");
                buf.append("]");
            } else {
                buf.append("{");
                buf.append("mValue=");
                buf.append(value);
                buf.append("]");
            }
            if (attributes == null) {
                buf.append("{");
                buf.append("mAttributes=");
                buf.append("(null)");
                buf.append("}");
            } else {
                buf.append("{");
                buf.append("mAttributes=");
                buf.append(attributes.toString());
                buf.append("}");
            }
            buf.append("}");

            return buf.toString();
        }
    }


    /**
     * One ad's data: element name to the values seen for it, plus a flag that is set when the ad
     * contains a Wrapper element.
     */
    public class VastAdData {

        private boolean mIsWrapper = false;
        /**
         * Element name to values, kept in the order they were appended. A key gets its list
         * together with its first value, so no stored list is ever empty.
         */
        private Map<String, List<VastValue>> adDataMap = new HashMap<String, List<VastValue>>();

        VastAdData() {

        }

        /**
         * Stores the given VastValue object itself rather than a copy. addEntry uses this when
         * merging, so two VastData instances can end up sharing the same value objects. An empty
         * key or a null value is dropped silently.
         */
        private void addValue(final String key, final VastValue value) {
            if (TextUtils.isEmpty(key)) {
                return;
            }
            if (value == null) {
                return;
            }

            List<VastValue> list = adDataMap.get(key);

            if (list == null) {
                list = new ArrayList<VastValue>();
                adDataMap.put(key, list);
            }
            list.add(value);
        }

        /**
         * Unlike addValue, this builds a new VastValue, and null or empty text is still stored. An
         * element seen only for its attributes therefore still gets an entry.
         */
        public void appendValue(final String key, final String label, final String value
                , final Map<String, String> attributes) {
            if (TextUtils.isEmpty(key)) {
                return;
            }

            List<VastValue> list = adDataMap.get(key);

            if (list == null) {
                list = new ArrayList<VastValue>();
                adDataMap.put(key, list);
            }
            list.add(new VastValue(value, label, attributes));
        }

        /**
         * Same as appendValue but with no label. It stores attribute sets that the parser flushes
         * at the next start tag.
         */
        public void appendAttributedValue(final String key, final String value
                , final Map<String, String> attributes) {
            if (TextUtils.isEmpty(key)) {
                return;
            }

            List<VastValue> list = adDataMap.get(key);

            if (list == null) {
                list = new ArrayList<VastValue>();
                adDataMap.put(key, list);
            }
            list.add(new VastValue(value, attributes));
        }

        /**
         * Collects attribute attName from every value stored under key, skipping values that lack
         * it or have it empty. For example, two MediaFile entries whose type is "video/mp4" and
         * "video/webm" give ["video/mp4", "video/webm"]. No match gives null.
         */
        public List<String> getAttributeValues(final String key, final String attName) {
            if (TextUtils.isEmpty(attName)) {
                return null;
            }

            final List<VastValue> vastVastDataList = getValueList(key);

            if (vastVastDataList == null) {
                return null;
            }

            final List<String> result = new ArrayList<String>();

            for (final VastValue indivData : vastVastDataList) {
                final Map<String, String> attributes = indivData.getAttributes();

                if (attributes == null) {
                    continue;
                }

                final String resultName = attributes.get(attName);

                if (TextUtils.isEmpty(resultName)) {
                    continue;
                }

                result.add(resultName);
            }

            if (result.isEmpty()) {
                return null;
            }
            return result;
        }

        /**
         * Returns the values under key that have any attribute equal to attValue, whatever that
         * attribute's name. A value is added once per matching attribute, so a value with two
         * attributes both equal to attValue appears twice.
         */
        public List<VastValue> getValueObjectsByAttribute(final String key, final String attValue) {
            if (TextUtils.isEmpty(attValue)) {
                return null;
            }

            final List<VastValue> vastVastDataList = getValueList(key);

            if (vastVastDataList == null) {
                return null;
            }

            final List<VastValue> result = new ArrayList<VastValue>();

            for (final VastValue indivData : vastVastDataList) {
                final Map<String, String> attributes = indivData.getAttributes();

                if (attributes == null) {
                    continue;
                }

                for (final String attName : attributes.keySet()) {
                    final String resultValue = attributes.get(attName);

                    if (TextUtils.isEmpty(resultValue)) {
                        continue;
                    }

                    if (attValue.equals(resultValue)) {
                        result.add(indivData);
                    }
                }
            }

            if (result.isEmpty()) {
                return null;
            }
            return result;
        }

        /**
         * Returns the live stored list, so a caller that modifies it changes this ad's data.
         */
        public List<VastValue> getValueList(final String key) {
            if (TextUtils.isEmpty(key)) {
                return null;
            }
            return adDataMap.get(key);
        }

        public boolean isWrapper() {
            return mIsWrapper;
        }

        /**
         * Element names come back in the HashMap's iteration order, or null when there are none.
         * mergeAds walks these names to copy an ad.
         */
        public List<String> getAdKeys() {
            if (adDataMap == null) {
                return null;
            }

            final Set<String> keys = adDataMap.keySet();

            if (keys.isEmpty()) {
                return null;
            }
            final List<String> result = new ArrayList<String>();
            for (final String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                result.add(key);
            }
            if (result.isEmpty()) {
                return null;
            }
            return result;
        }

        /**
         * Text values under key, with empty ones dropped. getValue already maps empty text to
         * null, and the isEmpty check covers that null.
         */
        public List<String> getValueStrings(final String key) {
            final List<VastValue> vastVastDataList = getValueList(key);

            if (vastVastDataList == null || vastVastDataList.isEmpty()) {
                return null;
            }

            final List<String> result = new ArrayList<String>();

            for (final VastValue indivData : vastVastDataList) {
                final String value = indivData.getValue();
                if (TextUtils.isEmpty(value)) {
                    continue;
                }
                result.add(value);
            }

            if (result.isEmpty()) {
                return null;
            }
            return result;
        }

        public void setWrapper(final boolean f) {
            this.mIsWrapper = f;
        }

        public String toString() {
            StringBuilder buf = new StringBuilder();

            buf.append("{");
            buf.append("VastAdData=");
            if (mIsWrapper) {
                buf.append("{");
                buf.append("mIsWrapper=true");
                buf.append("}");
            } else {
                buf.append("{");
                buf.append("mIsWrapper=false");
                buf.append("}");
            }
            if (adDataMap == null) {
                buf.append("{");
                buf.append("mAdDataMap=");
                buf.append("(null)");
                buf.append("}");
            } else {
                buf.append("{");
                buf.append("mAdDataMap=");
                buf.append(adDataMap.toString());
                buf.append("}");
            }
            buf.append("}");

            return buf.toString();
        }
    }

    /**
     * Starts with empty strings rather than null so isEmpty can compare against "".
     */
    public VastData() {
        vastVersion = "";
        adMap = new HashMap<String, VastAdData>();
        defaultAdId = "";
        hasError = false;
    }

    /**
     * Merge path: adds a ready-made VastValue and creates the ad entry if needed. An empty adId or
     * a null value is ignored. An empty key still creates the ad entry but stores nothing in it.
     */
    public void addEntry(final String adId, final String key, final VastValue value) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (value == null) {
            return;
        }
        VastAdData adData = getAdData(adId);
        if (adData == null) {
            adData = new VastAdData();
            adMap.put(adId, adData);
        }
        adData.addValue(key, value);
    }

    /**
     * Parser path for element text, where label is the element name seen just before this one.
     * Both adId and key must be non-empty; otherwise nothing is created, not even the ad entry.
     */
    public void addElementValue(final String adId, final String key
            , final String label, final String value, final Map<String, String> attributes) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }

        VastAdData adData = getAdData(adId);
        if (adData == null) {
            adData = new VastAdData();
            adMap.put(adId, adData);
        }
        adData.appendValue(key, label, value, attributes);
    }

    /**
     * Parser path for attributes that no text followed. value is whatever text the parser read
     * most recently.
     */
    public void addElementAttributes(final String adId, final String key
            , final String value, final Map<String, String> attributes) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }

        VastAdData adData = getAdData(adId);
        if (adData == null) {
            adData = new VastAdData();
            adMap.put(adId, adData);
        }
        adData.appendAttributedValue(key, value, attributes);
    }

    /**
     * Returns null for an unknown id. A null adId also gives null rather than throwing, since
     * HashMap allows null keys.
     */
    public VastAdData getAdData(final String adId) {
        if (adMap == null) {
            return null;
        }
        return adMap.get(adId);
    }

    /**
     * name is an attribute name; the result lists that attribute's values across the element's
     * entries.
     */
    public List<String> getValues(final String adId, final String key, final String name) {
        final VastAdData adData = getAdData(adId);

        if (adData == null) {
            return null;
        }
        return adData.getAttributeValues(key, name);
    }

    /**
     * value is matched against attribute values under any attribute name; see
     * getValueObjectsByAttribute.
     */
    public List<VastValue> getValueObjects(final String adId, final String key, final String value) {
        final VastAdData adData = getAdData(adId);

        if (adData == null) {
            return null;
        }
        return adData.getValueObjectsByAttribute(key, value);
    }

    public List<String> getElements(final String adId, final String key) {
        final VastAdData adData = getAdData(adId);

        if (adData == null) {
            return null;
        }
        return adData.getValueStrings(key);
    }

    /**
     * Ad ids come back in HashMap iteration order, which need not match the document's order of Ad
     * elements.
     */
    public List<String> getAdIds() {
        if (adMap == null || adMap.isEmpty()) {
            return null;
        }
        final Set<String> keys = adMap.keySet();

        if (keys.isEmpty()) {
            return null;
        }
        final List<String> result = new ArrayList<String>();
        for (final String key : keys) {
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            result.add(key);
        }
        if (result.isEmpty()) {
            return null;
        }
        return result;
    }

    public boolean isWrapperAd(final String key) {
        final VastAdData adData = getAdData(key);

        if (adData == null) {
            return false;
        }
        return adData.isWrapper();
    }

    /**
     * Returns the first non-empty ad id, computed once and cached. With several ads the choice
     * follows HashMap order, not document order. With no ads it returns "" and caches nothing, so
     * a call made after ads are added picks again.
     */
    public String getDefaultAdId() {
        if (!TextUtils.isEmpty(defaultAdId)) {
            return defaultAdId;
        }

        final List<String> adIds = getAdIds();

        if (adIds == null || adIds.isEmpty()) {
            return "";
        }
        defaultAdId = adIds.get(0);
        return defaultAdId;
    }

    /**
     * True only while nothing has been recorded: no version, no cached default id and no ads.
     * hasError plays no part, so an Error-only document without a version attribute counts as
     * empty.
     */
    public boolean isEmpty() {
        if (!"".equals(vastVersion)) {
            return false;
        }
        if (!"".equals(defaultAdId)) {
            return false;
        }
        if (!adMap.isEmpty()) {
            return false;
        }
        return true;
    }

    public void setError(final boolean f) {
        hasError = f;
    }

    /**
     * Only marks an ad that is already in adMap. The parser creates that entry when it stores the
     * Ad element's id attribute, before it reaches the Wrapper start tag.
     */
    public void setWrapper(final String adId, final boolean f) {
        final VastAdData adData = getAdData(adId);

        if (adData != null) {
            adData.setWrapper(f);
        }
    }

    /**
     * Null or empty resets the version to "", so isEmpty sees it as unset.
     */
    public void setVastVersion(final String vastVersion) {
        if (TextUtils.isEmpty(vastVersion)) {
            this.vastVersion = "";
        } else {
            this.vastVersion = vastVersion;
        }
    }

    public String toString() {
        StringBuilder buf = new StringBuilder();

        buf.append("{");
        buf.append("VastData=");
        if (vastVersion == null) {
            buf.append("{");
            buf.append("mVastVersion=");
            buf.append("(null)");
            buf.append("}");
        } else {
            buf.append("{");
            buf.append("mVastVersion=");
            buf.append(vastVersion);
            buf.append("}");
        }
        if (adMap == null) {
            buf.append("mVastAdMap=");
            buf.append("(null)");
            buf.append("}");
        } else {
            buf.append("{");
            buf.append("mVastAdMap=");
            buf.append(adMap.toString());
            buf.append("}");
        }
        buf.append("}");

        return buf.toString();
    }
}
