/*
 * Formats durations, dates and times of day for display. formatDuration and formatDate are static.
 * The first spells out days, hours, minutes and seconds with unit words from string resources; the
 * second uses the device's date format. Time-of-day output goes through the singleton's private
 * formatTimeOfDay, which looks up the two-letter UI language in a table built at construction. It
 * then picks a SimpleDateFormat pattern for that language and for 24- or 12-hour mode, and can
 * format in GMT. The millis and RTime entry points differ only in how they build the Date and
 * whether GMT is used.
 */
package com.zennenor.android.rasmobile.util;

import android.annotation.SuppressLint;
import android.text.format.DateFormat;
import android.util.Log;

import com.zennenor.android.rasmobile.MainApp;
import com.zennenor.android.redx.RDate;
import com.zennenor.android.redx.RTime;
import com.zennenor.android.redx.util.DateConverter;
import com.siemens.android.ras.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeFormatter 
{
	private static final String logTag = DateTimeFormatter.class.getSimpleName();

	/**
	 * Created when the class loads; the private constructor fills the language table before
	 * getInstance can return it.
	 */
	private static DateTimeFormatter instance = new DateTimeFormatter();

	/**
	 * Maps a two-letter language code to a pattern index from 0 to 9, which the switch in
	 * formatTimeOfDay reads. A key put twice keeps its last value, so hu ends at 5 and zh at 1.
	 */
	private HashMap<String, Integer> languageTimeFormats = null;


	private DateTimeFormatter()
	{
		initLanguageTable();
	}

	public static DateTimeFormatter getInstance()
	{
		return instance;
	}

	/**
	 * Splits totalSeconds into the largest units that fit and names each with a resource word,
	 * singular only when its count is exactly 1, so 0 takes the plural. Trailing zero units are
	 * dropped but inner ones are kept: 3605 gives hours 1, minutes 0 and seconds 5, so it reaches
	 * the three-unit branch and prints the 0 minutes. Negative input falls into the first branch
	 * and prints as negative seconds.
	 */
	public static String formatDuration(int totalSeconds)
	{
		final Locale locale = Locale.getDefault();
		String ret;

		if (totalSeconds < 60) // seconds only
		{
			int seconds = totalSeconds;
			ret = String.format(locale, "%d %s", seconds, ( seconds == 1 ?
					StringResources.getString(R.string.RS_DURATION_SECOND) : StringResources.getString(R.string.RS_DURATION_SECONDS)));
		}
		else if (totalSeconds < 3600) // minutes and seconds
		{
			int seconds = totalSeconds % 60;
			// 125 gives minutes 2 and seconds 5; 120 gives minutes 2 and seconds 0, so only the
			// minutes text is printed.
			int minutes = totalSeconds / 60;
			if (seconds == 0)
			{
				ret = String.format(locale, "%d %s", minutes, ( minutes == 1 ?
						StringResources.getString(R.string.RS_DURATION_MINUTE) : StringResources.getString(R.string.RS_DURATION_MINUTES)));
			}
			else
			{
				ret = String.format(locale, "%d %s %d %s", 
						minutes, ( minutes == 1 ? 
								StringResources.getString(R.string.RS_DURATION_MINUTE) : StringResources.getString(R.string.RS_DURATION_MINUTES)),
								seconds, ( seconds == 1 ? 
										StringResources.getString(R.string.RS_DURATION_SECOND) : StringResources.getString(R.string.RS_DURATION_SECONDS)));
			}
		}
		else if (totalSeconds < (3600 * 24)) // hours, minutes, and seconds
		{
			int seconds = totalSeconds % 60;
			int minutes = (totalSeconds / 60) % 60;
			// Below one day the hour count needs no modulo: 7322 gives hours 2, minutes 2 and
			// seconds 2.
			int hours = totalSeconds / 60 / 60;

			if (minutes == 0 && seconds == 0)
			{
				ret = String.format(locale, "%d %s", hours, ( hours == 1 ?
						StringResources.getString(R.string.RS_DURATION_HOUR) : StringResources.getString(R.string.RS_DURATION_HOURS)));
			}
			else if (seconds == 0)
			{
				ret = String.format(locale, "%d %s %d %s", 
						hours, ( hours == 1 ? 
								StringResources.getString(R.string.RS_DURATION_HOUR) : StringResources.getString(R.string.RS_DURATION_HOURS)), 
								minutes, ( minutes == 1 ? 
										StringResources.getString(R.string.RS_DURATION_MINUTE) : StringResources.getString(R.string.RS_DURATION_MINUTES)));
			}
			else
			{
				ret = String.format(locale, "%d %s %d %s %d %s", 
						hours, ( hours == 1 ?
								StringResources.getString(R.string.RS_DURATION_HOUR) : StringResources.getString(R.string.RS_DURATION_HOURS)),
								minutes, ( minutes == 1 ?
										StringResources.getString(R.string.RS_DURATION_MINUTE) : StringResources.getString(R.string.RS_DURATION_MINUTES)),
										seconds, ( seconds == 1 ?
												StringResources.getString(R.string.RS_DURATION_SECOND) : StringResources.getString(R.string.RS_DURATION_SECONDS)));
			}
		}
		else // days, hours, minutes, and seconds
		{
			int seconds = totalSeconds % 60;
			int minutes = (totalSeconds / 60) % 60;
			int hours = (totalSeconds / 60 / 60) % 24;
			// 90061 gives seconds 1, minutes 1501 mod 60 = 1, hours 25 mod 24 = 1 and days 1, so
			// the four-unit branch is used.
			int days = totalSeconds / 60 / 60 / 24;

			if (hours == 0 && minutes == 0 && seconds == 0)
			{
				ret = String.format(locale, "%d %s", days, ( days == 1 ?
						StringResources.getString(R.string.RS_DURATION_DAY) : StringResources.getString(R.string.RS_DURATION_DAYS)));
			}
			else if (minutes == 0 && seconds == 0)
			{
				ret = String.format(locale, "%d %s %d %s", 
						days, ( days == 1 ? 
								StringResources.getString(R.string.RS_DURATION_DAY) : StringResources.getString(R.string.RS_DURATION_DAYS)),
								hours, ( hours == 1 ? 
										StringResources.getString(R.string.RS_DURATION_HOUR) : StringResources.getString(R.string.RS_DURATION_HOURS)));
			}
			else if (seconds == 0)
			{
				ret = String.format(locale, "%d %s %d %s %d %s", 
						days, ( days == 1 ? 
								StringResources.getString(R.string.RS_DURATION_DAY) : StringResources.getString(R.string.RS_DURATION_DAYS)),
								hours, ( hours == 1 ? 
										StringResources.getString(R.string.RS_DURATION_HOUR) : StringResources.getString(R.string.RS_DURATION_HOURS)),
										minutes, ( minutes == 1 ?
												StringResources.getString(R.string.RS_DURATION_MINUTE) : StringResources.getString(R.string.RS_DURATION_MINUTES)));
			}
			else
			{
				ret = String.format(locale, "%d %s %d %s %d %s %d %s", 
						days, ( days == 1 ? 
								StringResources.getString(R.string.RS_DURATION_DAY) : StringResources.getString(R.string.RS_DURATION_DAYS)),
								hours, ( hours == 1 ? 
										StringResources.getString(R.string.RS_DURATION_HOUR) : StringResources.getString(R.string.RS_DURATION_HOURS)),
										minutes, ( minutes == 1 ?
												StringResources.getString(R.string.RS_DURATION_MINUTE) : StringResources.getString(R.string.RS_DURATION_MINUTES)), 
												seconds, ( seconds == 1 ?
														StringResources.getString(R.string.RS_DURATION_SECOND) : StringResources.getString(R.string.RS_DURATION_SECONDS)));
			}
		}
		return ret;
	}

	public static String formatDate(RDate rdate)
	{
		// DateConverter turns the RDate into a java.util.Date, which is then formatted with the
		// date format that the app context's locale and user settings give.
		return DateFormat.getDateFormat(MainApp.getAppContext()).format(DateConverter.dateToJavaDate(rdate));
	}


	/**
	 * Formats only the time part of date, since every pattern below holds time fields alone.
	 * displayHours true selects a 24-hour pattern (H or HH); false selects a 12-hour pattern with
	 * an AM/PM marker. useGMT fixes the zone at GMT instead of the formatter's default zone.
	 */
	@SuppressLint("SimpleDateFormat")
	private String formatTimeOfDay(Date date, boolean displayHours, boolean useGMT)
	{
		String lang2 = LocaleUtil.getLanguage2();
		String country2 = LocaleUtil.getCountry2();

		if (languageTimeFormats == null)
		{
			// The constructor already fills the table, and initLanguageTable rebuilds only when
			// the map is null or empty.
			initLanguageTable();
		}
		Integer languageIndex = languageTimeFormats.get(lang2);
		// Languages missing from the table fall back to index 0.
		int iLanguageIndex = (languageIndex != null) ? languageIndex : 0;

		// "hu" with country "rHU" uses the format of index 0
		if (iLanguageIndex == 5)
		{
			// country2 is dereferenced only on this path, so it must be non-null whenever the
			// language maps to index 5.
			if (country2.equalsIgnoreCase("rHU"))
			{
				iLanguageIndex = 0;
			}
		}

		/**
		   Upper case H is for 24-hour clock
		   Lower case h is for 12-hour clock
		   Upper case K is for 0-11, i.e., 12-hour format, 1-12 (which would be 'h') versus 0-11 ('K').
		 **/
		String fmt;
		switch (iLanguageIndex)
		{
		default:
		// default shares case 0, so any index outside 0 to 9 also gets these patterns.
		case 0:	// az, cs, en, it, lv, mk, nl, sk, tr, tt, uz
			if (displayHours)
			{
				fmt = "HH:mm:ss";
			}
			else
			{
				fmt = "h:mm:ss a";
			}
			break;

		case 1: // af, am, ar, bg, ca, de, el, es, et, fa, fr, hi, hr, in, iw, lt, pl, rm, ro, ru, sl, sv, sw, th, tl, uk, vi, zh, zu
			if (displayHours)
			{
				fmt = "H:mm:ss";
			}
			else
			{
				fmt = "h:mm:ss a";
			}
			break;

		case 2: // be, nb
			if (displayHours)
			{
				fmt = "HH.mm.ss";
			}
			else
			{
				fmt = "h.mm.ss a";
			}
			break;

		case 3: // da
			if (displayHours)
			{
				fmt = "HH:mm:ss";
			}
			else
			{
				fmt = "h.mm.ss a";
			}
			break;

		case 4: // fi
			if (displayHours)
			{
				fmt = "H.mm.ss";
			}
			else
			{
				fmt = "h.mm.ss a";
			}
			break;

		case 5: // hu (hungarian)
			if (displayHours)
			{
				fmt = "HH:mm:ss";
			}
			else
			{
				// The AM/PM marker leads the time here, as in case 7; case 6 appends it with no
				// space.
				fmt = "a h:mm:ss";
			}
			break;

		case 6: // ja
			if (displayHours)
			{
				fmt = "H:mm:ss";
			}
			else
			{
				fmt = "h:mm:ssa";
			}
			break;

		case 7: // ko
			if (displayHours)
			{
				fmt = "H:mm:ss";
			}
			else
			{
				fmt = "a h:mm:ss";
			}
			break;

		case 8: // pt
			if (displayHours)
			{
				// 'h' is a quoted literal letter and '' a literal apostrophe, so 9:05:07 prints as
				// 9h05'07.
				fmt = "H'h'mm''ss";
			}
			else
			{
				fmt = "h:mm:ss a";
			}
			break;

		case 9: // sr
			if (displayHours)
			{
				fmt = "HH.mm.ss";
			}
			else
			{
				fmt = "h:mm:ss a";
			}
			break;
		}

		SimpleDateFormat dateFormat = null;
		try
		{
			// The pattern uses the default locale, so AM/PM markers come out in that locale's
			// words. A rejected pattern is logged along with the stack trace.
			dateFormat = new SimpleDateFormat(fmt);
		}
		catch (IllegalArgumentException ex)
		{
			ex.printStackTrace();

			Log.w(logTag, fmt);
		}
		if (useGMT)
		{
			// With GMT there is no zone offset: 3,725,000 ms with HH:mm:ss prints 01:02:05 on any
			// device zone.
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
		}
		String strTimeStamp = dateFormat.format(date);

		return strTimeStamp;
	}

	public static boolean is24HourClock()
	{
		// Reports the user's 12/24-hour setting; the formatting methods here do not read it,
		// because callers pass the mode themselves.
		return DateFormat.is24HourFormat(MainApp.getAppContext());
	}

	private void initLanguageTable()
	{
		// Rebuilding only when null or empty keeps repeated calls from replacing a filled map.
		if ( (languageTimeFormats == null) || (languageTimeFormats.size() <= 0) )
		{
			languageTimeFormats = new HashMap<String, Integer>();
			languageTimeFormats.put("az", 0);	// Azerbaijani
			languageTimeFormats.put("cs", 0);	// Czech
			languageTimeFormats.put("en", 0);	// English
			languageTimeFormats.put("hu", 0);	// Hungarian
			languageTimeFormats.put("it", 0);	// Italian
			languageTimeFormats.put("lv", 0);	// Latvian
			languageTimeFormats.put("mk", 0);	// Macedonian
			languageTimeFormats.put("nl", 0);	// Dutch
			languageTimeFormats.put("sk", 0);	// Slovak
			languageTimeFormats.put("tr", 0);	// Turkish
			languageTimeFormats.put("tt", 0);	// Tatar
			languageTimeFormats.put("uz", 0);	// Uzbek
			languageTimeFormats.put("zh", 0);	// Chinese

			languageTimeFormats.put("af", 1);   // Afrikaans
			languageTimeFormats.put("am", 1);	// Amharic
			languageTimeFormats.put("ar", 1);	// Arabic
			languageTimeFormats.put("bg", 1);	// Bulgarian
			languageTimeFormats.put("ca", 1);   // Catalan
			languageTimeFormats.put("de", 1);	// German
			languageTimeFormats.put("et", 1);	// Estonian
			languageTimeFormats.put("el", 1);	// Greek
			languageTimeFormats.put("es", 1);	// Spanish
			languageTimeFormats.put("et", 1);	// Estonian
			languageTimeFormats.put("fa", 1);	// Persian
			languageTimeFormats.put("fr", 1);	// French
			languageTimeFormats.put("hi", 1);	// Hindi
			languageTimeFormats.put("hr", 1);	// Croatian
			languageTimeFormats.put("in", 1);	// Indonesian
			languageTimeFormats.put("iw", 1);	// Hebrew
			languageTimeFormats.put("lt", 1);	// Lithuanian
			languageTimeFormats.put("pl", 1);	// Polish
			languageTimeFormats.put("rm", 1);	// Romansch
			languageTimeFormats.put("ro", 1);   // Romanian
			languageTimeFormats.put("ru", 1);	// Russian
			languageTimeFormats.put("sl", 1);	// Slovenian
			languageTimeFormats.put("sv", 1);	// Swedish
			languageTimeFormats.put("sw", 1);	// Swahili
			languageTimeFormats.put("th", 1);	// Thai
			languageTimeFormats.put("tl", 1);	// Tagalog
			languageTimeFormats.put("uk", 1);	// Ukrainian
			languageTimeFormats.put("vi", 1);	// Vietnamese
			languageTimeFormats.put("zh", 1);	// Chinese
			languageTimeFormats.put("zu", 1);   // Zulu

			languageTimeFormats.put("be", 2);	// Belarussian
			languageTimeFormats.put("nb", 2);	// Norwegian

			languageTimeFormats.put("da", 3);   // Danish

			languageTimeFormats.put("fi", 4);   // Finnish

			languageTimeFormats.put("hu", 5);   // Hungarian

			languageTimeFormats.put("ja", 6);   // Japanese

			languageTimeFormats.put("ko", 7);   // Korean

			languageTimeFormats.put("pt", 8);   // Portuguese

			languageTimeFormats.put("sr", 9);   // Serbian
		}
	}

	public final String formatTimeMillis(long systemTimeMillis)
	{
		// Always uses a 24-hour pattern in GMT, so the result is the UTC time of day of the
		// instant, and a value under one day prints as its own elapsed time.
		String result = formatTimeOfDay((new Date(systemTimeMillis)), true, true);
		return result;
	}

	public final String formatTimeMillis(long systemTimeMillis, boolean displayHours)
	{
		// Formats in the default zone, so the instant shows as local wall-clock time; displayHours
		// picks 24- or 12-hour patterns.
		String result = formatTimeOfDay((new Date(systemTimeMillis)), displayHours, false);
		return result;
	}

	public final String formatClockTime(RTime rTime)
	{
		// Defaults to the 24-hour patterns.
		return formatClockTime(rTime, true);
	}

	public final String formatClockTime(RTime rTime, boolean display24Hours)
	{
		// The deprecated constructor counts years from 1900 and is lenient, so year 0, month 0,
		// day 0 lands on the day before 1 January 1900. The date part is ignored, since the
		// patterns hold only time fields. The Date is built in the local zone and formatted with
		// useGMT false, so the same hour, minute and second come back out.
		Date date = new Date(0, 0, 0, rTime.getHour(), rTime.getMinute(), rTime.getSecond());
		String result = formatTimeOfDay(date, display24Hours, false);
		return result;
	}
}
