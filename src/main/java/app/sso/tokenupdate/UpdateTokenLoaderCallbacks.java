/*
 * Connects LoaderManager to UpdateTokenLoader, building the loader from the yid list in its
 * arguments and passing the finished result to an UpdateCallback.
 */
package app.sso.tokenupdate;

import android.content.Context;
import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import java.util.ArrayList;

public class UpdateTokenLoaderCallbacks implements LoaderManager.LoaderCallbacks<Boolean> {

    private Context context;
    private UpdateCallback callback;

    public UpdateTokenLoaderCallbacks(Context context, UpdateCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onLoadFinished(Loader<Boolean> loader, Boolean success) {
        // Passes the loader's result through unchanged; it is true only when every yid in the list
        // was updated or needed no update.
        callback.onUpdateFinished(success);
    }

    @Override
    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
        // The args bundle must not be null; the list is read from the "updateList" key.
        ArrayList<String> updateList = args.getStringArrayList("updateList");
        return new UpdateTokenLoader(context, updateList);
    }

    /**
     * Nothing holds data from the loader, so a reset needs no cleanup.
     */
    @Override
    public void onLoaderReset(Loader<Boolean> loader) {

    }
}
