/*
 * Fetches the widget's pickup data on a background thread, then acts on the main thread. A null
 * result shows the no-data view. Otherwise the response is translated, stored through
 * CachedListStore and the widgets are refreshed; PickupGameRemoteViewsFactory reads that same
 * cache.
 */
package jp.co.weltalin.android.sports.sportsnavi.widget

import android.content.Context
import android.os.AsyncTask
import app.data.WidgetCacheStore
import app.push.CachedListStore
import app.push.RemoteConfigLoader
import java.lang.ref.WeakReference
import jp.co.weltalin.android.sports.sportsnavi.backend.data.entity.WidgetPickupResponse
import jp.co.weltalin.android.sports.sportsnavi.backend.domain.translator.PickupTranslator

/**
 * ウィジェットの更新用タスク
 */
open class PickupGameWidgetUpdateTask(private val context: Context):
    AsyncTask<Void, Void, WidgetPickupResponse?>() {
    companion object {
        private val TAG = PickupGameWidgetUpdateTask::class.java.simpleName
    }

    /**
     * Read in onPostExecute. If the context is gone by then, nothing is shown or saved.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)

    override fun doInBackground(vararg p0: Void?): WidgetPickupResponse? {
        // A null result means no data and leads to showNoData in onPostExecute.
        return RemoteConfigLoader().fetchConfig()
    }

    override fun onPostExecute(result: WidgetPickupResponse?) {
        super.onPostExecute(result)

        val applicationContext = contextRef.get()?.applicationContext ?: return
        if (result == null) {
            PickupGameWidgetProvider.showNoData(applicationContext)
            return
        }

        val articleItems = PickupTranslator().translate(result)

        // Saved before refreshWidgets, so the cache already holds the new list when the widgets
        // refresh.
        CachedListStore(WidgetCacheStore(applicationContext)).saveCachedList(articleItems)

        PickupGameWidgetProvider.refreshWidgets(applicationContext)
    }
}
