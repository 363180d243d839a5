package com.common;

/**
 * Invoked when a scan is cancelled, or with the scanned code when it succeeds.
 */
public interface ScanCallback {
    void scanCancelled();
    void scanSucceeded(String code);
}
