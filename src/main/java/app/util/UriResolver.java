/*
 * Resolves a possibly relative URI string against a base URI string and removes '.' and '..' path
 * segments. resolve asks indexUriParts where each part of the reference and the base starts, then
 * picks a case from which parts the reference has: scheme, "//" authority, absolute path, query or
 * fragment only, or relative path. It copies the needed prefix of the base and the reference into
 * one StringBuilder, and removeDotSegments cleans the path range in place. resolveUri parses the
 * result into an Android Uri.
 */
package app.util;

import android.net.Uri;
import android.text.TextUtils;

public final class UriResolver {

    private static int[] indexUriParts(String uri) {
        int[] res = new int[4];
        if (TextUtils.isEmpty(uri)) {
            res[0] = -1;
            return res;
        }
        int length = uri.length();
        int index = uri.indexOf('#');
        if (index != -1) {
            length = index;
        }
        int index2 = uri.indexOf('?');
        index = (index2 != -1) && (index2 <= length) ? index2 : length;
        int slash = uri.indexOf('/');
        index2 = (slash != -1) && (slash <= index) ? slash : index;
        int colon = uri.indexOf(':');
        // A colon after the first '/' or '?' belongs to the path or query, not to a scheme.
        colon = (colon <= index2) ? colon : -1;
        if ((colon + 2 < index) && (uri.charAt(colon + 1) == '/') && (uri.charAt(colon + 2) == '/')) {
            index2 = uri.indexOf('/', colon + 3);
            slash = (index2 != -1) && (index2 <= index) ? index2 : index;
        } else {
            // Without "//" the path starts right after the colon, or at 0 when there is no scheme.
            slash = colon + 1;
        }
        res[0] = colon;
        res[1] = slash;
        res[2] = index;
        res[3] = length;
        return res;
    }

    /**
     * Edits out between offset and limit in place, shrinking limit as it deletes, and keeps a
     * leading '/'. For "/a/b/../c" with offset 0 and limit 9, the '..' removes "b/../", giving
     * "/a/c".
     */
    private static String removeDotSegments(StringBuilder out, int offset, int limit) {
        if (offset >= limit) {
            return out.toString();
        }
        if (out.charAt(offset) == '/') {
            offset++;
        }
        int segmentStart = offset;
        int i = offset;
        while (i <= limit) {
            int nextSegmentStart;
            if (i == limit) {
                nextSegmentStart = i;
            } else if (out.charAt(i) == '/') {
                nextSegmentStart = i + 1;
            } else {
                i++;
                continue;
            }
            if ((i == segmentStart + 1) && (out.charAt(segmentStart) == '.')) {
                // "." segment
                out.delete(segmentStart, nextSegmentStart);
                limit -= nextSegmentStart - segmentStart;
                i = segmentStart;
            } else if ((i == segmentStart + 2) && (out.charAt(segmentStart) == '.') && (out.charAt(segmentStart + 1) == '.')) {
                // ".." segment: also drop the preceding segment, but never before the offset
                segmentStart = out.lastIndexOf("/", segmentStart - 2) + 1;
                // A leading '..' has no segment before it; clamping to offset deletes only the
                // '..' itself, so "/../a" becomes "/a".
                int deleteFrom = segmentStart > offset ? segmentStart : offset;
                out.delete(deleteFrom, nextSegmentStart);
                limit -= nextSegmentStart - deleteFrom;
                i = segmentStart;
            } else {
                i++;
                segmentStart = i;
            }
        }
        return out.toString();
    }

    public static String resolve(String base, String uri) {
        StringBuilder target = new StringBuilder();
        if (base == null) {
            base = "";
        }
        if (uri == null) {
            uri = "";
        }
        int[] uriPartLoc = indexUriParts(uri);
        // A reference with a scheme is already absolute, so only its path is normalized, and the
        // base is ignored.
        if (uriPartLoc[0] != -1) {
            target.append(uri);
            removeDotSegments(target, uriPartLoc[1], uriPartLoc[2]);
            return target.toString();
        }
        int[] baseUriPartLoc = indexUriParts(base);
        // An empty reference, or a fragment-only one, keeps the base up to its fragment and
        // appends the reference.
        if (uriPartLoc[3] == 0) {
            return target.append(base, 0, baseUriPartLoc[3]).append(uri).toString();
        }
        if (uriPartLoc[2] == 0) {
            return target.append(base, 0, baseUriPartLoc[2]).append(uri).toString();
        }
        // A reference starting with "//" takes only the base's scheme and colon.
        if (uriPartLoc[1] != 0) {
            int scheme = baseUriPartLoc[0] + 1;
            target.append(base, 0, scheme).append(uri);
            return removeDotSegments(target, scheme + uriPartLoc[1], scheme + uriPartLoc[2]);
        }
        int authority;
        if (uri.charAt(uriPartLoc[1]) == '/') {
            target.append(base, 0, baseUriPartLoc[1]).append(uri);
            authority = baseUriPartLoc[1];
            return removeDotSegments(target, authority, authority + uriPartLoc[2]);
        }
        // The base has an authority but an empty path, so a '/' is inserted before the relative
        // path.
        if ((baseUriPartLoc[0] + 2 < baseUriPartLoc[1]) && (baseUriPartLoc[1] == baseUriPartLoc[2])) {
            target.append(base, 0, baseUriPartLoc[1]).append('/').append(uri);
            authority = baseUriPartLoc[1];
            return removeDotSegments(target, authority, authority + uriPartLoc[2] + 1);
        }
        int slash = base.lastIndexOf('/', baseUriPartLoc[2] - 1);
        authority = slash == -1 ? baseUriPartLoc[1] : slash + 1;
        target.append(base, 0, authority).append(uri);
        return removeDotSegments(target, baseUriPartLoc[1], authority + uriPartLoc[2]);
    }

    public static Uri resolveUri(String base, String uri) {
        return Uri.parse(resolve(base, uri));
    }

}
