/*
 * Single-method interface a screen implements to run its own setup step at that point.
 */
package app.ui;

/**
 * A hook that a quiz screen runs once its base is set up and before its views are initialised.
 */
public interface ActivityCallbacks {
    void onSetup();
}
