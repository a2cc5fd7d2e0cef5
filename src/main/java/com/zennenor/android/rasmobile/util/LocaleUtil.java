package com.zennenor.android.rasmobile.util;

import com.zennenor.android.rasmobile.store.Settings2;
import com.zennenor.android.redx.CodePage;
import com.siemens.android.ras.R;

import java.util.Locale;

public class LocaleUtil {

	@SuppressWarnings("unused")
	private static final String TAG = LocaleUtil.class.getSimpleName();

	/**
	 * Description: codePage를 구하는 메서드입니다.
	 * 
	 * @param lang
	 * @param country
	 * @return CodePage
	 */
	public static CodePage getCodePage(String lang, String country) {

		// Matching is case-insensitive. Any unlisted language, including an empty one, keeps
		// Western. lang and country must be non-null.
		CodePage codePage = CodePage.Western;

		// Language codes 1
		// English(en), French(fr), German(de), Italian(it)
		if (lang.equalsIgnoreCase("en") || lang.equalsIgnoreCase("fr")
				|| lang.equalsIgnoreCase("de") || lang.equalsIgnoreCase("it")) {
			codePage = CodePage.Western;
		}
		// Language codes 2
		// Chinese Simplified(CN), Chinese Traditional(TW)
		else if (lang.equalsIgnoreCase("zh")) {
			// Any zh country other than CN, including an empty one, maps to Traditional Chinese.
			if (country.equalsIgnoreCase("CN"))
				codePage = CodePage.ChineseSimplified;
			else
				// TW
				codePage = CodePage.ChineseTraditional;
		}
		// Language codes 3 Japanese
		else if (lang.equalsIgnoreCase("ja")) {
			codePage = CodePage.Japanese;
		}
		// Language codes 4 Korean
		else if (lang.equalsIgnoreCase("ko")) {
			codePage = CodePage.Korean;
		}
		// Language codes 5
		// Czech(cs), Hungarian(hu), Polish(pl), Romanian(ro), Croatian(hr),
		// Slovak(sk), Slovenian(sl), Albanian(sq), Azerbaijani(az),
		// Uzbek(uz),Serbian(sr)
		else if (lang.equalsIgnoreCase("cs") || lang.equalsIgnoreCase("hu")
				|| lang.equalsIgnoreCase("pl") || lang.equalsIgnoreCase("ro")
				|| lang.equalsIgnoreCase("hr") || lang.equalsIgnoreCase("sk")
				|| lang.equalsIgnoreCase("sq") || lang.equalsIgnoreCase("sl")
				|| lang.equalsIgnoreCase("az") || lang.equalsIgnoreCase("uz")
				|| lang.equalsIgnoreCase("sr")) {
			codePage = CodePage.CentralEuropean;
		}
		// Language codes 6
		// Estonian(et), Latvian(lv), Lithuanian(lt)
		else if (lang.equalsIgnoreCase("et") || lang.equalsIgnoreCase("lv")
				|| lang.equalsIgnoreCase("lt")) {
			codePage = CodePage.Baltic;
		}
		// Language codes 7
		// Bulgarian(bg), Russian(ru), Ukrainian(uk), Belarusian(be),
		// Macedonian(mk),Tatar(tt)
		else if (lang.equalsIgnoreCase("bg") || lang.equalsIgnoreCase("ru")
				|| lang.equalsIgnoreCase("uk") || lang.equalsIgnoreCase("be")
				|| lang.equalsIgnoreCase("mk") || lang.equalsIgnoreCase("tt")) {
			codePage = CodePage.Cyrillic;
		}
		// Language codes 8 Arabic
		else if (lang.equalsIgnoreCase("ar")) {
			codePage = CodePage.Arabic;
		}
		// Language codes 9 Vietnamese
		else if (lang.equalsIgnoreCase("vi")) {
			codePage = CodePage.Vietnamese;
		}
		// Language codes 10 Turkish
		else if (lang.equalsIgnoreCase("tr")) {
			codePage = CodePage.Turkish;
		}
		// Language codes 11 Thai
		else if (lang.equalsIgnoreCase("th")) {
			codePage = CodePage.Thai;
		}
		return codePage;
	}

	/**
	 * 현재 기기의 언어정보를 가져오는 메소드입니다.
	 * 
	 * @return String
	 */
	public static String getLanguage2() {
		// Returns the device default language code, e.g. "en"; pair it with getCountry2 when
		// calling getCodePage.
		return Locale.getDefault().getLanguage();
	}

	/**
	 * Description: codePage에 대한 String반환 메서드입니다.
	 * 
	 * @param codePage
	 * @return String
	 */
	public static String getCodePageName(CodePage codePage) {
		// Greek and Hebrew have names here although getCodePage never returns them. Any other
		// value is shown as Western.
		switch (codePage) {
		case Korean:
			return StringResources.getString(R.string.KOREAN);
		case Western:
			return StringResources.getString(R.string.WESTERN);
		case CentralEuropean:
			return StringResources.getString(R.string.CENTRAL_EUROPEAN);
		case Japanese:
			return StringResources.getString(R.string.JAPANESE);

		case Arabic:
			return StringResources.getString(R.string.ARABIC);
		case Baltic:
			return StringResources.getString(R.string.BALTIC);
		case Cyrillic:
			return StringResources.getString(R.string.CYRILLIC);
		case Greek:
			return StringResources.getString(R.string.GREEK);
		case Hebrew:
			return StringResources.getString(R.string.HEBREW);
		case Thai:
			return StringResources.getString(R.string.THAI);
		case Turkish:
			return StringResources.getString(R.string.TURKISH);
		case Vietnamese:
			return StringResources.getString(R.string.VIETNAMESE);
		case ChineseSimplified:
			return StringResources.getString(R.string.SIMPLIFIED_CHINESE);
		case ChineseTraditional:
			return StringResources.getString(R.string.TRADITIONAL_CHINESE);
		default:
			return StringResources.getString(R.string.WESTERN);
		}
	}

	public static String getCountry2() {
		return Locale.getDefault().getCountry();
	}

	/**
	 * Description: 현재 설정되어 있는 코드페이지를 가져오는 메서드입니다.
	 * 
	 * @return CodePage
	 */
	public static CodePage getCurrentCodePage() {

		// Reads the code page stored in settings, not the one derived from the device locale.
		return CodePage.fromCodePage(Settings2.getInstance().getCodePage());
	}

	/**
	 * Description: 코드페이지의 이름을 가져오는 메소드입니다.
	 * 
	 * @return String[]
	 */
	public static String[] getAllCodePageNames() {
		// Names follow CodePage declaration order, so each array index equals the constant's
		// ordinal.
		CodePage[] codePages = CodePage.values();

		String[] codePageNames = new String[codePages.length];

		int index = 0;
		for (CodePage codePage : codePages) {
			codePageNames[index++] = getCodePageName(codePage);
		}

		return codePageNames;
	}

}
