/*
 * Builds a QuestionList from the "questions" array of an ad object, where each question holds its
 * text and a list of answers with text and URL.
 */
package app.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sportsdata.nativead.QuestionList;
import ads.log.AdLog;
import ads.log.JsonUtils;

public abstract class QuestionParser {

    public static QuestionList parseQuestions(JSONObject adObject) throws JSONException {

        QuestionList questionList = new QuestionList();

        // A missing "questions" array returns a QuestionList with no questions set, whereas an
        // empty array sets an empty list.
        JSONArray questionArray = JsonUtils.getJsonArrayOrNull(adObject, "questions");

        List<QuestionList.Question> questions = new ArrayList<>();

        if (questionArray != null) {

            for (int i = 0; i < questionArray.length(); i++) {

                QuestionList.Question question = new QuestionList.Question();

                // Question "text" and answer "text" and "url" are required. getString throws
                // JSONException when a key is absent, which aborts the whole parse.
                question.setText(questionArray.getJSONObject(i).getString("text"));
                AdLog.logDebug("QuestionText " + question.getText());

                // A question without an "answers" array still gets an empty answer list, not null.
                JSONArray answersArray = JsonUtils.getJsonArrayOrNull(questionArray.getJSONObject(i), "answers");

                List<QuestionList.Answer> answers = new ArrayList<>();

                if (answersArray != null) {
                    for (int ii = 0; ii < answersArray.length(); ii++) {

                        QuestionList.Answer answer = new QuestionList.Answer();

                        answer.setText(answersArray.getJSONObject(ii).getString("text"));
                        AdLog.logDebug("AnswerText: " + answer.getText());

                        answer.setUrl(answersArray.getJSONObject(ii).getString("url"));
                        AdLog.logDebug("AnswerURL: " + answer.getUrl());

                        answers.add(answer);
                    }
                }

                question.setAnswers(answers);

                questions.add(question);
            }

            questionList.setQuestions(questions);
        }

        return questionList;
    }
}
