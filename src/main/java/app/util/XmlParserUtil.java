/*
 * Small helpers that check the current state of an XmlPullParser without advancing it.
 */
package app.util;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Simple xml reader utilities.
 */
public final class XmlParserUtil {

    /**
     * A linear scan that returns the value of the first attribute with exactly this name, or null
     * if none matches; attributeName must not be null.
     */
    public static String findAttributeValue(XmlPullParser parser, String attributeName) {
        int count = parser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            if (attributeName.equals(parser.getAttributeName(i))) {
                return parser.getAttributeValue(i);
            }
        }
        return null;
    }

    public static boolean isStartTag(XmlPullParser parser) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.START_TAG;
    }

    public static boolean isStartTagNamed(XmlPullParser xpp, String name) throws XmlPullParserException{
        // The tag check runs first, so getName is called only on a start tag.
        return isStartTag(xpp) && xpp.getName().equals(name);
    }

    public static boolean isEndTag(XmlPullParser parser) throws XmlPullParserException {
        return parser.getEventType() == XmlPullParser.END_TAG;
    }

    public static boolean isEndTagNamed(XmlPullParser xpp, String name) throws XmlPullParserException{
        return isEndTag(xpp) && xpp.getName().equals(name);
    }

}
