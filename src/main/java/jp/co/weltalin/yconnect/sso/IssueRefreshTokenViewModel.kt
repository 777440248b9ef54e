/*
 * Exposes two FIDO check results as LiveData. Each public method launches a coroutine in
 * viewModelScope, calls one FidoUtil check with the given Context and hands the result to
 * StateHelper.post together with its mutable holder. Callers observe only the read-only LiveData
 * views, which are the same objects as the private holders. The launched work is tied to
 * viewModelScope, so it is cancelled when the view model is cleared.
 */
package jp.co.weltalin.yconnect.sso

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.co.weltalin.yconnect.sso.fido.FidoUtil
import kotlinx.coroutines.launch
import jp.co.weltalin.yconnect.common.StateHelper
import jp.co.weltalin.yconnect.common.ResultState

internal class IssueRefreshTokenViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Each private mutable holder is written only here, and the public val beside it exposes it as
     * LiveData.
     */
    private val fidoVerifyData = MutableLiveData<ResultState<Boolean>>()
    val fidoVerifyLiveData: LiveData<ResultState<Boolean>> = fidoVerifyData

    private val promotionData = MutableLiveData<ResultState<Boolean>>()
    val promotionLiveData: LiveData<ResultState<Boolean>> =
        promotionData

    /**
     * Posts the FidoUtil.mayVerifyAvailable result into promotionData, read through
     * promotionLiveData.
     */
    fun mayVerifyForFidoAvailable(context: Context) {
        // Each call launches a new coroutine, so repeated calls can post more than one result to
        // the same holder.
        viewModelScope.launch {
            StateHelper.post(
                promotionData,
                FidoUtil.mayVerifyAvailable(context)
            )
        }
    }

    /**
     * Posts the FidoUtil.shouldDisplayPromotion result into fidoVerifyData, read through
     * fidoVerifyLiveData.
     */
    fun shouldDisPlayFidoPromotion(context: Context) {
        viewModelScope.launch {
            StateHelper.post(
                fidoVerifyData,
                FidoUtil.shouldDisplayPromotion(context)
            )
        }
    }
}
