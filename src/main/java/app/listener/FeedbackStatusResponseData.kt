package app.listener

/**
 * Feedback status flags: blockFlag (blocking is offered) and enqueteFlag (the questionnaire is
 * offered). Null means the status body was missing, blank or unparsable.
 */
data class FeedbackStatusResponseData(
    val blockFlag: Boolean?,
    val enqueteFlag: Boolean?
)
