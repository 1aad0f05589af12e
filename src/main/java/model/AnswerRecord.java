/*
 * A Serializable record of one answered question, filled through setters and read back through
 * getters with no checks or derived values.
 */
package model;

import java.io.Serializable;

/**
 * One answered question of a finished exam. Result: 0 correct, 1 wrong, 2 blank.
 */
public class AnswerRecord implements Serializable {
    /**
     * The question number as the caller sets it; nothing here checks it.
     */
    private int number;
    private String text;
    /**
     * The array is stored and returned as given, so a caller's later changes to it show in the
     * record.
     */
    private String[] options;
    /**
     * Correct and selected answers are kept as strings; this class never compares them, and the
     * result code carries the outcome.
     */
    private String correctAnswer;
    private String selectedAnswer;
    private String explanation;
    private String secondaryText;
    private String image;
    private String explanationMedia;
    /**
     * A record whose result is never set keeps 0 and so counts as correct; DialogFactory uses the
     * code as an array index and skips values outside 0 to 2.
     */
    private int result;

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String[] getOptions() {
        return options;
    }

    public void setOptions(String[] options) {
        this.options = options;
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public void setCorrectAnswer(String correctAnswer) {
        this.correctAnswer = correctAnswer;
    }

    public String getSelectedAnswer() {
        return selectedAnswer;
    }

    public void setSelectedAnswer(String selectedAnswer) {
        this.selectedAnswer = selectedAnswer;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getExplanationMedia() {
        return explanationMedia;
    }

    public void setExplanationMedia(String explanationMedia) {
        this.explanationMedia = explanationMedia;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
