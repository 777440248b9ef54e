/*
 * Thin subclass that adds nothing; all reflective logger lookup happens in CustomLogBridge's
 * constructor.
 */
package approach;

import android.content.Context;

import androidx.annotation.NonNull;

public class ApproachLogBridge extends CustomLogBridge {
    public ApproachLogBridge(@NonNull Context context) {
        super(context);
    }
}
