/*
 * The message of a successful report, the type OnReportedDataListener.reporteSuccess receives.
 */
package com.raldeto.maiysdk.interfaces;

public class ReportedDataCallback {
    public String message;

    public ReportedDataCallback(String message) {
        this.message = message;
    }
}
