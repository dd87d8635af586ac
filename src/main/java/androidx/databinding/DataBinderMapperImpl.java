package androidx.databinding;

import android.view.View;

import app.ui.binding.BannerCardBindingImpl;
import app.ui.binding.ExpiredLabelBindingImpl;
import app.ui.binding.InfoMessageBinding;
import app.ui.binding.NavigationMenuBindingImpl;
import app.ui.binding.NumberAddCreditButtonGroupBindingImpl;
import app.ui.binding.NumberSettingsBinding;
import app.ui.binding.NumberSettingsHeaderBindingImpl;
import app.ui.binding.NumberSettingsHeaderButtonsBinding;
import app.ui.binding.NumbersMessagesBindingImpl;
import app.ui.binding.PayAsYouGoHeaderBindingImpl;
import app.ui.binding.ResourceStateBinding;
import app.ui.binding.SearchBarBinding;
import app.ui.binding.StatusRowBinding;
import app.ui.binding.ToggleBinding;
import com.alleren.release.R;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name (the data-binding
 * compiler generates one per app): it creates the binding of a data-binding layout from the
 * layout id, after checking the root view's "layout/NAME_0" tag that such layouts carry.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.navigation_menu_view) {
            if ("layout/navigation_menu_view_0".equals(tag)) {
                return new NavigationMenuBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for navigation_menu_view is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.number_add_credit_button_group) {
            if ("layout/number_add_credit_button_group_0".equals(tag)) {
                return new NumberAddCreditButtonGroupBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for number_add_credit_button_group is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.numbers_messages_fragment) {
            if ("layout/numbers_messages_fragment_0".equals(tag)) {
                return new NumbersMessagesBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for numbers_messages_fragment is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.empty_screen_ui) {
            if ("layout/empty_screen_ui_0".equals(tag)) {
                return new BannerCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for empty_screen_ui is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.bottom_sheet_header) {
            if ("layout/bottom_sheet_header_0".equals(tag)) {
                return new ToggleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for bottom_sheet_header is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.location_cell) {
            if ("layout/location_cell_0".equals(tag)) {
                return new StatusRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for location_cell is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.search_bar_light) {
            if ("layout/search_bar_light_0".equals(tag)) {
                return new SearchBarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for search_bar_light is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.bottomsheet_loading_error_state_view) {
            if ("layout/bottomsheet_loading_error_state_view_0".equals(tag)) {
                return new ResourceStateBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for bottomsheet_loading_error_state_view is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.number_settings_header_buttons) {
            if ("layout/number_settings_header_buttons_0".equals(tag)) {
                return new NumberSettingsHeaderButtonsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for number_settings_header_buttons is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.expired_label) {
            if ("layout/expired_label_0".equals(tag)) {
                return new ExpiredLabelBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for expired_label is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.bottom_disclaimer_layout) {
            if ("layout/bottom_disclaimer_layout_0".equals(tag)) {
                return new InfoMessageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for bottom_disclaimer_layout is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.pay_as_you_go_header_view) {
            if ("layout/pay_as_you_go_header_view_0".equals(tag)) {
                return new PayAsYouGoHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for pay_as_you_go_header_view is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.prepaid_header_view) {
            if ("layout/prepaid_header_view_0".equals(tag)) {
                return new NumberSettingsHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for prepaid_header_view is invalid. Received: " + tag);
        }
        if (layoutId == R.layout.unlimited_header_view) {
            if ("layout/unlimited_header_view_0".equals(tag)) {
                return new NumberSettingsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for unlimited_header_view is invalid. Received: " + tag);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the mapped layouts has a <merge> root.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        switch (tag) {
            case "layout/navigation_menu_view_0":
                return R.layout.navigation_menu_view;
            case "layout/number_add_credit_button_group_0":
                return R.layout.number_add_credit_button_group;
            case "layout/numbers_messages_fragment_0":
                return R.layout.numbers_messages_fragment;
            case "layout/empty_screen_ui_0":
                return R.layout.empty_screen_ui;
            case "layout/bottom_sheet_header_0":
                return R.layout.bottom_sheet_header;
            case "layout/location_cell_0":
                return R.layout.location_cell;
            case "layout/search_bar_light_0":
                return R.layout.search_bar_light;
            case "layout/bottomsheet_loading_error_state_view_0":
                return R.layout.bottomsheet_loading_error_state_view;
            case "layout/number_settings_header_buttons_0":
                return R.layout.number_settings_header_buttons;
            case "layout/expired_label_0":
                return R.layout.expired_label;
            case "layout/bottom_disclaimer_layout_0":
                return R.layout.bottom_disclaimer_layout;
            case "layout/pay_as_you_go_header_view_0":
                return R.layout.pay_as_you_go_header_view;
            case "layout/prepaid_header_view_0":
                return R.layout.prepaid_header_view;
            case "layout/unlimited_header_view_0":
                return R.layout.unlimited_header_view;
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
