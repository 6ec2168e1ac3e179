/*
 * Hold-to-talk voice widget that switches between a recording mode and a playback mode, kept in a
 * static state field shared by every instance. Pressing the center button starts RecorderUtil and
 * the RecordProgressView ticker, whose onTick and onFinished callbacks update the time label and
 * end the take when maxSecond is reached. On release the take is dropped (swipe-up cancel, under
 * two seconds, or never started) or the recorder is stopped and the view moves to play mode,
 * reporting the file and duration to RecordViewListener. In play mode each press plays, pauses,
 * resumes or replays through MediaUtil, and reset() returns the view to record mode.
 */
package com.brasavia.xuejiebang.widgets;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.AudioFocusUtil;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.LogUtil;
import com.brasavia.xuejiebang.utils.MediaUtil;
import com.brasavia.xuejiebang.utils.RecorderUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 录音
 */
public class RecordView extends RelativeLayout implements RecordVoiceInterface {
    private ImageView centerButton;            //录音center按钮
    private ImageView cancelButton;            //录音取消按钮
    private TextView noticeText;                //录音提示信息
    private TextView timeText;                  //时间
    private RecordProgressView progressView;//进度条
    private Context context;
    private File recordFile;                   //录音文件
    private RecorderUtil recorder;
    public boolean isPlaying;//正在播放
    public boolean readyToPlay;//准备播放
    private boolean recording;//录音中
    private boolean cancelPending;
    private float touchStartY;  //滑动操作ACTION_DOWN时文本Y值
    private int recordSeconds;  //录音总时间
    private int progressSeconds;//进度条秒数
    /**
     * Static, so every RecordView shares it; init and reset in any instance set it back to
     * STATE_RECORD.
     */
    public static int state = 1;   //录音与播放综合状态
    public static final int STATE_RECORD = 1, STATE_PLAY = 2;
    private Thread amplitudeThread;
    public boolean maxTimeReached;//最大时间到
    private boolean amplitudeMonitoring;
    private int amplitude;//录音音量
    /**
     * init formats the label with this value at construction, so setMaxSecond called later only
     * shows in the label once reset() rewrites it.
     */
    private int maxSecond = 60;//最大录音时间，单位：秒

    public void setMaxSecond(int maxSecond) {
        this.maxSecond = maxSecond;
    }

    public int getMaxSecond() {
        return maxSecond;
    }

    public RecordView(Context context) {
        super(context);
        init(context);
        setupListeners();
    }

    public RecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setupListeners();
    }

    public RecordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setupListeners();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecordView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
        setupListeners();
    }

    /**
     * Must run before setupListeners, which uses recorder, progressView and the buttons created
     * here.
     */
    private void init(Context context) {
//下次播放从头开始
        readyToPlay = true;
        recorder = new RecorderUtil();
        //初始化布局控件
        LayoutInflater.from(context).inflate(R.layout.view_record, this, true);
        this.context = context;
        progressView = (RecordProgressView) findViewById(R.id.rtv_record_progress);
        centerButton = (ImageView) findViewById(R.id.iv_record_center);
        cancelButton = (ImageView) findViewById(R.id.iv_record_cancel);
        noticeText = (TextView) findViewById(R.id.tv_record_notice);
        timeText = (TextView) findViewById(R.id.tv_record_time);
        cancelButton.setVisibility(GONE);
        timeText.setVisibility(GONE);
        noticeText.setText("按住说话");
        progressView.setStop(false);
        state = STATE_RECORD;
        // With the default 60 this gives the label 0"/60".
        setProgressTime(String.format("0\"/%s\"", maxSecond));//默认最大时间
    }


    private void setupListeners() {
        // The ACTION_DOWN branch reads recordFailed right after startRecording() to choose between
        // the permission dialog and starting the ticker.
        recorder.setOnRecordUtilListener(new RecorderUtil.onRecordUtilListener() {
            @Override
            public void recorderFailed() {
                reset();
                Toast.makeText(context, "出错啦，请检查录音权限是否打开。", Toast.LENGTH_SHORT).show();
                recordFailed = true;
            }
        });
        progressView.setOnProgressStatusListener(new RecordProgressView.ProgressStatusListener() {
            @Override
            public void onTick(int second) {
                // Kept so a press in play mode can tell finished playback (progressSeconds >=
                // recordSeconds) from a pause.
                progressSeconds = second;
                switch (state) {
                    case STATE_PLAY:
                        // With recordSeconds 5, tick 5 stops the ticker, sets the bar to 4 of 5
                        // and the label to 5"/5".
                        if (second >= recordSeconds) {
                            int seconds = recordSeconds;
                            centerButton.setBackgroundResource(R.drawable.icon_record_play);
                            isPlaying = false;
                            noticeText.setVisibility(GONE);
                            progressView.setStop(true);
                            progressView.setProgress(seconds - 1, recordSeconds);
                            setProgressTime(String.format("%s\"/%s\"", seconds, recordSeconds));
                        } else {
                            setProgressTime(String.format("%s\"/%s\"", second, recordSeconds));
                        }
                        break;
                    case STATE_RECORD:
                        // In record mode only the icon changes here; stopping the recorder happens
                        // in onFinished.
                        if (second >= maxSecond) {
                            centerButton.setBackgroundResource(R.drawable.icon_record_play);
                        }
                        progressView.setProgress(second, maxSecond);
                        setProgressTime(String.format("%s\"/%s\"", second, maxSecond));
                        break;

                }
            }

            @Override
            public void onFinished() {
                // Max-time path: recordSeconds becomes maxSecond, state flips to play, and
                // maxTimeReached makes the later ACTION_UP skip its handling, since the take is
                // already reported here.
                if (state == STATE_RECORD) {
                    maxTimeReached = true;
                    Toast.makeText(context, "录音最大时间到", Toast.LENGTH_SHORT).show();
                    recordSeconds = maxSecond;
                    centerButton.setBackgroundResource(R.drawable.icon_record_play);
                    state = STATE_PLAY;
                    cancelButton.setVisibility(VISIBLE);
                    noticeText.setVisibility(GONE);
                    recorder.stopRecording();
                    String filePath = recorder.getFilePath();
                    recordFile = new File(filePath);
                    if (listener != null) {
                        listener.onRecordFinished(recordFile, filePath);
                        listener.onRecordDuration(recordSeconds);
                    }
                } else if (state == STATE_PLAY) {
                    isPlaying = false;
                    progressView.reset(recordSeconds);
                }
            }
        });
        centerButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        switch (state) {
                            case STATE_RECORD:
                                //是否为正在操作状态
                                if (touching) {
                                    reset();
                                    touching = false;
                                } else {
                                    //录音
                                    touching = true;
                                    recordFailed = false;
                                    touchStartY = event.getY();
                                    centerButton.setBackgroundResource(R.drawable.icon_record_recording);
                                    noticeText.setVisibility(VISIBLE);
                                    timeText.setVisibility(VISIBLE);
                                    noticeText.setText("手指划出 取消录音");
                                    maxTimeReached = false;
                                    // The view's Context must be an Activity or this cast throws.
                                    // When permission is missing the request is sent and nothing
                                    // starts, so the user must press again once it is granted.
                                    if(checkRecordPermission((Activity) context)) {
                                        recorder.startRecording();
                                        startAmplitudeMonitor();
                                        if(recordFailed){
                                            showPermissionDialog();
                                        }else{
                                            AudioFocusUtil.getInstance().requestSoundFocus();
                                            progressView.start();
                                            // ACTION_UP measures the take from this timestamp, not
                                            // from the ticker.
                                            recordStartTime = System.currentTimeMillis();
                                            if (listener != null) {
                                                listener.onRecordStart();
                                            }
                                            // Only this successful path sets recording; ACTION_UP
                                            // uses it to tell a real take from a press that never
                                            // started.
                                            recording = true;
                                        }
                                    }
                                }
                                break;
                            case STATE_PLAY:
                                cancelButton.setVisibility(VISIBLE);
                                centerButton.setBackgroundResource(R.drawable.icon_record_play);
                                AudioFocusUtil.getInstance().requestSoundFocus();
                                // readyToPlay is true only after init or reset(), so the first
                                // press after them starts the file from the beginning; after that,
                                // presses pause, resume or replay.
                                if (readyToPlay) {
                                    centerButton.setBackgroundResource(R.drawable.icon_record_pause);
                                    play2(recordFile);//播放录音
                                    progressView.startWithDuration(recordSeconds);
                                    isPlaying = true;
                                    readyToPlay = false;
                                } else {
                                    if (isPlaying) {//播放中则暂停
                                        centerButton.setBackgroundResource(R.drawable.icon_record_play);
                                        pause2();//暂停播放
                                        progressView.stop();//暂停进度条
                                        isPlaying = false;
                                    } else {
                                        centerButton.setBackgroundResource(R.drawable.icon_record_pause);
                                        //播放已经结束
                                        if (progressSeconds >= recordSeconds) {
                                            play2(recordFile);
                                            setProgressTime(String.format("0\"/%s\"", recordSeconds));
                                            progressView.reset(recordSeconds);
                                            progressView.setStop(false);
                                            progressView.startWithDuration(recordSeconds);
                                        } else {
                                            resume2();
                                            progressView.resume();//回复播放进度条
                                        }
                                        isPlaying = true;
                                    }
                                }
                                break;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (touching) {
                                // space is the upward distance from the press point. Under 70
                                // clears the cancel flag, 70 to 119 changes nothing, 120 to 250
                                // shows the first warning, above 250 the second, and 400 or more
                                // arms cancelPending. A press at y=800 moved to y=350 gives 450,
                                // which arms the cancel.
                                int space = (int) (touchStartY - event.getY());
                            if (space < 70) {//向上滑动
                                noticeText.setText("手指划出 取消录音");
                                cancelPending = false;
                            } else if (space >= 120) {//向上滑动
                                noticeText.setText("就快要取消了~");
                                if (space > 250) {
                                    noticeText.setText("还差一点点~");
                                    if ((int) (touchStartY - event.getY()) >= 400){
                                        noticeText.setText("嘿！快回来~！");
                                        cancelPending = true;
                                    }else{
                                        cancelPending = false;
                                    }
                                }
                            }
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        //非录音状态，则不操作UI
                        if (state != STATE_RECORD) {
                            break;
                        }
                        //录音中时间到，不处理
                        if (maxTimeReached){
                            break;
                        }
                        touching = false;
                        if (!recording) {
                            reset();
                            if (listener != null) {
                                listener.onRecordDuration(0);
                            }
                            break;
                        }
                        //录音终止
                        AudioFocusUtil.getInstance().clearSoundFocus();
                        progressSeconds = 0;
                        progressView.reset(maxSecond);
                        if (cancelPending) {
                            recorder.stopRecording();
                            recording = false;
                            noticeText.setText("按住说话");
                            centerButton.setBackgroundResource(R.drawable.icon_record_record);
                            Toast.makeText(context, "已取消", Toast.LENGTH_SHORT).show();
                            timeText.setVisibility(GONE);
                            setProgressTime(String.format("0\"/%s\"", recordSeconds));
                            cancelPending = false;
                            if (listener != null) {
                                listener.onRecordDuration(0);
                            }
                        } else {
                            recording = false;
                            // Integer division truncates: 1999 ms gives 1 and is rejected by the
                            // check below, 2000 ms gives 2 and is kept.
                            recordSeconds = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
                            noticeText.setText("按住说话");
                            if (recordSeconds < 2) {
                                recorder.stopRecording();
                                centerButton.setBackgroundResource(R.drawable.icon_record_record);
                                Toast.makeText(context, "你说的太短啦", Toast.LENGTH_SHORT).show();
                                timeText.setVisibility(GONE);
                                setProgressTime(String.format("0\"/%s\"", maxSecond));
                                if (listener != null) {
                                    listener.onRecordDuration(0);
                                }
                                reset();
                            } else {
                                centerButton.setBackgroundResource(R.drawable.icon_record_play);
                                state = STATE_PLAY;
                                cancelButton.setVisibility(VISIBLE);
                                noticeText.setVisibility(GONE);
                                recorder.stopRecording();
                                String filePath = recorder.getFilePath();
                                recorder.getTimeInterval();
                                recordFile = new File(filePath);
                                if (listener != null) {
                                    listener.onRecordFinished(recordFile, filePath);
                                    listener.onRecordDuration(recordSeconds);
                                }
                            }
                        }
                        break;
                }
                return false;
            }
        });
        // Discards the take and returns to record mode; the listener gets onRecordCancel instead
        // of onRecordDuration.
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
                touching = false;
                if (listener != null) {
                    listener.onRecordCancel();
                }
            }
        });
    }
    /**
     * Set either directly or through setOnRecordViewListener; every callback site checks it for
     * null.
     */
    public RecordViewListener listener;
    private long recordStartTime = 0;
    private boolean recordFailed = false;
    private boolean touching = false;

    public interface RecordViewListener {
        public void onRecordStart();

        public void onRecordDuration(int seconds);

        public void onRecordFinished(File recordFile, String path);

        public void onRecordCancel();

    }

    private boolean needsPermissionCheck() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Below API 23 this returns true without checking. Otherwise it requests RECORD_AUDIO with
     * request code 100 if it is missing, or CAMERA if only that is missing, and returns false; the
     * answer goes to the Activity, not back here.
     */
    private boolean checkRecordPermission(Activity activity) {
        boolean hasPermission = true;
        if (needsPermissionCheck()) {
            List<String> permissions = new ArrayList<>();

            if (activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (permissions.size() != 0) {
                activity.requestPermissions((String[]) permissions.toArray(new String[permissions.size()]),
                        100);
                hasPermission = false;
            } else {
                if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 100);
                    hasPermission = false;
                }
            }
        }
        return hasPermission;
    }

    public void setProgressNotice(String text) {
        noticeText.setText(text);
    }

    public void setProgressTime(String text) {
        timeText.setText(text);
    }

    public void setCenterImage(int id) {
        centerButton.setImageResource(id);
    }

    /**
     * Stops MediaUtil playback, rewinds the bar to maxSecond and sets readyToPlay so the next
     * playback starts from the top; it does not call the recorder.
     */
    public void reset() {
        centerButton.setBackgroundResource(R.drawable.icon_record_record);
        cancelButton.setVisibility(GONE);
        timeText.setVisibility(GONE);
        noticeText.setVisibility(VISIBLE);
        noticeText.setText("按住说话");
        setProgressTime(String.format("0\"/%s\"", maxSecond));
        stop2();
        readyToPlay = true;
        isPlaying = false;
        progressView.reset(maxSecond);
        state = STATE_RECORD;
    }


    /**
     * A null file does nothing. The stream goes to the MediaUtil singleton and is closed in
     * finally; the event listener clears audio focus when playback stops or completes.
     */
    @Override
    public void play2(File mRecAudioFile) {
        if (null != mRecAudioFile) {
            FileInputStream is = null;
            try {
                is = new FileInputStream(mRecAudioFile);
                MediaUtil.getInstance().play(is);
                MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                    @Override
                    public void onStop() {
                        AudioFocusUtil.getInstance().clearSoundFocus();
                    }

                    @Override
                    public void onCompletion() {
                        AudioFocusUtil.getInstance().clearSoundFocus();
                    }
                });
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    //开启监听声音幅度
    private void startAmplitudeMonitor() {
        // The first call creates and starts the sampling thread; later calls only set
        // amplitudeMonitoring, which run() checks before it samples.
        if (amplitudeThread == null) {
            amplitudeThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    if (amplitudeMonitoring) {
                        try {
                            amplitude = recorder.getMaxAmplitude();
                            LogUtil.d("当前语音音量：" + amplitude);
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            amplitude = 0;
                        }

                    }
                }
            });
            amplitudeThread.start();
        } else {
            amplitudeMonitoring = true;
        }
    }

    /**
     * These delegate to the MediaUtil singleton, so they act on whatever it is playing, not only
     * this view's file.
     */
    @Override
    public void pause2() {
        MediaUtil.getInstance().pause();
    }

    @Override
    public void resume2() {
        MediaUtil.getInstance().resume();
    }

    @Override
    public void stop2() {
        MediaUtil.getInstance().stop();
    }

    @Override
    public void showPermissionDialog() {

        // Shown from ACTION_DOWN when recordFailed is set right after startRecording().
        DialogUtil.showDialog(context, true, "录音请求", "请开启学姐帮语音权限管理", "开启", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }, "取消", null);
    }

    public void setOnRecordViewListener(RecordViewListener listener) {
        this.listener = listener;
    }
}
