package app.area.monitor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.co.weltalin.android.yrequiredcondition.areachecker.AreaType

/**
 * Only a read-only view is exposed, so observers cannot post values; the area check posts them.
 */
class CurrentAreaEvent {
    private val mutableArea: MutableLiveData<AreaType> = MutableLiveData()
    val area: LiveData<AreaType> = mutableArea

    fun post(areaType: AreaType) {
        mutableArea.postValue(areaType)
    }
}
