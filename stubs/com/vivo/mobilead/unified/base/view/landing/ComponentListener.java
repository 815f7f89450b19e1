/* Stand-in for the channel ad SDK's internal listener of landing pages and card components; each call may be left out. */
package com.vivo.mobilead.unified.base.view.landing;

import com.vivo.mobilead.model.report.AdClickInfo;
import com.vivo.mobilead.model.report.ReportExtra;

public interface ComponentListener {
    default void onTick() {
    }

    default void onDownloadClick(int downloadType, boolean directDownload, ReportExtra extra) {
    }

    default void onPageFinished(String url) {
    }

    default void onPageError() {
    }

    default void onLoadFailed(String message) {
    }

    default void onLoaded() {
    }

    default void onComponentClick(int clickType, boolean reportUrlStatus, AdClickInfo adClickInfo) {
    }

    default void onDismiss() {
    }
}
