/*
 * A dialog fragment with no members of its own, so it behaves exactly like the framework
 * DialogFragment.
 */
package de.belvetix.spieletipps.presentation.common.view.fragment;

import android.app.DialogFragment;

public class ImageDialogFragment extends DialogFragment {
}
