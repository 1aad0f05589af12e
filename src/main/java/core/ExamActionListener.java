/*
 * Two callbacks through which dialogs and lists tell a quiz screen its state.
 */
package core;

/**
 * Told by the intro dialog when the exam may start, and by the answer list which question is
 * current.
 */
public interface ExamActionListener {
    void setReady(boolean ready);

    void setCurrentQuestion(int questionNumber);
}
