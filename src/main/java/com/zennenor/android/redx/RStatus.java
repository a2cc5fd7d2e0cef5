/*
 * Holds camera, PTZ, audio and alarm-output status in parallel arrays indexed by camera or channel
 * id, all empty until assigned. The per-id getters lock on the instance and return 0 or an empty
 * RString when the array is missing or too short. The array getters return the stored arrays
 * themselves, except getAlarmOutCount, which returns a copy.
 */
package com.zennenor.android.redx;

import com.zennenor.android.redx.annotation.JNIimplement;

@JNIimplement
@SuppressWarnings("unused")
public class RStatus
{
	@JNIimplement private int _cameraCount;
	@JNIimplement private int[]    _cameraStatus = new int[0];
	@JNIimplement private int[]    _ptz = new int[0];
	@JNIimplement private RString[] _cameraDescription = new RString[0];
	@JNIimplement private int _remoteSiteType = 0;
	@JNIimplement private int[]	_alarmOutCount = new int[0];
	@JNIimplement private int[]	_audioInStatus = new int[0];
	@JNIimplement private int[]	_audioOutStatus = new int[0];
	@JNIimplement private boolean _transferMultiStream = false;
	@JNIimplement private int[] _multiStreamStatus = new int[0];
	@JNIimplement private int[] _lowStreamStatus = new int[0];

	@JNIimplement
	public RStatus()
	{
	}

	public final int getCameraCount()
	{
		return _cameraCount;
	}

	/**
	 * Unlike the other per-id getters, this one also rejects negative ids and returns 0 for them.
	 */
	public final int getCameraStatus(int nCameraId)
	{
		synchronized( this)
		{
			if( _cameraStatus != null )
				if( _cameraStatus.length > nCameraId )
					if( nCameraId >= 0 )
						return _cameraStatus[nCameraId];
			return 0;
		}
	}

	public final int getPtz(int nCameraId)
	{
		synchronized( this )
		{
			if( _ptz != null )
				if( _ptz.length > nCameraId )
					return _ptz[nCameraId];
			return 0;
		}
	}

	/**
	 * Returns the stored array itself, so any change the caller makes shows up in this object.
	 */
	public final int[] getCameraStatusArray()
	{
		return _cameraStatus;
	}

	public final RString getCameraDescription(int nCameraId)
	{
		synchronized( this )
		{
			if( _cameraDescription != null )
				if( _cameraDescription.length > nCameraId )
					return _cameraDescription[nCameraId];
			// A fresh empty RString on each call, so callers may modify it without affecting this
			// object.
			return new RString();
		}
	}

	public final RString[] getCameraDescriptions()
	{
		return _cameraDescription;
	}

	public final int getAudioInStatus(int nId)
	{
		synchronized( this )
		{
			if( _audioInStatus == null || _audioInStatus.length <= nId )
				return 0;
			else
				return _audioInStatus[nId];
		}
	}

	public final int[] getAlarmOutCount()
	{
		synchronized( this )
		{
			// Returns null, not an empty array, when there are no entries; otherwise a copy, so
			// callers can't alter the stored counts.
			int[] status = null;
			if( _alarmOutCount != null )
				if( _alarmOutCount.length > 0 )
				{
					status = new int[_alarmOutCount.length];
					System.arraycopy(_alarmOutCount, 0, status, 0, _alarmOutCount.length);
				}
			return status;
		}
	}

	public final int getAudioOutStatus(int nId)
	{
		synchronized( this )
		{
			if( _audioOutStatus == null || _audioOutStatus.length <= nId )
				return 0;
			else
				return _audioOutStatus[nId];
		}
	}
}
