/*
 * View binding for a number-selector list item. inflate creates the list_item_number_selector
 * layout detached, optionally adds it to the parent, and hands the root to bind. bind finds the
 * chevron, number icon, name, number and package titles and their container by id. Construction
 * happens only after all six views are found, so every public field is non-null; any absent view
 * makes bind throw instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public final class NumberSelectorItemBinding implements ViewBinding {

    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ImageView chevronIcon;
    @NonNull
    public final ImageView numberIcon;
    @NonNull
    public final CustomFontTextView phoneNameTitle;
    @NonNull
    public final CustomFontTextView phoneNumberTitle;
    @NonNull
    public final CustomFontTextView phonePackageTitle;
    @NonNull
    public final LinearLayout titleContainer;

    private NumberSelectorItemBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ImageView chevronIcon,
            @NonNull ImageView numberIcon,
            @NonNull CustomFontTextView phoneNameTitle,
            @NonNull CustomFontTextView phoneNumberTitle,
            @NonNull CustomFontTextView phonePackageTitle,
            @NonNull LinearLayout titleContainer
    ) {
        this.rootView = rootView;
        this.chevronIcon = chevronIcon;
        this.numberIcon = numberIcon;
        this.phoneNameTitle = phoneNameTitle;
        this.phoneNumberTitle = phoneNumberTitle;
        this.phonePackageTitle = phonePackageTitle;
        this.titleContainer = titleContainer;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NumberSelectorItemBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Always inflated with attachToRoot false so layout params come from the parent while the
        // attach decision is made below; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.list_item_number_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NumberSelectorItemBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order and stop at the first null. id is overwritten before
        // each lookup, so after a break it names exactly the view that failed: for example, a
        // layout lacking both phone_number_title and title_container reports phone_number_title,
        // the earlier of the two.
        missingId:
        {
            id = R.id.chevron_icon;
            ImageView chevronIcon = ViewBindings.findChildViewById(rootView, id);
            if (chevronIcon != null) {
                id = R.id.number_icon;
                ImageView numberIcon = ViewBindings.findChildViewById(rootView, id);
                if (numberIcon != null) {
                    id = R.id.phone_name_title;
                    CustomFontTextView phoneNameTitle = ViewBindings.findChildViewById(rootView, id);
                    if (phoneNameTitle != null) {
                        id = R.id.phone_number_title;
                        CustomFontTextView phoneNumberTitle = ViewBindings.findChildViewById(rootView, id);
                        if (phoneNumberTitle != null) {
                            id = R.id.phone_package_title;
                            CustomFontTextView phonePackageTitle = ViewBindings.findChildViewById(rootView, id);
                            if (phonePackageTitle != null) {
                                id = R.id.title_container;
                                LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
                                // The last check; reaching the constructor means all six views
                                // were found.
                                if (titleContainer != null) {
                                    return new NumberSelectorItemBinding((ConstraintLayout) rootView, chevronIcon, numberIcon, phoneNameTitle, phoneNumberTitle, phonePackageTitle, titleContainer);
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
        }
        // getResourceName resolves the id against the root's resources for a readable message; the
        // failure surfaces as a NullPointerException, not a resources exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
