/*
 * Tracks one exam attempt from start to score. Answers are kept by question id, while correctness
 * is kept by position, a 1-based index that moveNext and movePrevious step through. A position
 * counts as either correct or wrong, never both, so getAttempts is the number of scored positions.
 * isPassed and getRemaining compare the wrong count against maxWrong. Finishing sets a flag, a
 * score and the answer records, which the session stores but does not compute.
 */
package model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A running exam: the answers by question id, the position (1-based, 0 before the start), the
 * positions scored correct or wrong, the failed question ids, and once finished its score and
 * answer records. The exam is passed while the wrong answers stay within maxWrong.
 */
public class ExamSession implements Serializable {
    private Map<Integer, String> answers = new HashMap<Integer, String>();
    /**
     * Kept disjoint from wrongPositions by markCorrect and markWrong.
     */
    private Set<Integer> correctPositions = new HashSet<Integer>();
    private Set<Integer> wrongPositions = new HashSet<Integer>();
    /**
     * A list, not a set: the same id added twice appears twice.
     */
    private List<Integer> failedQuestions = new ArrayList<Integer>();
    private List<AnswerRecord> results = new ArrayList<AnswerRecord>();
    private int questionCount;
    private int maxWrong;
    private boolean endsOnMaxWrong;
    private boolean continuous;
    private long time;
    private String title;
    private int position;
    private boolean finished;
    private double score;

    /**
     * time is the time limit in ms. endsOnMaxWrong: the exam ends once maxWrong answers are wrong;
     * continuous: it goes on after every question is right.
     */
    public ExamSession(int questionCount, int maxWrong, boolean endsOnMaxWrong, boolean continuous, long time, String title) {
        this.questionCount = questionCount;
        this.maxWrong = maxWrong;
        this.endsOnMaxWrong = endsOnMaxWrong;
        this.continuous = continuous;
        this.time = time;
        this.title = title;
    }

    /**
     * A null answer clears the question. Without overwrite, an answered question keeps its answer.
     */
    public void setAnswer(int id, String answer, boolean overwrite) {
        // A stored null counts as unanswered, so it can be filled without overwrite; a stored ""
        // (skipped) is kept.
        if (overwrite || answers.get(id) == null) {
            answers.put(id, answer);
        }
    }

    /**
     * "null" when the question has no answer; "" when it was skipped.
     */
    public String getAnswer(int id) {
        return String.valueOf(answers.get(id));
    }

    public boolean isAnswered(int id) {
        return answers.get(id) != null;
    }

    public boolean isAnswerSelected(int id, String text) {
        return text != null && text.equals(answers.get(id));
    }

    /**
     * Answers that are neither cleared nor skipped.
     */
    public int getAnsweredCount() {
        int count = 0;
        for (String answer : answers.values()) {
            // A cleared question still has a map entry holding null, so answers.size() would
            // overcount; null and "" are both skipped here.
            if (answer != null && !answer.equals("")) {
                count++;
            }
        }
        return count;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Moves up to one past the last question, where the exam is no longer in progress.
     */
    public void moveNext() {
        // The guard lets position reach questionCount + 1 and stop there; with 10 questions, 10
        // becomes 11 and 11 stays 11.
        if (position <= questionCount) {
            position++;
        }
    }

    public void movePrevious() {
        if (position > 0) {
            position--;
        }
    }

    /**
     * No range check: any value is stored, and isInProgress then decides whether it is a real
     * question.
     */
    public void setCurrentQuestion(int position) {
        this.position = position;
    }

    public boolean isInProgress() {
        return !finished && position >= 1 && position <= questionCount;
    }

    public void markCorrect(int position) {
        // Removing first keeps each position in one set only, so scoring the same position again
        // moves it rather than counting it twice.
        wrongPositions.remove(position);
        correctPositions.add(position);
    }

    public void markWrong(int position) {
        correctPositions.remove(position);
        wrongPositions.add(position);
    }

    public boolean isMarkedWrong(int position) {
        return wrongPositions.contains(position);
    }

    public boolean isScored(int position) {
        return correctPositions.contains(position) || wrongPositions.contains(position);
    }

    public int getCorrectCount() {
        return correctPositions.size();
    }

    public int getWrongCount() {
        return wrongPositions.size();
    }

    public void addFailedQuestion(int id) {
        failedQuestions.add(id);
    }

    public List<Integer> getFailedQuestions() {
        // Returns the live list, so a caller's changes show in the session.
        return failedQuestions;
    }

    /**
     * Every question right.
     */
    public int getMaxCorrect() {
        return questionCount;
    }

    public int getMaxWrong() {
        return maxWrong;
    }

    public boolean endsOnMaxWrong() {
        return endsOnMaxWrong;
    }

    public boolean isContinuous() {
        return continuous;
    }

    public int getAttempts() {
        return getCorrectCount() + getWrongCount();
    }

    public int getRemaining() {
        // Goes negative once the limit is passed; maxWrong 3 with 5 wrong gives -2.
        return maxWrong - getWrongCount();
    }

    public boolean isPassed() {
        // The limit itself still passes; maxWrong 3 passes with 3 wrong and fails with 4.
        return getWrongCount() <= maxWrong;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public boolean isFinished() {
        return finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public List<AnswerRecord> getResults() {
        return results;
    }

    public void setResults(List results) {
        // Keeps the list it is given, not a copy.
        this.results = results;
    }

    /**
     * The time limit in ms.
     */
    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }
}
