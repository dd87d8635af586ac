/*
 * Exposes a JsonLogicBoolean hidden rule and an untyped element list.
 */
package app.inquiry.model;

import com.jalrador.sdk2.inquiry.network.dto.JsonLogicBoolean;

import java.util.List;

public interface ChildrenHolder {
    JsonLogicBoolean getHidden();
    List getElements();
}
