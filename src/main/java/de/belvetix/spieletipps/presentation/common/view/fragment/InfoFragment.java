/*
 * Shows a frameless, title-less dialog with a title, a message and a confirm button that dismisses
 * it. A caller creates it with newInstance and passes text through setContent, which only stores
 * the strings. onCreateView binds the views with Butter Knife and copies the stored text into
 * them, so setContent must come before the view is created. onStart sizes the window each time the
 * dialog starts: full width on phones, 500 dp wide on tablets. onDestroyView releases the
 * bindings, and the next onCreateView binds again.
 */
package de.belvetix.spieletipps.presentation.common.view.fragment;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import de.belvetix.spieletipps.R;
import de.belvetix.spieletipps.presentation.App;
import de.belvetix.spieletipps.presentation.common.utils.AppUtils;

public class InfoFragment extends DialogFragment {

	/**
	 * Filled by InfoFragment_ViewBinding during ButterKnife.bind and set back to null by unbind,
	 * so these views are usable only between onCreateView and onDestroyView.
	 */
	@BindView(R.id.title) TextView title;
	@BindView(R.id.message) TextView message;
	@BindView(R.id.btnConfirm) Button btnConfirm;

	/**
	 * Read only once, in onCreateView, so calling setContent while the dialog is already showing
	 * does not change the visible text.
	 */
	private String titleText = "";
	private String messageText = "";
	/**
	 * Holds the binding from onCreateView; onDestroyView calls unbind on it, which fails if the
	 * view was never created.
	 */
	Unbinder unbinder;

	public static InfoFragment newInstance() {
		return new InfoFragment();
	}

	/**
	 * The typefaces are static fields on App, and this must run after binding because it touches
	 * the bound views.
	 */
	private void applyTypefaces() {
		title.setTypeface(App.mediumTypeface);
		message.setTypeface(App.regularTypeface);
		btnConfirm.setTypeface(App.mediumTypeface);
	}

	/**
	 * Called through the debouncing click listener that the binding class attaches to btnConfirm.
	 */
	@OnClick void confirmClicked() {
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
		// requested here, while the dialog is being built.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_data_save_info_fragment, container, true);
		// Binding fills title, message and btnConfirm; the lines below would hit null views if
		// they ran before it.
		unbinder = ButterKnife.bind(this, view);
		title.setText(titleText);
		message.setText(messageText);
		applyTypefaces();
		return view;
	}

	@Override public void onDestroyView() {
		super.onDestroyView();
		// Clears the view fields and detaches the click listener, so the fragment keeps no old
		// views after its view is destroyed.
		unbinder.unbind();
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
			// MATCH_PARENT width with WRAP_CONTENT height lets the dialog span the screen while
			// staying only as tall as its content.
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		}else {
			// On tablets, AppUtils.dpToPx turns 500 dp into pixels for this device, so the dialog
			// keeps the same physical width across screen densities.
			dialog.getWindow().setLayout(AppUtils.dpToPx(500, getActivity()), WindowManager.LayoutParams.WRAP_CONTENT);
		}
	}

	/**
	 * Must be called before the view is created; it stores both strings and does not touch any
	 * view.
	 */
	public void setContent(String title, String message){
		this.titleText = title;
		this.messageText = message;
	}
}
