/*
 * Lets the user crop a chosen image and save the crop as the avatar. onCreate reads the image_path
 * extra and starts ImageLoadTask, which decodes the file off the main thread and gives the bitmap
 * to ClipImageLayout. Tapping the right button clips the current view and runs AvatarSaveTask.
 * That task writes the crop to the interim avatar paths and resizes it, then broadcasts
 * BROADCAST_UPDATE_USER_AVATAR and finishes. Any other click, a failed decode or a failed clip
 * closes the screen.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.UserManager;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.Constant;
import com.brasavia.xuejiebang.widgets.ClipImageLayout;

/**
 * 照片剪切页面
 */
public class EditPhotoActivity extends BaseActivity implements View.OnClickListener {

    private ClipImageLayout clipLayout = null;

    private String imagePath = "";

    /**
     * onDestroy recycles both bitmaps to free their pixel memory.
     */
    private Bitmap sourceBitmap = null;
    private Bitmap clippedBitmap = null;

    private Button leftButton = null;
    private Button rightButton = null;

    private UserManager userManager = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_photo_view);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        clipLayout = (ClipImageLayout) findViewById(R.id.id_clipImageLayout);

        leftButton = (Button) findViewById(R.id.left_iv);
        rightButton = (Button) findViewById(R.id.right_iv);
        rightButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);

        imagePath = getIntent().getStringExtra("image_path");
        userManager = new UserManager(this);
        // Without a path only a toast is shown, and the screen stays open with nothing to crop.
        if (imagePath != null) {
            new ImageLoadTask().execute();
        } else {
            // 选择图片失败
            AppUtils.showToastMessage(this, "选择图片失败！", 1000);
        }

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_iv) {
            // 获取截图
            clippedBitmap = clipLayout.clip();
            // A null clip is treated as running out of memory: a toast is shown and the screen
            // closes without saving.
            if (clippedBitmap != null) {
                new AvatarSaveTask().execute();
            } else {
                userManager.showToastMessage(getString(R.string.toast_out_of_memory), 2000);
                finish();
            }

        } else {
            finish();
        }
    }


    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (sourceBitmap != null) {
            sourceBitmap.recycle();
        }
        if (clippedBitmap != null) {
            clippedBitmap.recycle();
        }
    }


    /**
     * 保存头像
     */
    class AvatarSaveTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return saveAvatarFile(params);

        }


        @Override
        protected void onPostExecute(String result) {

            finishSave(result);

        }


        protected String saveAvatarFile(String... params) {

            showNormalDialog(10003);
            // The crop is written to the first interim path and its bitmap recycled. resizeImage
            // then reads that file to produce the second path, so the save must finish before the
            // resize.
            AppUtils.saveBitmapToLocal(clippedBitmap, Constant.USER_AVATAR_INTERIM_PATH);

            if (clippedBitmap != null) {
                clippedBitmap.recycle();
            }

            AppUtils.resizeImage(Constant.USER_AVATAR_INTERIM_PATH, Constant.USER_AVATAR_INTERIM_PATH2);

            return null;
        }


        protected void finishSave(String result) {
            super.onPostExecute(result);
            dismissNormalDialog();

            // 发送更新用户头像广播
            broadcastAvatarUpdate();
        }

    }


    /**
     * 载入图片的本地任务
     */
    class ImageLoadTask extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return loadBitmap(params);

        }


        @Override
        protected void onPostExecute(String result) {

            handleBitmap(result);

        }


        protected String loadBitmap(String... params) {

            showNormalDialog(10003);
            // Decoding is retried with the next argument, going from 2 to 3 to 4, only while the
            // previous attempt returned null.
            sourceBitmap = AppUtils.loadImage(imagePath, 2, true);
            if (sourceBitmap == null) {
                sourceBitmap = AppUtils.loadImage(imagePath, 3, true);
            }
            if (sourceBitmap == null) {
                sourceBitmap = AppUtils.loadImage(imagePath, 4, true);
            }

            return null;
        }


        protected void handleBitmap(String result) {
            super.onPostExecute(result);
            dismissNormalDialog();
            // A bitmap that never decodes is reported as out of memory, and the screen closes.
            if (sourceBitmap != null) {
                clipLayout.setImage(sourceBitmap);
            } else {
                userManager.showToastMessage(getString(R.string.toast_out_of_memory), 2000);
                finish();
            }
        }
    }


    /**
     * 发送头像更新的广播
     */
    private void broadcastAvatarUpdate() {

        // The action is sent with no extras and the screen closes, so every completed save ends
        // the activity here.
        Intent broadcast = new Intent("BROADCAST_UPDATE_USER_AVATAR");
        sendBroadcast(broadcast);
        finish();

    }

}
