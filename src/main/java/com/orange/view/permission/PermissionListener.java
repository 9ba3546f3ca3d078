/*
 * Receives the outcome of one permission request, true when granted or when the platform has no
 * runtime permissions.
 */
package com.orange.view.permission;

public interface PermissionListener {
    void requestPermissionResult(boolean result);
}
