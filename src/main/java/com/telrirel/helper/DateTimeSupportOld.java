/*
 * Converts wall-clock times in a named time zone into milliseconds or seconds elapsed up to now. A
 * bare "HH:mm:ss" is prefixed with today's zero-padded date in that zone, and a full "yyyy-MM-dd
 * HH:mm:ss" is parsed as given. The result is the current epoch time minus the parsed instant, so
 * it is negative for instants still ahead. Parse failures return the caller's default.
 */
package com.telrirel.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeSupportOld {


  //date format is Local time, dateTime is a Local time in string
  public static Date dateFromStringTimeZone(String dateTime, String time_zone) throws ParseException {
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(time_zone));
      String year = String.valueOf(cal.get(Calendar.YEAR));
      String month;
      if(cal.get(Calendar.MONTH)+1 < 10){
          month = "0"+ (cal.get(Calendar.MONTH)+1);
      }else{
          month = String.valueOf(cal.get(Calendar.MONTH)+1);
      }
      String day;
      if(cal.get(Calendar.DATE) < 10){
          day = "0"+ cal.get(Calendar.DATE);
      }else{
          day = String.valueOf(cal.get(Calendar.DATE));
      }
      // Example: "08:15:00" on month 11, day 24 becomes "<year>-11-24 08:15:00".
      String dateStringAppend = year+"-"+month+"-"+day +" "+dateTime;
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      dateFormat.setTimeZone(TimeZone.getTimeZone(time_zone));
      return dateFormat.parse(dateStringAppend);
  }

    // date dateTime "2018-11-24 15:30:30" in time zone time_zone
    public static Date dateFromDateStringTimeZone(String dateTime, String time_zone) throws ParseException {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(time_zone));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone(time_zone));
        return dateFormat.parse(dateTime);
    }


  /**
   * The default also passes through the division by 1000, so pass it in milliseconds.
   */
  public static long secondsFromeTimeZoneTime(String time, String time_zone, Long defaultLong) {
      return miliSecondsFromeTimeZoneTime(time,time_zone,defaultLong) / 1000;
  }

  public static long miliSecondsFromeTimeZoneTime(String time, String time_zone, Long defaultLong) {
        Date davDate ;
      try {
          davDate = dateFromStringTimeZone(time, time_zone);
      } catch (ParseException e) {
          return defaultLong;
      }
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(time_zone));
      // Calendar.getInstance(...).getTime() is the current instant whatever the zone, so only the
      // parsed date depends on time_zone.
      return cal.getTime().getTime() - davDate.getTime();
    }

    public static long secondsFromeDateTimeZoneTime(String dateTime, String time_zone, Long defaultLong) {
        long retSeconds;
        try {
            Date datenew = dateFromDateStringTimeZone(dateTime,time_zone);
            // Gives the seconds since the parsed instant. On a parse error the default is returned
            // as is, not divided.
            retSeconds = milliSecondsFromDateTimeZoneTime(datenew,"Asia/Jerusalem") / 1000;
        } catch (ParseException e) {
            retSeconds = defaultLong;
        }
        return retSeconds;
    }

    // date is in time zone
    public static long milliSecondsFromDateTimeZoneTime(Date date, String time_zone) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(time_zone));
        return cal.getTime().getTime() - date.getTime();
    }


    public static long getMiliSecondsFromMidnight() {
        // Milliseconds since today's midnight in the fixed zone, or Long.MAX_VALUE if parsing
        // fails.
        long ret = miliSecondsFromeTimeZoneTime("00:00:00","Asia/Jerusalem", Long.MAX_VALUE);
        return ret;
    }




    /**
     * Parses a fixed date-time and computes the seconds since it. Only a parse failure prints
     * anything.
     */
    public static void main(String[] args) {
      try {
          Date myDate = DateTimeSupportOld.dateFromDateStringTimeZone("2019-10-12 00:00:00", "Asia/Jerusalem");
          long currentDateSec = DateTimeSupportOld.milliSecondsFromDateTimeZoneTime(myDate,
                  "Asia/Jerusalem") / 1000;


      } catch ( ParseException e ) {
          e.printStackTrace();
      }
    }

}
