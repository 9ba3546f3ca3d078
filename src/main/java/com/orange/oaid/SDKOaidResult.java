/*
 * Callback for the OAID lookup: resultOaid carries the id or null, and otherStatus flags other
 * init codes.
 */
package com.orange.oaid;

public interface SDKOaidResult {
    void resultOaid(String value);
    void otherStatus();
    void pemError();
}
