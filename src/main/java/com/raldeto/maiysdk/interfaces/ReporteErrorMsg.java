/*
 * The message of a failed report, the type OnReportedDataListener.reporteError receives.
 */
package com.raldeto.maiysdk.interfaces;

public class ReporteErrorMsg {
    public String message;

    public ReporteErrorMsg(String message) {
        this.message = message;
    }
}
