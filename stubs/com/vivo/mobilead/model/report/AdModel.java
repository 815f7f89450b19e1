/* Stand-in for the channel ad SDK's internal report event kinds. */
package com.vivo.mobilead.model.report;

public enum AdModel {
    CLICK, VIDEO_START, VIDEO_PLAY, VIDEO_END
}
