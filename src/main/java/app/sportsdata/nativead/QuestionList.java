/*
 * Holds the questions of a survey ad, together with the state the survey view changes while it
 * runs: which question is shown, and whether a tap is accepted. Answer and Question are plain
 * holders. Their getValue and getQuestionText return the same fields as getUrl and getText.
 */
package app.sportsdata.nativead;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Survey data of an in-banner survey ad (filled by QuestionParser): its questions with their
 * answers, and the check and right-arrow images the survey view draws.
 */
public class QuestionList {

    /** One answer: the label shown and the URL its choice is sent to (its value). */
    public static class Answer {
        private String text;
        private String url;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * Returns the same field as getUrl.
         */
        public String getValue() {
            return url;
        }
    }

    /** One question and its answers. */
    public static class Question {
        private String text;
        private List<Answer> answers;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Returns the same field as getText.
         */
        public String getQuestionText() {
            return text;
        }

        public List<Answer> getAnswers() {
            return answers;
        }

        public void setAnswers(List<Answer> answers) {
            this.answers = answers;
        }
    }

    /**
     * Null until setQuestions is called; the list is stored as given.
     */
    private List<Question> questions;
    /**
     * Set by NativeAdData.prepareIcon from the shared IconFactory, so every survey ad prepared
     * with one factory holds the same bitmap.
     */
    private Bitmap checkImage;
    private Bitmap rightArrowImage;
    /**
     * Starts true, so the first question accepts a tap before any setter runs.
     */
    private boolean answerable = true;
    /**
     * Starts at 0, the first question. Nothing here checks it against the size of questions, so
     * the caller must keep it in range.
     */
    private int currentIndex;

    public List<Question> getQuestions() {
        return questions;
    }

    public void setQuestions(List<Question> questions) {
        this.questions = questions;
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

    /**
     * False while the survey slides to the next question, so a second tap is not sent.
     */
    public boolean isAnswerable() {
        return answerable;
    }

    public void setAnswerable(boolean answerable) {
        this.answerable = answerable;
    }

    /**
     * Index of the question shown now.
     */
    public int getCurrentIndex() {
        return currentIndex;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }
}
