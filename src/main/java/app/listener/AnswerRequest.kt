package app.listener

/**
 * One questionnaire answer: the number of the chosen answer.
 */
class AnswerRequest(val questionNumber: Int)
