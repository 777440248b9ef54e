package app.util;

import android.annotation.TargetApi;
import android.os.Trace;

import com.google.android.exoplayer2.util.Util;

/**
 * Helper for tracing methods and labeling stack sections.
 */
public final class TraceCompat {
    /**
     * Writes a trace message to indicate that a given section of code has begun, on API 18 and
     * above. Otherwise does nothing.
     *
     * @param sectionName The name of the code section to appear in the trace.
     *
     * @see Trace#beginSection(String)
     */
    public static void beginSection(String sectionName) {
        // android.os.Trace exists only from API 18.
        if (Util.SDK_INT >= 18) {
            beginSectionApi18(sectionName);
        }
    }

    /**
     * Keeps the API 18 call in its own method, so it runs only behind the SDK check.
     */
    @TargetApi(18)
    private static void beginSectionApi18 (String sectionName) {
        Trace.beginSection(sectionName);
    }

    /**
     * Writes a trace message to indicate that a given section of code has ended, on API 18 and
     * above. Otherwise does nothing.
     *
     * @see Trace#endSection()
     */
    public static void endSection() {
        // Ends the most recent beginSection on the same thread, so calls must pair.
        if (Util.SDK_INT >= 18) {
            endSectionApi18();
        }
    }

    @TargetApi(18)
    private static void endSectionApi18() {
        Trace.endSection();
    }
}
