/*
 * Holds a topic's identity, category, name and level, fixed at construction, and its status, the
 * only field that changes. getStatus and getProgress read the same status field, boxed and as an
 * int, and setProgress replaces it.
 */
package model;

import java.io.Serializable;

/**
 * A topic of the question bank. Its status is also its progress: 0 not started, 1 partly done,
 * 2 every test done.
 */
public class Topic implements Serializable {
    /**
     * Boxed, so it may be null.
     */
    private Integer id;
    private String code;
    private int category;
    private String name;
    private String level;
    private int status;

    public Topic(Integer id, String code, int category, String name, String level, int status) {
        this.id = id;
        this.code = code;
        this.category = category;
        this.name = name;
        this.level = level;
        this.status = status;
    }

    public Integer getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public int getCategory() {
        return category;
    }

    public String getName() {
        return name;
    }

    public String getLevel() {
        return level;
    }

    /**
     * Same value as getProgress, boxed.
     */
    public Integer getStatus() {
        return Integer.valueOf(status);
    }

    public int getProgress() {
        return status;
    }

    /**
     * Writes status, so getStatus returns the new value too.
     */
    public void setProgress(int progress) {
        this.status = progress;
    }

    public String getLabel(String prefix) {
        return prefix + " " + code;
    }
}
