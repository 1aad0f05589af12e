/*
 * ExamLoader implements this. load builds the questions and the session, the getters return what
 * load and the intent supplied, and release frees what load opened.
 */
package app.quiz.question;

import java.util.ArrayList;

import model.ExamSection;
import model.ExamSession;
import model.RealExam;
import model.Statistics;
import model.Topic;

/**
 * Supplies the quiz with its exam when the intent carries no question list.
 */
public interface SessionListener {
    void load();

    ArrayList getQuestions();

    ExamSection getTest();

    Statistics getStatistics();

    RealExam getRealExam();

    Integer getSection();

    Integer getTestMode();

    ExamSession getExam();

    Topic getTopic();

    String getTitle();

    void release();
}
