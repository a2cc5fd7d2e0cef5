/*
 * Holds the app settings in one shared instance and persists them to settings.xml through
 * SettingsXml. loadSettings parses the file, and the parsed result is copied into the instance. If
 * parsing fails, it fills OEM and locale defaults and writes the file. Setters change fields under
 * the object lock and call the registered SettingsListener when the view depends on the value.
 * They save only after setContext has supplied a context.
 */
package com.zennenor.android.rasmobile.store;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.zennenor.android.rasmobile.AppEvents;
import com.zennenor.android.rasmobile.OemId;
import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.push.OverridePushEndpoint;
import com.zennenor.android.rasmobile.push.PushRegistrar;
import com.zennenor.android.rasmobile.util.LocaleUtil;
import com.siemens.android.ras.R;

import java.util.Calendar;

/**
 * Application settings singleton. Fields are package-private so SettingsXml can fill a fresh
 * instance while parsing, and accept then moves those values into the singleton. Most accessors
 * lock on the object.
 */
public class Settings2 implements ItemCallback
{

	private static final String	TAG						= Settings2.class.getSimpleName();

	private static Settings2 instance = new Settings2();

	/**
	 * Format version read from the file. loadSettings compares it on load, while saving always
	 * writes SettingsXml.SETTINGS_XML_VERSION.
	 */
	int				version;
	String			dvrnsAddress			= "";
	int				dvrnsPort				= 0;
	/**
	 * Both deprecated codes are still parsed and copied by accept, but buildXml writes neither of
	 * them.
	 */
	@Deprecated
	int				countryCode				= 0;
	@Deprecated
	int				languageCode			= 0;
	int				codePage				= 0;
	boolean			disclaimerAccepted		= true;
	boolean			networkWarning			= true;
	boolean			pushVibrate				= true;
	boolean			pushSound				= true;
	/**
	 * Filled from PUSH_ADDRESS on load. Saving writes the push endpoint's host instead of this
	 * field.
	 */
	String			pushAddress				= "";
	/**
	 * Persisted under the IS_WIFI_ONLY tag, and the stored value is this flag as is, with no
	 * inversion.
	 */
	boolean			cellularDataAllowed				= true;
	boolean			lowNetwork				= true;
	boolean			ptzReverseGesture		= false;
	boolean			passwordLock			= false;
	String			password				= "";
	boolean			ueipEnabled				= false;
	/**
	 * Epoch milliseconds of the last confirmation; 0 means no confirmation has been recorded.
	 */
	long			lastUeipConfirmationTime	= 0;

	String			phoneNumber				= "";

	private SettingsListener	listener;

	/**
	 * Set by the settings screen. While it is set, each change made there is saved to settings.xml
	 * at once.
	 */
	private Context				context;

	Settings2()
	{

	}

	/**
	 * The listener is called after the lock is released. Passing notify as false lets
	 * setDvrnsServer send one callback for two changes.
	 */
	private void applyDvrnsPort(int port, boolean notify)
	{
		synchronized (this)
		{
			dvrnsPort = port;
		}
		if (notify && listener != null)
		{
			listener.setupRootView();
		}
	}

	private void applyDvrnsAddress(String dvrnsAddress, boolean notify)
	{
		synchronized (this)
		{
			this.dvrnsAddress = dvrnsAddress;
			// A null address is stored as an empty string, so readers get an empty string instead
			// of null.
			if (this.dvrnsAddress == null)
				this.dvrnsAddress = "";
		}
		if (notify && listener != null)
		{
			listener.setupRootView();
		}
	}

	public static Settings2 getInstance()
	{
		return instance;
	}

	private int getVersion()
	{
		synchronized (this)
		{
			return version;
		}
	}

	public final String getDvrnsAddress()
	{
		synchronized (this)
		{
			return dvrnsAddress;
		}
	}

	public final void setDvrnsPort(int port)
	{
		applyDvrnsPort(port, true);
		saveChanges();
	}

	public final void setLastUeipTime(long time)
	{
		synchronized (this)
		{
			lastUeipConfirmationTime = time;
		}
	}
	
	public final void loadSettings(Context context)
	{
		// Registers this object first, so that a successful parse calls accept with the parsed
		// settings.
		SettingsXml.getInstance().setListener(this);
		// On a false result, the defaults below are applied and then written, so the next launch
		// can parse them.
		if (!XmlFileHelper.parseFile(context, SettingsXml.getInstance(), "settings.xml"))
		{
			if (AppEvents.getOemId() != OemId.OEM_ID_SIEMENS)
			{
				applyDvrnsAddress(context.getString(R.string.APP_DVRNS_ADDRESS), true);
				// The port resource must be numeric, or Integer.valueOf throws
				// NumberFormatException.
				applyDvrnsPort(Integer.valueOf(context.getString(R.string.APP_DVRNS_PORT)), true);
			}
			if (AppEvents.getOemId() != OemId.OEM_ID_SECURIX)
				setDisclaimerAccepted(true);
			else
				setDisclaimerAccepted(false);
			// The code page comes from the device language and country.
			setCodePageOrDefault(LocaleUtil.getCodePage(LocaleUtil.getLanguage2(), LocaleUtil.getCountry2()).toCodePage());
			saveSettings(context);
		}
		else if (AppEvents.getOemId() == OemId.OEM_ID_ATV)
		{
			// For this OEM only: if the stored file is older than version 107 and its DVRNS
			// address differs from the resource default, the default address is applied. The
			// change is made in memory and is not saved here.
			boolean needToUpdate = false;
			int oldVersion = instance.getVersion();
			String oldDvrns = instance.getDvrnsAddress();
			String defaultDvrns = context.getString(R.string.APP_DVRNS_ADDRESS);

			if (AppEvents.getOemId() == OemId.OEM_ID_ATV)
			{
				if (oldVersion < 107)
				{
					if (defaultDvrns.compareTo(oldDvrns) != 0)
						needToUpdate = true;
				}
			}

			if (needToUpdate)
			{
				Log.i(TAG, "oldVersion = " + oldVersion);
				Log.i(TAG, "newVersion = " + SettingsXml.SETTINGS_XML_VERSION);
				Log.i(TAG, "oldDvrns = " + oldDvrns);
				Log.i(TAG, "defaultDvrns = " + defaultDvrns);

				instance.applyDvrnsAddress(defaultDvrns, true);

				String text = String.format("Default DVRNS server address has been changed from %s to %s", oldDvrns, defaultDvrns);
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	public final void setListener(SettingsListener listener)
	{
		this.listener = listener;
	}

	public final void setContext(Context context)
	{
		// Keeps the application context, so the settings object does not hold on to an activity.
		this.context = context.getApplicationContext();
	}

	private void saveChanges()
	{
		// Until setContext has run, setters change memory only and nothing is written.
		if (context != null)
		{
			saveSettings(context);
		}
	}

	@Override
	public final void accept(Object value)
	{
		Settings2 item = (Settings2) value;
		// A zero code page from the file is replaced by the locale default before copying. item
		// has no listener, so this triggers no callback.
		item.setCodePageOrDefault(LocaleUtil.getCodePage(LocaleUtil.getLanguage2(), LocaleUtil.getCountry2()).toCodePage());
		// Copies under the shared instance's lock, so readers that lock see either the old set of
		// values or the whole new set.
		synchronized (instance)
		{
			instance.codePage = item.codePage;
			instance.countryCode = item.countryCode;

			instance.dvrnsAddress = item.dvrnsAddress;
			instance.dvrnsPort = item.dvrnsPort;
			
			instance.ueipEnabled = item.ueipEnabled;
			instance.languageCode = item.languageCode;
			instance.lastUeipConfirmationTime = item.lastUeipConfirmationTime;
			instance.password = item.password;
			instance.pushAddress = item.pushAddress;
			instance.networkWarning = item.networkWarning;
			instance.disclaimerAccepted = item.disclaimerAccepted;
			instance.cellularDataAllowed = item.cellularDataAllowed;
			instance.lowNetwork = item.lowNetwork;
			instance.ptzReverseGesture = item.ptzReverseGesture;
			instance.passwordLock = item.passwordLock;
			instance.pushSound = item.pushSound;
			instance.pushVibrate = item.pushVibrate;
			instance.phoneNumber = item.phoneNumber;

			instance.version = item.version;
		}
		if (instance.listener != null)
		{
			instance.listener.setupRootView();
		}

		// Push handling runs after the copy because addPushToken may save, and the save writes the
		// instance fields.
		addPushToken(pushAddress);
	}
	public final void setDvrnsAddress(String dvrnsAddress)
	{
		applyDvrnsAddress(dvrnsAddress, true);
		saveChanges();
	}
	
	/**
	 * Sets address and port with a single listener callback. Unlike the single setters, it does
	 * not save.
	 */
	public final void setDvrnsServer(String address, int port)
	{
		applyDvrnsAddress(address, false);
		applyDvrnsPort(port, false);
		if (listener != null)
		{
			listener.setupRootView();
		}
	}

	public final void setDisclaimerAccepted(boolean accepted)
	{
		synchronized (this)
		{
			disclaimerAccepted = accepted;
		}
	}

	public final int getDvrnsPort()
	{
		synchronized (this)
		{
			return dvrnsPort;
		}
	}

	public final void setCodePage(int codePage)
	{
		setCodePageOrDefault(codePage);
		saveChanges();
	}

	/**
	 * Writes whether or not setContext has run. buildXml locks this object while it reads the
	 * fields.
	 */
	public final void saveSettings(Context context)
	{
		XmlFileHelper.writeFile(context, SettingsXml.buildXml(this), "settings.xml");
	}
	
	public final void addPushToken(String token)
	{
		// Only new-OEM builds route the token to the push endpoint; on other builds the call
		// changes nothing.
		if (ValueHolder.isNewAndroidOem())
		{
			OverridePushEndpoint pushRegistry = (OverridePushEndpoint) PushRegistrar.getInstance().getPushEndpoint();
			synchronized (this)
			{
				// A null endpoint skips the override, but the callback and the save still run.
				if (pushRegistry != null)
					pushRegistry.setOverrideHost(token);
			}
			if (listener != null)
			{
				listener.setupRootView();
			}
			saveChanges();
		}
	}

	public final void setPushVibrate(boolean pushVibrate)
	{
		synchronized (this)
		{
			this.pushVibrate = pushVibrate;
		}
		saveChanges();
	}

	public final int getCodePage()
	{
		synchronized (this)
		{
			return codePage;
		}
	}

	/**
	 * setPassword, setPasswordLock, setUeipEnabled, setLastUeipTime, setDisclaimerAccepted and
	 * dismissNetworkWarning do not save. Call saveSettings to persist their changes.
	 */
	public final void setPassword(String password)
	{
		synchronized (this)
		{
			this.password = password;
		}
	}

	public final void setPushSound(boolean pushSound)
	{
		synchronized (this)
		{
			this.pushSound = pushSound;
		}
		saveChanges();
	}

	public final void setCodePageOrDefault(int codePage)
	{
		synchronized (this)
		{
			// A zero argument is replaced by the code page derived from language and country. The
			// listener is then called while the lock is still held.
			if (codePage == 0)
				this.codePage = LocaleUtil.getCodePage(LocaleUtil.getLanguage2(), LocaleUtil.getCountry2()).toCodePage();
			else
				this.codePage = codePage;

			if (listener != null)
			{
				listener.setupRootView();
			}
		}
	}
	
	public final void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
		if (listener != null)
		{
			listener.setupRootView();
		}
		saveChanges();
	}

	public final void setCellularDataAllowed(boolean enabled)
	{
		synchronized (this)
		{
			cellularDataAllowed = enabled;
		}
		saveChanges();
	}

	public final boolean isDisclaimerAccepted()
	{
		synchronized (this)
		{
			return disclaimerAccepted;
		}
	}

	public final void dismissNetworkWarning()
	{
		synchronized (this)
		{
			networkWarning = false;
		}
	}

	public final void setLowNetwork(boolean enabled)
	{
		synchronized (this)
		{
			lowNetwork = enabled;
		}
		saveChanges();
	}

	public final boolean isPushVibrate()
	{
		synchronized (this)
		{
			return pushVibrate;
		}
	}

	public final void setPtzReverseGesture(boolean ptzReverseGesture)
	{
		synchronized (this)
		{
			this.ptzReverseGesture = ptzReverseGesture;
		}
		saveChanges();
	}

	public final boolean isPushSound()
	{
		synchronized (this)
		{
			return pushSound;
		}
	}

	public final void setPasswordLock(boolean passwordLock)
	{
		synchronized (this)
		{
			this.passwordLock = passwordLock;
		}
	}

	public final boolean isCellularDataAllowed()
	{
		synchronized (this)
		{
			return cellularDataAllowed;
		}
	}
	
	public final void setUeipEnabled(boolean ueipEnabled)
	{
		synchronized (this)
		{
			this.ueipEnabled = ueipEnabled;
		}
	}

	public final boolean isLowNetwork()
	{
		synchronized (this)
		{
			return lowNetwork;
		}
	}

	public final boolean isPtzReverseGesture()
	{
		synchronized (this)
		{
			return ptzReverseGesture;
		}
	}

	public final boolean isPasswordLock()
	{
		synchronized (this)
		{
			return passwordLock;
		}
	}
	
	public final String getPassword()
	{
		synchronized (this)
		{
			return password;
		}
	}

	public final boolean isUeipConfirmationDue()
	{
		synchronized (this)
		{
			// When the program is enabled, no confirmation is needed. A zero time means a
			// confirmation is due at once.
			if (ueipEnabled)
				return false;
			if (lastUeipConfirmationTime == 0)
			{
				Log.v(TAG, "_lastUEIPConfirmationTime == 0");
				return true;
			}
			boolean needed = false;
			// The gap must be strictly greater than 2592000000 ms. For example, last 1000 and now
			// 2592001001 give 2592000001, so a confirmation is due.
			Calendar today = Calendar.getInstance();
			// confirmation is due again after 30 days
			if (today.getTimeInMillis() - lastUeipConfirmationTime > 2592000000L)
				needed = true;
			Log.v(TAG, "today.getTimeInMillis()" + today.getTimeInMillis());
			Log.v(TAG, "_lastUEIPConfirmationTime " + lastUeipConfirmationTime);
			Log.v(TAG, "UEIP_CONFIRMATION_PERIOD_TOLERENCE 2592000000");
			Log.v(TAG, "needed = today.getTimeInMillis() - _lastUEIPConfirmationTime > UEIP_CONFIRMATION_PERIOD_TOLERENCE; " + needed);
			
			return needed;
		}
	}

	public final boolean isUeipEnabled()
	{
		synchronized (this)
		{
			return ueipEnabled;
		}
	}

	public final String getPhoneNumber()
	{
		return phoneNumber;
	}
}
