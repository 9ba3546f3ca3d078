/*
 * Receives the outcome of reporting data: a success or an error message.
 */
package com.raldeto.maiysdk.interfaces;

public interface OnReportedDataListener {
    void reporteSuccess(ReportedDataCallback reportedDataCallback);

    void reporteError(ReporteErrorMsg reporteErrorMsg);
}
