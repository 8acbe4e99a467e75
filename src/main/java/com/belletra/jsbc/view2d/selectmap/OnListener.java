package com.belletra.jsbc.view2d.selectmap;

/**
 * Told by CoverFlow when a touch on the gallery starts (2) and ends (1).
 */
public interface OnListener {
    void setOnMonitor(int touchState);
}
