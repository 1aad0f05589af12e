/*
 * Holds a rectangle's id, name, position and size, all set once in the constructor; only x, y,
 * width and height have getters, so the rectangle cannot change after it is created.
 */
package model;

import java.io.Serializable;

/**
 * A named rectangle on the screen, in pixels.
 */
public class Bounds implements Serializable {
    private int id;
    private String name;
    private int x;
    private int y;
    private int width;
    private int height;

    public Bounds(int id, String name, int x, int y, int width, int height) {
        this.id = id;
        this.name = name;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
