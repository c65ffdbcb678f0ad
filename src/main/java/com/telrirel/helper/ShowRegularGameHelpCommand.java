package com.telrirel.helper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.telrirel.controller.Controller;
import com.telrirel.main.R;

/**
 * Opens the store page; the fallback opens the same page again, unguarded.
 */
public class ShowRegularGameHelpCommand implements Command {

    private Controller cnt;

    public ShowRegularGameHelpCommand(Controller cnt) {
        this.cnt = cnt;
    }

    @Override
    public void exequte() {
        try {
            cnt.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(cnt.getContext().getString(R.string.app_on_google_plystore))));
        } catch (android.content.ActivityNotFoundException anfe) {
            cnt.getContext().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(cnt.getContext().getString(R.string.app_on_google_plystore))));
        }
    }
}
