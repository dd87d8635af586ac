package app.inquiry.model;

/**
 * Interface for component which may contain other components.
 */
public interface ContainerComponent extends
    NamedComponent,
    DisableableComponent,
    ChildrenHolder,
    ToggleableComponent {

    /**
     * Countdown text and interval belong to auto-submit; the interval is nullable when no
     * auto-submit is set.
     */
    String getAutoSubmitCountdownText();
    Integer getAutoSubmitIntervalSeconds();
    @Override String getName();
    boolean isExpanded();
    @Override void setToggled(boolean value);
}
