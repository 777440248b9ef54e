/*
 * Reads the system-wide animator duration scale from global settings through the given content
 * resolver.
 */
package app.settings;

import android.content.ContentResolver;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class AnimationScaleReader {
    // Returns 1.0 when the setting is absent, which leaves animation durations unscaled.
    public float getAnimatorDurationScale(@NonNull ContentResolver contentResolver) {
        return Settings.Global.getFloat(contentResolver, "animator_duration_scale", 1.0f);
    }
}
