/*
 * Reads a PhoneNumber from the fragment arguments in onCreate, then in onCreateView inflates one
 * shared layout, keeps the content container, header, action row, compose button and footer tabs,
 * and wires their clicks to navigation through whichever host activity interface is present.
 * Subclasses inflate into contentView, may call showComposeButton or hideContacts, and may
 * override openContact or openCompose. Every view field is set only between onCreateView and
 * onDestroyView, where all are nulled again. Each click reads the number when it happens, so a
 * value given later through setNumber is the one passed on.
 */
package numberdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.core.app.NavigationTarget;
import com.alleren.base.home.MainActivity;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.release.R;

import app.contentcards.ContactVisibilityListener;
import app.contentcards.NavigationHandler;

import javax.inject.Inject;

/**
 * Base of the screens of one phone number (messages, dialpad, calls, contacts, settings): reads the number
 * from the "phone_number" argument and gives the subclass a content container to inflate its own layout
 * into, under a header bar and an action row, with the compose button and the footer tabs of the number.
 */
public abstract class NumberDetailFragment extends BaseFragment {

    /**
     * The key under which whoever builds the arguments must store the number; onCreate reads
     * nothing under any other key.
     */
    private static final String ARG_PHONE_NUMBER = "phone_number";

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Stays null when no argument was given and setNumber was never called; the footer tabs and
     * settings pass it on as it is, null included.
     */
    protected PhoneNumber number;

    protected ViewGroup contentView;

    protected View headerView;

    protected View messagesButton;

    protected View footerCallsButton;

    protected View footerContactsButton;

    protected View footerSettingsButton;

    private BodyBinding bodyBinding;

    private BaseBinding baseBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The key check leaves a number set through setNumber before onCreate in place when the
        // arguments carry none.
        if (getArguments() != null && getArguments().containsKey(ARG_PHONE_NUMBER)) {
            // The stored value must be a PhoneNumber or null, since any other Serializable makes
            // this cast throw ClassCastException.
            number = (PhoneNumber) getArguments().getSerializable(ARG_PHONE_NUMBER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached here because the fragment's host adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.number_detail_fragment, container, false);
        contentView = view.findViewById(R.id.number_detail_content);
        headerView = view.findViewById(R.id.headerView);
        bodyBinding = new BodyBinding(view.findViewById(R.id.numberDetailBody), view.findViewById(R.id.actionButton),
                view.findViewById(R.id.refreshLayout));
        baseBinding = new BaseBinding(view, view.findViewById(R.id.btnMessageCompose));
        messagesButton = view.findViewById(R.id.messagesButton);
        footerCallsButton = view.findViewById(R.id.footerCallsButton);
        footerContactsButton = view.findViewById(R.id.footerContactsButton);
        footerSettingsButton = view.findViewById(R.id.footerSettingsButton);
        // The compose button always calls openCompose, which does nothing unless a subclass
        // overrides it.
        baseBinding.btnMessageCompose.setOnClickListener(v -> openCompose());
        messagesButton.setOnClickListener(v -> openTab(NavigationTarget.NUMBER));
        footerCallsButton.setOnClickListener(v -> openTab(NavigationTarget.NUMBER_CALLS));
        footerContactsButton.setOnClickListener(v -> openContact());
        // The settings tab acts only when the host activity implements NavigationHandler; under
        // any other host a tap does nothing, as with the other tabs and their own host types.
        footerSettingsButton.setOnClickListener(v -> {
            if (getActivity() instanceof NavigationHandler) {
                ((NavigationHandler) getActivity()).openNumberSettings(number);
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        // All views are dropped so a fragment kept past its view does not hold the old tree;
        // showComposeButton and hideContacts called after this throw NullPointerException.
        super.onDestroyView();
        contentView = null;
        headerView = null;
        bodyBinding = null;
        baseBinding = null;
        messagesButton = null;
        footerCallsButton = null;
        footerContactsButton = null;
        footerSettingsButton = null;
    }

    public PhoneNumber getNumber() {
        return number;
    }

    /**
     * Changes no view; only the next tab, settings or contact tap uses the new value.
     */
    public void setNumber(PhoneNumber number) {
        this.number = number;
    }

    /** The action row above the content: its action button and the pull-to-refresh around the content. */
    public BodyBinding getBodyBinding() {
        return bodyBinding;
    }

    /** The whole screen with its compose button. */
    public BaseBinding getBaseBinding() {
        return baseBinding;
    }

    /**
     * Needs the view to exist, since baseBinding is null before onCreateView and after
     * onDestroyView.
     */
    protected void showComposeButton() {
        baseBinding.btnMessageCompose.setVisibility(View.VISIBLE);
    }

    /** Hides the contacts tab (for a number whose contacts can't be shown). */
    protected void hideContacts() {
        // GONE rather than INVISIBLE, so the other footer tabs take up the freed space.
        footerContactsButton.setVisibility(View.GONE);
    }

    /** Opens the contacts tab of this number; a screen that opens them otherwise overrides this. */
    protected void openContact() {
        if (getActivity() instanceof ContactVisibilityListener) {
            ((ContactVisibilityListener) getActivity()).openContacts();
        }
    }

    /** Opens another footer tab of this number. */
    private void openTab(NavigationTarget target) {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).navigateTo(target, number, null);
        }
    }

    /** Opens a new conversation from this number; a screen that offers it overrides this. */
    protected void openCompose() {
    }

    /**
     * Views of the action row found once in onCreateView; its root is read only through getRoot.
     */
    public static final class BodyBinding {
        private final View root;
        public final View actionButton;
        public final SwipeRefreshLayout refreshLayout;

        BodyBinding(View root, View actionButton, SwipeRefreshLayout refreshLayout) {
            this.root = root;
            this.actionButton = actionButton;
            this.refreshLayout = refreshLayout;
        }

        public View getRoot() {
            return root;
        }
    }

    /**
     * Its root is the whole inflated screen, not only the compose button's parent.
     */
    public static final class BaseBinding {
        private final View root;
        public final View btnMessageCompose;

        BaseBinding(View root, View btnMessageCompose) {
            this.root = root;
            this.btnMessageCompose = btnMessageCompose;
        }

        public View getRoot() {
            return root;
        }
    }
}
