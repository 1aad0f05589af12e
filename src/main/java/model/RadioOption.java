/*
 * Immutable pairing of an integer value with the label shown for it; nothing changes after
 * construction.
 */
package model;

import java.io.Serializable;

/**
 * One choice of a radio row: the value it stands for and its label.
 */
public class RadioOption implements Serializable {
    private int id;
    private String label;

    public RadioOption(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
