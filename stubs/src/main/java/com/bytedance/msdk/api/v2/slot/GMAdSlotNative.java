// Stand-in for the GroMore mediation SDK: the request of native (express) ads (size in dp).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotNative {
    private int width;
    private int height;
    private int adCount = 1;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }

    public static class Builder {
        private final GMAdSlotNative slot = new GMAdSlotNative();

        /**
         * The flag is ignored here, while the SDK's builder stores it.
         */
        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public GMAdSlotNative build() {
            return slot;
        }
    }
}
