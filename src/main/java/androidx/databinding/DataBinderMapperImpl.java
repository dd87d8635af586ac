/*
 * Maps each data-binding layout id to the binding class that wraps its inflated root view, and
 * maps a root's tag back to its layout id. getDataBinder works from the id and accepts the view
 * only when its root tag names that same layout. A view inflated from another layout therefore
 * fails loudly instead of being wrapped by the wrong binding. getLayoutId is the reverse lookup
 * over the same tags, and both methods answer null or 0 for anything outside the table. The two
 * tables must list the same layouts, and the pairings below, not any likeness of names, decide
 * which class wraps a layout.
 */
package androidx.databinding;

import android.view.View;

import app.ui.binding.AbstractDialpadBindingImpl;
import app.ui.binding.BannerCardBindingImpl;
import app.ui.binding.BlockedNumbersBinding;
import app.ui.binding.CallsFragmentBinding;
import app.ui.binding.ChooseSubscriptionBinding;
import app.ui.binding.ContactHeaderBinding;
import app.ui.binding.ContactSearchBinding;
import app.ui.binding.EmptyScreenBinding;
import app.ui.binding.EventsListBinding;
import app.ui.binding.ExpiredLabelBindingImpl;
import app.ui.binding.FragmentAddressInfoBinding;
import app.ui.binding.InfoMessageBinding;
import app.ui.binding.NavigationMenuBindingImpl;
import app.ui.binding.NumberAddCreditButtonGroupBindingImpl;
import app.ui.binding.NumberChoosePackageBindingImpl;
import app.ui.binding.NumberEntryBinding;
import app.ui.binding.NumberSettingsBinding;
import app.ui.binding.NumberSettingsHeaderBindingImpl;
import app.ui.binding.NumberSettingsHeaderButtonsBinding;
import app.ui.binding.NumbersMessagesBindingImpl;
import app.ui.binding.PayAsYouGoHeaderBindingImpl;
import app.ui.binding.PurchaseCreditsBinding;
import app.ui.binding.ResourceStateBinding;
import app.ui.binding.SearchBarBinding;
import app.ui.binding.SelectCountryBinding2;
import app.ui.binding.SelectNumberBinding;
import app.ui.binding.SelectNumberTypeFragmentBinding;
import app.ui.binding.SelectRegionBinding;
import app.ui.binding.SlidingHeaderBinding;
import app.ui.binding.StatusRowBinding;
import app.ui.binding.ToggleBinding;
import app.ui.binding.TrialNumberBinding;
import com.alleren.release.R;
import databinding.DropboxIntegrationFragmentBindingImpl;

/**
 * The app's data-binding mapper, which DataBindingUtil loads by this name (the data-binding
 * compiler generates one per app): it creates the binding of a data-binding layout from the
 * layout id, after checking the root view's "layout/NAME_0" tag that such layouts carry.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // The root's tag is what ties an inflated view to its layout; it is read once and compared
        // in every branch below.
        Object tag = view.getTag();
        // A root without a tag cannot be matched to any layout, so this throws before any id is
        // looked at, even for ids not in the table.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        // Only a root tagged for navigation_menu_view becomes a NavigationMenuBindingImpl; any
        // other tag throws here instead of trying later branches.
        if (layoutId == R.layout.navigation_menu_view) {
            if ("layout/navigation_menu_view_0".equals(tag)) {
                return new NavigationMenuBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for navigation_menu_view is invalid. Received: " + tag);
        }
        // number_add_credit_button_group is served by NumberAddCreditButtonGroupBindingImpl; the
        // tag must carry the same layout name and the _0 suffix.
        if (layoutId == R.layout.number_add_credit_button_group) {
            if ("layout/number_add_credit_button_group_0".equals(tag)) {
                return new NumberAddCreditButtonGroupBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for number_add_credit_button_group is invalid. Received: " + tag);
        }
        // numbers_phone_fragment is wrapped by AbstractDialpadBindingImpl, so that is the type a
        // caller gets back for this layout even though the names differ.
        if (layoutId == R.layout.numbers_phone_fragment) {
            if ("layout/numbers_phone_fragment_0".equals(tag)) {
                return new AbstractDialpadBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for numbers_phone_fragment is invalid. Received: " + tag);
        }
        // numbers_messages_fragment pairs with NumbersMessagesBindingImpl; a root from another
        // layout is rejected, and the message shows the tag actually found.
        if (layoutId == R.layout.numbers_messages_fragment) {
            if ("layout/numbers_messages_fragment_0".equals(tag)) {
                return new NumbersMessagesBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for numbers_messages_fragment is invalid. Received: " + tag);
        }
        // empty_screen_ui is wrapped by BannerCardBindingImpl; the pairing here, not the class
        // name, decides which binding this layout yields.
        if (layoutId == R.layout.empty_screen_ui) {
            if ("layout/empty_screen_ui_0".equals(tag)) {
                return new BannerCardBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for empty_screen_ui is invalid. Received: " + tag);
        }
        // bottom_sheet_header yields ToggleBinding, built straight from the component and the root
        // view once the tag matches.
        if (layoutId == R.layout.bottom_sheet_header) {
            if ("layout/bottom_sheet_header_0".equals(tag)) {
                return new ToggleBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for bottom_sheet_header is invalid. Received: " + tag);
        }
        // location_cell yields StatusRowBinding; ids are compared one after another, so each id is
        // reached only after every earlier check has missed.
        if (layoutId == R.layout.location_cell) {
            if ("layout/location_cell_0".equals(tag)) {
                return new StatusRowBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for location_cell is invalid. Received: " + tag);
        }
        // search_bar_light pairs with SearchBarBinding; a null tag never gets this far because the
        // check at the top throws first.
        if (layoutId == R.layout.search_bar_light) {
            if ("layout/search_bar_light_0".equals(tag)) {
                return new SearchBarBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for search_bar_light is invalid. Received: " + tag);
        }
        // bottomsheet_loading_error_state_view yields ResourceStateBinding; the tag string spells
        // out the layout name in full, so the id constant and the string must name the same
        // layout.
        if (layoutId == R.layout.bottomsheet_loading_error_state_view) {
            if ("layout/bottomsheet_loading_error_state_view_0".equals(tag)) {
                return new ResourceStateBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for bottomsheet_loading_error_state_view is invalid. Received: " + tag);
        }
        // number_settings_header_buttons yields NumberSettingsHeaderButtonsBinding under the same
        // match-or-throw rule as every branch.
        if (layoutId == R.layout.number_settings_header_buttons) {
            if ("layout/number_settings_header_buttons_0".equals(tag)) {
                return new NumberSettingsHeaderButtonsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for number_settings_header_buttons is invalid. Received: " + tag);
        }
        // For example, a view tagged layout/expired_label_0 and requested as expired_label yields
        // ExpiredLabelBindingImpl. The same view requested as bottom_disclaimer_layout throws, and
        // the message names the tag it received.
        if (layoutId == R.layout.expired_label) {
            if ("layout/expired_label_0".equals(tag)) {
                return new ExpiredLabelBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for expired_label is invalid. Received: " + tag);
        }
        // bottom_disclaimer_layout yields InfoMessageBinding; a matching id with a wrong tag
        // raises IllegalArgumentException, unlike the plain RuntimeException raised for a missing
        // tag.
        if (layoutId == R.layout.bottom_disclaimer_layout) {
            if ("layout/bottom_disclaimer_layout_0".equals(tag)) {
                return new InfoMessageBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for bottom_disclaimer_layout is invalid. Received: " + tag);
        }
        // pay_as_you_go_header_view yields PayAsYouGoHeaderBindingImpl, a class of its own, apart
        // from the prepaid and unlimited header pairings that follow.
        if (layoutId == R.layout.pay_as_you_go_header_view) {
            if ("layout/pay_as_you_go_header_view_0".equals(tag)) {
                return new PayAsYouGoHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for pay_as_you_go_header_view is invalid. Received: " + tag);
        }
        // prepaid_header_view yields NumberSettingsHeaderBindingImpl; each header layout has its
        // own binding class, so the headers are not interchangeable.
        if (layoutId == R.layout.prepaid_header_view) {
            if ("layout/prepaid_header_view_0".equals(tag)) {
                return new NumberSettingsHeaderBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for prepaid_header_view is invalid. Received: " + tag);
        }
        // unlimited_header_view yields NumberSettingsBinding, a different class from the prepaid
        // header's even though both names start alike.
        if (layoutId == R.layout.unlimited_header_view) {
            if ("layout/unlimited_header_view_0".equals(tag)) {
                return new NumberSettingsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for unlimited_header_view is invalid. Received: " + tag);
        }
        // fragment_select_country yields SelectCountryBinding2; the tag must read exactly
        // layout/fragment_select_country_0, and no variant is accepted.
        if (layoutId == R.layout.fragment_select_country) {
            if ("layout/fragment_select_country_0".equals(tag)) {
                return new SelectCountryBinding2(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_select_country is invalid. Received: " + tag);
        }
        // fragment_select_number yields SelectNumberBinding; this id and the next share a prefix,
        // but each matches only its own full tag.
        if (layoutId == R.layout.fragment_select_number) {
            if ("layout/fragment_select_number_0".equals(tag)) {
                return new SelectNumberBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_select_number is invalid. Received: " + tag);
        }
        // fragment_select_number_type yields SelectNumberTypeFragmentBinding; equals compares the
        // whole string, so the select-number tag does not match here.
        if (layoutId == R.layout.fragment_select_number_type) {
            if ("layout/fragment_select_number_type_0".equals(tag)) {
                return new SelectNumberTypeFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_select_number_type is invalid. Received: " + tag);
        }
        // fragment_select_region yields SelectRegionBinding, again constructed only after the root
        // tag proves the view came from this layout.
        if (layoutId == R.layout.fragment_select_region) {
            if ("layout/fragment_select_region_0".equals(tag)) {
                return new SelectRegionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_select_region is invalid. Received: " + tag);
        }
        // number_choose_package_fragment yields NumberChoosePackageBindingImpl; any other tag on
        // its root throws rather than returning null.
        if (layoutId == R.layout.number_choose_package_fragment) {
            if ("layout/number_choose_package_fragment_0".equals(tag)) {
                return new NumberChoosePackageBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for number_choose_package_fragment is invalid. Received: " + tag);
        }
        // number_subscription_fragment yields ChooseSubscriptionBinding; the tag must show the
        // layout name, whatever the class is called.
        if (layoutId == R.layout.number_subscription_fragment) {
            if ("layout/number_subscription_fragment_0".equals(tag)) {
                return new ChooseSubscriptionBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for number_subscription_fragment is invalid. Received: " + tag);
        }
        // trial_number_search_fragment yields TrialNumberBinding, with the usual exception when
        // the root carries some other layout's tag.
        if (layoutId == R.layout.trial_number_search_fragment) {
            if ("layout/trial_number_search_fragment_0".equals(tag)) {
                return new TrialNumberBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for trial_number_search_fragment is invalid. Received: " + tag);
        }
        // number_compose_fragment is wrapped by ContactSearchBinding; callers asking for this
        // layout receive that class.
        if (layoutId == R.layout.number_compose_fragment) {
            if ("layout/number_compose_fragment_0".equals(tag)) {
                return new ContactSearchBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for number_compose_fragment is invalid. Received: " + tag);
        }
        // number_message_list_view yields EmptyScreenBinding; the pairing is fixed here and is
        // independent of the similarly named empty_screen_ui above.
        if (layoutId == R.layout.number_message_list_view) {
            if ("layout/number_message_list_view_0".equals(tag)) {
                return new EmptyScreenBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for number_message_list_view is invalid. Received: " + tag);
        }
        // blocked_numbers_fragment yields BlockedNumbersBinding, one of the pairs whose class name
        // follows its layout name.
        if (layoutId == R.layout.blocked_numbers_fragment) {
            if ("layout/blocked_numbers_fragment_0".equals(tag)) {
                return new BlockedNumbersBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for blocked_numbers_fragment is invalid. Received: " + tag);
        }
        // The binding for this layout comes from the databinding package, unlike the
        // app.ui.binding classes used by the other branches.
        if (layoutId == R.layout.dropbox_integration_fragment) {
            if ("layout/dropbox_integration_fragment_0".equals(tag)) {
                return new DropboxIntegrationFragmentBindingImpl(component, view);
            }
            throw new IllegalArgumentException("The tag for dropbox_integration_fragment is invalid. Received: " + tag);
        }
        // numbers_calls_fragment yields CallsFragmentBinding once the tag confirms the root came
        // from that layout.
        if (layoutId == R.layout.numbers_calls_fragment) {
            if ("layout/numbers_calls_fragment_0".equals(tag)) {
                return new CallsFragmentBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for numbers_calls_fragment is invalid. Received: " + tag);
        }
        // view_call_screen yields EventsListBinding; a mismatched tag throws with the received
        // value in the message.
        if (layoutId == R.layout.view_call_screen) {
            if ("layout/view_call_screen_0".equals(tag)) {
                return new EventsListBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for view_call_screen is invalid. Received: " + tag);
        }
        // shared_media_fragment is wrapped by ContactHeaderBinding, so that is the class a caller
        // gets for this layout.
        if (layoutId == R.layout.shared_media_fragment) {
            if ("layout/shared_media_fragment_0".equals(tag)) {
                return new ContactHeaderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for shared_media_fragment is invalid. Received: " + tag);
        }
        // This integration layout yields SlidingHeaderBinding; its tag must match the layout name
        // exactly, as with every other entry.
        if (layoutId == R.layout.slack_integration_fragment) {
            if ("layout/slack_integration_fragment_0".equals(tag)) {
                return new SlidingHeaderBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for slack_integration_fragment is invalid. Received: " + tag);
        }
        // buy_credit_fragment yields PurchaseCreditsBinding under the same match-or-throw rule.
        if (layoutId == R.layout.buy_credit_fragment) {
            if ("layout/buy_credit_fragment_0".equals(tag)) {
                return new PurchaseCreditsBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for buy_credit_fragment is invalid. Received: " + tag);
        }
        // contact_detail_number_view yields NumberEntryBinding, again only when the root's tag
        // names this layout.
        if (layoutId == R.layout.contact_detail_number_view) {
            if ("layout/contact_detail_number_view_0".equals(tag)) {
                return new NumberEntryBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for contact_detail_number_view is invalid. Received: " + tag);
        }
        // fragment_address_info is the last id tried; after it only the null fallback remains.
        if (layoutId == R.layout.fragment_address_info) {
            if ("layout/fragment_address_info_0".equals(tag)) {
                return new FragmentAddressInfoBinding(component, view);
            }
            throw new IllegalArgumentException("The tag for fragment_address_info is invalid. Received: " + tag);
        }
        // A tagged root requested under an id outside the table gets null rather than an
        // exception, unlike a known id with a wrong tag.
        return null;
    }

    /**
     * The array form serves layouts with several root views; this mapper answers null for every id
     * and every array, including an empty one.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // None of the mapped layouts has a <merge> root.
        return null;
    }

    /**
     * Reverse of getDataBinder: turns a root tag into its layout id, with 0 for anything unknown.
     */
    @Override
    public int getLayoutId(String tag) {
        // Checked first because a Java switch on a null String throws NullPointerException.
        if (tag == null) {
            return 0;
        }
        // The case order differs from getDataBinder's branch order, for instance for
        // numbers_phone_fragment; this has no effect, since each tag is matched exactly.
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
            case "layout/fragment_select_country_0":
                return R.layout.fragment_select_country;
            case "layout/fragment_select_number_0":
                return R.layout.fragment_select_number;
            case "layout/fragment_select_number_type_0":
                return R.layout.fragment_select_number_type;
            case "layout/fragment_select_region_0":
                return R.layout.fragment_select_region;
            case "layout/number_choose_package_fragment_0":
                return R.layout.number_choose_package_fragment;
            case "layout/number_subscription_fragment_0":
                return R.layout.number_subscription_fragment;
            case "layout/trial_number_search_fragment_0":
                return R.layout.trial_number_search_fragment;
            case "layout/number_compose_fragment_0":
                return R.layout.number_compose_fragment;
            case "layout/number_message_list_view_0":
                return R.layout.number_message_list_view;
            case "layout/blocked_numbers_fragment_0":
                return R.layout.blocked_numbers_fragment;
            case "layout/dropbox_integration_fragment_0":
                return R.layout.dropbox_integration_fragment;
            case "layout/numbers_phone_fragment_0":
                return R.layout.numbers_phone_fragment;
            case "layout/numbers_calls_fragment_0":
                return R.layout.numbers_calls_fragment;
            case "layout/view_call_screen_0":
                return R.layout.view_call_screen;
            case "layout/shared_media_fragment_0":
                return R.layout.shared_media_fragment;
            case "layout/slack_integration_fragment_0":
                return R.layout.slack_integration_fragment;
            case "layout/buy_credit_fragment_0":
                return R.layout.buy_credit_fragment;
            case "layout/contact_detail_number_view_0":
                return R.layout.contact_detail_number_view;
            case "layout/fragment_address_info_0":
                return R.layout.fragment_address_info;
            // Tags of other layouts, or other suffixes such as _1, give 0, which Android never
            // uses as a resource id.
            default:
                return 0;
        }
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
