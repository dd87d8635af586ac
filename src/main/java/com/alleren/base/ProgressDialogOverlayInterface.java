/*
 * Contract for showing, hiding, delayed hiding and titling a progress overlay.
 */
package com.alleren.base;

public interface ProgressDialogOverlayInterface {
    void showOverlay();
    void hideOverlay();
    void hideOverlayDelayed();
    void setOverlayInfo(final String title, final String message);
}
