/*
 * Carries a numbered message to the user, with the epoch time it was last shown and the days to
 * wait between showings. It is stored as the four-field string
 * "msgNo,lastShown,dayPeriodBetweenShow,message". Commas in the text are swapped for "#" on the
 * way in so the text stays one field, and getMessage swaps them back.
 */
package com.telrirel.helper;

public class Message2User {
    private int msgNo;
    private long lastShown;
    private String message;
    private int dayPeriodBetweenShow = 0;

    public Message2User (int no,long lastShown,int dayPeriodBetweenShow, String message) {
        this.msgNo = no;
        this.lastShown = lastShown;
        this.dayPeriodBetweenShow = dayPeriodBetweenShow;
        // "Hellow, Are you here" is kept as "Hellow# Are you here", so toString gives
        // "1,3,1,Hellow# Are you here".
        this.message = removeCommas(message);
    }

    // input message in format "No,lastShown,dayPeriodBetweenShow,message"
    public Message2User( String msg ) {
        // split keeps a trailing empty field, so an empty message still reads as four fields. With
        // fewer fields the result is the full fallback: msgNo -1, lastShown 0, period 0, "Wrong
        // Phone message". Number format errors give the same fallback.
        String[] fields = msg.split(",", -1);
        try {
                if (fields.length > 0 && fields[0] != null) msgNo = Integer.parseInt(fields[0]);
                else {
                    msgNo = -1;
                    lastShown = 0;
                    dayPeriodBetweenShow = 0;
                    message = "Wrong Phone message";
                }
                if (fields.length > 1 && fields[1] != null) lastShown = Long.valueOf(fields[1]);
                else {
                    lastShown = 0;
                    msgNo = -1;
                    dayPeriodBetweenShow = 0;
                    message = "Wrong Phone message";
                }
                if (fields.length > 2 && fields[2] != null) dayPeriodBetweenShow = Integer.valueOf(fields[2]);
                else {
                    dayPeriodBetweenShow = 0;
                    msgNo = -1;
                    lastShown = 0;
                    message = "Wrong Phone message";
                }
                // Fields past the fourth are ignored. toString never writes more than four, since
                // the stored text holds no commas.
                if (fields.length > 3 && fields[3] != null) message = removeCommas(fields[3]);
                else {
                    msgNo = -1;
                    lastShown = 0;
                    dayPeriodBetweenShow = 0;
                    message = "Wrong Phone message";
                }
            } catch( Exception e) {
                msgNo = -1;
                lastShown = 0;
                dayPeriodBetweenShow = 0;
                message = "Wrong Phone message";
        }
    }

    public int getDayPeriodBetweenShow() {
        return dayPeriodBetweenShow;
    }

    /**
     * null text becomes an empty string.
     */
    private String removeCommas(String message) {
        if ( message != null)
            return message.replace(",","#");
        return "";
    }

    public String toString() {
        return msgNo + "," + lastShown + "," + dayPeriodBetweenShow + "," + message;
    }

    public int getMsgNo() {
        return msgNo;
    }

    public long getLastShown() {
        return lastShown;
    }

    public String getMessage() {
        // Every "#" becomes a comma, including any "#" that was in the original text.
        return message.replace("#",",");
    }

    /**
     * Round-trip demo: builds a message, prints it, parses its string and prints the result.
     */
    public static void main(String[] args) {
        Message2User m1 = new Message2User( 1,3,1,"Hellow, Are you here");
        System.out.println(m1);
        String msg = m1.toString();
        Message2User m2 = new Message2User( msg);
        System.out.println(m2);



    }
}
