/*
 * ButterKnife view binding for IntegrationsFragment. The constructor finds the title view and the
 * two integration rows in the inflated layout and wires the row clicks to viewDropbox and
 * viewSlack; unbind undoes all of it.
 */
package com.alleren.base.settings.account.integrations;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alleren.base.widgets.customFont.CustomFontTextView;
import com.alleren.release.R;

public class IntegrationsFragment_ViewBinding implements Unbinder {
	private IntegrationsFragment target;

	private View viewIntegrationDropbox;

	private View viewIntegrationSlack;

	public IntegrationsFragment_ViewBinding(IntegrationsFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredView throws if the id is missing from the layout, naming the field or method
		// in its message.
		target.tvScreenTitle = Utils.findRequiredViewAsType(source, R.id.screenTitle, "field 'tvScreenTitle'", CustomFontTextView.class);
		view = Utils.findRequiredView(source, R.id.integrationDropbox, "method 'viewDropbox'");
		viewIntegrationDropbox = view;
		// DebouncingOnClickListener ignores clicks that arrive before the previous one has been
		// processed, so a quick double tap navigates only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.viewDropbox();
			}
		});
		view = Utils.findRequiredView(source, R.id.integrationSlack, "method 'viewSlack'");
		viewIntegrationSlack = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.viewSlack();
			}
		});
	}

	@Override
	public void unbind() {
		IntegrationsFragment target = this.target;
		// A second unbind throws, because the first call nulls the target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.tvScreenTitle = null;

		viewIntegrationDropbox.setOnClickListener(null);
		viewIntegrationDropbox = null;
		viewIntegrationSlack.setOnClickListener(null);
		viewIntegrationSlack = null;
	}
}
