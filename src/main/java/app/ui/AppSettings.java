/*
 * Settings object passed from screen to screen. Most getters return fixed values. Language, image
 * size, audio volume and the session state are the only parts that change. It is Serializable, so
 * the whole object, session state included, can be written out and read back.
 */
package app.ui;

import java.io.Serializable;

/**
 * The app's configuration, created by the start and handed from screen to screen
 * ("parametrosApp"). The values below are this app's; the language follows the stored one.
 */
public class AppSettings implements Serializable {
    /**
     * Default until setLanguage stores another value.
     */
    private String language = "en";
    /**
     * Read by getImageSize and changed by setImageSizeMode; 1 until set.
     */
    private int imageSize = 1;
    private int audioVolume = 5;
    /**
     * Final, so the same SessionState lives as long as these settings and only its fields change.
     * As a field of a Serializable class it must itself be Serializable, or serializing the
     * settings fails.
     */
    private final SessionState sessionState = new SessionState();

    /**
     * Whether the current exam session still counts; showResultDialog and showSummary switch it
     * off for exams that come from neither a test nor an official exam.
     */
    public static class SessionState implements Serializable {
        private boolean active = true;
        /**
         * Time of the last update() call in milliseconds since the epoch; 0 until then.
         */
        private long updated;

        public boolean isActive() {
            return active;
        }

        public void setActive(boolean active) {
            this.active = active;
        }

        /**
         * Stamps the current time and leaves the active flag as it is.
         */
        public void update() {
            updated = System.currentTimeMillis();
        }
    }

    public String getAppName() {
        return "Exam practice";
    }

    /**
     * Types 2 and 8 link questions to chapter texts; this app is type 1.
     */
    public int getAppType() {
        return 1;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    /**
     * Results of the numbered tests are kept by the classic store (modes 1 and 5).
     */
    public int getMode() {
        return 1;
    }

    public boolean isAnswerMode() {
        return false;
    }

    /**
     * 1: text beside images, 2: images beside text, 3: images over text, 4: text over images.
     */
    public int getOptionLayout() {
        return 3;
    }

    /**
     * 0 lets each exam's type decide how its result is recorded.
     */
    public int getTestMode() {
        return 0;
    }

    public int getTextStyle() {
        return 0;
    }

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSizeMode(int imageSize) {
        this.imageSize = imageSize;
    }

    public float getImageAspectRatio() {
        return 0.75f;
    }

    /**
     * Questions per block in the block list.
     */
    public int getPageSize() {
        // With 10 per block, 45 questions make four full blocks and a last one of 5.
        return 10;
    }

    public boolean hasChapters() {
        return true;
    }

    public boolean hasChapterTexts() {
        return false;
    }

    public boolean isEffectsEnabled() {
        return true;
    }

    public boolean isGameMode() {
        return false;
    }

    public boolean isInstantCorrection() {
        return false;
    }

    public boolean isStatisticsEnabled() {
        return true;
    }

    /**
     * Off, so the quiz draws its texts at the user's font size level.
     */
    public boolean isTextScalingEnabled() {
        return false;
    }

    public boolean isTopicLabelEnabled() {
        return true;
    }

    public boolean isAnswerLinkEnabled() {
        return false;
    }

    /**
     * Practice lists a topic's tests by their 21/22 marks; exam mode by 0-1 and 2.
     */
    public boolean isPracticeMode() {
        return false;
    }

    public boolean hasFinalExam() {
        return true;
    }

    public boolean hasSecondSection() {
        return true;
    }

    public boolean hasThirdSection() {
        return true;
    }

    /**
     * The topic selection starts its exam through the settings screen rather than directly.
     */
    public boolean usesMainTarget() {
        return true;
    }

    public boolean hasModeSection() {
        return true;
    }

    public boolean hasQuestionCount() {
        return true;
    }

    public boolean hasTimeLimit() {
        return true;
    }

    public int getAudioVolume() {
        return audioVolume;
    }

    public void setAudioVolume(int audioVolume) {
        this.audioVolume = audioVolume;
    }

    public SessionState getSessionState() {
        return sessionState;
    }

    public String getDatabaseName() {
        return "exam.db";
    }
}
