// Stand-in for the ad SDK's minified ad request (z1.f_2) and its builder a_2: no ad service here;
// the request only keeps the network extras bundles that the builder was given.
package z1;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class f_2 {
    private final Map<Class, Bundle> networkExtras;

    private f_2(Map<Class, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class a_2 {
        private final Map<Class, Bundle> networkExtras = new HashMap<Class, Bundle>();

        // Adds the extras bundle for a mediation adapter class.
        public a_2 b(Class adapterClass, Bundle extras) {
            networkExtras.put(adapterClass, extras);
            return this;
        }

        // Builds the request.
        public f_2 c() {
            return new f_2(new HashMap<Class, Bundle>(networkExtras));
        }
    }
}
