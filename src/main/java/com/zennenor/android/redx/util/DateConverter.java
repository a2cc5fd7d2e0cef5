/*
 * Converts between epoch milliseconds, java.util.Date, six-int arrays and the RDateTime, RDate and
 * RTime types. RDate keeps the full year and a month from 1 to 12, so each conversion to or from
 * Date adds or subtracts 1900 and 1. Every field read from or written to a Date uses the default
 * time zone.
 */
package com.zennenor.android.redx.util;

import com.zennenor.android.redx.RDate;
import com.zennenor.android.redx.RDateTime;
import com.zennenor.android.redx.RTime;

import java.util.Date;
import java.util.TimeZone;

public class DateConverter {

    private static final String TAG = DateConverter.class.getSimpleName();

    public static RDateTime fromMillis(long millis) {
        return fromMillisWithZone(millis, false);
    }

    /**
     * When timezone is true, the instant moves back by the default zone's offset at that instant,
     * so the local fields then read as UTC wall time. With a +9 hour zone, an instant at 00:00 UTC
     * shifts to 15:00 UTC the day before, which reads locally as 00:00.
     */
    public static RDateTime fromMillisWithZone(long millis, boolean timezone) {
        Date tempDate = new Date(millis);
        if (timezone) {
            TimeZone tz = TimeZone.getDefault();
            tempDate = new Date(tempDate.getTime() - tz.getOffset(tempDate.getTime()));
        }

        RDateTime result = new RDateTime();
        result.setDate(javaDateToRDate(tempDate));
        result.setTime(toRTime(tempDate));
        return result;
    }

    /**
     * Expects at least six elements in the order toIntArray writes them: year, month from 1, day,
     * hour, minute, second. A shorter array throws ArrayIndexOutOfBoundsException.
     */
    public static RDateTime fromIntArray(int[] intArr) {
        RDateTime result = new RDateTime();
        result.getDate().setDate(intArr[0], intArr[1], intArr[2]);
        result.getTime().setTime(intArr[3], intArr[4], intArr[5]);
        return result;
    }

    private static RTime toRTime(Date date) {
        return new RTime(date.getHours(), date.getMinutes(), date.getSeconds());
    }

    /**
     * The result is midnight local time on that day.
     */
    public static Date dateToJavaDate(RDate dateTime) {
        return new Date(dateTime.getYear() - 1900, dateTime.getMonth() - 1, dateTime.getDay(), 0, 0, 0);
    }

    public static Date dateTimeToJavaDate(RDateTime dateTime) {
        return new Date(dateTime.getDate().getYear() - 1900, dateTime.getDate().getMonth() - 1, dateTime.getDate()
                .getDay(), dateTime.getTime().getHour(), dateTime.getTime().getMinute(), dateTime.getTime().getSecond());
    }

    public static long toMillis(RDateTime dateTime) {
        return dateTimeToJavaDate(dateTime).getTime();
    }

    private static RDate javaDateToRDate(Date date) {
        return new RDate(date.getYear() + 1900, date.getMonth() + 1, date.getDate());
    }

    public static RTime millisToRTime(long millis) {
        return toRTime(new Date(millis));
    }

    public static RDate millisToRDate(long millis) {
        return javaDateToRDate(new Date(millis));
    }

    public static int[] toIntArray(RDateTime dateTime) {
        return new int[] {
                dateTime.getDate().getYear(),
                dateTime.getDate().getMonth(),
                dateTime.getDate().getDay(),
                dateTime.getTime().getHour(),
                dateTime.getTime().getMinute(),
                dateTime.getTime().getSecond()
        };
    }

}
