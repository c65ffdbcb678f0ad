/*
 * Command that opens the play-online help URL with whatever app handles an ACTION_VIEW intent, and
 * falls back to the store URL when no app takes the first; an ActivityNotFoundException from the
 * fallback reaches the caller.
 */
package com.telrirel.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telrirel.controller.Controller;
import com.telrirel.main.R;

public class ShowAppOnGoogleCommand implements Command {

    private Controller controller;

    public ShowAppOnGoogleCommand(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void exequte() {
        try {
           controller.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(controller.getContext().getString(R.string.help_play_online_url))));
        } catch (android.content.ActivityNotFoundException anfe) {
            controller.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(controller.getContext().getString(R.string.app_on_google_plystore))));
        }
    }
}
