/*
 * A single hook the ad callbacks use to move on to the results.
 */
package app.quiz.question;

/**
 * What the interstitial's callbacks call once the ad is dismissed.
 */
public interface Callbacks {
    void launchResults();
}
