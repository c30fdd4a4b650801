// Stand-in for the xlx voice-reading ad SDK: a voice ad request.
package com.xlx.speech.voicereadsdk.bean;

public class AdSlot {
    private String resourceId = "";

    public String getResourceId() {
        return resourceId;
    }

    public static class Builder {
        private final AdSlot slot = new AdSlot();

        /**
         * User id and nickname are dropped; the real SDK uses them.
         */
        public Builder setUserId(String userId) {
            return this;
        }

        public Builder resourceId(String resourceId) {
            slot.resourceId = resourceId;
            return this;
        }

        public Builder nickname(String nickname) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
