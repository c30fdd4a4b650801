// Stand-in for the xlx voice-reading ad SDK: the start configuration.
package com.xlx.speech.voicereadsdk.bean;

public class VoiceConfig {
    private final String appId;

    private VoiceConfig(Builder b) {
        appId = b.appId;
    }

    public String getAppId() {
        return appId;
    }

    public static class Builder {
        private String appId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * The secret and debug flag are dropped; the real SDK uses them.
         */
        public Builder appSecret(String appSecret) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public VoiceConfig build() {
            return new VoiceConfig(this);
        }
    }
}
