/*
 * Holds one question's text, its answer options, its correct answer and its explanation, media and
 * audio names, plus the topic, article and official exam it comes from. The options array is
 * stored as given and indexed directly by the A to D getters. getAnswerTexts and getAnswerCount
 * derive the present options from it each time they are called.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A question with up to four answers (A to D; C and D may be missing). The correct answer is the
 * text of the correct option. Absent texts and media are empty strings.
 */
public class Question implements Serializable {
    private int id;
    private String text;
    /**
     * Expected to hold four entries; the A to D getters read indexes 0 to 3 with no bounds check,
     * so a shorter array throws ArrayIndexOutOfBoundsException.
     */
    private String[] options;
    private String correctAnswer;
    private String explanation;
    private String secondaryText;
    private String image;
    private String explanationMedia;
    private String audio;
    private Integer topicId;
    private Integer articleNumber;
    private Integer officialExamId;
    private double penaltyFactor;

    public Question(int id, String text, String[] options, String correctAnswer, String explanation,
            String secondaryText, String image, String explanationMedia, String audio,
            Integer topicId, Integer articleNumber, Integer officialExamId, double penaltyFactor) {
        this.id = id;
        this.text = text;
        // Stores the caller's array itself; getOptions returns that same array, so a change made
        // through either shows in the other.
        this.options = options;
        this.correctAnswer = correctAnswer;
        this.explanation = explanation;
        this.secondaryText = secondaryText;
        this.image = image;
        this.explanationMedia = explanationMedia;
        this.audio = audio;
        this.topicId = topicId;
        this.articleNumber = articleNumber;
        this.officialExamId = officialExamId;
        this.penaltyFactor = penaltyFactor;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public String getAnswerA() {
        return options[0];
    }

    public String getAnswerB() {
        return options[1];
    }

    public String getAnswerC() {
        return options[2];
    }

    public String getAnswerD() {
        return options[3];
    }

    /**
     * Answers A to D; a missing C or D is null.
     */
    public String[] getOptions() {
        return options;
    }

    /**
     * The answers that exist, in order.
     */
    public List<String> getAnswerTexts() {
        List<String> texts = new ArrayList<String>();
        // Only null is skipped, so {"a", "b", null, null} gives ["a", "b"], while an empty-string
        // option would still be counted.
        for (String option : options) {
            if (option != null) {
                texts.add(option);
            }
        }
        return texts;
    }

    public int getAnswerCount() {
        // Builds a new list on every call just to count it.
        return getAnswerTexts().size();
    }

    public String getCorrectAnswer() {
        return correctAnswer;
    }

    public String getExplanation() {
        return explanation;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public String getImage() {
        return image;
    }

    public String getExplanationMedia() {
        return explanationMedia;
    }

    public String getAudio() {
        return audio;
    }

    /**
     * -1 when the question belongs to no topic.
     */
    public Integer getTopicId() {
        return topicId;
    }

    public Integer getArticleNumber() {
        return articleNumber;
    }

    /**
     * -1 when the question comes from no official exam.
     */
    public Integer getOfficialExamId() {
        return officialExamId;
    }

    /**
     * A wrong answer costs 1 divided by this factor.
     */
    public double getPenaltyFactor() {
        return penaltyFactor;
    }
}
