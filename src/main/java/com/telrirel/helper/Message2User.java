package com.telrirel.helper;

/**
 * Message with a show schedule, serialized as "no,lastShown,dayPeriodBetweenShow,message". Commas
 * in the text are stored as '#' so the split stays four fields.
 */
public class Message2User {
    private int msgNo;
    private long lastShown;
    private String message;
    private int dayPeriodBetweenShow = 0;

    public Message2User (int no,long lastShown,int dayPeriodBetweenShow, String message) {
        this.msgNo = no;
        this.lastShown = lastShown;
        this.dayPeriodBetweenShow = dayPeriodBetweenShow;
        this.message = removeCommas(message);
    }

    // input message in format "No,lastShown,dayPeriodBetweenShow,message"
    public Message2User( String msg ) {
        // split keeps a trailing empty field, so an empty message still reads as four fields. With
        // fewer fields the result is the full fallback: msgNo -1, lastShown 0, period 0, "Wrong
        // Phone message". Number format errors give the same fallback.
        String[] wa = msg.split(",", -1);
        try {
                if (wa.length > 0 && wa[0] != null) msgNo = Integer.parseInt(wa[0]);
                else {
                    msgNo = -1;
                    lastShown = 0;
                    dayPeriodBetweenShow = 0;
                    message = "Wrong Phone message";
                }
                if (wa.length > 1 && wa[1] != null) lastShown = Long.valueOf(wa[1]);
                else {
                    lastShown = 0;
                    msgNo = -1;
                    dayPeriodBetweenShow = 0;
                    message = "Wrong Phone message";
                }
                if (wa.length > 2 && wa[2] != null) dayPeriodBetweenShow = Integer.valueOf(wa[2]);
                else {
                    dayPeriodBetweenShow = 0;
                    msgNo = -1;
                    lastShown = 0;
                    message = "Wrong Phone message";
                }
                if (wa.length > 3 && wa[3] != null) message = removeCommas(wa[3]);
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

    /**
     * Turns '#' back into ',', so a '#' in the original text also comes back as ','.
     */
    public String getMessage() {
        return message.replace("#",",");
    }

    public static void main(String[] args) {
        Message2User m1 = new Message2User( 1,3,1,"Hellow, Are you here");
        System.out.println(m1);
        String msg = m1.toString();
        Message2User m2 = new Message2User( msg);
        System.out.println(m2);



    }
}
