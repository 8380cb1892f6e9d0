/*
 * Content categories whose ordinals DetailsPresenter compares with and uses as section indices.
 */
package de.belvetix.spieletipps.presentation.category;

public enum Category {

	FEED,
	PC_SPIELE,
	PLAYSTATION,
	XBOX_SPIELE,
	MOBILE,
	NINTENDO,
	RETRO
}
