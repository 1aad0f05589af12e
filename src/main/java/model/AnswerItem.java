/*
 * Holds a main-menu entry whose fields the constructor sets once; there are only getters, so an
 * entry never changes.
 */
package model;

import java.io.Serializable;

/**
 * An entry of the main menu: its id, text, icon name and the screen it opens.
 */
public class AnswerItem implements Serializable {
    private int id;
    private String text;
    private String icon;
    /**
     * The class of the screen the entry opens, kept raw without a type parameter.
     */
    private Class target;

    public AnswerItem(int id, String text, String icon, Class target) {
        this.id = id;
        this.text = text;
        this.icon = icon;
        this.target = target;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    /**
     * The name of the entry's icon drawable.
     */
    public String getIcon() {
        return icon;
    }

    public Class getTarget() {
        return target;
    }
}
