// Stand-in for the GroMore mediation SDK: the request of a (full or half screen) interstitial.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitialFull {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final GMAdSlotInterstitialFull slot = new GMAdSlotInterstitialFull();

        /**
         * This and setOrientation ignore their argument here, while the SDK's builder stores both.
         */
        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return slot;
        }
    }
}
