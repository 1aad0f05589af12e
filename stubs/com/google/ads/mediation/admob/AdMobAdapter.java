// Stand-in for the AdMob mediation adapter class: there is no mediation here; the class only
// serves as the key that network extras bundles are filed under.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
