/*
 * Plays short sound effects and one looping background track through static state shared by every
 * caller. setContent must run first: it loads each resource into a SoundPool and maps resource id
 * to loaded sound id, after which playSound and stopSound start and pause looping streams by
 * resource id. setBgContent records the background resource, playBgMedia builds a looping
 * MediaPlayer, and stopBgMedia either releases it or hands the stop to a delayed StopSoundTask.
 */
package com.quasator.domain;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;

import com.quasator.task.EventExecutePool;
import com.quasator.task.StopSoundTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SoundPoolUtils {
    //音乐资源管理池
    private static SoundPool soundPool = null;
    private static int bgReId = 0;
    private static Context soundContext = null;
    private static volatile boolean isInit = false;
    private static volatile boolean isBgInit = false;
    /**
     * Maps resource id to the sound id returned by load; playMap maps resource id to the stream id
     * returned by play.
     */
    private static Map<Integer, Integer> soundPlayMap = new HashMap<>();
    private static Map<Integer, Integer> playMap = new HashMap<>();
    private static MediaPlayer bgMediaPlayer;
    private static long playTime = 0L;


    public static void setContent(Context context, int[] res) {
        // Only the first call sets up the pool; later calls return at once, even with different
        // resources.
        if (!isInit) {
            isInit = true;
        } else {
            return;
        }
        //存入音频文件资源库
        soundContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(3);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
            builder.setAudioAttributes(attrBuilder.build());
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(2, AudioManager.STREAM_SYSTEM, 0);
        }
        // Each new resource gets the next priority value starting at 1; a resource listed twice is
        // loaded once.
        int i = 1;
        for (int soundId : res) {
            Integer play = soundPlayMap.get(soundId);
            if (play == null) {
                play = soundPool.load(soundContext, soundId, i++);
                soundPlayMap.put(soundId, play);
            }
        }
    }

    public static void playSound(int res) {
        final Integer play = soundPlayMap.get(res);
        if (play != null) {
            System.out.println("------------play-------------");
            // Loops the sound without end; its stream id replaces any earlier one for the same
            // resource, so only the latest stream can be paused.
            int loop = soundPool.play(play, 1, 1, // 左右声道
                    0, // 优先级，0为最低
                    -1, // 循环次数，-1为无限循环
                    1); // 回放速度，值在0.5-2.0之间，1为正常速度
            playMap.put(res, loop);
        }
    }

    /**
     * 功能：停止音频文件的播放
     *
     * @param res 播放类型
     */
    public static void stopSound(int res) {
        final Integer play = playMap.get(res);
        if (play != null) {
            System.out.println("------------stop-------------");
            soundPool.pause(play);
            playMap.remove(res);
        }
    }

    public static void setBgContent(Context context, int res) {
        // Only the first call is kept; it also replaces the context stored by setContent.
        if (!isBgInit) {
            isBgInit = true;
            bgReId = res;
            soundContext = context;
        }
    }

    private static void initBgSound() {
        //存入音频文件资源库
        bgMediaPlayer = MediaPlayer.create(soundContext, bgReId);
        bgMediaPlayer.setLooping(true);
        bgMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                bgMediaPlayer.start();
            }
        });
    }

    public static void playBgMedia() {
        try {
            if (bgMediaPlayer == null || !bgMediaPlayer.isPlaying()) {
                System.out.println("------------play-------------" + bgMediaPlayer);
                // A player that exists but is not playing is left as is; only a missing player is
                // built here.
                if (bgMediaPlayer == null) {
                    initBgSound();
                    if (bgMediaPlayer != null) {
                        // The new player is stopped and prepared again; if create gave null, the
                        // prepare call throws and the catch only logs the message.
                        bgMediaPlayer.stop();
                    }
                    playTime = System.currentTimeMillis();
                    bgMediaPlayer.prepare();
                    System.out.println("------------play init-------------" + bgMediaPlayer);
                }
            } else {
                System.out.println("------------playing-------------");
            }
        } catch (Exception e) {
            System.out.println("------------play exception-------------" + e.getMessage());
        }

    }

    /**
     * 功能：停止背景音频的播放
     */
    public static void stopBgMedia() {
        if (bgMediaPlayer != null) {
            try {
                long curTime = System.currentTimeMillis();
                // Stops within 200 ms of the prepare time, or while not playing, are deferred 500
                // ms to StopSoundTask; e.g. prepared at 1000 and stopped at 1150 gives 150, so it
                // is deferred, while at 1300 a playing player is released at once.
                if (bgMediaPlayer.isPlaying() && curTime - playTime <= 200) {
                    EventExecutePool.getInstance().executeScheduleTask(new StopSoundTask(), 500, TimeUnit.MILLISECONDS);
                }else if (!bgMediaPlayer.isPlaying()) {
                    EventExecutePool.getInstance().executeScheduleTask(new StopSoundTask(), 500, TimeUnit.MILLISECONDS);
                }else {
                    // The released player is set to null so the next playBgMedia builds a fresh
                    // one.
                    bgMediaPlayer.reset();
                    bgMediaPlayer.stop();
                    bgMediaPlayer.release();
                    bgMediaPlayer = null;
                }
            }catch (Exception e) {
                System.out.println("------------stop exception-------------" + e.getMessage());
            }
        }
    }
}
