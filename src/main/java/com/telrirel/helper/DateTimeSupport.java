/*
 * Turns wall-clock times in a named time zone into the time elapsed up to now, and adds sleep and
 * epoch-clock helpers. A bare "HH:mm:ss" time is completed with today's date in that zone before
 * parsing, while a full "yyyy-MM-dd HH:mm:ss" string is parsed as given. Both differences are now
 * minus the parsed instant, so they are positive for instants already past. Parse failures return
 * the caller's default.
 */
package com.telrirel.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTimeSupport {


  //date format is Local time, dateTime is a Local time in string
  public static Date dateFromStringTimeZone(String dateTime, String time_zone) throws ParseException {
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(time_zone));
      String year = String.valueOf(cal.get(Calendar.YEAR));
      String month;
      // Month and day are zero-padded to match the pattern: month 3, day 7 give "-03-07".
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
      String dateStringAppend = year+"-"+month+"-"+day +" "+dateTime;
      SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
      dateFormat.setTimeZone(TimeZone.getTimeZone(time_zone));
      return dateFormat.parse(dateStringAppend);
  }

    // date dateTime "2018-11-24 15:30:30" in time zone time_zone
    public static Date dateFromDateStringTimeZone(String dateTime, String time_zone) throws ParseException {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone(time_zone));
        return dateFormat.parse(dateTime);
    }


  /**
   * The default is also divided by 1000 here, so it must be given in milliseconds.
   */
  public static long secondsFromeTimeZoneTime(String time, String time_zone, Long defaultLong) {
      return miliSecondsFromeTimeZoneTime(time,time_zone,defaultLong) / 1000;
  }

  public static long miliSecondsFromeTimeZoneTime(String time, String time_zone, Long defaultLong) {
        Date date ;
      try {
          date = dateFromStringTimeZone(time, time_zone);
      } catch (ParseException e) {
          return defaultLong;
      }
      Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(time_zone));
      // Current epoch milliseconds minus the parsed instant. At 01:30 in the zone, "00:00:00"
      // gives 5400000.
      return cal.getTime().getTime() - date.getTime();
    }

    public static long secondsFromeDateTimeZoneTime(String dateTime, String time_zone, Long defaultLong) {
        long retSeconds;
        try {
            Date datenew = dateFromDateStringTimeZone(dateTime,time_zone);
            // The zone named here does not change the result, since both instants count from the
            // epoch. Unlike secondsFromeTimeZoneTime, this method returns the default undivided.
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
        // Long.MAX_VALUE comes back only if parsing fails.
        return miliSecondsFromeTimeZoneTime("00:00:00","Asia/Jerusalem", Long.MAX_VALUE);
    }

  // return miliseconds since 1970-01-01 00:00:00 UTC
    public static long getMilisecondsFrom70() {
        return System.currentTimeMillis();
    }

  public static void doDelay(int mseconds) {
        // Zero or negative delays become 500 ms. An interrupt ends the sleep early and is not
        // reported.
        if (mseconds <=0 ) mseconds = 500;
      try {
          Thread.sleep(mseconds);
      } catch (InterruptedException e) {
      }
  }


    /**
     * Parses a fixed date-time and computes the seconds elapsed since it. Output appears only if
     * parsing fails.
     */
    public static void main(String[] args) {
      try {
          Date myDate = DateTimeSupport.dateFromDateStringTimeZone("2019-10-12 00:00:00", "Asia/Jerusalem");
          long currentDateSec = DateTimeSupport.milliSecondsFromDateTimeZoneTime(myDate,
                  "Asia/Jerusalem") / 1000;


      } catch ( ParseException e ) {
          e.printStackTrace();
      }
    }

}
