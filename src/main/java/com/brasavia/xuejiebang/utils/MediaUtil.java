/*
 * Lazily created singleton wrapping one MediaPlayer, so only one clip plays at a time. play stops
 * any current clip first. stop and natural completion both release the player and clear key. The
 * listener gets onStop for an explicit stop and onCompletion when a clip ends. Callers set key
 * separately to mark the playing item, and isToStop uses it to toggle.
 */
package com.brasavia.xuejiebang.utils;

import android.media.MediaPlayer;

import java.io.FileInputStream;
import java.io.IOException;

/**
 * 全局唯一的语音播放器: 同一时间只播放一段, key 标识正在播放的条目
 */
public class MediaUtil {
    private static MediaUtil instance;
    private MediaPlayer player;
    private EventListener eventListener;
    private Object key;

    public interface EventListener {
        void onCompletion();

        void onStop();
    }

    public static synchronized MediaUtil getInstance() {
        if (instance == null) {
            instance = new MediaUtil();
        }
        return instance;
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Call after play, since play calls stop, which clears key through release.
     */
    public void setKey(Object key) {
        this.key = key;
    }

    /**
     * 正在播放 key 这一条时停止播放并返回 true (再次点击即停止)
     */
    public boolean isToStop(Object key) {
        // Compares before stopping because stop clears key. It stops in every case, so tapping a
        // different item also ends the current clip and returns false.
        boolean same = player != null && this.key != null && this.key.equals(key);
        stop();
        return same;
    }

    public void play(FileInputStream inputStream) {
        // Any previous player is stopped first, and the listener gets onStop for it.
        stop();
        player = new MediaPlayer();
        try {
            // Reads through the stream's file descriptor; the stream is not closed here.
            player.setDataSource(inputStream.getFD());
            // prepare blocks until the data is ready. On failure the player is released and
            // nothing plays.
            player.prepare();
        } catch (IOException e) {
            LogUtil.e("MediaUtil play failed: " + e.getMessage());
            release();
            return;
        }
        // Completion releases without going through stop, so only onCompletion fires, not onStop.
        player.setOnCompletionListener(mp -> {
            release();
            if (eventListener != null) {
                eventListener.onCompletion();
            }
        });
        player.start();
    }

    public long getPlayerDuration() {
        // Duration in milliseconds, or 0 when no player is loaded.
        return player != null ? player.getDuration() : 0;
    }

    public void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resume() {
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void stop() {
        if (player == null) {
            return;
        }
        // Order is stop, then release, then notify, so the listener sees player already null.
        player.stop();
        release();
        if (eventListener != null) {
            eventListener.onStop();
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
        key = null;
    }
}
