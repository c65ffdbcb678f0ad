/*
 * Static timing state that decides when ads are shown. showGoogleAds is the entry point. When
 * isAllowToShowAdd refuses, it starts a net game instead. Otherwise it may send SHOW_NET_ADS to
 * the controller's handler, stamps the show time and flips isSecondShow, so the waits alternate
 * between full and shortened periods.
 */
package com.telrirel.helper;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.telrirel.controller.Controller;
import com.telrirel.controller.GameController;
import com.telrirel.dal.NetGame;
import com.telrirel.main.R;

public class NetGameAdds {
    static boolean isSecondShow = false;
    /**
     * 93000 ms between ads, cut to Math.round(93000 * 0.70) = 65100 ms on alternate shows.
     */
    final static long PERIOD_BETWEEN_AD_SHOW = 93000;
    static int threeSizeFieldCounter = 0;
    private static long adsShowLastTime = 0 ;


    public static void showGoogleAds() {
        DateTimeSupport.doDelay(500);
        if (!NetGameAdds.isAllowToShowAdd()) {
            NetGame.initializeNetgame(GameController.getController());
            return;
        }
        DateTimeSupport.doDelay(90);
        if (NetGameAdds.isAllowToShowNetGameAd(DateTimeSupport.getMilisecondsFrom70())) {
            sendShowNetAdds2Controller();
        }
        adsShowLastTime = DateTimeSupport.getMilisecondsFrom70();
        isSecondShow ^= true;
    }

    public static void showNetGameAds() {
        try {
            // Opens the URL from a string resource with ACTION_VIEW. Any failure, such as no app
            // to handle it, is ignored.
            String url = GameController.getController().getContext().getString(R.string.help_play_online_url);
            Uri webAddress = Uri.parse(url);
            Intent gotoNet = new Intent(Intent.ACTION_VIEW);
            gotoNet.setData(webAddress);
            GameController.getController().getContext().startActivity(gotoNet);
        } catch (Exception e) {

        }
    }

    private static void sendShowNetAdds2Controller() {
        try {
            Controller controller = GameController.getController();
            Message msg = controller.getHandler().obtainMessage();
            msg.what = MessageType.SHOW_NET_ADS.getValue();
            controller.getHandler().sendMessage(msg);
        } catch (Exception e){
        }
    }

    static int showNetGameTime=0;
    final static int SHOW_NET_GAME_TIME = 3;
    // show at most once per 3 hours
    private static boolean isAllowToShowNetGameAd(long milisecondsFrom70) {
        showNetGameTime++;
        boolean isShow=true;
        // 3*60*60 = 10800 s. A last use that was never stored reads as 0, so on a first run only
        // the call count holds this back. The count check passes from the fourth call on.
        if (    ((milisecondsFrom70 - NetGame.getStatistics().getLastUsed())/1000) > 3*60*60
            &&  showNetGameTime  > SHOW_NET_GAME_TIME)  {
            isShow = true;
        } else {
            isShow = false;
        }
        // The stamp is written only when allowed, so the three-hour wait restarts from each net
        // ad.
        if ( isShow ) NetGame.getStatistics().setLastUsed();
        return isShow;
    }

    public static boolean isAllowToShowAdd() {
        // The first call starts the clock at now, so it can pass only through the three-size rule.
        if (adsShowLastTime == 0) {
            adsShowLastTime = DateTimeSupport.getMilisecondsFrom70();
            isSecondShow = false;
        }

        boolean isOutsidePeriod = false;
        long period = PERIOD_BETWEEN_AD_SHOW;
        if ( isSecondShow )
            period = Math.round(PERIOD_BETWEEN_AD_SHOW * 0.70);

            if (DateTimeSupport.getMilisecondsFrom70() - adsShowLastTime
                    >
                    period ) {
            isOutsidePeriod = true;
        }
        if (!isOutsidePeriod) {
            // special conditions for 3 field size to show add
            isOutsidePeriod = isNeed2ShowFor3SizeField();
        }
        return isOutsidePeriod ;
    }

    private static boolean isNeed2ShowFor3SizeField() {
        if ( GameController.getController().getGameSize() > 3) return false;
        threeSizeFieldCounter++;
        // For boards of size 3 or less, every second call returns true: at counts 2 and 4, after
        // which the counter restarts at 0.
        if (threeSizeFieldCounter == 4 || threeSizeFieldCounter ==2) {
            if (threeSizeFieldCounter == 4) {
                threeSizeFieldCounter = 0;
            }
            return true;
        }
        return false;
    }
}
