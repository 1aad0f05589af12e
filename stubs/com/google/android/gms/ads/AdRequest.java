// Stand-in for the Google Mobile Ads SDK's AdRequest: no ad service here; the request only keeps
// the network extras bundles that its Builder was given.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    private final Map<Class, Bundle> networkExtras;

    private AdRequest(Map<Class, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class Builder {
        private final Map<Class, Bundle> networkExtras = new HashMap<Class, Bundle>();

        /**
         * Any class may act as a key here; the SDK accepts only mediation adapter classes.
         */
        public Builder addNetworkExtrasBundle(Class adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(new HashMap<Class, Bundle>(networkExtras));
        }
    }
}
