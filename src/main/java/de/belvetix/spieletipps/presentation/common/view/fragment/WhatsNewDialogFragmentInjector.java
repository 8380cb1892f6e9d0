package de.belvetix.spieletipps.presentation.common.view.fragment;

import de.belvetix.spieletipps.domain.abstraction.AppSettings;
import de.belvetix.spieletipps.presentation.Navigator;

/**
 * Static setters for the package-private fields, so mailer and versionStore can be assigned from
 * outside the fragment.
 */
public final class WhatsNewDialogFragmentInjector {
	public static void setMailer(WhatsNewDialogFragment instance, Navigator mailer){
		instance.mailer = mailer;
	}
	public static void setVersionStore(WhatsNewDialogFragment instance, AppSettings versionStore){
		instance.versionStore = versionStore;
	}
}
