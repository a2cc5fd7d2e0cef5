/*
 * Names the toolbar functions whose visibility and selection the shared state tracks.
 */
package com.zennenor.android.rasmobile.activity.ptz;

public enum PtzFunction
{
	PtzToolbar,
	Arrow,
	Preset,
	ZoomIn,
	ZoomOut,
	IrisClose,
	IrisOpen,
	FocusNear,
	FocusFar,
	AutoFocus
}
