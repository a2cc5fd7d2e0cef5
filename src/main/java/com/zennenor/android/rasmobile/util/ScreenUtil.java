package com.zennenor.android.rasmobile.util;

import android.content.Context;

import com.zennenor.android.rasmobile.MainApp;

public class ScreenUtil {

	private static final String TAG = ScreenUtil.class.getSimpleName();
	private static Context appContext = null;
	
	static {
		// The app context may still be null at class load, so each getter retries the lookup.
		appContext = MainApp.getAppContext();
	}
	
	public static int getScreenWidth() {
		
		if(appContext == null)
			appContext = MainApp.getAppContext();
		
		// Returns 0 while no context is available.
		if(appContext != null)
			return appContext.getResources().getDisplayMetrics().widthPixels;
		else
			return 0;
	}

	public static int getScreenHeight() {
		
		if(appContext == null)
			appContext = MainApp.getAppContext();
		
		if(appContext != null)
			return appContext.getResources().getDisplayMetrics().heightPixels;
		else
			return 0;
	}
	
	/**
	 * Description: dp 값을 픽셀 값으로 변환해주는 메소드입니다.
	 * 
	 * @param dp
	 * @return int
	 */
	public static int scaleDpToPixels(float dp) {
		
		if(appContext == null)
			appContext = MainApp.getAppContext();
		
		// The cast truncates toward zero: 10 dp at density 2.75 gives 27 px.
		if(appContext != null)
			return (int)(appContext.getResources().getDisplayMetrics().density * dp);
		else
			return 0;
	}
	
	/**
	 * Description: dp 밀도값의 픽셀 값을 가져오는 메서드입니다.
	 * 
	 * @param dp
	 * @return int
	 */
	public static int dpToPixels(float dp) {
		return scaleDpToPixels(dp);
	}
	
	/**
	 * Description: 픽셀 사이즈 중 작은 사이즈를 가져오는 메소드입니다.
	 * 
	 * @return int
	 */
	public static int getSmallerScreenSize() {
		final int screenHeight = getScreenHeight();
		final int screenWidth = getScreenWidth();
		// Equal sides return the height.
		int smallerSize = screenHeight;
		if(screenWidth < screenHeight)
			smallerSize = screenWidth;
		return smallerSize;
	}
	
	/**
	 * Description: 기기의 여분 넓이를 가져오는 메소드입니다. 현재는 항상 0을 반환합니다.
	 * 
	 * @return int
	 */
	public static int getPaddingWidth() {
		return 0;
	}
	
	/**
	 * Description: 기기의 여분 높이를 가져오는 메소드입니다. 현재는 항상 0을 반환합니다.
	 * 
	 * @return int
	 */
	public static int getPaddingHeight() {
		return 0;
	}
	
	/**
	 * Description: 해상도의 정보가 포트레이트인지 아닌지 알려주는 메소드입니다.
	 * 
	 * @return boolean
	 */
	public static boolean isPortrait() {
		// A square screen counts as not portrait.
		return getScreenHeight() > getScreenWidth();
	}
}
