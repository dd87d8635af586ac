/*
 * Plain view binding for the call-control buttons. bind looks up the accept, hang-up, reject and
 * keypad-reduce buttons and the centre guideline under a given root, then wraps them with the root
 * in an immutable holder. It has no observable state and no rebinding; callers reach the views
 * through its public fields.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.alleren.base.widgets.layouts.rounded.RoundedRelativeLayout;
import com.alleren.release.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CallButtonsBinding implements ViewBinding {

	private final ConstraintLayout rootLayout;
	public final RoundedRelativeLayout acceptButton;
	public final RoundedRelativeLayout hangupButton;
	public final RoundedRelativeLayout rejectButton;
	public final RoundedRelativeLayout reduceKeypadButton;
	public final Guideline guideCenter;

	private CallButtonsBinding(ConstraintLayout rootLayout,
			RoundedRelativeLayout acceptButton,
			RoundedRelativeLayout hangupButton,
			RoundedRelativeLayout rejectButton,
			RoundedRelativeLayout reduceKeypadButton,
			Guideline guideCenter) {
		this.rootLayout = rootLayout;
		this.acceptButton = acceptButton;
		this.hangupButton = hangupButton;
		this.rejectButton = rejectButton;
		this.reduceKeypadButton = reduceKeypadButton;
		this.guideCenter = guideCenter;
	}

	@Override
	public ConstraintLayout getRoot() {
		return rootLayout;
	}

	/**
	 * Each lookup stores its id before searching. When a view is absent, the labeled break leaves
	 * id naming the first missing one, and no later lookups run.
	 */
	public static CallButtonsBinding bind(View rootView) {
		int id;
		missingId:
		{
			id = R.id.callButton_btnAccept;
			RoundedRelativeLayout acceptButton = ViewBindings.findChildViewById(rootView, id);
			if (acceptButton == null) {
				break missingId;
			}

			id = R.id.callButton_btnHangup;
			RoundedRelativeLayout hangupButton = ViewBindings.findChildViewById(rootView, id);
			if (hangupButton == null) {
				break missingId;
			}

			id = R.id.callButton_btnReject;
			RoundedRelativeLayout rejectButton = ViewBindings.findChildViewById(rootView, id);
			if (rejectButton == null) {
				break missingId;
			}

			id = R.id.callButton_reduceKeypad;
			RoundedRelativeLayout reduceKeypadButton = ViewBindings.findChildViewById(rootView, id);
			if (reduceKeypadButton == null) {
				break missingId;
			}

			id = R.id.guideCenter;
			Guideline guideCenter = ViewBindings.findChildViewById(rootView, id);
			if (guideCenter == null) {
				break missingId;
			}

			// The root itself must be a ConstraintLayout; otherwise the cast throws
			// ClassCastException instead of the missing-view error.
			return new CallButtonsBinding((ConstraintLayout) rootView, acceptButton, hangupButton,
					rejectButton, reduceKeypadButton, guideCenter);
		}
		// getResourceName turns the numeric id into its resource name, so the NullPointerException
		// message says which view the layout lacks.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
