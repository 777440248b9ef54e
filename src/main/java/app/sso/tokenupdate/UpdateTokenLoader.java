/*
 * Runs TokenUpdater.updateTokens for a list of yids on a loader background thread and delivers the
 * resulting Boolean to the loader's callbacks.
 */
package app.sso.tokenupdate;

import net.calnovan.AppLogger;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

public class UpdateTokenLoader extends AsyncTaskLoader<Boolean> {

    private static final String TAG = "a";
    private Context context;
    private List<String> updateList;

    public UpdateTokenLoader(Context context, List<String> updateList) {
        super(context);
        this.context = context;
        this.updateList = updateList;
    }

    @Override
    public Boolean loadInBackground() {
        AppLogger.i(TAG, "Update to V2 token.");
        // Blocks this background thread while updateTokens holds the class lock and makes its
        // network requests.
        return TokenUpdater.updateTokens(context, updateList);
    }

    @Override
    protected void onStartLoading() {
        // Forces a load on every start, so each start runs the update again instead of reusing an
        // earlier result.
        forceLoad();
    }
}
