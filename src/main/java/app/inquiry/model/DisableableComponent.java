/*
 * Exposes a disabled rule as a JsonLogicBoolean, not a boolean.
 */
package app.inquiry.model;

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean;

public interface DisableableComponent {
    JsonLogicBoolean getDisabled();
}
