package app.inquiry.model;

import app.res.UiComponentScreen;

/**
 * Interface for a component which can be disabled and may have a validation attached.
 */
public interface InteractiveComponent extends NamedComponent {
    boolean isEnabled();
    boolean isRequired();
    boolean isVisible();
    void setEnabled(boolean enabled);
    /**
     * Returns the validation attached to this component, if any.
     */
    UiComponentScreen getValidation();
    void setRequired(boolean required);
}
