/*
 * Holds an official exam's id and title, fixed at construction, and its progress state, the only
 * field that changes, which setState replaces without checking the value.
 */
package model;

import java.io.Serializable;

/**
 * An official exam. States: 0 new, 1 started, 2 done.
 */
public class RealExam implements Serializable {
    private int id;
    private String title;
    private int state;

    public RealExam(int id, String title, int state) {
        this.id = id;
        this.title = title;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
