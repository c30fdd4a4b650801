// Stand-in for the Kuaishou ad SDK: how a full-screen video plays (kept, not used).
package com.kwad.sdk.api;

public class KsVideoPlayConfig {
    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
