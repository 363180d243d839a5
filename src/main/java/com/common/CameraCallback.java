/*
 * Declares a single callback, cameraCancelled, for implementers to receive.
 */
package com.common;

public interface CameraCallback {
    public void cameraCancelled();
}
