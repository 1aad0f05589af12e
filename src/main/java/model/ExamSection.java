/*
 * Holds one test's identity, its place in a topic or book and its progress state as a serializable
 * value. Every field is fixed at construction except the state, which setState replaces with no
 * check on the value.
 */
package model;

import java.io.Serializable;

/**
 * A test: a numbered test of section 1 or a test of a topic (section 2).
 * States: 0 new, 1 started, 2 done, 21 done right, 22 done wrong.
 */
public class ExamSection implements Serializable {
    private int id;
    private String code;
    private int topicId;
    /**
     * Boxed, so it may be null; getBookId hands it back as it is, and callers must check it before
     * unboxing.
     */
    private Integer bookId;
    private int number;
    private int state;

    public ExamSection(int id, String code, int topicId, Integer bookId, int number, int state) {
        this.id = id;
        this.code = code;
        this.topicId = topicId;
        this.bookId = bookId;
        this.number = number;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public int getTopicId() {
        return topicId;
    }

    public Integer getBookId() {
        return bookId;
    }

    public int getNumber() {
        return number;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Joins the caller's prefix and the test number with one space; prefix "Test" and number 7
     * give "Test 7".
     */
    public String getLabel(String prefix) {
        return prefix + " " + number;
    }
}
