/*
 * Command that opens the play-online help URL with any app handling an ACTION_VIEW intent; when no
 * such app exists, the exception is swallowed and nothing opens.
 */
package com.telrirel.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telrirel.controller.Controller;
import com.telrirel.main.R;

public class ShowNetGameCommand implements Command {
    private Controller controller;

    public ShowNetGameCommand(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void exequte() {
        try {
            controller.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(controller.getContext().getString(R.string.help_play_online_url))));
        } catch (android.content.ActivityNotFoundException anfe) {
           //not installed

        }
    }
}
