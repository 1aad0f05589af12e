/*
 * Holds string resource ids from app.exam.R for getString and setText calls. If a string is
 * removed from the resources, this class stops compiling. The values are ids, not text, so a
 * screen must resolve them through a Context or Resources before showing them. None of these is
 * used by the shown code, which reads its strings through ResString.
 */
package app.res;

import app.exam.R;

/** R aliases: each field is the R field of the same name. */
public final class ResStrings {
    public static final int articleLabel = R.string.articleLabel;
    public static final int backLabel = R.string.backLabel;
    public static final int cancel = R.string.cancel;
    public static final int chapterTextTitle = R.string.chapterTextTitle;
    public static final int confirmMessage = R.string.confirmMessage;
    public static final int confirmTitle = R.string.confirmTitle;
    public static final int currentValueLabel = R.string.currentValueLabel;
    public static final int detail_title = R.string.detail_title;
    public static final int examModeInfo = R.string.examModeInfo;
    public static final int minutesUnit = R.string.minutesUnit;
    public static final int modeExamOption = R.string.modeExamOption;
    public static final int modeLabel = R.string.modeLabel;
    public static final int modeQuestionOption = R.string.modeQuestionOption;
    public static final int nextQuestion = R.string.nextQuestion;
    public static final int playAudio = R.string.playAudio;
    public static final int practiceModeInfo = R.string.practiceModeInfo;
    public static final int previousQuestion = R.string.previousQuestion;
    public static final int questionCountLabel = R.string.questionCountLabel;
    public static final int questionCountTitle = R.string.questionCountTitle;
    public static final int questionLandscape = R.string.questionLandscape;
    public static final int questionPortrait = R.string.questionPortrait;
    public static final int remaining_label = R.string.remaining_label;
    public static final int settingsTitle = R.string.settingsTitle;
    public static final int shareChooser = R.string.shareChooser;
    public static final int shareDownload = R.string.shareDownload;
    public static final int shareQuestion = R.string.shareQuestion;
    public static final int skipQuestion = R.string.skipQuestion;
    public static final int startLabel = R.string.startLabel;
    public static final int timeLimitLabel = R.string.timeLimitLabel;
    public static final int timeLimitTitle = R.string.timeLimitTitle;
    public static final int topicLabel = R.string.topicLabel;

    /**
     * Private, so the class only serves as a holder for constants.
     */
    private ResStrings() {
    }
}
