/*
 * Shows a frameless "what's new" dialog with the installed version name, a text in which the
 * support-mail string becomes a tappable link, and a done button. Tapping the link builds a
 * feedback email from device and build details and hands it to the navigator. onCreateDialog
 * injects navigator and appSettings, and both sendFeedbackEmail and onDismiss need them, so the
 * dialog must be built before either runs. Each dismissal stores the version code 230 in
 * appSettings and then notifies the optional DismissListener. onStart sizes the window as
 * InfoFragment does.
 */
package de.belvetix.spieletipps.presentation.common.view.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.Navigator;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;

public class WhatsNewDialogFragment extends DialogFragment {

	@BindView(R.id.tvTitle) TextView tvTitle;
	@BindView(R.id.tvVersion) TextView tvVersion;
	@BindView(R.id.tvText) TextView tvText;
	@BindView(R.id.btnDone) Button btnDone;
	Unbinder unbinder;
	/**
	 * Called from onDismiss after the version code has been stored; when it is null, the callback
	 * is skipped.
	 */
	private DismissListener dismissListener;
	Navigator navigator;
	AppSettings appSettings;

	public interface DismissListener {
		void onDismiss();
	}

	/**
	 * Only the first match of link is made tappable; if text does not contain link, the builder
	 * comes back with no span. For example, text "Write to us" with link "us" gets a span from
	 * index 9 to 11.
	 */
	private SpannableStringBuilder linkifyText(String text, String link) {
		SpannableStringBuilder spanTxt = new SpannableStringBuilder(text);

		if(text.contains(link)) {
			spanTxt.setSpan(new ClickableSpan() {
				@Override public void onClick(View widget) {
					sendFeedbackEmail();
				}
				// linkColor is set before the super call because ClickableSpan.updateDrawState
				// paints the text in the paint's linkColor.
				@Override public void updateDrawState(TextPaint textPaint) {
					textPaint.setUnderlineText(false);
					textPaint.setTypeface(App.boldTypeface);
					// getActivity is read at draw time, so the span draws only while the fragment
					// is attached to an activity.
					textPaint.linkColor = ContextCompat.getColor(getActivity(), R.color.colorPrimary);
					super.updateDrawState(textPaint);
				}
			}, text.indexOf(link), text.indexOf(link)+link.length(), 0);
		}
		return spanTxt;
	}

	public static WhatsNewDialogFragment newInstance() {
		return new WhatsNewDialogFragment();
	}

	/**
	 * Needs navigator, which is injected in onCreateDialog; it runs only from the link span's
	 * onClick.
	 */
	private void sendFeedbackEmail() {
		String body = String.format(getString(R.string.feedbackEmail), "2.5.2", AppUtils.deviceName(), Build.VERSION.SDK_INT);
		// replaceAll takes a regular expression, and a single space matches every space in the
		// formatted body, including those in the template and the device name; for example, "Model
		// X" becomes "ModelX".
		body = body.replaceAll(" ", "");
		// The fixed version name and code here are the same values that are written into the body
		// and stored by onDismiss.
		String subject = String.format(getString(R.string.feedbackTitle), Build.VERSION.SDK_INT, Build.VERSION.RELEASE, AppUtils.deviceName(), "2.5.2", 230);
		navigator.sendEmail(getActivity(), "", body, subject, "", 0);
	}

	private void applyTypefaces() {
		tvText.setTypeface(App.regularTypeface);
		tvTitle.setTypeface(App.mediumTypeface);
		tvVersion.setTypeface(App.mediumTypeface);
		btnDone.setTypeface(App.mediumTypeface);
	}

	/**
	 * dismiss leads to onDismiss, which stores the version code and notifies the listener.
	 */
	@OnClick void doneClicked() {
		dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The style must be set before the dialog is built.
		setStyle(DialogFragment.STYLE_NO_FRAME, R.style.ImageDialog);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// A window feature has to be requested before the dialog gets its content view, so it is
		// requested while the dialog is built.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// navigator and appSettings are filled here, so they are null until onCreateDialog has run.
		App.getInstance(null).getComponent().injectWhatsNewDialogFragment(this);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_whats_new_fragment, container, true);
		// Binding must come before applyTypefaces and the setText calls, because until then the
		// view fields are null.
		unbinder = ButterKnife.bind(this, view);
		applyTypefaces();
		String version = "";
		try {
			// versionName comes from the package manager's info for this app, looked up by its own
			// package name with no extra flags.
			version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
		}catch(PackageManager.NameNotFoundException e) {
			// If the lookup fails, the stack trace is printed and version keeps its initial value,
			// so the dialog still shows.
			e.printStackTrace();
		}
		tvVersion.setText(String.format(getString(R.string.settings_version), version));
		// The link target is the supportMail string; if whats_new_text does not contain it, the
		// text shows with no link.
		tvText.setText(linkifyText(getString(R.string.whats_new_text), getString(R.string.supportMail)));
		// Without LinkMovementMethod the TextView does not pass taps on to the ClickableSpan, so
		// the link would not respond.
		tvText.setMovementMethod(LinkMovementMethod.getInstance());
		return view;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields and the button listener; the next onCreateView binds again.
		unbinder.unbind();
	}

	@Override public void onDismiss(DialogInterface dialog) {
		// This runs on every dismissal, by the done button or otherwise, and needs appSettings
		// from onCreateDialog.
		appSettings.setWhatsNewAppVersion(230);
		if(dismissListener != null) {
			dismissListener.onDismiss();
		}

		// The listener is notified before the framework's own dismiss handling runs.
		super.onDismiss(dialog);
	}

	@Override public void onStart() {
		super.onStart();
		// force full width on phone
		Dialog dialog = getDialog();
		Resources res = getActivity().getResources();
		// The isTablet value comes from a boolean resource, so the branch depends on the resource
		// set the device selects.
		boolean isTablet = res.getBoolean(R.bool.isTablet);
		if(!isTablet) {
			// On phones the dialog spans the full width and wraps its content in height.
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}else {
			// On tablets the width is 500 dp, converted to pixels for this device by
			// AppUtils.dpToPx.
			dialog.getWindow().setLayout(AppUtils.dpToPx(500, getActivity()), WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}
}
