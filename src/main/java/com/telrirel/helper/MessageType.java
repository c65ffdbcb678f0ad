package com.telrirel.helper;

/**
 * What a message to GameController's handler carries.
 */
public enum MessageType {
    /**
     * These values are the Message.what codes and must stay distinct.
     */
    PLAYER_STEP(0), SHOW_NET_ADS(1), NET_MESSAGE(2);

    private final int value;

    MessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
