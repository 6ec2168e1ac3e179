/*
 * Records a short camera video while the user holds the record button, then keeps it for the user
 * to send or delete. A touch-down prepares a MediaRecorder on the unlocked camera and starts it. A
 * Timer then advances two mirrored progress bars every 10 ms through the main-thread Handler. On
 * touch-up the code either stops, keeping clips over 3 s, or cancels, depending on how far the
 * finger slid upward. releaseRecorder relocks the camera and decides whether a finished clip
 * becomes pending, which shows the send/delete row; sending posts the file path and duration on
 * EventBus. The static pendingVideo flag, filePath and recordDuration tie these steps together,
 * and onPause saves a pending clip to preferences so onResume can offer it again.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.application.XuejiebangApplication;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.utils.AudioFocusUtil;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.LogUtil;
import com.brasavia.xuejiebang.utils.NetWorkUtil;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class VideoInputDialog extends AppCompatDialogFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Values double as indexes into the quality choice list built in onClick, so item 0 is normal
     * and item 1 is high quality; they are also the values saved under video_record_type.
     */
    private static final int NORMAL_QUALITY = 0;//普清
    private static final int HIGH_QUALITY = 1;//高清
    private MediaRecorder recorder;
    private Camera camera;
    private FragmentManager fragmentManager;
    private TextView noticeText;
    private AnimationSet noticeAnimation;
    private CameraPreview cameraPreview;
    private ProgressBar rightProgress;
    private ProgressBar leftProgress;
    /**
     * True only between a successful recorder.start() and the next stop or cancel; stopRecording
     * does nothing while it is false.
     */
    private boolean recording;
    private Timer progressTimer;
    /**
     * Tick count written by the timer thread and read on the main thread by progressUpdater; reset
     * to 0 when a session ends.
     */
    private int progress;
    private LinearLayout finishLayout;
    private ImageView sendButton;
    private ImageView cancelButton;
    private ImageView settingButton;
    private float touchStartY;
    /**
     * Set during ACTION_MOVE once the finger is 300 px or more above the touch-down point; on
     * ACTION_UP it chooses between cancelRecording and stopRecording, and in releaseRecorder it
     * decides whether the file is deleted.
     */
    private boolean cancelled;
    private String filePath;
    private Context context;
    /**
     * With the timer ticking every 10 ms, 1000 ticks give roughly 10 s (1000 × 10 ms) before
     * autoStopTask ends the recording.
     */
    private final int maxProgress = 1000;
    private long recordStartTime;
    /**
     * Static, so it outlives this instance: a new dialog sees whether a finished clip is still
     * waiting to be sent or deleted, and recording gestures are blocked while it is true.
     */
    private static boolean pendingVideo;
    /**
     * Elapsed milliseconds, refreshed by each isRecordLongEnough call and sent along with the file
     * path.
     */
    private long recordDuration;
    private int recordType = 0;
    /**
     * Timer callbacks run on a background thread, so UI work is posted through this Handler on the
     * main looper.
     */
    private Handler mainHandler = new Handler(XuejiebangApplication.getAppContext().getMainLooper());
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            rightProgress.setProgress(progress);
            leftProgress.setProgress(progress);
        }
    };
    private Runnable autoStopTask = new Runnable() {
        @Override
        public void run() {
            // Posted when progress reaches maxProgress so stopRecording runs on the main thread
            // instead of the timer thread.
            stopRecording();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.maskDialog);
    }

    public VideoInputDialog() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_video_input, container, false);
        // May be null if the camera cannot be opened; prepareRecorder then refuses to record.
        camera = openCamera();
        context = getActivity();
        // Defaults to NORMAL_QUALITY when nothing was saved; prepareRecorder reads this field to
        // pick the profile.
        recordType = PreferenceUtil.load(context, "video_record_type", NORMAL_QUALITY);
        cameraPreview = new CameraPreview(getActivity(), camera);
        FrameLayout preview = (FrameLayout) rootView.findViewById(R.id.camera_preview);
        noticeText = (TextView) rootView.findViewById(R.id.tv_video_notice);
        rightProgress = (ProgressBar) rootView.findViewById(R.id.progress_right);
        leftProgress = (ProgressBar) rootView.findViewById(R.id.progress_left);
        // Turned 180 degrees so it fills from the opposite side, mirroring the right bar; both
        // share the range set by maxProgress.
        leftProgress.setRotation(180);
        leftProgress.setMax(maxProgress);
        rightProgress.setMax(maxProgress);
        finishLayout = (LinearLayout) rootView.findViewById(R.id.ll_video_finish);
        sendButton = (ImageView) rootView.findViewById(R.id.iv_video_send);
        settingButton = (ImageView) rootView.findViewById(R.id.btn_setting);
        cancelButton = (ImageView) rootView.findViewById(R.id.iv_video_cancel);
        recordButton = (ImageButton) rootView.findViewById(R.id.btn_record);
        preview.addView(cameraPreview);
        // Must run after every view lookup above, since it registers listeners on those fields.
        bindListeners();
        return rootView;
    }

    private ImageButton recordButton;

    private void bindListeners() {
        recordButton.setOnTouchListener(this);
        sendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
    }

    private void showNotice(String notice) {
        noticeText.setVisibility(View.VISIBLE);
        noticeText.setText(notice);
        if (!noticeText.getText().toString().equals(notice)) {
            noticeAnimation = new AnimationSet(true);
            AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
            animation.setDuration(100);
            noticeAnimation.addAnimation(animation);
            noticeText.startAnimation(noticeAnimation);
        }
    }

    /**
     * Ends a hold-to-record session. A clip of 3000 ms or less is discarded without calling
     * recorder.stop() and its file is deleted; a longer clip is stopped so the file is finalized.
     * releaseRecorder then decides whether the clip becomes pending, and the timer is cancelled
     * and both bars are reset to 0. Example: started at 10,000 ms and released at 12,500 ms gives
     * 2500, so the clip is dropped; released at 13,500 it gives 3500 and is kept.
     */
    private void stopRecording() {
        if (recording) {
            recording = false;
            if (!isRecordLongEnough()) {
                Toast toast = Toast.makeText(context, "录制时间太短。。", Toast.LENGTH_SHORT);
                VdsAgent.showToast(toast);
                File videoFile = new File(filePath);
                filePath = "";
                if (videoFile.exists()) {
                    videoFile.delete();
                }
            } else {
                recorder.stop();
            }
            releaseRecorder();
            camera.lock();
            if (progressTimer != null) {
                progressTimer.cancel();
            }
            progress = 0;
            mainHandler.post(progressUpdater);
        }
    }

    /**
     * Discards the session after a slide-up: deletes the file if recording, then frees the
     * recorder and timer as stopRecording does. The toast and cleanup run even when no recording
     * was active, since ACTION_UP calls this whenever cancelled is set.
     */
    private void cancelRecording() {
        if (recording) {
            recording = false;
            File videoFile = new File(filePath);
            filePath = "";
            if (videoFile.exists()) {
                videoFile.delete();
            }
        }
        Toast toast = Toast.makeText(getContext(), "取消啦~！", Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
        releaseRecorder();
        if (camera != null) {
            camera.lock();
        }
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progress = 0;
        mainHandler.post(progressUpdater);
    }

    /**
     * Camera.open() opens the first back-facing camera; any exception it throws is swallowed and
     * null is returned instead.
     */
    private static Camera openCamera() {
        Camera camera = null;
        try {
            camera = Camera.open();
        } catch (Exception e) {
        }
        return camera;
    }

    /**
     * Frees the MediaRecorder and settles the clip's fate. Audio focus is always cleared first;
     * without a recorder nothing else happens. A cancelled session clears pendingVideo and deletes
     * the file; otherwise a clip longer than 3 s becomes pending, and the send/delete row replaces
     * the settings button.
     */
    private void releaseRecorder() {
        AudioFocusUtil.getInstance().clearSoundFocus();
        if (recorder == null) {
            return;
        }
        recorder.reset();
        recorder.release();
        recorder = null;
        // Takes the camera back after prepareRecorder unlocked it for the recorder.
        camera.lock();
        if (cancelled) {   //录制取消
            pendingVideo = false;
            finishLayout.setVisibility(View.GONE);
            settingButton.setVisibility(View.VISIBLE);
            File videoFile = new File(filePath);
            if (videoFile.exists()) {
                videoFile.delete();
            }
        } else {      //录制完成
            if (isRecordLongEnough()) {
                pendingVideo = true;
                finishLayout.setVisibility(View.VISIBLE);
                settingButton.setVisibility(View.GONE);
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * prepare video recorder
     */
    private boolean prepareRecorder() {
        // One fixed file name is reused, so any earlier clip at that path is deleted before
        // recording over it.
        filePath = createTempVideoFile().toString();
        try {
            if (!TextUtils.isEmpty(filePath)) {
                File videoFile = new File(filePath);
                if (videoFile.exists()) {
                    videoFile.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked after the file clean-up; with no camera no recorder is created and the caller
        // gets false.
        if (camera == null) {
            return false;
        }
        recorder = new MediaRecorder();
        // MediaRecorder can only use the camera after the app unlocks it; releaseRecorder locks it
        // again.
        camera.unlock();
        recorder.setCamera(camera);
        // Audio and video sources are set before setProfile, as MediaRecorder requires for the
        // profile to apply.
        recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
        recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);

        try {
            // A recordType other than 0 or 1 leaves no profile set.
            switch (recordType) {
                case NORMAL_QUALITY:
                    recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
                    break;
                case HIGH_QUALITY:
                    recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
                    break;
            }
        } catch (RuntimeException e) {//配置不可用时退回低画质
            recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            recorder.setVideoFrameRate(15);
        }
        recorder.setOutputFile(filePath);
        // Records into the same surface that the CameraPreview shows.
        recorder.setPreviewDisplay(cameraPreview.getHolder().getSurface());
        try {
            // Tags the output so players rotate the video 90 degrees on playback.
            recorder.setOrientationHint(90);
            recorder.prepare();
        } catch (IllegalStateException | IOException e) {
            // Setting the start time to now makes isRecordLongEnough false inside releaseRecorder,
            // so a recorder that failed to prepare is never marked as a pending clip.
            recordStartTime = Calendar.getInstance().getTimeInMillis();
            releaseRecorder();
            return false;
        }
        return true;
    }

    private File createTempVideoFile() {
        return FileUtils.createStandNewFile("video", "temp_video.mp4");
    }

    /**
     * Also stores the elapsed time in recordDuration, so the value sent later comes from the last
     * check. The limit is strict: exactly 3000 ms counts as too short.
     */
    private boolean isRecordLongEnough() {
        Calendar calendar = Calendar.getInstance();
        long now = calendar.getTimeInMillis();
        recordDuration = now - recordStartTime;
        return recordDuration > 3000;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true for every event so the button keeps receiving MOVE and UP after DOWN.
        if (v.getId() == R.id.btn_record) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A finished clip must be sent or deleted before a new one can be recorded.
                    if (pendingVideo) {
                        showNotice("你已经录制啦~发送还是删除呢？");
                        break;
                    }
                    cancelled = false;
                    recordDuration = 0;
                    // Baseline for measuring how far the finger slides up in ACTION_MOVE.
                    touchStartY = event.getY();
                    if (!recording) {
                        if (prepareRecorder()) {
                            try {
                                AudioFocusUtil.getInstance().requestSoundFocus();
                                // Taken just before start(); it is the reference for the 3 s
                                // minimum and for the duration that is sent.
                                recordStartTime = Calendar.getInstance().getTimeInMillis();
                                recorder.start();
                                recording = true;
                                progressTimer = new Timer();
                                // Delay 0 and period 10 ms: progress rises by one each tick on the
                                // timer thread, and at exactly maxProgress autoStopTask is posted;
                                // stopRecording cancels the timer.
                                progressTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        progress++;
                                        mainHandler.post(progressUpdater);
                                        if (progress == maxProgress) {
                                            mainHandler.post(autoStopTask);
                                        }
                                    }
                                }, 0, 10);
                            } catch (Exception e) {
                                // If start() throws, recording stays false and no timer is
                                // created, so stopRecording does nothing on the following
                                // ACTION_UP.
                                Toast toast = Toast.makeText(context, "打开摄像头失败，请检查是否允许了学姐帮使用摄像头权限", Toast.LENGTH_LONG);
                                VdsAgent.showToast(toast);
                            }
                        } else {
                            // Only audio focus is left to clear here; prepareRecorder has already
                            // freed its recorder or never created one.
                            releaseRecorder();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Cancel or stop is chosen from the cancelled value left by the last
                    // ACTION_MOVE.
                    AudioFocusUtil.getInstance().clearSoundFocus();
                    noticeText.setVisibility(View.GONE);
                    if (cancelled) {
                        cancelRecording();
                    } else {
                        stopRecording();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (pendingVideo) {
                        break;
                    }

                    // Reset on every move so only the current finger position counts: sliding back
                    // below 300 px undoes a cancel.
                    cancelled = false;
                    // Distance is touchStartY minus the current y, positive when the finger moves
                    // up. Example: 310 px sets cancelled; 260 px shows the third hint without
                    // cancelling; 90 px changes no notice.
                    if ((int) (touchStartY - event.getY()) < 70) {
                        showNotice("手指划出 取消录制");
                    } else if ((int) (touchStartY - event.getY()) >= 120) {
                        showNotice("就快要取消了~");
                        if ((int) (touchStartY - event.getY()) > 250) {
                            showNotice("还差一点点~");
                            if ((int) (touchStartY - event.getY()) >= 300) {
                                showNotice("嘿！松手取消~！");
                                cancelled = true;
                            } else {
                                cancelled = false;
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        }
        return true;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.iv_video_cancel:
                // Deleting asks for confirmation first; on confirm the pending flag is cleared and
                // the file removed, returning the dialog to its recording state.
                DialogUtil.showDialog(context, false, " (。-`ω´-) 决定要删除它了吗？", "删除", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        pendingVideo = false;
                        finishLayout.setVisibility(View.GONE);
                        settingButton.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(filePath)) {
                            File videoFile = new File(filePath);
                            if (videoFile.exists()) {
                                videoFile.delete();
                            }
                        }
                        UIUtils.showSuperToast(getContext(), "已删除O(∩_∩)O~", R.id.ll_video_toast, SuperCardToast.ToastBackground.TOAST_GREEN);
                    }
                }, "取消", null);
                break;
            case R.id.iv_video_send:
                sendVideo();
                break;
            case R.id.btn_setting:
                String[] types = new String[]{"普清模式", "高清模式"};
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("拍摄模式");
                builder.setIcon(R.drawable.ic_launch);
                // Reloaded so the choice list opens with the saved mode checked.
                recordType = PreferenceUtil.load(context, "video_record_type", NORMAL_QUALITY);
                builder.setSingleChoiceItems(types, recordType, new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int which) {
                        VdsAgent.onClick(this, dialogInterface, which);
                        switch (which) {
                            case 0:
                                recordType = NORMAL_QUALITY;
                                break;
                            case 1:
                                recordType = HIGH_QUALITY;
                                break;
                        }
                        // Saved as soon as an item is tapped; the new mode takes effect at the
                        // next prepareRecorder, and the OK button only confirms it with a toast.
                        PreferenceUtil.save(context, "video_record_type", recordType);
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        switch (recordType) {
                            case NORMAL_QUALITY:
                                Toast toast = Toast.makeText(context, "你选择了[普清模式]", Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast);
                                break;
                            case HIGH_QUALITY:
                                Toast toast2 = Toast.makeText(context, "你选择了[高清模式]", Toast.LENGTH_SHORT);
                                VdsAgent.showToast(toast2);
                                break;
                        }
                        dialogInterface.dismiss();
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                break;
        }
    }

    /**
     * Decides in sendVideo whether the clip is posted right away; reset to false at the start of
     * each send attempt.
     */
    private boolean uploadAllowed = true;

    /**
     * Posts the pending clip as StringEvent 5023 with text path####duration, so a 4200 ms clip
     * yields the file path followed by ####4200, then clears pendingVideo and dismisses. Network
     * type 4 posts at once, any other nonzero type posts only after the user confirms a dialog,
     * and type 0 or no connection shows a dialog leading to system Settings instead.
     */
    private void sendVideo() {
        uploadAllowed = false;
        if (NetWorkUtil.isNetworkConnected() && NetWorkUtil.getNetworkType() != 0) {
            if (NetWorkUtil.getNetworkType() == 4) {
                uploadAllowed = true;
            } else {
                DialogUtil.showDialog(context, false, "(╯‵□′)╯检测到当前非WIFI环境，上传视频可能需要耗费大量流量[土豪请无视]", "我是土豪", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int unused) {
                        VdsAgent.onClick(this, dialog, unused);
                        uploadAllowed = true;
                        pendingVideo = false;
                        String info = String.format("%s####%s", filePath, recordDuration);
                        EventBus.getDefault().post(new StringEvent(5023, info));
                        dismiss();
                    }
                }, "让我想想", null);
            }
            // On the confirmation path uploadAllowed is still false here, so posting waits for the
            // dialog's button.
            if (uploadAllowed) {
                pendingVideo = false;
                String info = String.format("%s####%s", filePath, recordDuration);
                EventBus.getDefault().post(new StringEvent(5023, info));
                dismiss();
            }
        } else {
            DialogUtil.showDialog(context, false, "Σ( °△°|||)电波好像已被中断，检查一下你的网络吧~", "好的", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int i) {
                    VdsAgent.onClick(this, dialogInterface, i);
                    //跳转到设置
                    Intent settingsIntent = new Intent(Settings.ACTION_SETTINGS);
                    // This path does not post the clip; it clears pendingVideo and closes the
                    // dialog after opening Settings.
                    context.startActivity(settingsIntent);
                    pendingVideo = false;
                    dismiss();
                }
            }, "", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // context is set in onCreateView, which runs before onResume. The value is written by
        // onPause as path####duration; a saved clip is restored at most once, since the key is
        // cleared right after reading.
        String info = PreferenceUtil.load(context, "video_record_info", "");
        if (TextUtils.isEmpty(info)) {
            pendingVideo = false;
        } else {
            String[] videoFileInfo = info.split("####");
            filePath = videoFileInfo[0];
            recordDuration = Long.parseLong(videoFileInfo[1]);
            LogUtil.d("filePath" + filePath + "duration:" + recordDuration);
            PreferenceUtil.save(context, "video_record_info", "");
            if (!TextUtils.isEmpty(filePath)) {
                try {
                    File file = new File(filePath);
                    // A saved path whose file is gone leaves nothing pending.
                    if (!file.exists()) {
                        pendingVideo = false;
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    pendingVideo = false;
                    return;
                }
                UIUtils.showSuperToast(getContext(), "上次的视频还没发呢，要继续吗？", R.id.ll_video_toast, SuperCardToast.ToastBackground.TOAST_GREEN);
                pendingVideo = true;
                finishLayout.setVisibility(View.VISIBLE);
                settingButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping first lets a recording in progress over 3 s become pending through
        // releaseRecorder, so it is saved below; the second releaseRecorder then frees any
        // recorder still held.
        stopRecording();
        releaseRecorder();
        releaseCamera();
        dismiss();
        // Saved in the same path####duration form that onResume parses, and the static flag is
        // cleared so only the preference carries the clip over.
        if (pendingVideo) {
            String info = String.format("%s####%s", filePath, recordDuration);
            PreferenceUtil.save(context, "video_record_info", info);
            pendingVideo = false;
        }
    }


    public static void showDialog(FragmentManager fragmentManager) {
        // Looks up the tag first so a second call while the dialog exists does not show another
        // copy.
        VideoInputDialog dialog = (VideoInputDialog) fragmentManager.findFragmentByTag("VideoInputDialog");
        if (dialog == null) {
            dialog = new VideoInputDialog();
            VdsAgent.showDialogFragment((DialogFragment) dialog, fragmentManager, "VideoInputDialog");
        }
    }
}
