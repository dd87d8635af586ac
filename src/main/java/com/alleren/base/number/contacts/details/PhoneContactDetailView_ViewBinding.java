/*
 * Wires five click handlers of PhoneContactDetailView to views in its layout, on top of the
 * bindings made by ContactDetailView_ViewBinding. Each view is found with findRequiredView, which
 * fails if the id is absent, and gets a DebouncingOnClickListener that calls the matching method
 * on the target. unbind clears the target, removes each listener and reference, and then calls the
 * superclass unbind.
 */
package com.alleren.base.number.contacts.details;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.release.R;

public class PhoneContactDetailView_ViewBinding extends ContactDetailView_ViewBinding
{
	private PhoneContactDetailView target;

	private View headerButtonLeftView;

	private View headerButtonRightWrapperView;

	private View profileImageFrameView;

	private View addPhoneToContactView;

	private View deleteContactView;

	public PhoneContactDetailView_ViewBinding(final PhoneContactDetailView target, View source)
	{
		super(target, source);

		this.target = target;

		View view;
		// The description string names the bound method in the error raised when the view cannot
		// be found.
		view = Utils.findRequiredView(source, R.id.headerButtonLeft, "method 'backButtonClicked'");
		headerButtonLeftView = view;
		// The debouncing listener ignores repeat clicks in quick succession, so a double tap runs
		// the handler once.
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.backButtonClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.headerButtonRightWrapper, "method 'saveButtonClicked'");
		headerButtonRightWrapperView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.saveButtonClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.profileImageFrame, "method 'profileImageFrameClicked'");
		profileImageFrameView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.profileImageFrameClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.addPhoneToContact, "method 'addNumberViewClicked'");
		addPhoneToContactView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.addNumberViewClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.deleteContact, "method 'deleteContactClicked'");
		deleteContactView = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override public void doClick(View p0)
			{
				target.deleteContactClicked();
			}
		});
	}

	@Override public void unbind()
	{
		PhoneContactDetailView target = this.target;
		// A second unbind call throws, because the target was already cleared by the first.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		headerButtonLeftView.setOnClickListener(null);
		headerButtonLeftView = null;
		headerButtonRightWrapperView.setOnClickListener(null);
		headerButtonRightWrapperView = null;
		profileImageFrameView.setOnClickListener(null);
		profileImageFrameView = null;
		addPhoneToContactView.setOnClickListener(null);
		addPhoneToContactView = null;
		deleteContactView.setOnClickListener(null);
		deleteContactView = null;

		// Called last, so the parent class clears its bindings after this class has cleared its
		// own.
		super.unbind();
	}
}
