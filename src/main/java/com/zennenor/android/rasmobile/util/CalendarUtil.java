package com.zennenor.android.rasmobile.util;

import android.text.format.Time;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarUtil
{
	/**
	 * Calendar numbers Sunday as 1, so subtracting 1 gives 0 for Sunday, matching Weekday values.
	 * This is captured at class load; call refreshFirstDayOfWeek after a locale change.
	 */
	private static int firstDayOfWeek = Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek() - 1;
    
	/**
	 * Description: 월의 이름을 가져오는 메소드입니다.
	 * 
	 * @param month
	 * @return String
	 */
	public static String getMonthName(int month) {
		// computation of an index starts from 1 so we need
		// to subtract 1 in this method
		int index = (month - 1) % 12;
		if(index < 0)
			index = 0;
		return DateFormatSymbols.getInstance().getMonths()[index];
	}

	/**
	 * Description: 요일의 이름을 가져오는 메소드입니다.
	 * 
	 * @param weekday
	 * @return String
	 */
	public static String getShortWeekday(Weekday weekday) {
		// getShortWeekdays is 1-based, so SUN (0) maps to index 1. Only SUN through SAT are valid
		// here.
		int index = weekday.value() + 1;
		return DateFormatSymbols.getInstance().getShortWeekdays()[index];
	}

	/**
	 * 한 주의 시작일을 초기화 시켜주는 메소드입니다.
	 */
	public static void refreshFirstDayOfWeek() {
		firstDayOfWeek = Calendar.getInstance(Locale.getDefault()).getFirstDayOfWeek() - 1;
	}

	/**
	 * Description: 주어진 날짜가 오늘인지 확인하는 메서드입니다.
	 * 
	 * @param day
	 * @param month
	 * @param year
	 * @return boolean
	 */
	public static boolean isToday(int day, int month, int year) {
		Time time = new Time();
		time.setToNow();
		
		// Time.month is 0-based, so month must be 0 to 11 here, unlike getMonthName, which expects
		// 1 to 12.
		return time.monthDay == day && time.month == month && time.year == year;
	}
	
	/**
	 * 한주의 첫번째 날을 정보를 가져오는 메소드입니다.
	 * 
	 * @return int
	 */
	public final static int getFirstDayOfWeek2() {
		return firstDayOfWeek;
	}
}
