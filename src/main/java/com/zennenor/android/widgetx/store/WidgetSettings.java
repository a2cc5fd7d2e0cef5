/*
 * Mutable value object holding one widget's saved state. It carries the widget id, the site, the
 * selected camera with its title and status, the site's camera count, a timestamp and an
 * image-updated flag. WidgetPrefs persists each of these fields, and the static formatDateTime
 * turns a millisecond time into display text. Only the widget id is set by the constructor; every
 * other field starts at its default and changes through setters.
 */
package com.zennenor.android.widgetx.store;

import android.content.Context;
import android.text.format.DateFormat;

import com.zennenor.android.rasmobile.util.DateTimeFormatter;
import com.zennenor.android.redx.RDateTime;

import java.util.Date;
import java.util.Locale;

public final class WidgetSettings {
	private int widgetId = 0;
	private String siteName = "";
	private String cameraTitle = "";

	private int cameraCount = 0;
	/**
	 * Index into the site's camera list; SiteSelectListener sets it together with a cameraCount
	 * taken from that list's length.
	 */
	private int selectedCamera = 0;
	private int cameraStatus = 0;

	/**
	 * This starts as a fresh RDateTime rather than null, so new settings return a non-null date
	 * unless setDateTime is given null.
	 */
	private RDateTime dateTime = new RDateTime();
	private boolean imageUpdated = false;

	//
	// ==> Static members.
	//
	public static String formatDateTime(Context context, long timeMs) {
		// Times of 0 or below give an empty string. Otherwise the result is the user's date format
		// for the day, a space, and the time from DateTimeFormatter in 12- or 24-hour form as that
		// formatter reports.
		String date = "";

		if (timeMs > 0) {
			String time = DateTimeFormatter.getInstance().formatTimeMillis(
				timeMs,
				DateTimeFormatter.getInstance().is24HourClock());

			Date realDate = new Date(timeMs);
			date = DateFormat.getDateFormat(context).format(realDate)
				+ " "
				+ time;
		}

		return date;
	}

	//
	// ==> Constructing.
	//
	public WidgetSettings(int widgetId) {
		this.widgetId = widgetId;
	}

	//
	// ==> Public properties.
	//
	public final int getWidgetId() {
		return widgetId;
	}


	public final void setCameraCount(int cameraCount) {
		this.cameraCount = cameraCount;
	}

	public final void setDateTime(RDateTime stamp) {
		dateTime = stamp;
	}

	public final void setSiteName(String siteName) {
		this.siteName = siteName;
	}

	public final void setImageUpdated(boolean imageUpdated) {
		this.imageUpdated = imageUpdated;
	}

	public final String getSiteName() {
		return siteName;
	}
	public final void setSelectedCamera(int index) {
		selectedCamera = index;
	}

	public final void setCameraTitle(String cameraTitle) {
		this.cameraTitle = cameraTitle;
	}

	public final int getCameraCount() {
		return cameraCount;
	}

	public final void setCameraStatus(int cameraStatus) {
		this.cameraStatus = cameraStatus;
	}

	public final int getSelectedCamera() {
		return selectedCamera;
	}

	public final String getCameraTitle() {
		return cameraTitle;
	}

	public final int getCameraStatus() {
		return cameraStatus;
	}

	public final RDateTime getDateTime() {
		return dateTime;
	}

	public final boolean isImageUpdated() {
		return imageUpdated;
	}

	//
	// ==> Objects Overriding.
	//
	@Override
	public final String toString() {
		// Shows only the id and the camera, for example "[42] camera = 3".
		return String.format(
			Locale.getDefault(),
			"[%d] camera = %d",
			widgetId,
			selectedCamera);
	}
}
