/*
 * Gives each activity a presenter built from the application context, attached with the activity
 * as its view in onCreate and detached in onDestroy. presenter cannot be used before
 * super.onCreate runs.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import android.content.Context
import android.os.Bundle
import jp.co.weltalin.android.sports.sportsnavi.YJSSBaseActivity

abstract class ViewBaseActivity<V : BaseView, P : BasePresenter<V>> : YJSSBaseActivity(), BaseView {
    protected lateinit var presenter: P
    abstract fun createPresenter(context: Context): P
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = createPresenter(applicationContext)
        // The cast to V is unchecked, so a subclass must implement V itself.
        presenter.attachView(this as V)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }
}
