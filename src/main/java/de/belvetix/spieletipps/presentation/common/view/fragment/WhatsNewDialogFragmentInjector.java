package de.belvetix.spieletipps.presentation.common.view.fragment;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.presentation.Navigator;

/**
 * Static setters for the package-private fields, so navigator and appSettings can be assigned from
 * outside the fragment.
 */
public final class WhatsNewDialogFragmentInjector {
	public static void setNavigator(WhatsNewDialogFragment instance, Navigator navigator){
		instance.navigator = navigator;
	}
	public static void setAppSettings(WhatsNewDialogFragment instance, AppSettings appSettings){
		instance.appSettings = appSettings;
	}
}
