/*
 * Describes one page of the numbered tests: its number, an inclusive range of test indexes and a
 * done state. The count, the label and the description are all derived from those fields when
 * asked for, so changing either end of the range changes them too.
 */
package model;

import java.io.Serializable;

/**
 * A block of numbered tests, from firstIndex to lastIndex (1-based, both included).
 * State: 0 none done, 1 some done, 2 all done.
 */
public class TestBlock implements Serializable {
    /**
     * Has no getter; it is read only by getDescription.
     */
    private int number;
    private int firstIndex;
    private int lastIndex;
    private int state;

    public void setNumber(int number) {
        this.number = number;
    }

    public int getFirstIndex() {
        return firstIndex;
    }

    public void setFirstIndex(int firstIndex) {
        this.firstIndex = firstIndex;
    }

    public int getLastIndex() {
        return lastIndex;
    }

    public void setLastIndex(int lastIndex) {
        this.lastIndex = lastIndex;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Both ends are included: 11 to 24 gives 24 - 11 + 1 = 14.
     */
    public int getCount() {
        return lastIndex - firstIndex + 1;
    }

    /**
     * For example "1 - 20".
     */
    public String getLabel() {
        return firstIndex + " - " + lastIndex;
    }

    /**
     * For example "2. 11 - 24 (14)": the block number, its range and how many tests it holds.
     */
    public String getDescription() {
        return number + ". " + getLabel() + " (" + getCount() + ")";
    }
}
