package numberdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.alleren.base.core.app.BaseFragment;
import com.alleren.base.repository.database.entities.PhoneNumber;
import com.alleren.release.R;

import javax.inject.Inject;

/**
 * Base of the screens of one phone number (dialpad, calls, contacts, settings): reads the number from
 * the "phone_number" argument and gives the subclass a content container to inflate its own layout into.
 */
public abstract class NumberDetailFragment extends BaseFragment {

    private static final String ARG_PHONE_NUMBER = "phone_number";

    @Inject
    ViewModelProvider.Factory observer;

    protected PhoneNumber number;

    protected ViewGroup contentView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey(ARG_PHONE_NUMBER)) {
            number = (PhoneNumber) getArguments().getSerializable(ARG_PHONE_NUMBER);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.number_detail_fragment, container, false);
        contentView = view.findViewById(R.id.number_detail_content);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
    }

    /** Opens the contact screen for this number; a screen that offers it overrides this. */
    protected void openContact() {
    }

    /** Opens a new conversation from this number; a screen that offers it overrides this. */
    protected void openCompose() {
    }
}
