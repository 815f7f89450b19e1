/* Stand-in for the channel ad SDK's internal click kinds of a report. */
package com.vivo.mobilead.model.report;

public enum AdClickInfo {
    INVALID, OTHER, MANUAL_MARK
}
