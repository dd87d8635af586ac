package androidx.databinding;

import android.view.View;

import app.ui.binding.BannerCardBindingImpl;
import app.ui.binding.NavigationMenuBindingImpl;
import app.ui.binding.NumberAddCreditButtonGroupBindingImpl;
import app.ui.binding.NumbersMessagesBindingImpl;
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
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
