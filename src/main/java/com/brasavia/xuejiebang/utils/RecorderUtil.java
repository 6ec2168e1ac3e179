/*
 * Wraps one MediaRecorder session that writes AAC audio to a fresh timestamp-named file in the
 * record cache. startRecording opens the recorder, and stopRecording measures the elapsed time and
 * frees it. getFilePath and getTimeInterval then describe the last take, while getMaxAmplitude can
 * be polled during recording.
 */
package com.brasavia.xuejiebang.utils;

import android.media.MediaRecorder;

import java.io.IOException;

/**
 * 录音: 录到缓存目录下的新文件, 失败时回调 recorderFailed
 */
public class RecorderUtil {
    private MediaRecorder recorder;
    private String filePath;
    private long startTime;
    private long timeInterval;
    private onRecordUtilListener listener;

    public interface onRecordUtilListener {
        void recorderFailed();
    }

    public void setOnRecordUtilListener(onRecordUtilListener listener) {
        this.listener = listener;
    }

    public void startRecording() {
        // Set before setup, so after a failed start getFilePath still returns this path although
        // nothing was recorded.
        filePath = RecorderFileUtils.getCacheFilePath(System.currentTimeMillis() + ".aac");
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, format, encoder, output file, prepare,
            // start. Out-of-order calls throw IllegalStateException, which the catch below
            // handles.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (IOException | RuntimeException e) {
            release();
            if (listener != null) {
                listener.recorderFailed();
            }
        }
    }

    public void stopRecording() {
        if (recorder == null) {
            return;
        }
        // Measured before stop so that teardown time is not counted.
        timeInterval = System.currentTimeMillis() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            LogUtil.e("stop recording failed: " + e.getMessage());
        }
        release();
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 上一次录音的时长(毫秒)
     */
    public long getTimeInterval() {
        return timeInterval;
    }

    public int getMaxAmplitude() {
        return recorder != null ? recorder.getMaxAmplitude() : 0;
    }
}
