/*
 * Single-method callback that receives one boolean, named isOpen, per call.
 */
package app.attachments;

public interface OnValueChangedListener {
    void onValueChanged(boolean isOpen);
}
