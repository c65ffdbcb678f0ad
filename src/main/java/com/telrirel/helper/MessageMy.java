/*
 * Standalone demo that puts a Step into an android.os.Message bundle under "Step" and reads it
 * back when the message type is PLAYER_STEP.
 */
package com.telrirel.helper;

import android.os.Bundle;
import android.os.Message;

public class MessageMy {


    public static void main(String[] args) {
        Message msg = null;
        try {
            msg = Message.obtain();

        } catch (Exception e){
            System.out.println(e.getMessage());
        }

        msg.what = MessageType.PLAYER_STEP.getValue();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Step", new Step(new Point(1,2),CellType.X));
        msg.setData(bundle);

        if (msg.what == MessageType.PLAYER_STEP.getValue()) {
            Step step = msg.getData().getParcelable("Step");
            System.out.println(step);
        }

    }
}
