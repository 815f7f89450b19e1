/* Stand-in for the channel ad SDK's internal extra of a report. */
package com.vivo.mobilead.model.report;

public enum ReportExtra {
    NONE
}
