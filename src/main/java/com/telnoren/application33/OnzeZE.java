/*
 * Callback type with a single no-argument onClose method.
 */
package com.telnoren.application33;

public interface OnzeZE {
    void onClose();
}
