/*
 * Holds the remote features a site supports in a TreeSet ordered by enum declaration order. Every
 * access synchronizes on the instance. add and addAll ignore null, and contains returns false for
 * null.
 */
package com.zennenor.android.rasmobile.redx;

import java.util.Set;
import java.util.TreeSet;

/**
 * Contains a set of {@link RemoteFeature} objects.
 *
 */
public final class FeatureSet {
	// ============================================================
	private static final String TAG = FeatureSet.class.getSimpleName();
	
	// ============================================================
	// Members -------------------------------------------------
	private Set<RemoteFeature> features = new TreeSet<RemoteFeature>();
	
	// ============================================================
	public final void addAll(FeatureSet other) {
		synchronized (this) {
			if (other != null) {
				this.features.addAll(other.features);				
			}	// if
		}	// synchronized
	}
	
	public final void add(RemoteFeature feature) {
		synchronized (this) {
			if (feature != null) {
				this.features.add(feature);
			}	// if
		}	// synchronized
	}
	
	public final boolean contains(RemoteFeature feature) {
		synchronized (this) {
			return (feature != null) ? this.features.contains(feature) : false;
		}	// synchronized
	}
	// ============================================================
}
