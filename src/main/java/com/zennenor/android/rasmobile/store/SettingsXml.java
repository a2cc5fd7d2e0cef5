/*
 * Maps settings.xml tags onto Settings2 fields in both directions. applyAttribute matches each tag
 * name case-insensitively and converts its text. buildXml emits the fields in a fixed order, with
 * DVRNS, LOCALE and PUSH wrapper elements. applyAttribute has no case for the wrapper names, so
 * only leaf tags set values, wherever they are nested.
 */
package com.zennenor.android.rasmobile.store;

import com.zennenor.android.rasmobile.ValueHolder;
import com.zennenor.android.rasmobile.activity.password.PasswordState;
import com.zennenor.android.rasmobile.push.PushRegistrar;

/**
 * Reads and writes settings.xml under the root tag SETTINGS. Parsing fills a fresh Settings2 from
 * createItem, and Settings2.accept then applies it.
 */
public final class SettingsXml extends AbstractXmlHandler
{
	
	/**
	 * Shared handler; Settings2.loadSettings registers itself as the listener before parsing.
	 */
	private static SettingsXml instance = new SettingsXml();
	
	public static SettingsXml getInstance()
	{
		return instance;
	}
	
	@Override
	protected final String getRootTag()
	{
		return "SETTINGS";
	}

	@Override
	protected final Object createItem()
	{
		// Parsed values go into a new Settings2, so tags absent from the file keep the constructor
		// defaults.
		return new Settings2();
	}

	@Override
	protected final void applyAttribute(Object item, String tag, String value)
	{
		Settings2 settings = (Settings2) item;
		// Blank or whitespace-only values are skipped, so the field keeps its default and numeric
		// parsing never sees empty text.
		if (value.trim().equals(""))
			return;

		// Numeric tags throw NumberFormatException on non-numeric text. Boolean tags are false
		// only for the exact text "0", so "false" or "no" read as true. PASSWORD goes through
		// PasswordState.decode, the counterpart of the encode call in buildXml.
		if (tag.equalsIgnoreCase("VERSION"))
			settings.version = Integer.valueOf(value);
		else if (tag.equalsIgnoreCase("DVRNS_ADDRESS"))
			settings.dvrnsAddress = value;
		else if (tag.equalsIgnoreCase("DVRNS_PORT"))
			settings.dvrnsPort = Integer.valueOf(value);
		else if (tag.equalsIgnoreCase("COUNTRY_CODE"))
			settings.countryCode = Integer.parseInt(value);
		else if (tag.equalsIgnoreCase("LANGUAGE_CODE"))
			settings.languageCode = Integer.parseInt(value);
		else if (tag.equalsIgnoreCase("CODEPAGE"))
			settings.codePage = Integer.valueOf(value);
		else if (tag.equalsIgnoreCase("DISCLAIMER"))
			settings.disclaimerAccepted = "0".equals(value) ? false : true;
		else if (tag.equalsIgnoreCase("NETWORK_BAD_WARNNING"))
			settings.networkWarning = "0".equals(value) ? false : true;
		else if (tag.equalsIgnoreCase("USE_PUSH_VIBRATE"))
			settings.pushVibrate = "0".equals(value) ? false : true;
		else if (tag.equalsIgnoreCase("USE_PUSH_SOUND"))
			settings.pushSound = "0".equals(value) ? false : true;
		else if (tag.equalsIgnoreCase("IS_WIFI_ONLY"))
			settings.cellularDataAllowed = "0".equals(value) ? false : true;
		else if (tag.equalsIgnoreCase("USE_PTZ_REVERSE_GESTURE"))
			settings.ptzReverseGesture = "0".equals(value) ? false : true;
		else if (tag.equalsIgnoreCase("PUSH_ADDRESS"))
			settings.pushAddress = value;
		else if (tag.equalsIgnoreCase("USE_PASSWORD_LOCK"))
			settings.passwordLock = "0".equals(value) ? false : true;
		else if (tag.equalsIgnoreCase("PASSWORD"))
			settings.password = PasswordState.decode(value);
		else if (tag.equalsIgnoreCase("USE_LOW_NETWORK"))
			settings.lowNetwork = "0".equals(value) ? false : true;
		else if (tag.equalsIgnoreCase("ENABLE_UEIP"))
			settings.ueipEnabled = "0".equals(value) ? false : true;
		else if (tag.equalsIgnoreCase("LAST_UEIP_CONFIRMATION_TIME"))
			settings.lastUeipConfirmationTime = Long.parseLong(value);
		else if (tag.equalsIgnoreCase("PHONE_NUMBER"))
			settings.phoneNumber = value;
	}

	@Override
	protected final void applyValue(Object item, String tag)
	{
		// do nothing
	}

	@Override
	protected final void onStartElement(String name)
	{
		// do nothing
	}
	
	/**
	 * Written as VERSION on every save, whatever version the loaded file had. loadSettings
	 * compares the stored value on later loads.
	 */
	static final String SETTINGS_XML_VERSION = "109";

	static String buildXml(Settings2 s)
	{
		// Locks the same object as Settings2's locking setters, so those setters cannot change
		// fields while the XML is being built.
		synchronized (s)
		{
			StringBuffer sb = new StringBuffer();
			sb.append("<?xml version=\"1.0\"?>\n");
			appendOpenTag(sb, "SETTINGS");
			appendIntElement(sb, "VERSION", Integer.parseInt(SETTINGS_XML_VERSION));
			{
				appendOpenTag(sb, "DVRNS");
				appendElement(sb, "DVRNS_ADDRESS", s.dvrnsAddress);
				appendIntElement(sb, "DVRNS_PORT", s.dvrnsPort);
				appendCloseTag(sb, "DVRNS");

				appendOpenTag(sb, "LOCALE");
				appendIntElement(sb, "CODEPAGE", s.codePage);
				appendCloseTag(sb, "LOCALE");

				appendBooleanElement(sb, "DISCLAIMER", s.disclaimerAccepted);
				appendBooleanElement(sb, "NETWORK_BAD_WARNNING", s.networkWarning);
				appendBooleanElement(sb, "USE_PUSH_VIBRATE", s.pushVibrate);
				appendBooleanElement(sb, "USE_PUSH_SOUND", s.pushSound);
				appendBooleanElement(sb, "IS_WIFI_ONLY", s.cellularDataAllowed);
				appendBooleanElement(sb, "USE_PTZ_REVERSE_GESTURE", s.ptzReverseGesture);

				// The PUSH group appears only on new-OEM builds. It takes its address from the
				// push endpoint's host, not from s.pushAddress.
				if (ValueHolder.isNewAndroidOem())
				{
					appendOpenTag(sb, "PUSH");
					appendElement(sb, "PUSH_ADDRESS", PushRegistrar.getInstance().getPushEndpoint().getHost());
					appendCloseTag(sb, "PUSH");
				}

				appendBooleanElement(sb, "USE_PASSWORD_LOCK", s.passwordLock);
				// The password is stored encoded. COUNTRY_CODE and LANGUAGE_CODE are not written
				// at all.
				appendElement(sb, "PASSWORD", PasswordState.encode(s.password));
				appendBooleanElement(sb, "USE_LOW_NETWORK", s.lowNetwork);
				appendBooleanElement(sb, "ENABLE_UEIP", s.ueipEnabled);
				appendLongElement(sb, "LAST_UEIP_CONFIRMATION_TIME", s.lastUeipConfirmationTime);
				appendElement(sb, "PHONE_NUMBER", s.phoneNumber);
			}
			appendCloseTag(sb, "SETTINGS");

			return sb.toString();
		}
	}
	
}
