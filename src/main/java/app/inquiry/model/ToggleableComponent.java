/*
 * Declares a single setter for a component's toggled flag.
 */
package app.inquiry.model;

public interface ToggleableComponent {
    void setToggled(boolean toggled);
}
