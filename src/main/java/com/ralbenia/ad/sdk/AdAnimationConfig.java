package com.ralbenia.ad.sdk;

/**
 * Slides as fractions of the banner's size: fromX, toX, fromY, toY for the old ad's exit, then
 * the same four for the new ad's entry.
 */
final class AdAnimationConfig {
	static final float[][] offsets = {
		// from the right
		{ 0.0F, -1.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F },
		// from the left
		{ 0.0F, 1.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, 0.0F },
		// from below
		{ 0.0F, 0.0F, 0.0F, -1.0F, 0.0F, 0.0F, 1.0F, 0.0F },
		// from above
		{ 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, -1.0F, 0.0F } };
}
