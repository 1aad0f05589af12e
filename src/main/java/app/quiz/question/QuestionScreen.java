/*
 * Calls that the code driving one question at a time makes back into its screen.
 */
package app.quiz.question;

/**
 * A screen that shows one question at a time.
 */
public interface QuestionScreen {
    void finishExam();

    void animateInQuestion();

    void hideDialog(boolean enabled);
}
