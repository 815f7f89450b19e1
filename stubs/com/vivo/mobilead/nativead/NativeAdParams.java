/* Stand-in for the channel ad SDK's public native-ad request parameters: keeps the position id. */
package com.vivo.mobilead.nativead;

public class NativeAdParams {
    private final String positionId;

    private NativeAdParams(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public static class Builder {
        private final String positionId;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public NativeAdParams build() {
            return new NativeAdParams(positionId);
        }
    }
}
