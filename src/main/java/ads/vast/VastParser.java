/*
 * Turns VAST XML text into VastData. parseVast strips a leading byte order mark, then makes a
 * first pull-parser pass through isVastDocument to tell an Error-only document from one carrying
 * ads. A second pass, with a fresh parser, goes through parseErrorVast or parseVastAds.
 * parseVastAds carries the current and previous tag names, the last text and the current tag's
 * attributes across events. It writes each element's text and attributes into VastData under the
 * id of the enclosing Ad, after normalizeXml has removed whitespace from the text.
 */
package ads.vast;

import android.text.TextUtils;

import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import jp.co.weltalin.android.videoads.util.StringConstants;

public final class VastParser {

    // True only when the root element is VAST and its single child element is Error.
    private static boolean isVastDocument(final String xml)
            throws XmlPullParserException, IOException {
        if (TextUtils.isEmpty(xml)) {
            return false;
        }
        final XmlPullParser parser = createParser(xml);
        if (parser == null) {
            return false;
        }
        // mode moves from NO_STATE to ROOT_VAST at the VAST root and to ERROR_OK at an Error
        // child. Any other tag, or any tag after Error, ends with false. Example:
        // <VAST><Error/></VAST> gives true, while <VAST><Ad> gives false at Ad.
        final int NO_STATE = 0;
        final int ROOT_VAST = 1;
        final int ERROR_OK = 2;
        int mode = NO_STATE;
        String tagName;
        for (int eventType = parser.getEventType()
             ; eventType != XmlPullParser.END_DOCUMENT
                ; eventType = parser.next()) {
            if (eventType == XmlPullParser.START_TAG) {
                tagName = parser.getName();
                switch (mode) {
                    case NO_STATE:
                        if (!"VAST".equals(tagName)) {
                            return false;
                        }
                        mode = ROOT_VAST;
                        break;

                    case ROOT_VAST:
                        if (!"Error".equals(tagName)) {
                            return false;
                        }
                        mode = ERROR_OK;
                        break;

                    case ERROR_OK:
                        return false;

                    default:
                        ;
                }
            }
        }

        // Also false for a bare VAST root with no child element.
        return (mode == ERROR_OK) ? true : false;
    }

    private static XmlPullParser createParser(final String str)
            throws XmlPullParserException {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        final XmlPullParserFactory xmlFactoryObject
                = XmlPullParserFactory.newInstance();
        xmlFactoryObject.setValidating(false);
        final XmlPullParser myparser = xmlFactoryObject.newPullParser();
        // Each call builds a new parser, so both passes in parseVast start at the beginning of the
        // text.
        myparser.setInput(new StringReader(str));
        return myparser;
    }

    public static VastData parseVast(final String input)
            throws XmlPullParserException, IOException {
        final String str = stripBom(input);

        if (TextUtils.isEmpty(str)) {
            return null;
        }

        return (isVastDocument(str)) ?
                parseErrorVast(str) : parseVastAds(str);
    }

    private static VastData parseErrorVast(final String xml)
            throws XmlPullParserException, IOException {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        final XmlPullParser parser = createParser(xml);
        if (parser == null) {
            return null;
        }

        final VastData data = new VastData();

        for (int eventType = parser.getEventType()
             ; eventType != XmlPullParser.END_DOCUMENT
                ; eventType = parser.next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.END_DOCUMENT:
                    break;

                case XmlPullParser.TEXT:
                    break;

                case XmlPullParser.END_TAG:
                    break;

                // A VAST tag's version attribute is recorded when present. Parsing stops at the
                // first Error tag and returns data with the error flag set and no ads.
                case XmlPullParser.START_TAG:
                    final String name = parser.getName();
                    if ("VAST".equals(name)) {
                        final String vastVersion =
                                parser.getAttributeValue(null, "version");

                        if (!TextUtils.isEmpty(vastVersion)) {
                            data.setVastVersion(vastVersion);
                        }
                    } else if ("Error".equals(name)) {
                        data.setError(true);
                        return data;
                    }

                default:
                    ;
            }
        }

        return data;
    }

    private static VastData parseVastAds(final String xml)
            throws XmlPullParserException, IOException {
        if (TextUtils.isEmpty(xml)) {
            return null;
        }
        final VastData data = new VastData();

        final XmlPullParser parser = createParser(xml);
        if (parser == null) {
            return null;
        }

        // currentTag and previousTag are the last two start-tag names, and value is the last
        // normalized text. adId is the id attribute of the latest Ad element and stays set past
        // that Ad's end tag, since end tags are ignored.
        String currentTag = "";
        String previousTag = "";
        String value = "";
        String adId = "";

        // Attributes of currentTag. The map is replaced with a new one on every start tag and
        // cleared once it has been stored together with text.
        Map<String, String> attributes = new HashMap<String, String>();

        for (int eventType = parser.getEventType()
             ; eventType != XmlPullParser.END_DOCUMENT
                ; eventType = parser.next()) {
            switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    break;

                case XmlPullParser.END_DOCUMENT:
                    break;

                case XmlPullParser.START_TAG:
                    // Attributes still pending here belong to the previous element and were not
                    // stored with text, as when two start tags are adjacent, like <Creative
                    // id="c1"><Linear>. They are stored under that element's name and paired with
                    // value, the most recent text read. For VAST they only supply the version.
                    if (attributes.size() > 0) {
                        if ("VAST".equals(currentTag)) {
                            final String version = attributes.get("version");
                            data.setVastVersion(version);
                        } else {
                            data.addElementAttributes(
                                    adId, currentTag, value, attributes);
                        }
                    }
                    previousTag = currentTag;
                    currentTag = parser.getName();
                    attributes = new HashMap<String, String>();
                    final int len = parser.getAttributeCount();
                    for (int i = 0; i < len; i++) {
                        attributes.put(parser.getAttributeName(i)
                                , parser.getAttributeValue(i));
                    }
                    // The new Ad id applies to every following element until the next Ad start
                    // tag.
                    if ("Ad".equals(currentTag)) {
                        adId = attributes.get("id");
                    }
                    // setWrapper needs the ad entry to exist already. It does, because the Ad
                    // element's id attribute was stored either by the text event after <Ad> or by
                    // the flush above at this start tag.
                    if ("Wrapper".equals(currentTag)) {
                        data.setWrapper(adId, true);
                    }
                    break;

                case XmlPullParser.END_TAG:
                    break;

                case XmlPullParser.TEXT:
                    // Text directly inside VAST, normally whitespace before the first Ad, only
                    // records the version. Text read while adId is still empty is dropped.
                    if ("VAST".equals(currentTag)) {
                        final String version = attributes.get("version");
                        data.setVastVersion(version);
                    } else if (!TextUtils.isEmpty(adId)) {
                        value = parser.getText();
                        // Remove line feeds and spaces.
                        value = normalizeXml(value);
                        // Whitespace-only text still stores an entry when the element has
                        // attributes, and this is how an Ad's id attribute reaches VastData. The
                        // label passed is previousTag. Clearing stops the same attributes from
                        // being stored again at the next start tag.
                        if (!TextUtils.isEmpty(value) || !attributes.isEmpty()) {
                            data.addElementValue(adId
                                    , currentTag, previousTag, value, attributes);
                            attributes.clear();
                        }
                    }
                    break;

                default:
                    ;
            }
        }

        return data;
    }

    // Remove Byte Order Mark from encoded string.
    private static String stripBom(final String input) {
        if (TextUtils.isEmpty(input)) {
            return StringConstants.nullString;
        }
        // trim runs first, so a mark that follows leading whitespace is also removed. trim does
        // not remove U+FEFF itself, because it only strips characters up to U+0020.
        final String str = input.trim();
        if (str.isEmpty()) {
            return str;
        }
        final var hex = Integer.toHexString(str.charAt(0));

        // 0xFEFF is a ZERO WIDTH NON_BREAKING SPACE character.
        if (hex.equals("feff")) {
            return str.substring(1);
        }

        return str;
    }

    /**
     * Deletes every line feed, carriage return and space character, including spaces inside the
     * text, so "Sample Ad" becomes "SampleAd". Tabs are kept. Empty results come back as "".
     */
    private static String normalizeXml(final String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String value = removeNewlines(input);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        value = removeSpaces(value);
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return value;
    }

    private static String removeNewlines(final String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str.replaceAll("\\n|\\r", "");
        }
    }

    private static String removeSpaces(final String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            return str.replace(" ", "");
        }
    }
}
