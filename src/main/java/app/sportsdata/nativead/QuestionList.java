package app.sportsdata.nativead;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Survey data of an in-banner survey ad: its questions with their answers, and the check and
 * right-arrow images the survey view draws.
 */
public class QuestionList {

    /** One answer: the label shown and the value sent back. */
    public static class Answer {
        private final String text;
        private final String value;

        public Answer(String text, String value) {
            this.text = text;
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public String getValue() {
            return value;
        }
    }

    /** One question and its answers. */
    public static class Question {
        private final String questionText;
        private final List<Answer> answers;

        public Question(String questionText, List<Answer> answers) {
            this.questionText = questionText;
            this.answers = answers == null ? new ArrayList<Answer>() : answers;
        }

        public String getQuestionText() {
            return questionText;
        }

        public List<Answer> getAnswers() {
            return answers;
        }
    }

    private final List<Question> questions;
    private Bitmap checkImage;
    private Bitmap rightArrowImage;

    public QuestionList(List<Question> questions) {
        this.questions = questions == null ? new ArrayList<Question>() : questions;
    }

    public List<Question> getQuestions() {
        return questions;
    }

    public Bitmap getCheckImage() {
        return checkImage;
    }

    public void setCheckImage(Bitmap checkImage) {
        this.checkImage = checkImage;
    }

    public Bitmap getRightArrowImage() {
        return rightArrowImage;
    }

    public void setRightArrowImage(Bitmap rightArrowImage) {
        this.rightArrowImage = rightArrowImage;
    }
}
