/*
 * Lets a user compose a vote question with text, up to four options and at most one image, then
 * submits it. Option rows are QuestionVoteEditView instances held both in voteGroup and in
 * voteViews, so their indexes match. Choosing an image runs through picking, cropping into
 * imagePath and showing the result on addImageButton, whose tag records whether an image is
 * present. Sending checks the user's coin balance against the vote cost. If the image flag is set,
 * it compresses the image off the main thread before posting a multipart request, and the screen
 * finishes once a coin popup is dismissed. A low balance opens a recharge dialog instead.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.vote.VoteRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.QuestionInfoEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.VoteDetail;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.questions.RechargeDialogFragment;
import com.brasavia.xuejiebang.utils.ChargeUtil;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.MD5HexUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.QuestionVoteEditView;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.popwindow.IntegralPopWindow;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 发表提问
 */
public class QuestionVoteEditActivity extends BaseActivity {
    private TitleBar titleBar;

    private EditText contentEditText;
    private LinearLayout voteGroup;
    private View addVoteButton;
    private ProgressDialogUtil progressDialog;
    private Subscription subscription;

    /**
     * Number of option rows created in initViews; the send check reads voteViews indexes 0 and 1,
     * which exist because of this minimum.
     */
    private final int minOptions = 2;
    /**
     * Cap on option rows: starting from two, the add button adds a third and a fourth, then hides
     * itself once the count reaches four.
     */
    private int maxOptions = 4;
    private IntegralPopWindow integralPopWindow;
    /**
     * Filled with the vote cost after a successful post; when empty, showRewardToastAndFinish
     * finishes at once instead of showing the popup.
     */
    private String rewardText = "";
    private GridLayout gridLayout;
    private ImageView addImageButton;
    /**
     * Target file for the cropped image, named from the current time in milliseconds; a new name
     * replaces it when the image is removed.
     */
    private String imagePath; //所选择的照片
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private int imageSize = 0; //图片大小
    /**
     * Set only after a crop returns and cleared by event action 5005; it decides whether
     * submitVote compresses and attaches imagePath.
     */
    private boolean hasImage = false; //是否有图片
    /**
     * Parallel to voteGroup's children in the order they were added; option text is read from here
     * when sending.
     */
    private List<QuestionVoteEditView> voteViews = new ArrayList<QuestionVoteEditView>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_vote_edit);

        initViews();
        initListeners();
    }

    public void initViews() {
        imageSize = (int) UIUtils.dp2px(this, 56);
        imagePath = ImageUtils.getImageFolderPath(this)
                + File.separator + System.currentTimeMillis() + ".jpg";
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.configure(getString(R.string.ask_vote_title),
                -1,
                -1,
                getString(R.string.ask_view_cancel),
                getString(R.string.ask_view_send));

        contentEditText = (EditText) findViewById(R.id.content_et);
        gridLayout = (GridLayout) findViewById(R.id.grid_layout);
        addImageButton = (ImageView) findViewById(R.id.iv_btn);
        voteGroup = (LinearLayout) findViewById(R.id.vote_group);
        addVoteButton = findViewById(R.id.add_vote_btn);
        progressDialog = new ProgressDialogUtil(this);

        // Creates rows hinted 选项1 and 选项2.
        for (int i = 0; i < minOptions; i++) {
            addVoteView(i + 1);
        }
    }

    public void initListeners() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                QuestionVoteEditActivity.this.finish();
            }

            @Override
            public void onRightClick(View view) {
                UIUtils.setHideSoftInput(QuestionVoteEditActivity.this, contentEditText);

                // Sending requires non-blank text or a chosen image, and the first two options
                // filled; later options may stay blank and are dropped in submitVote.
                if (TextUtils.isEmpty(contentEditText.getText().toString().trim())
                        && !hasImage) {
                    UIUtils.showSuperToast(QuestionVoteEditActivity.this, "图片和标题至少填一个",
                            SuperCardToast.ToastBackground.TOAST_ORANGE);
                    return;
                }

                if (TextUtils.isEmpty(voteViews.get(0).getVoteContent())
                        || TextUtils.isEmpty(voteViews.get(1).getVoteContent())) {
                    UIUtils.showSuperToast(QuestionVoteEditActivity.this, "前两个选项不能为空呢~",
                            SuperCardToast.ToastBackground.TOAST_ORANGE);
                    return;
                }
                submitVote();
            }
        });
        addVoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The hint number is the current count plus one, so the third row is hinted 选项3.
                if (voteGroup.getChildCount() < maxOptions) {
                    addVoteView(voteGroup.getChildCount() + 1);

                    if (voteGroup.getChildCount() == maxOptions) {
                        addVoteButton.setVisibility(View.GONE);
                    }
                }
            }
        });

        integralPopWindow = new IntegralPopWindow(this);
        // Dismissing the coin popup is what closes the screen after a successful post.
        integralPopWindow.setDismissCallBack(new IntegralPopWindow.PopWinDismissCallBack() {
            @Override
            public void onDismiss2() {
                finish();
            }
        });

        addImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // 关于添加问题时删除照片的逻辑，即所要实现的问题就是 点击删除之后再次点击又要弹出相册的问题
                // 程序中 添加照片了onTag（R.id.tag_position）设置的值是0 但是 删除照片是将tag赋值为null 那么在点击事件中 则可以通过判断tag
                // 的值来决定是否设置数据，如果不删除照片，算一种情况，弹出相册一种情况讨论。
                if (addImageButton.getTag(R.id.tag_position) != null) {
                    // With an image shown, tapping previews imagePath in GalleryListActivity at
                    // the tag's position; otherwise the picker opens allowing a single photo.
                    List<String> data = new ArrayList<String>();
                    data.add(imagePath);
                    GalleryListActivity.start(view.getContext(),
                            (ArrayList<String>) data, (Integer) view.getTag(R.id.tag_position), view, true);
                } else {

                    ImageUtils.startPickPhoto(QuestionVoteEditActivity.this, new ArrayList<String>(), 1, false);
                }
            }
        });
    }

    public void showProgress() {
        progressDialog.show("");
    }

    public void addVoteView(int i) {
        QuestionVoteEditView voteView = new QuestionVoteEditView(this);
        voteView.setEditHint("选项" + i);
        voteGroup.addView(voteView);
        voteViews.add(voteView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 9724 carries a pay_result extra; on "success" an IntEvent 1037 is posted, and
        // ChargeUtil receives the result either way, including null.
        if (requestCode == 9724 && resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            if (result != null && result.equals("success")) {
                EventBus.getDefault().post(new IntEvent(1037));
            }
            ChargeUtil.handleChargeActivityResult(QuestionVoteEditActivity.this, result);
        }

        // This check is independent of the one above, so code 9724 also reaches the switch, where
        // it matches no case.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1991: //在相册中获取图片返回
                    List<String> imagePaths = data.getStringArrayListExtra("select_result");
                    if (imagePaths.size() > 0) {
                        // Only the first selected path is cropped, with output written to
                        // imagePath; the crop's return arrives as code 6709.
                        ImageUtils.cropImage(this, Uri.fromFile(new File(imagePaths.get(0))), imagePath, 0, 0);
                    }
                    break;
                case 6709: //在裁剪照片后返回
                    // This branch tests only the imagePath field, not the crop's returned data.
                    if (!TextUtils.isEmpty(imagePath)) {
                        hasImage = true;
                        showSelectedImage();
                    } else {
                        UIUtils.showSuperToast(this, "选取图片时出现错误", SuperCardToast.ToastBackground.TOAST_ORANGE);
                    }
                    break;
            }
        }
    }

    private void submitVote() {
        // The dialog stays up through compression and posting; the compression failure, request
        // error and success handlers dismiss it.
        progressDialog.show(getString(R.string.adding_question_vote));
        // The balance must be at least the new_vote cost parsed as an integer; with a cost of 10,
        // a balance of 10 proceeds and 9 opens the recharge dialog.
        if (UserUtil.getUser(this).getIntegral() >= Integer.parseInt(CoinsRuleUtil.getCoinsSetting(this).getNew_vote())) {
            final String content = contentEditText.getText().toString().trim();
            String options = "";
            // The separator is the MD5 hex of a random integer from 0 to 99 and is sent as
            // option_flag alongside the options.
            final String flag = MD5HexUtil.MD5Encode(((int) (Math.random() * 100)) + "");
            for (int i = 0; i < voteViews.size(); i++) {

                // Blank options are skipped and each kept one is prefixed with the separator, so
                // A, empty, C with separator F gives FAFC, which the replaceFirst below turns into
                // AFC.
                if (!TextUtils.isEmpty(voteViews.get(i).getVoteContent())) {
                    options += flag + voteViews.get(i).getVoteContent();
                }
            }
            //去除开头的分隔符flag
            final String options2 = options.replaceFirst(flag, "");

            // Compression runs on an AsyncTask whose callback posts the compressed file and its
            // CRC32 string; without an image, path and checksum are empty strings, which postVote
            // treats as no attachment.
            if (hasImage) { //有图片
                new CompressImageTask().setCallback(new Callback() {
                    @Override
                    public void onCompressSuccess(String path, String checkSum) {
                        postVote(path, content, flag, options2, checkSum);
                    }

                    @Override
                    public void onCompressFailed() {
                        progressDialog.dismiss();
                    }
                }).execute(imagePath);
            } else { //无图片
                postVote("", content, flag, options2, "");
            }
        } else {
            showRechargeDialog();
        }
    }

    private void showRechargeDialog() {
        RechargeDialogFragment fragment = RechargeDialogFragment.newInstance();
        fragment.setButtonClickListener(new RechargeDialogFragment.OnButtonClickListener() {
            @Override
            public void onTopButtonClick() {
                // The top button charges 0.5 and the bottom one 1.0, both through alipay.
                charge(0.5F);
            }

            @Override
            public void onBottomButtonClick() {
                charge(1.0F);
            }
        });
        FragmentManager manager = getSupportFragmentManager();
        // A DialogFragment is shown through VdsAgent.showDialogFragment; the plain show branch is
        // taken only for other types.
        if (!(fragment instanceof DialogFragment)) {
            fragment.show(manager, "rechargeDialogFragment");
        }
        else {
            VdsAgent.showDialogFragment((DialogFragment) fragment, manager, "rechargeDialogFragment");
        }
    }

    private void charge(float total) {
        progressDialog.show(getString(R.string.network_request));
        // The response goes to ChargeUtil.handleChargeNetResult, and the dialog is dismissed after
        // it; on error it is dismissed after ActionError's own handling.
        ChargeUtil.charge(this, "alipay", total)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object response) {
                        handleChargeResult((NetWorkResult<Object>)response);
                    }

                    public void handleChargeResult(NetWorkResult<Object> netWorkResult) {
                        ChargeUtil.handleChargeNetResult(netWorkResult, QuestionVoteEditActivity.this);
                        QuestionVoteEditActivity.this.progressDialog.dismiss();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        QuestionVoteEditActivity.this.progressDialog.dismiss();
                    }
                });
    }

    private void postVote(String imagePath, String content, String flag, String options, String checkSum) {
        MediaType textType = MediaType.parse("text/plain");
        Map<String, RequestBody> map = new HashMap<>();

        if (!TextUtils.isEmpty(imagePath)) {
            File file = new File(imagePath);
            RequestBody imageRequestBody = RequestBody.create(MediaType.parse("image/jpg"), file);
            // When this key becomes a multipart part name, the embedded quotes add a filename
            // parameter carrying the compressed file's name.
            map.put("attach\"; filename=\"" + file.getName(), imageRequestBody);
        }
        // Every text field is sent as text/plain: content, the separator-joined options, and the
        // separator as option_flag.
        RequestBody contentRequestBody = RequestBody.create(textType, content);
        map.put("content", contentRequestBody);
        RequestBody optionsRequestBody = RequestBody.create(textType, options);
        map.put("options", optionsRequestBody);
        RequestBody flagRequestBody = RequestBody.create(textType, flag);
        map.put("option_flag", flagRequestBody);

        // Any earlier vote request is unsubscribed first, so only the latest request's handlers
        // run.
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }

        // Content, options and flag go both into the map and as separate arguments, together with
        // the checksum; the request runs on the io scheduler and results arrive on the main
        // thread.
        subscription = VoteRetrofitUtil.addVote(this, map, content, options, flag, checkSum)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object response) {
                        handleVoteResult((NetWorkResult<VoteDetail>)response);
                    }

                    public void handleVoteResult(NetWorkResult<VoteDetail> netWorkResult) {
                        progressDialog.dismiss();

                        // With a cost setting of 5 the popup text is 5金币; since it is never empty
                        // here, the activity finishes through the popup's dismiss callback rather
                        // than directly.
                        rewardText = String.format("%s金币",
                                CoinsRuleUtil.getCoinsSetting(QuestionVoteEditActivity.this).getNew_vote());
                        showRewardToastAndFinish();
                        // QuestionInfoEvent 2001 with no payload is posted right after the popup
                        // is started.
                        EventBus.getDefault().post(new QuestionInfoEvent(2001, null));
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });

        addSubscription(subscription);
    }

    private interface Callback {
        void onCompressSuccess(String path, String checkSum);
        void onCompressFailed();
    }

    /**
     * Compresses the image at params[0], saves the bitmap to a file and returns that path with the
     * CRC32 of its bytes as a decimal string.
     */
    private class CompressImageTask extends AsyncTask<String, Void, String[]> {
        private Callback callback;
        @Override
        protected String[] doInBackground(String... params) {
            String[] strings = new String[2];
            try {
                String filePath = ImageUtils.saveBitmap2file(QuestionVoteEditActivity.this,
                        ImageUtils.compressImage(QuestionVoteEditActivity.this, params[0]));
                byte[] bytes = FileUtils.getBytes(filePath);
                String crc32 = String.valueOf(FileUtils.getCrc32(bytes));

                strings[0] = filePath;
                strings[1] = crc32;
            } catch (Exception e) {
                e.printStackTrace();
                strings[0] = null;
                strings[1] = null;
            }

            return strings;
        }

        @Override
        protected void onPostExecute(String[] strings) {
            super.onPostExecute(strings);
            if (callback != null) {
                // Success needs both the path and the checksum.
                if (strings[0] != null && strings[1] != null) {
                    callback.onCompressSuccess(strings[0], strings[1]);
                } else {
                    callback.onCompressFailed();
                }
            } else {
                callback.onCompressFailed();
            }
        }

        /**
         * Returns the task itself so setCallback can be chained before execute.
         */
        public CompressImageTask setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }
    }

    private void showRewardToastAndFinish() {
        if (TextUtils.isEmpty(rewardText)) {
            finish();
        } else {
            // Shows the minus-coin popup anchored on the title bar, passing 2500 to
            // showMinusIntegral.
            integralPopWindow.showMinusIntegral(titleBar, rewardText, 2500);
        }
    }

    @Override
    public void finish() {
        // Hides the keyboard on every finish path, including the title bar cancel and the popup
        // dismissal.
        UIUtils.setHideSoftInput(this, contentEditText);
        super.finish();
    }

    /**
     * 直接将选取的图片显示在添加图片的按钮上
     */
    private void showSelectedImage() {
        PicassoUtil.loadImage(this, "file://" + imagePath, addImageButton);
        // Tag 0 marks that an image is present and is passed as the gallery position on the next
        // tap.
        addImageButton.setTag(R.id.tag_position,0);
        addImageButton.setBackgroundResource(R.color.very_light_gray_color);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringEvent event) {
        switch (event.getAction()) {
            // Action 5005 undoes the selection: a fresh file name is made so a later crop writes
            // elsewhere, hasImage and the tag are cleared, and the add icon returns.
            case 5005:
                event.getValue();
                //清空之前创建好的图片临时路径。
                imagePath = ImageUtils.getImageFolderPath(this)
                        + File.separator + System.currentTimeMillis() + ".jpg";
                hasImage = false;
                addImageButton.setTag(R.id.tag_position, null);
                addImageButton.setImageResource(R.drawable.btn_add_img);
                break;
        }
    }
}
