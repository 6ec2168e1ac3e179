/*
 * Lets a user write a text post with pictures for one group and publish it. Pictures come back
 * from the picker in onActivityResult, replace selectedImages and redraw the grid. The right title
 * button runs sendMoment, which compresses and saves each picture off the main thread and gathers
 * a CRC32 per saved file into attachCrcs. It then posts one multipart request with the files,
 * group id, trimmed text and checksum string. On success it posts an IntEvent with code 1027 on
 * the default EventBus, hides the keyboard and finishes.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.organization.OrganizationRetrofiteUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.MultipartTypedOutput;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class OrganizationMomentEditActivity extends BaseActivity {

    /**
     * Intent extra key written by startActivity and read by initViews.
     */
    private static final String GROUP_ID = "group_id";

    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.tips_tv)
    TextView tipsTv;
    @Bind(R.id.content_et)
    EmojiconEditText contentEt;
    @Bind(R.id.grid_layout)
    GridLayout gridLayout;

    ProgressDialogUtil progressDialog;

    /**
     * Pixel sizes for grid tiles, set in initViews before its first refreshImageGrid call, since
     * createAddImageView reads them.
     */
    private int imageSize;
    private int imageMargin;

    /**
     * Picked file paths in picker order, used both for the grid and as the input list of the send
     * task.
     */
    ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Saved compressed copies, rebuilt by the background task on every send and returned as the
     * task's result list.
     */
    ArrayList<String> compressedImages = new ArrayList<>();
    // CRC32 of each compressed image, separated by ';'
    String attachCrcs = "";

    /**
     * Stays 0 when the activity was opened without the extra.
     */
    int groupId = 0;

    public static void startActivity(Activity activity, int groupId) {
        Intent intent = new Intent(activity, OrganizationMomentEditActivity.class);
        intent.putExtra(GROUP_ID, groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_moment_edit);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        groupId = getIntent().getIntExtra(GROUP_ID, 0);
        // The left label finishes the screen and the right label sends, through the listener set
        // below.
        titleBar.initTitleBarInfo("", -1, -1, "取消", "发布");
        progressDialog = new ProgressDialogUtil(this);
        // Tile side and margin come from UIUtils.dp2px of 72 and 2, cast to int.
        imageSize = (int) UIUtils.dp2px(this, 72);
        imageMargin = (int) UIUtils.dp2px(this, 2);
        refreshImageGrid();

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {
                sendMoment();
            }
        });
    }

    /**
     * Shows the dialog, then runs one AsyncTask with selectedImages as its only argument, so
     * paths[0] in compressAndSaveImages is that same list; onPostExecute runs on the main thread
     * after the background step, so the fields it reads are already filled.
     */
    final void sendMoment() {
        progressDialog.show(getString(R.string.sending_moment));
        new AsyncTask<List<String>, Void, List<String>>() {
            @Override
            protected List<String> doInBackground(List<String>... urls) {
                return compressAndSaveImages(urls);
            }

            @Override
            protected void onPostExecute(List<String> files) {
                uploadMoment(files);
            }

            protected List<String> compressAndSaveImages(List<String>... paths) {
                // Reset first so a second send does not add to the paths and checksums of the
                // previous attempt.
                compressedImages.clear();
                attachCrcs = "";
                try {
                    for (String path : paths[0]) {
                        Bitmap bmp = ImageUtils.compressImage(OrganizationMomentEditActivity.this, path);
                        String partPath = ImageUtils.saveBitmap2file(OrganizationMomentEditActivity.this, bmp);
                        byte[] fileBytes = FileUtils.getBytes(partPath);
                        // Each checksum is followed by ';', so two pictures give "c1;c2;" with a
                        // trailing separator, in the same order as compressedImages.
                        attachCrcs += FileUtils.getCrc32(fileBytes) + ";";
                        compressedImages.add(partPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    compressedImages.clear();
                    attachCrcs = "";
                }
                return compressedImages;
            }

            protected void uploadMoment(List<String> compressedPaths) {
                // An empty result with pictures selected means compression failed: a toast is
                // shown and the dialog hidden; with no pictures selected the empty list is
                // expected and a text-only post is sent.
                if (compressedPaths.size() == 0 && selectedImages.size() > 0) {
                    UIUtils.showSuperToast(OrganizationMomentEditActivity.this, "好像出了点问题，重新试试呐", SuperCardToast.ToastBackground.TOAST_ORANGE);
                    progressDialog.hide();
                } else {

                    // One "attach[]" part per saved file, all typed "image/jpg", in the same order
                    // as the checksums in attachCrcs.
                    MultipartTypedOutput multipartTypedOutput = new MultipartTypedOutput();
                    for (String path : compressedPaths) {
                        TypedFile typedFile = new TypedFile("image/jpg", new File(path));
                        multipartTypedOutput.addPart("attach[]", typedFile);
                    }
                    final String content = contentEt.getText().toString().trim();
                    multipartTypedOutput.addPart("group_id", new TypedString("" + groupId));
                    multipartTypedOutput.addPart("content", new TypedString(content));
                    multipartTypedOutput.addPart("attach_file", new TypedString(attachCrcs));
                    // Success goes to handleResult; failure only hides the dialog, leaving the
                    // typed text and selection in place for another try.
                    OrganizationRetrofiteUtil.addMoment(OrganizationMomentEditActivity.this, multipartTypedOutput, groupId, content, attachCrcs, new NetCallback(OrganizationMomentEditActivity.this) {
                        @Override
                        public void onSuccess(Object o, Response response) {
                            handleResult((NetWorkResult<Object>) o, response);
                        }

                        @Override
                        public void onFailure(RetrofitError retrofitError) {
                            progressDialog.hide();
                        }

                        // Does not inspect data: any response that reaches onSuccess posts the
                        // event, hides the keyboard and closes the screen.
                        public void handleResult(NetWorkResult<Object> data, Response response) {
                            progressDialog.hide();
                            IntEvent event = new IntEvent(1027);
                            de.greenrobot.event.EventBus.getDefault().post(event);
                            // Hides the soft keyboard through the decor view's window token before
                            // finish.
                            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                            }
                            finish();
                        }
                    });
                }
            }
        }.execute(selectedImages);
    }

    private void refreshImageGrid() {

        // Removes only the entry at index 9, so a list of ten becomes nine.
        if (selectedImages.size() > 9) {
            selectedImages.remove(9);
        }

        gridLayout.removeAllViews();
        for (String path : selectedImages) {
            // Picture tiles are built by the same method as the add tile, so they show the add
            // drawable until the loader replaces it, and tapping any tile opens the picker.
            ImageView img = createAddImageView();
            ImageLoader.getInstance().displayImage("file://" + path, img, ImageUtils.getOptions());
            gridLayout.addView(img);
        }
        if (selectedImages.size() < 9) {
            ImageView add_img = createAddImageView();
            gridLayout.addView(add_img);
        }
    }

    private ImageView createAddImageView() {
        ImageView img = new ImageView(this);
        img.setBackgroundColor(getResources().getColor(R.color.white_color));
        img.setImageResource(R.drawable.btn_add_img);
        img.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(imageSize, imageSize);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(params);
        layoutParams.bottomMargin = imageMargin;
        layoutParams.rightMargin = imageMargin;
        img.setLayoutParams(layoutParams);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current selection and a limit of nine to the picker.
                ImageUtils.startPickPhoto(OrganizationMomentEditActivity.this, selectedImages, 9, true);
            }
        });
        return img;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1991 with RESULT_OK is handled; the "select_result" list replaces the
        // whole selection rather than adding to it.
        if (requestCode == 1991 && resultCode == RESULT_OK) {
            ArrayList<String> result = data.getStringArrayListExtra("select_result");
            selectedImages.clear();
            selectedImages.addAll(result);
            refreshImageGrid();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        TCAgent.onPageStart(this, "小组织动态编辑页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "小组织动态编辑页");
    }
}
