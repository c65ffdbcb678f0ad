/*
 * Carries one network game message: a step number, a board point, a NetMessageType and free text,
 * converted to and from a comma-separated line in the order step, row, column, type code, text.
 * Commas in the text are stored as '#' so the line splits into at most five fields, and getMsg
 * turns them back. Parceling writes just that line, so the string form is the only wire format.
 */
package com.telrirel.netgame;

import android.os.Parcel;
import android.os.Parcelable;

import com.telrirel.helper.Point;

public class NetGameMessage implements Parcelable {
    private int stepNo;
    private Point p;
    private String msg;
    private NetMessageType msgType;

    public NetGameMessage(int stepNo, Point p, NetMessageType msgType, String msg) {
        this.stepNo = stepNo;
        this.p = p;
        this.msgType = msgType;
        this.msg=removeCommas(msg);
    }

    /**
     * Parses the toString form: "3,4,5,0,a#b" gives step 3, a point from 4 and 5, STEP and text
     * "a#b". Empty text is written as "3,4,5,0," and split drops the trailing empty field, hence
     * the four-field case. Any malformed field yields an ERROR message, with point (0,0) if the
     * point was not yet read.
     */
    public NetGameMessage(String s) {
        p = null;
        try {
            String[] sarr = s.split(",");
            this.msg = "";
            this.stepNo = Integer.parseInt(sarr[0]);
            this.p = new Point(Integer.parseInt(sarr[1]), Integer.parseInt(sarr[2]));
            this.msgType = NetMessageType.fromString(sarr[3]);
            if(sarr.length==5){
                this.msg=removeCommas(sarr[4]);
            }
            else {
                this.msg="";
            }
        } catch (Exception e) {
        this.msgType=NetMessageType.ERROR;
            if (p == null){
                p = new Point(0, 0);
            }
        }

    }

    /**
     * Reads the one string that writeToParcel writes, in the toString form.
     */
    protected NetGameMessage(Parcel in) {
        this(in.readString());
    }

    private String removeCommas(String msg) {
        if(msg!=null) return msg.replace(",", "#");
        else return "";
    }

    public static final Creator<NetGameMessage> CREATOR = new Creator<NetGameMessage>() {
        @Override
        public NetGameMessage createFromParcel(Parcel in) {
            return new NetGameMessage(in);
        }

        @Override
        public NetGameMessage[] newArray(int size) {
            return new NetGameMessage[size];
        }
    };

    public int getStepNo() {
        return stepNo;
    }

    public Point getPoint() {
        return p;
    }

    @Override
    public String toString() {
        // p must be non-null; msgType prints as its numeric code through NetMessageType.toString.
        return stepNo +","+p.y+","+p.x+","+msgType +","+msg;
    }

    public NetMessageType getCommandType() {
        return msgType;
    }

    public String getMsg() {
        return this.msg.replace("#",",");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.toString());
    }

    public static void main(String[] args) {
        NetGameMessage message1 = new NetGameMessage(0, new Point(1, 2), NetMessageType.STEP,"privet, Lelik");
        System.out.println(message1.toString());
        NetGameMessage message2 = new NetGameMessage(message1.toString());
        System.out.println(message2.toString());

    }

    public void setMsg(String s) {
        this.msg=s;
    }
}
