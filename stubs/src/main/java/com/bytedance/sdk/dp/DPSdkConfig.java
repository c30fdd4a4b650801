// Stand-in for the CSJ content (short video) SDK: the start configuration.
package com.bytedance.sdk.dp;

public class DPSdkConfig {
    public interface InitListener {
        void onInitComplete(boolean isSuccess, String message);
    }

    public static class Builder {
        public Builder debug(boolean debug) {
            return this;
        }

        public Builder needInitAppLog(boolean need) {
            return this;
        }

        public Builder initListener(InitListener listener) {
            return this;
        }
    }
}
