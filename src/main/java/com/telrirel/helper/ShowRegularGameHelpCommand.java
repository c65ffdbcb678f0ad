package com.telrirel.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telrirel.controller.Controller;
import com.telrirel.main.R;

/**
 * Opens the store page in the store app; the fallback opens it on the web, if a browser takes it.
 */
public class ShowRegularGameHelpCommand implements Command {

    private Controller controller;

    public ShowRegularGameHelpCommand(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void exequte() {
        try {
            controller.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(controller.getContext().getString(R.string.app_on_google_plystore))));
        } catch (android.content.ActivityNotFoundException anfe) {
            try {
                controller.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse(controller.getContext().getString(R.string.app_on_google_plystore_web))));
            } catch (android.content.ActivityNotFoundException noBrowser) {
                // Neither a store app nor a browser is installed: there is nothing to open it with.
            }
        }
    }
}
