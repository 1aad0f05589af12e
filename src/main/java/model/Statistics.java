/*
 * Carries the totals of recorded attempts and formats them for display. getSummary is the only
 * logic: it rebuilds the stored ISO date in the device's own short format and joins it with the
 * correct count, the total and the score.
 */
package model;

import android.content.Context;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Results of recorded attempts: counts, score, date and the ids of the failed questions
 * (comma-separated, "" for none). count is how many attempts it sums up; 0 means none.
 */
public class Statistics implements Serializable {
    private int count;
    private String title = "";
    private String failedCards = "";
    private int correct;
    private int wrong;
    private int blank;
    private double score;
    private String date = "";

    /**
     * Leaves every number at 0 and title, failedCards and date as empty strings.
     */
    public Statistics() {
    }

    public Statistics(int count, int correct, int wrong, int blank, double score, String date, String failedCards) {
        this.count = count;
        this.correct = correct;
        this.wrong = wrong;
        this.blank = blank;
        this.score = score;
        this.date = date;
        this.failedCards = failedCards;
    }

    public int getCount() {
        return count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFailedCards() {
        return failedCards;
    }

    public void setFailedCards(String failedCards) {
        this.failedCards = failedCards;
    }

    /**
     * For example "7/10 (score 6.5) 16/12/2026": correct answers of all questions, the score and
     * the date in the device's short date format.
     */
    public String getSummary(Context context) {
        String shownDate = date;
        try {
            // Locale.US keeps the digits readable whatever the device locale; parse reads from the
            // start and ignores trailing text, so "2026-12-16 10:00" still parses, while a text
            // that does not start with that pattern throws ParseException.
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            shownDate = android.text.format.DateFormat.getDateFormat(context).format(day);
        } catch (ParseException e) {
            // An unreadable date is shown as stored.
        }
        // The total is correct + wrong + blank: 7, 2 and 1 give "7/10". The score is shown with
        // one decimal and a dot, so 6.0 shows "6.0".
        return correct + "/" + (correct + wrong + blank)
                + " (score " + String.format(Locale.US, "%.1f", score) + ") " + shownDate;
    }
}
