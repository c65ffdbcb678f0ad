package com.telrirel.helper;

import com.telrirel.controller.Controller;

public class NewGameCommand implements Command {
    private Controller controller;

    public NewGameCommand(Controller controller) {
        this.controller = controller;
    }

    @Override
    public void exequte() {
        // in a net game only the player whose turn it is starts a new game
        if ((controller.isNetGame()) && (!controller.isFirstPlayerTern())) {
            return;
        }

        // The net partner is notified before the local new game starts.
        if ( (controller.isNetGame()) ) {
            controller.notifyNetPartnerNewGame();
        }
        controller.newGame();
    }
}
