/*
 * Keeps the attached view only through a weak reference, so getView returns null once the view is
 * collected or after detachView.
 */
package jp.co.weltalin.android.sports.sportsnavi.frontend.setting

import java.lang.ref.WeakReference

abstract class BasePresenter<V : BaseView> {
    private var view: WeakReference<V>? = null

    open fun attachView(view: V) {
        this.view = WeakReference(view)
    }

    open fun detachView() {
        this.view?.clear()
        this.view = null
    }

    open fun getView(): V? = this.view?.get()
}
