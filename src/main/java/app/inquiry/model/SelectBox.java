package app.inquiry.model;

import com.jalrador.sdk2.inquiry.network.dto.ui.InputSelectBoxComponentStyle;

import java.util.List;

/**
 * Interface for a component that has a label and options.
 */
public interface SelectBox {
    /**
     * The order of the options list determines how they are presented.
     */
    String getLabel();
    List getOptions();
    List getSelectedOptions();
    InputSelectBoxComponentStyle getStyles();
    boolean isSearchable();
}
