/*
 * Binds UserInfoActivity's registration form. The constructor looks up nine views by id and casts
 * them into the activity's fields. The upload and submit_audit views are each looked up once,
 * stored both as a typed field and as a raw view, and given debouncing listeners that call
 * setUpload and setSubmitAudit. unbind nulls all nine fields and detaches both listeners. Every
 * lookup is required, so a missing id throws during construction, and unbind may run only once.
 */
package com.pelrirex.meet.order.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelrirex.meet.order.R;
import com.pelrirex.meet.order.common.view.ClearEditText;

/**
 * Binds the registration form; upload and submit_audit are both fields and click targets.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
	/**
	 * Holds the activity until unbind; null means the bindings have been cleared.
	 */
	private UserInfoActivity target;

	/**
	 * The upload view, kept so unbind can clear its click listener.
	 */
	private View view2131296571;
	/**
	 * The submit_audit view, kept for the same reason.
	 */
	private View view2131296529;

	@UiThread
	public UserInfoActivity_ViewBinding(UserInfoActivity target) {
		// Searches the whole window, so the content view must already be set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
		this.target = target;

		View view;
		target.cardPush = Utils.findRequiredViewAsType(source, R.id.card_push, "field 'cardPush'", TextView.class);
		target.mGridView = Utils.findRequiredViewAsType(source, R.id.gridview, "field 'mGridView'", GridView.class);
		// A single lookup serves both the field and the listener. castView then throws if the view
		// is not a TextView.
		view = Utils.findRequiredView(source, R.id.upload, "field 'upload' and method 'setUpload'");
		target.upload = Utils.castView(view, R.id.upload, "field 'upload'", TextView.class);
		view2131296571 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setUpload();
			}
		});
		view = Utils.findRequiredView(source, R.id.submit_audit, "field 'submitAudit' and method 'setSubmitAudit'");
		// Same pattern as upload, but the view must be a Button.
		target.submitAudit = Utils.castView(view, R.id.submit_audit, "field 'submitAudit'", Button.class);
		view2131296529 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.setSubmitAudit();
			}
		});
		target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
		target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", ClearEditText.class);
		target.mSex = Utils.findRequiredViewAsType(source, R.id.six, "field 'mSex'", RadioGroup.class);
		target.m = Utils.findRequiredViewAsType(source, R.id.m, "field 'm'", RadioButton.class);
		target.f = Utils.findRequiredViewAsType(source, R.id.f, "field 'f'", RadioButton.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		UserInfoActivity target = this.target;
		// A second unbind throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.cardPush = null;
		target.mGridView = null;
		target.upload = null;
		target.submitAudit = null;
		target.phone = null;
		target.username = null;
		target.mSex = null;
		target.m = null;
		target.f = null;

		// Both listeners are detached so the anonymous classes stop referencing the activity.
		view2131296571.setOnClickListener(null);
		view2131296571 = null;
		view2131296529.setOnClickListener(null);
		view2131296529 = null;
	}
}
