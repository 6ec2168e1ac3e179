/*
 * Student card step of the sister application: the user picks a photo, crops it, may edit it,
 * previews it and submits it for approval. Picker, crop and edit results all come back through
 * onActivityResult into handlePickResult. handlePickResult updates imagePath and decodes the image
 * off the main thread with LoadBitmapTask. showBitmap then swaps the empty placeholder for the
 * preview and enables the finish button. Submitting compresses the file at imagePath, saves a
 * copy, computes a CRC32 of that copy's bytes and sends the path and checksum in one tracked Rx
 * request. The activity registers with ActivityCollector in onCreate and removes itself in
 * onDestroy.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.yalantis.ucrop.UCrop;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.ActivityCollector;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 申请大姐姐，第三步：提交学生证
 */

public class ApplySisterThird extends BaseActivity {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.finish_btn)
    TextView finishBtn;
    @Bind(R.id.user_card_img)
    ImageView userCardImg;
    @Bind(R.id.delete_card_img)
    ImageView deleteCardImg;
    @Bind(R.id.user_card_view)
    PercentRelativeLayout userCardView;
    @Bind(R.id.has_card_view)
    RelativeLayout hasCardView;
    @Bind(R.id.no_card_view)
    LinearLayout noCardView;

    /**
     * Path of the compressed copy written in submitApplication; this file, not imagePath, is what
     * gets uploaded.
     */
    private String savedCardPath = null;
    /**
     * Set only by showBitmap; the delete button and onDestroy recycle it and set it back to null.
     */
    private Bitmap selectedBitmap;      //选取的图片
    /**
     * Shared with the picker and refilled in handlePickResult; only element 0 is sent to cropping.
     */
    private ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * The file that submitApplication reads. It starts as a fresh name from initViews, is replaced
     * by the crop output, and then by the edited path.
     */
    private String imagePath = "";
    /**
     * Crop output path handed to AddMosaicActivity.
     */
    private String outputPath = "";
    private ProgressDialogUtil progressDialog = null;
    /**
     * Kept so that a second submit can unsubscribe the first before starting a new request.
     */
    private Subscription applySubscription;

    public static void start(Context context) {
        Intent intent = new Intent(context, ApplySisterThird.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_sister_third);
        ButterKnife.bind(this);
        // Pairs with removeActivity in onDestroy; a successful submit later calls
        // ActivityCollector.finishAll.
        ActivityCollector.addActivity(this);
        initViews();
    }

    private void initViews() {
        progressDialog = new ProgressDialogUtil(this);
        titleBar.configure(getString(R.string.apply_sister), R.drawable.ic_action_back, -1, "", "");
        // Both fields get the same default, "<image folder>/<current millis>.jpg", so imagePath is
        // non-empty even before anything is picked.
        imagePath = outputPath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + ".jpg";
        // Stays disabled until showBitmap receives a decoded bitmap.
        finishBtn.setEnabled(false);
        noCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen paths come back through onActivityResult.
                ImageUtils.startPickPhoto(ApplySisterThird.this, selectedPaths, 1, false);
            }
        });
        deleteCardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Undoes showBitmap: the placeholder shows again, the preview bitmap is freed and
                // submitting is disabled until a new image is decoded.
                hasCardView.setVisibility(View.GONE);
                noCardView.setVisibility(View.VISIBLE);
                selectedBitmap.recycle();
                selectedBitmap = null;
                finishBtn.setEnabled(false);
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitApplication();
            }
        });
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
    }

    //提交申请
    private void submitApplication() {
        //送审图片
        Long crc32 = null;
        // Order matters. Compress, then save, then checksum the saved bytes, so the CRC32
        // describes exactly the file that is uploaded.
        if (!TextUtils.isEmpty(imagePath)) {
            try {
                try {
                    savedCardPath = ImageUtils.saveBitmap2file(this, ImageUtils.compressImage(this, this.imagePath));
                    crc32 = FileUtils.getCrc32(FileUtils.getBytes(savedCardPath));
                } catch (Exception e) {
                    // Any failure leaves crc32 null. The check below then shows the "choose a
                    // photo" toast instead of sending.
                    UIUtils.showSuperToast(this, "展示图片时出现错误");
                }
            } catch (Throwable ex) {
                throw ex;
            }
        } else
            UIUtils.showSuperToast(this, "选取图片时出现错误");


        // The request is sent only when a checksum was produced for the saved file.
        if (!TextUtils.isEmpty(imagePath) && crc32 != null) {
            // Cancels an earlier submit that is still pending, so only one result callback can
            // fire.
            if (applySubscription != null) {
                applySubscription.unsubscribe();
                applySubscription = null;
            }
            progressDialog.show(getString(R.string.network_request));
            applySubscription = UserRetrofitUtil.applyApproval(this, savedCardPath, crc32.toString())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<NetWorkResult<Object>>() {
                        @Override
                        public void call(NetWorkResult<Object> objectNetWorkResult) {
                            progressDialog.dismiss();
                            // On success the dialog closes, an IntEvent with code 1045 is posted
                            // on the default EventBus, and ActivityCollector.finishAll is called.
                            EventBus.getDefault().post(new IntEvent(1045));
                            ActivityCollector.finishAll();
                        }
                    }, new ActionError(this) {
                        @Override
                        public void call(Throwable throwable) {
                            // super.call runs the shared ActionError handling first; the dialog is
                            // dismissed afterwards so it does not stay up on failure.
                            super.call(throwable);
                            progressDialog.dismiss();
                        }
                    });
            // Registered through BaseActivity's addSubscription in addition to the local field.
            addSubscription(applySubscription);
        } else {
            UIUtils.showSuperToast(this, "请选择学生证照片", SuperCardToast.ToastBackground.TOAST_ORANGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK results go to handlePickResult whatever their request code. A crop error only
        // shows a toast. Any other result code reaches only super.onActivityResult.
        if (resultCode == RESULT_OK) {
            handlePickResult(this, selectedPaths, requestCode, data, imagePath);
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // The returned error is not used; the toast text is fixed.
            UCrop.getError(data);
            Toast.makeText(this, "无法裁剪，请重新选择图片", Toast.LENGTH_LONG).show();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (selectedBitmap != null) {
            selectedBitmap.recycle();
            selectedBitmap = null;
        }
        ActivityCollector.removeActivity(this);
    }

    /**
     * Dispatches on requestCode: 1991 carries picked paths, 69 the crop output and 10311 an edited
     * path. The body writes the fields this.imagePath and outputPath. The list argument is the
     * caller's selection list, which gets cleared and refilled.
     */
    public void handlePickResult(Activity activity, ArrayList<String> selectedPaths, int requestCode, Intent data, String imagePath) {
        switch (requestCode) {
            // 选取照片
            case 1991:
                // clear then addAll replaces the previous selection. An empty result list starts
                // no crop and leaves the preview unchanged.
                ArrayList<String> pickedPaths = data.getStringArrayListExtra("select_result");
                selectedPaths.clear();
                selectedPaths.addAll(pickedPaths);
                if (selectedPaths.size() > 0) {
                    String uriPath = selectedPaths.get(0);
                    // 裁剪
                    ImageUtils.startUCrop(activity, uriPath, 69, 5f, 3f);
                }
                break;
            // 裁剪结果
            case 69:
                // The crop output becomes both imagePath and outputPath. The preview loads from it
                // right away while AddMosaicActivity opens on the same file; a later 10311 result
                // swaps in the edited path and reloads the preview.
                Uri output = UCrop.getOutput(data);
                this.imagePath = output.getPath();
                outputPath = output.getPath();
                AddMosaicActivity.start(this, outputPath);
                new LoadBitmapTask().execute(output.getPath());
                break;
            // 编辑结果
            case 10311:
                this.imagePath = data.getStringExtra("extra_path");
                new LoadBitmapTask().execute(this.imagePath);
                break;
            default:
                break;
        }

    }

    /**
     * Decodes in doInBackground and shows the result in onPostExecute on the main thread. As an
     * inner class it writes the activity's selectedBitmap and views directly.
     */
    private class LoadBitmapTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... params) {
            return decodeBitmap(params);
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            showBitmap(bitmap);
        }

        protected Bitmap decodeBitmap(String... path) {
            Bitmap bitmap = null;
            try {
                // Only the first path is used; any exception gives null, which showBitmap reports
                // as an orange toast.
                bitmap = ImageUtils.compressImage(ApplySisterThird.this, path[0]);
            } catch (Exception e) {

            }
            return bitmap;
        }

        /**
         * A non-null bitmap shows the preview, hides the placeholder and enables finish; null
         * leaves the views as they were.
         */
        protected void showBitmap(Bitmap bitmap) {
            selectedBitmap = bitmap;
            if (selectedBitmap != null) {
                userCardImg.setImageBitmap(selectedBitmap);
                hasCardView.setVisibility(View.VISIBLE);
                noCardView.setVisibility(View.GONE);
                finishBtn.setEnabled(true);
            } else {
                UIUtils.showSuperToast(ApplySisterThird.this, "好像出了点什么问题，你试试重新选择照片呐", SuperCardToast.ToastBackground.TOAST_ORANGE);
            }

        }

    }

}
