/*
 * Both outcomes are only written to the debug log under the tag ReportCallback; nothing is retried
 * or passed on.
 */
package com.vivo.unionsdk.report;

import android.content.Context;

import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResponseListener;
import com.vivo.unionsdk.utils.Logger;

/** Logs the outcome of a report. */
public class ReportCallback implements ResponseListener {
    private final Context context;

    public ReportCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onDataLoadSucceeded(ParsedData data) {
        // A null result logs "-" in place of the status, giving "report sent, status -".
        Logger.debug("ReportCallback", "report sent, status " + (data == null ? "-" : String.valueOf(data.getStatus())));
    }

    @Override
    public void onDataLoadFailed(LoadError error) {
        // Likewise a null error logs the code as "-".
        Logger.debug("ReportCallback", "report failed, code " + (error == null ? "-" : String.valueOf(error.getCode())));
    }
}
