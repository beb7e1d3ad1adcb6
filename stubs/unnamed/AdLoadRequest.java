package unnamed;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the ad SDK's ad request: it only carries the extras given per mediated network. */
public class AdLoadRequest {
    public final Map<Class<?>, Bundle> networkExtras;

    AdLoadRequest(Map<Class<?>, Bundle> networkExtras) {
        this.networkExtras = networkExtras;
    }

    public static class Builder {
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder addNetworkExtras(Class<?> adapter, Bundle extras) {
            networkExtras.put(adapter, extras);
            return this;
        }

        public AdLoadRequest build() {
            return new AdLoadRequest(networkExtras);
        }
    }
}
