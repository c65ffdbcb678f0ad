/*
 * Holds a game's start order, board size and user name, and converts them to and from the comma
 * string "isStartFirst,gameSize,user". The string constructor throws IllegalArgumentException for
 * anything but exactly three fields, for a first field other than 1 or 0, and for a size outside
 * 3, 12, 15, 20, 25 and 30.
 */
package com.telrirel.gameview;

import java.io.IOException;

public class GameParam {
    private boolean isStartFirst;
    private String user;
    private int gameSize;

    public GameParam(boolean isStartFirst, int gameSize,String user) {
        this.isStartFirst = isStartFirst;
        this.gameSize = gameSize;
        this.user = user;
    }

    // paramString - isStartFirst,gameSize,user
    public GameParam(String paramString) {
        // A user name that contains a comma yields more than three fields and is rejected, so
        // toString output parses back only for comma-free names.
        String[] arr = paramString.split(",");
        if (arr.length != 3) {
            throw new IllegalArgumentException("Bad game Param received!");
        }
        // For non-numeric text, Integer.valueOf throws NumberFormatException, which is itself an
        // IllegalArgumentException.
        if ( Integer.valueOf(arr[0]) == 1) {
            isStartFirst = true;
        } else {
            if ( Integer.valueOf(arr[0]) == 0) {
                isStartFirst = false;
            } else {
                throw new IllegalArgumentException("Bad game isStartFirstParam = "+arr[0]+" received ");
            }
        }

        gameSize = Integer.valueOf(arr[1]);
        if ( (gameSize != 3 ) &&
             (gameSize != 12 ) &&
             (gameSize != 15 ) &&
             (gameSize != 20 ) &&
             (gameSize != 25 ) &&
             (gameSize != 30 ) ) {
            throw new IllegalArgumentException("Bad game Size param = "+arr[1]+" received ");
        }
        user = arr[2];
    }

    public int startFirst() {
        return isStartFirst ? 1 : 0;
    }

    public boolean isStartFirst() {
        return isStartFirst;
    }

    public int getGameSize() {
        return gameSize;
    }

    public String getUser() {
        return user;
    }

    public String toString() {
        return (isStartFirst?"1":"0") + "," + gameSize + "," + user;
    }


    /**
     * Demo: builds a param, prints its string, parses that string back and prints it again.
     */
    public static void main(String[] args) throws IOException {
        GameParam g1 = new GameParam(true,3,"Sasha");
        System.out.println("g1 "+g1.toString());
        GameParam g2 = new GameParam(g1.toString());
        System.out.println("g2 "+g2.toString());

    }
}
