/*
 * A closed set of outcomes, so a when over it can be exhaustive. Only Success carries data: a
 * config and the contents to show. Each object names one reason to show nothing, ranging from an
 * earlier agreement to a failed fetch or frequency control.
 */
package jp.co.weltalin.android.privacypolicyagreement.sdk.vo

/**
 * Outcome of the display check: Success carries what to show, every other case says why nothing
 * is shown.
 */
sealed class ShouldDisplayModalResult {
    data class Success(
        val currentConfig: CurrentConfig,
        val contentsResponse: ContentsResponse
    ) : ShouldDisplayModalResult()

    object AlreadyAgreeByLocalStorage : ShouldDisplayModalResult()
    object AlreadyAgreeByPpa : ShouldDisplayModalResult()
    object FailedFetchConfig : ShouldDisplayModalResult()
    object FailedFetchPpa : ShouldDisplayModalResult()
    object FailedFetchContents : ShouldDisplayModalResult()
    object EnabledConfigIsNotExists : ShouldDisplayModalResult()
    object FrequencyControl : ShouldDisplayModalResult()
}
