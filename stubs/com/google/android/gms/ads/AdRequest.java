// Stand-in for the Google Mobile Ads SDK (not served by any registry reached here): a request
// carries nothing, since no ad network is asked.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    public static class Builder {

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            // Extras are dropped here, unlike the SDK.
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
