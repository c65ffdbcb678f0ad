/*
 * Message kinds with the integer codes sent over the wire: toString prints the code and fromString
 * maps a code back, giving ERROR for an unknown one.
 */
package com.telrirel.netgame;

public enum NetMessageType {
    STEP(0),
    START_FLAG(1),
    MESSAGE(2),
    ERROR(3),
    NEW_GAME_STARTED(4),
    SET_TOLLBAR_TEXT(5),
    GO_BACK(6),
    ;

    private final int value;

    NetMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static NetMessageType fromString(String value){
        for(NetMessageType binding: values()){
            // Non-numeric text makes parseInt throw NumberFormatException instead of returning
            // ERROR.
            if(binding.getValue()==Integer.parseInt(value.trim())) return binding;
        }
        return NetMessageType.ERROR;
    }

    @Override
    public String toString() {
        return String.valueOf(getValue());
    }
}
