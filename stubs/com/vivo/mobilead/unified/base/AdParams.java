/* Stand-in for the channel ad SDK's public ad-request parameters: keeps what its builder is given. */
package com.vivo.mobilead.unified.base;

public class AdParams {
    private final String positionId;

    private AdParams(Builder builder) {
        positionId = builder.positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    /** No express width is set through this stand-in: -1, the callers' "default width". */
    public int getNativeExpressWidth() {
        return -1;
    }

    public String getSourceAppend() {
        return "";
    }

    public int getVideoPolicy() {
        return 0;
    }

    public static class Builder {
        private final String positionId;
        private int refreshIntervalSeconds;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setRefreshIntervalSeconds(int seconds) {
            refreshIntervalSeconds = seconds;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
