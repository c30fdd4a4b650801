// Stand-in for the GroMore mediation SDK: the request a custom interstitial adapter receives.
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotInterstitial {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public static class Builder {
        private final GMAdSlotInterstitial slot = new GMAdSlotInterstitial();

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public GMAdSlotInterstitial build() {
            return slot;
        }
    }
}
