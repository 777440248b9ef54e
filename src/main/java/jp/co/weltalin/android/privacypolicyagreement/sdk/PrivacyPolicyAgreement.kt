/*
 * The single entry object of the privacy-policy agreement SDK. init must run first: it stores the
 * application context, the service id and the two timeouts, and builds the repository from a
 * remote data source and a DataStore-backed local storage. Later calls launch coroutines on a
 * main-thread scope that call into that repository. fetchAndDisplayIfNeeded opens the dialog
 * activity when the check ends in Display2.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import jp.co.weltalin.android.privacypolicyagreement.sdk.constant.PrivacyPolicyAgreementEnv
import jp.co.weltalin.android.privacypolicyagreement.sdk.data.PrivacyPolicyAgreementRepository
import jp.co.weltalin.android.privacypolicyagreement.sdk.data.UiState
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.LocalStorage
import jp.co.weltalin.android.privacypolicyagreement.sdk.infra.RemotePpaDataSource
import jp.co.weltalin.android.privacypolicyagreement.sdk.ui.theme.PrivacyPolicyAgreementThemeEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import logging2.Logger
import logging2.LoggerProvider

/**
 * The delegate makes one DataStore per process for this name. getDataStore always goes through the
 * application context, so every caller shares it.
 */
private val Context.privacyPolicyAgreementDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "privacy_policy_agreement"
)

/**
 * Entry point of the privacy-policy agreement SDK: set up once from the Application, then asked
 * (with the signed-in user's guid and access token) to check the agreement and show the dialog
 * when it is needed.
 */
object PrivacyPolicyAgreement {

    /**
     * Timeouts (ms) of the config request and of the contents request.
     */
    object DelayConfig {
        var initialDelay: Long = 1000L
        var refreshDelay: Long = 1000L
    }

    // SupervisorJob keeps one failed launch from cancelling the others, and Dispatchers.Main
    // starts the repository calls and startActivity on the main thread.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private lateinit var appContext: Context
    // Reading modalStatusFlow, or calling g, onAgree or onSkip, before init throws
    // UninitializedPropertyAccessException.
    private lateinit var repository: PrivacyPolicyAgreementRepository
    private var serviceId: String = ""
    // Until s is called, the listener comes from PrivacyPolicyAgreementListener.getProvider().
    // getConfig returns whichever listener is current.
    private var listener: PrivacyPolicyAgreementListener = PrivacyPolicyAgreementListener.getProvider()
    private val themeState = MutableStateFlow(PrivacyPolicyAgreementThemeEnum.SYSTEM)

    /**
     * The SDK's logger.
     */
    val storage: Logger
        get() = LoggerProvider.logger

    /**
     * What the dialog should show now.
     */
    val modalStatusFlow: StateFlow<UiState>
        get() = repository.modalStatus

    /**
     * True while the "close the app?" alert is shown (back pressed on a strictly required
     * agreement).
     */
    val modalState: MutableState<Boolean> = mutableStateOf(false)

    // A read-only view of themeState, which only setTheme changes.
    val theme: StateFlow<PrivacyPolicyAgreementThemeEnum>
        get() = themeState

    /**
     * Hash codes of the activities the dialog has been shown in.
     */
    val shownActivities: MutableSet<Int> = mutableSetOf()

    /**
     * Sets up the SDK for [serviceId] against the servers of [env].
     */
    @JvmStatic
    @JvmOverloads
    @JvmName("d")
    fun init(
        context: Context,
        serviceId: String,
        env: PrivacyPolicyAgreementEnv,
        configTimeout: Long = 1000L,
        contentsTimeout: Long = 1000L,
        isForceShow: Boolean = false,
        isLogging: Boolean = false,
    ) {
        // Java callers see this as the static method d, with overloads for the trailing defaults.
        // Each call rebuilds the repository, and the timeouts, 1000 ms unless given, go to
        // DelayConfig.
        appContext = context.applicationContext
        this.serviceId = serviceId
        DelayConfig.initialDelay = configTimeout
        DelayConfig.refreshDelay = contentsTimeout
        repository = PrivacyPolicyAgreementRepository(
            RemotePpaDataSource(appContext, env),
            LocalStorage(storage, getDataStore(appContext))
        )
    }

    /**
     * Sets the app's listener.
     */
    fun s(listener: e_2) {
        // Replaces the listener that getConfig returns.
        this.listener = listener
    }

    /**
     * Checks the agreement for the signed-in user and shows the dialog if it is needed.
     */
    fun g(guid: String, accessToken: String) {
        fetchAndDisplayIfNeeded(guid, accessToken)
    }

    fun getConfig(): PrivacyPolicyAgreementListener = listener

    fun getServiceId(): String = serviceId

    fun getDataStore(context: Context): DataStore<Preferences> =
        context.applicationContext.privacyPolicyAgreementDataStore

    fun setTheme(theme: PrivacyPolicyAgreementThemeEnum) {
        themeState.value = theme
    }

    /**
     * Runs the display check; when the dialog is to be shown, opens it over the app.
     */
    fun fetchAndDisplayIfNeeded(guid: String, accessToken: String) {
        // The check finishes before modalStatus is read, so the value seen is the one that check
        // left.
        scope.launch {
            repository.fetchAndDisplayIfNeeded(guid, accessToken)
            // Only Display2 opens the dialog; every other state leaves the app as it is.
            if (repository.modalStatus.value is UiState.Display2) {
                // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK,
                // because there is no calling activity whose task it could join.
                appContext.startActivity(
                    Intent(appContext, PrivacyPolicyAgreementDialogActivity::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        }
    }

    fun onAgree() {
        // Returns at once; the repository call runs later on the main scope.
        scope.launch { repository.onAgree() }
    }

    fun onSkip() {
        scope.launch { repository.onSkip() }
    }

    /**
     * Closes the dialog without agreeing (back press, or leaving the app from the alert).
     */
    fun skip() {
        onSkip()
    }
}
