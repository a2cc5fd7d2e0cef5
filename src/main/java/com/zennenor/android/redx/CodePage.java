/*
 * Maps each supported language group to a fixed selection index and a Windows code page number,
 * and converts in both directions. Both lookups scan the constants in order and fall back to
 * Western when nothing matches, so callers never get null.
 */
package com.zennenor.android.redx;

@SuppressWarnings("unused")
public enum CodePage
{
	Korean(1, 949),
	Japanese(2, 932),
	Western(3, 1252),
	CentralEuropean(4, 1250),
	Arabic(5, 1256),
	Baltic(6, 1257),
	Cyrillic(7, 1251),
	Greek(8, 1253),
	Hebrew(9, 1255),
	Thai(10, 874),
	Turkish(11, 1254),
	Vietnamese(12, 1258),
	ChineseSimplified(13, 936),
	ChineseTraditional(14, 950);

	public final static String UTF8_CHARSET = "UTF-8";

	private final int _index;
	private final int _codePage;

	CodePage(int index, int codePage) {
		_index = index;
		_codePage = codePage;
	}

	public static CodePage fromCodePage(int nCodePage) {
		for( CodePage codePage : CodePage.values() )
			if( codePage.toCodePage() == nCodePage )
				return codePage;
		// An unlisted number such as 437 yields Western (1252) rather than an error.
		return CodePage.Western;
	}

	public static CodePage fromIndex(int nIndex) {
		for( CodePage codePage : CodePage.values() )
			if( codePage.toIndex() == nIndex )
				return codePage;
		// The same fallback applies to indexes, so 0 or 15 also give Western.
		return CodePage.Western;
	}

	public final int toCodePage() {
		return _codePage;
	}

	@Deprecated
	public final String toICONVDefaultCharSetString() {
		return "CP" + toCodePage();
	}

	public final int toIndex() {
		return _index;
	}

	@Deprecated
	public final String toWindowsDefaultCharSetString() {
		return "Windows-" + toCodePage();
	}
}
