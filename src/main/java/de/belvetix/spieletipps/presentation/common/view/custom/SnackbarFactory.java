package de.belvetix.spieletipps.presentation.common.view.custom;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.ContentViewCallback;

import de.belvetix.spieletipps.presentation.common.utils.AppUtils;

/**
 * Snackbar with a text, a background colour and an optional icon button as its action.
 */
public class SnackbarFactory extends BaseTransientBottomBar<SnackbarFactory> {

    private final TextView text;
    private final ImageButton action;

    private SnackbarFactory(ViewGroup parent, LinearLayout content, TextView text, ImageButton action) {
        super(parent, content, new ContentViewCallback() {
            @Override
            public void animateContentIn(int delay, int duration) {
            }

            @Override
            public void animateContentOut(int delay, int duration) {
            }
        });
        this.text = text;
        this.action = action;
    }

    /**
     * duration is one of the BaseTransientBottomBar lengths, e.g. LENGTH_INDEFINITE (-2) or
     * LENGTH_SHORT (-1).
     */
    public static SnackbarFactory create(View parent, int duration) {
        ViewGroup group = (ViewGroup) parent;
        LinearLayout content = new LinearLayout(group.getContext());
        content.setGravity(Gravity.CENTER_VERTICAL);
        int padding = AppUtils.dpToPx(12, group.getContext());
        content.setPadding(padding, padding, padding, padding);
        TextView text = new TextView(group.getContext());
        text.setTextColor(0xFFFFFFFF);
        content.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageButton action = new ImageButton(group.getContext());
        action.setBackground(null);
        action.setVisibility(View.GONE);
        content.addView(action);
        SnackbarFactory snackbar = new SnackbarFactory(group, content, text, action);
        snackbar.setDuration(duration);
        return snackbar;
    }

    public SnackbarFactory setText(CharSequence message) {
        text.setText(message);
        return this;
    }

    public SnackbarFactory setBackgroundColor(int color) {
        getView().setBackgroundColor(color);
        return this;
    }

    public SnackbarFactory setActionIcon(Drawable icon, View.OnClickListener listener) {
        action.setImageDrawable(icon);
        action.setOnClickListener(listener);
        action.setVisibility(View.VISIBLE);
        return this;
    }
}
