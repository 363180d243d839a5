package com.common;

/**
 * Has a single callback, invoked when a scan is cancelled.
 */
public interface ScanCallback {
    void scanCancelled();
}
