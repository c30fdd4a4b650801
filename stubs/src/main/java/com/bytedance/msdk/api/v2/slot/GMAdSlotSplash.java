// Stand-in for the GroMore mediation SDK: the request of a splash ad (size in px, timeout in ms).
package com.bytedance.msdk.api.v2.slot;

public class GMAdSlotSplash {
    private int width;
    private int height;
    private int timeOut = 3000;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public static class Builder {
        private final GMAdSlotSplash slot = new GMAdSlotSplash();

        public Builder setBidNotify(boolean bidNotify) {
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            slot.timeOut = timeOut;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            slot.width = width;
            slot.height = height;
            return this;
        }

        public GMAdSlotSplash build() {
            return slot;
        }
    }
}
