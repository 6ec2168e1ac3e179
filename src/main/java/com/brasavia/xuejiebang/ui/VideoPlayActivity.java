/*
 * Plays a chat video message full screen and on a loop, showing its snapshot image until playback
 * begins. onCreate reads the shared TIMVideoElem and sizes the SurfaceView to the snapshot's
 * aspect ratio. It then loads the snapshot and the video into cache files, downloading either one
 * if it is absent, and hands the cached video path to playVideo. Playback starts in onPrepared,
 * and surfaceCreated attaches the display. onStop releases the player and sets the field to null,
 * which the download callbacks check; onDestroy clears the shared element.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tencent.TIMCallBack;
import com.tencent.TIMSnapshot;
import com.tencent.TIMVideoElem;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.ChatRoomUtil;
import com.brasavia.xuejiebang.utils.LogUtil;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.RecorderFileUtils;
import com.brasavia.xuejiebang.utils.TIMVideoElemUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.io.IOException;

/**
 * The activity is its own prepare listener and surface callback, so both events reach the same
 * mediaPlayer field.
 */
public class VideoPlayActivity extends AppCompatActivity implements MediaPlayer.OnPreparedListener, SurfaceHolder.Callback {

    @Bind(R.id.video)
    SurfaceView videoView;
    @Bind(R.id.snapshot_img)
    ImageView snapshotImg;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.message_tv)
    TextView messageTv;

    /**
     * Created in onCreate, then released and set to null in onStop; the null checks below stop
     * late callbacks from using a released player.
     */
    MediaPlayer mediaPlayer;


    /**
     * Adds no extras to the intent: the video comes from TIMVideoElemUtil, and if none is found
     * there the activity only shows a parse-failure message.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            UIUtils.setTranslucentStatus(this, true);
        }
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        // Registering before the surface exists lets surfaceCreated hand the holder to the player.
        videoView.getHolder().addCallback(this);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setLooping(true);

        final TIMVideoElem timVideoElem = TIMVideoElemUtil.getTimVideoElem();
        // With no element, the spinner is hidden and an error message shown; the player was
        // already created, so onStop still releases it.
        if (timVideoElem == null) {
            progressBar.setVisibility(View.GONE);
            messageTv.setText("视频解析失败");
            return;
        }
        final TIMSnapshot snapshot = timVideoElem.getSnapshotInfo();
        PercentRelativeLayout.LayoutParams params = (PercentRelativeLayout.LayoutParams) videoView.getLayoutParams();
        // The float cast keeps the fraction: a 640x480 snapshot gives 1.333, where integer
        // division would give 1, so the view's height follows its width at that ratio.
        params.getPercentLayoutInfo().aspectRatio = (float) snapshot.getWidth() / snapshot.getHeight();
        videoView.setLayoutParams(params);

        // Snapshot files are cached under the snapshot's uuid; a missing file is downloaded to
        // that path and then loaded from it in onSuccess.
        if (RecorderFileUtils.isCacheFileExist(snapshot.getUuid())) {
            PicassoUtil.loadFileImage(this, RecorderFileUtils.getCacheFile(snapshot.getUuid
                    ()), snapshotImg, R.color.gray_color);
        } else {
            snapshot.getImage(RecorderFileUtils.getCacheFilePath(snapshot.getUuid()),
                    new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            PicassoUtil.loadImage(VideoPlayActivity.this, "", snapshotImg, R
                                    .color.gray_color);
                            LogUtil.d("获取图片错误: " + ChatRoomUtil.ErrorMessage(i, s));
                        }

                        @Override
                        public void onSuccess() {
                            if (snapshotImg != null) {
                                PicassoUtil.loadFileImage(VideoPlayActivity.this,
                                        RecorderFileUtils.getCacheFile(snapshot.getUuid()),
                                        snapshotImg, R.color.gray_color);
                            }
                        }
                    });
        }

        // The video has its own uuid, separate from the snapshot's, and an empty one ends setup
        // with an error message.
        final String uuid = timVideoElem.getVideoInfo().getUuid();
        if (TextUtils.isEmpty(uuid)) {
            progressBar.setVisibility(View.GONE);
            messageTv.setText("获取视频失败");
            return;
        }
        // Cached videos play at once; otherwise the file is first downloaded to the cache path and
        // played from there.
        if (!RecorderFileUtils.isCacheFileExist(uuid)) {
            timVideoElem.getVideoInfo().getVideo(RecorderFileUtils.getCacheFilePath(uuid),
                    new TIMCallBack() {
                        @Override
                        public void onError(int i, String s) {
                            progressBar.setVisibility(View.GONE);
                            messageTv.setText("视频缓冲失败,请检查网络");
                            LogUtil.d("视频缓存失败: " +
                                    ChatRoomUtil.ErrorMessage(i, s));
                        }

                        @Override
                        public void onSuccess() {
                            // If the activity stopped while downloading, the player is null and
                            // playback is skipped.
                            if (mediaPlayer != null)
                                playVideo(RecorderFileUtils.getCacheFilePath(uuid));

                        }
                    });
        } else {
            if (mediaPlayer != null)
                playVideo(RecorderFileUtils.getCacheFilePath(uuid));

        }
    }

    /**
     * Hides the spinner, message and snapshot, then prepares without blocking; playback starts in
     * onPrepared. Only an IOException from setDataSource is caught, and it brings the message back
     * with advice to clear the cache.
     */
    private void playVideo(String path) {
        try {
            progressBar.setVisibility(View.GONE);
            messageTv.setVisibility(View.GONE);
            snapshotImg.setVisibility(View.GONE);
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText("视频播放出错!请在[设置]里面清除缓存重试~");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Nulling the field after release is what the later null checks rely on.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = null;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // If the player was already released, nothing is attached.
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Because looping was set in onCreate, the video repeats after it starts here.
        mediaPlayer.start();
    }

    /**
     * 点击屏幕退出页面
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch event, not just a tap, closes the page.
        finish();
        return false;
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener and drops the player, then clears the element held by
        // TIMVideoElemUtil.
        if (mediaPlayer != null) mediaPlayer.setOnPreparedListener(null);
        mediaPlayer = null;
        TIMVideoElemUtil.clearTIMVideoElem();
        super.onDestroy();
    }
}
