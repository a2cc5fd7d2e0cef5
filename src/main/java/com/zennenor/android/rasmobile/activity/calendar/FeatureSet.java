package com.zennenor.android.rasmobile.activity.calendar;

import com.zennenor.android.rasmobile.redx.RSearcherWrapper;

import java.util.HashSet;

/**
 * The Class FeatureSet.
 */
public final class FeatureSet {
	
	/** The enabled features. */
	private static HashSet<Integer> enabledFeatures = new HashSet<Integer>();

	/** The Constant featureCodes. */
	private static final int[] featureCodes = { 8, 9, 10, 11, 12, 13, 14, 15,
			0, 23, 36, 37, 38, 39, 45, 41, 70, 71, 75, 77, 78, 79, 80, 40, 106,
			108 };

	/**
	 * Load.
	 */
	public static void load() {
		// Replaces the set, so codes from an earlier load do not carry over.
		reset();

		// Codes are enabled only while recording, using the camera indices; otherwise every lookup
		// except 14 is false.
		if (RSearcherWrapper.getInstance().isConnected()) {
			int[] cams = RSearcherWrapper.getInstance().getSupportedEvents();

			for (int c : cams) {
				enabledFeatures.add(c);
			}
		}
	}
	
	/**
	 * Checks if is feature enabled.
	 *
	 * @param featureCode the feature code
	 * @return true, if is feature enabled
	 */
	public static boolean isFeatureEnabled(int featureCode) {
		boolean enabled = false;

		int feature;

		// Public codes 0 to 13 map to internal codes before lookup; for example,
		// isFeatureEnabled(4) checks 18. Code 14 is always enabled, and any other code is
		// disabled.
		switch (featureCode) {
		case 0:
			feature = 1;
			enabled = isFeatureAvailable(feature);
			break;

		case 1:
			feature = 2;
			enabled = isFeatureAvailable(feature);
			break;

		case 2:
			feature = 3;
			enabled = isFeatureAvailable(feature);
			break;

		case 3:
			feature = 4;
			enabled = isFeatureAvailable(feature);
			break;

		case 4:
			feature = 18;
			enabled = isFeatureAvailable(feature);
			break;

		case 5:
			feature = 19;
			enabled = isFeatureAvailable(feature);
			break;

		case 6:
			feature = 61;
			enabled = isFeatureAvailable(feature);
			break;

		case 7:
			feature = 64;
			enabled = isFeatureAvailable(feature);
			break;

		case 8:
			feature = 67;
			enabled = isFeatureAvailable(feature);
			break;

		case 9:
			feature = 82;
			enabled = isFeatureAvailable(feature);
			break;

		case 10:
			feature = 85;
			enabled = isFeatureAvailable(feature);
			break;

		case 11:
			feature = 87;
			enabled = isFeatureAvailable(feature);
			break;

		case 12:
			feature = 42;
			enabled = isFeatureAvailable(feature);
			break;

		case 13:
			feature = 34;
			enabled = isFeatureAvailable(feature);
			break;

		case 14:
			enabled = true;
			break;

		default:
			enabled = false;
			break;
		}

		return enabled;
	}
	
	/**
	 * Checks if is feature available.
	 *
	 * @param featureCode the feature code
	 * @return true, if is feature available
	 */
	private static boolean isFeatureAvailable(final int featureCode) {
		return enabledFeatures.contains(featureCode);
	}

	/**
	 * Gets the feature codes.
	 *
	 * @return the feature codes
	 */
	public static int[] getFeatureCodes() {
		// Returns the shared array itself, so writing to it changes what later callers see.
		return featureCodes;
	}

	/**
	 * Reset.
	 */
	static void reset() {
		enabledFeatures = new HashSet<Integer>();
	}
}
