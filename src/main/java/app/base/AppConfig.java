/*
 * Holds the build's version name unchanged; being Serializable lets it travel as an intent extra,
 * as launchActivity requires of every extra.
 */
package app.base;

import java.io.Serializable;

/**
 * The build's own data that the splash hands to UpdateChecker.
 */
public class AppConfig implements Serializable {
    private final String versionName;

    public AppConfig(String versionName) {
        this.versionName = versionName;
    }

    public String getVersionName() {
        return versionName;
    }
}
