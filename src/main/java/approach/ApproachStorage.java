/*
 * Keeps the context it is given; the cache key and value start empty.
 */
package approach;

import android.content.Context;

public class ApproachStorage {
    private Context context;
    private String cacheKey = "";
    private String cacheValue = "";

    public ApproachStorage(Context context) {
        this.context = context;
    }
}
