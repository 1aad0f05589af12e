// Stand-in for the Google Mobile Ads SDK's InitializationStatus: describes the stand-in's (empty)
// set of ad adapters once init is complete.
package com.google.android.gms.ads.initialization;

/**
 * A class here; an interface in the SDK.
 */
public class InitializationStatus {
    private final String description;

    public InitializationStatus(String description) {
        this.description = description;
    }

    @Override
    public String toString() {
        return description;
    }
}
