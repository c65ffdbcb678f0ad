/*
 * Static sound player for move, win and lose effects, sharing one SoundPool among all callers.
 * initSound must run before any play method and loads ten clips into fixed slots: a step pair per
 * skin at indices 0–5, two win clips at 6–7 and two lose clips at 8–9. Each play method checks the
 * global on/off flag, then starts a new thread that sleeps briefly before playing, so the caller
 * does not wait. cleanUpIfEnd releases the pool and drops the ids.
 */
package com.telrirel.helper;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.telrirel.main.R;
import com.telrirel.skinfactory.SkinFactory;

import java.util.Random;

public class SoundManager extends Activity {
    static SoundPool soundPool;
    static Random rand = new Random();
    static boolean isSoundOn = true;
    private static final int MAX_NO_OF_SKINS = 3;
    private static final int NO_OF_WIN_LOOSE_SOUNDS = 4;
    int randomNumber = rand.nextInt(50) + 1;

    static int[] soundIds;

    public static void initSound(Context context) {
        // A second call returns early, so clips are not loaded twice into the same pool.
        if (soundPool != null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(2).build();
        } else {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 0);
        }
        soundIds = new int[10];
        soundIds[0] = soundPool.load(context, R.raw.space_player1, 1);
        soundIds[1] = soundPool.load(context, R.raw.space_player2, 1);

        soundIds[2] = soundPool.load(context, R.raw.sinij_step1, 1);
        soundIds[3] = soundPool.load(context, R.raw.sinij_step2, 1);

        soundIds[4] = soundPool.load(context, R.raw.pirate_player2, 1);
        soundIds[5] = soundPool.load(context, R.raw.pirate_player1, 1);

        soundIds[6] = soundPool.load(context, R.raw.win, 2);
        soundIds[7] = soundPool.load(context, R.raw.win_hoky, 2);

        soundIds[8] = soundPool.load(context, R.raw.loose, 2);
        soundIds[9] = soundPool.load(context, R.raw.lose_spacy, 2);
    }

    public static void playPlayer1Step() {
        if (!isSoundOn) return;
        new Thread("Player1 Step Sound") {
            public void run() {
                // Expects a skin number of at least 1; numbers above three are capped, so skin 2
                // gives slot 2 and skin 5 gives slot 4.
                int i = (checkSkinNo(SkinFactory.getSkinFactory().getSkinNumber()) - 1) * 2;
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                }
                // Skin 1's player-one step plays at half volume.
                float currLoudness = (i == 0 ? 0.5f : 1);
                soundPool.play(soundIds[i], currLoudness, currLoudness, 1, 0, 1f);
            }
        }.start();


    }


    public static void soundOnOff() {
        isSoundOn = !isSoundOn;
    }

    public static void playPlayer2Step() {
        if (!isSoundOn) return;
        new Thread("Player2 Step Sound") {
            public void run() {
                int i = (checkSkinNo(SkinFactory.getSkinFactory().getSkinNumber()) - 1) * 2 + 1;
                try {
                    sleep(60);
                } catch (InterruptedException e) {
                }
                // Skin 1's player-two step plays at 0.35 volume.
                float currLoudness = (i == 1 ? 0.35f : 1);
                soundPool.play(soundIds[i], currLoudness, currLoudness, 1, 0, 1f);
            }
        }.start();

    }


    public static void playWinSound() {
        if (!isSoundOn) return;
        new Thread("Play Win Sound") {
            public void run() {
                try {
                    sleep(250);
                } catch (InterruptedException e) {
                }
                // nextInt(2)+6 picks slot 6 or 7, the two win clips.
                int i = rand.nextInt(NO_OF_WIN_LOOSE_SOUNDS / 2) + MAX_NO_OF_SKINS * 2;
                soundPool.play(soundIds[i], 1, 1, 2, 0, 1f);
            }
        }.start();

    }

    public static void playLooseSound() {
        if (!isSoundOn) return;
        new Thread("Play Loose Sound") {
            public void run() {
                try {
                    sleep(200);
                } catch (InterruptedException e) {
                }
                // 2+nextInt(2)+6 picks slot 8 or 9, the two lose clips.
                int i = NO_OF_WIN_LOOSE_SOUNDS / 2 + rand.nextInt(NO_OF_WIN_LOOSE_SOUNDS / 2) + MAX_NO_OF_SKINS * 2;
                soundPool.play(soundIds[i], 1, 1, 2, 0, 1f);
            }
        }.start();

    }

    public static boolean isSoundOn() {
        return isSoundOn;
    }

    /**
     * Clears the shared static state, so initSound must run again before the next play call; the
     * null pool lets its early-return check pass.
     */
    public final void cleanUpIfEnd() {
        soundIds = null;
        soundPool.release();
        soundPool = null;
    }

    /**
     * Caps the value at three and returns smaller values unchanged, including zero and negatives.
     */
    private static int checkSkinNo(int noSkin) {
        if (noSkin > MAX_NO_OF_SKINS) {
            noSkin = MAX_NO_OF_SKINS;
        }
        return noSkin;
    }

}
