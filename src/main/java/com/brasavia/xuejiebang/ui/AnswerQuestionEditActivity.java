/*
 * Lets the user write a new answer to a question, or edit an existing one, with one picked image,
 * and submits it. Setup reads the question from the launching intent, either directly as a
 * QuestionArticle or rebuilt from a QuestionContentInfo, which also carries any existing answer
 * text and attachments. The image grid is rebuilt from selectedImages after each photo pick.
 * Submitting compresses the first picked image on an io thread, then sends either the modify
 * request or the add request, depending on whether an existing answer id is known. On success the
 * screen finishes, after first showing a points popup when the add response carries points text.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.events.QuestionEvent;
import com.brasavia.xuejiebang.model.AddAnswerToQuestion;
import com.brasavia.xuejiebang.model.Attach;
import com.brasavia.xuejiebang.model.QuestionArticle;
import com.brasavia.xuejiebang.model.QuestionContentInfo;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.popwindow.IntegralPopWindow;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AnswerQuestionEditActivity extends BaseActivity {
    TitleBar titleBar;
    EmojiconEditText answerEditText;

    ProgressDialogUtil progressDialog = null;
    QuestionArticle questionArticle = null;
    QuestionContentInfo questionContentInfo;
    /**
     * 问题标题
     **/
    private EmojiconTextView questionTitleView;
    /**
     * 头像
     **/
    private RoundImageView askUserIcon = null;
    /***
     * 提问人信息
     ***/
    private TextView askUserInfo = null;

    /**
     * 内容中的图片
     **/
    private ImageView contentImageView;

    private GridLayout gridLayout;
    /**
     * Paths of the images picked by the user; only the first is uploaded.
     */
    ArrayList<String> selectedImages = new ArrayList<>();
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private String placeholderText = "";
    /**
     * Thumbnail edge and spacing in pixels, converted from 72dp and 2dp in setUp before the grid
     * is first built.
     */
    private int thumbSize;
    private int gridMargin;

    /**
     * Popup that shows points earned by a new answer; its dismissal finishes the activity.
     */
    IntegralPopWindow integralPopWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Applied before the content view is set, so the layout resizes above the soft keyboard
        // instead of being covered by it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_question_edit_activity);
        setUp();
        setLisenter();
    }

    public void setUp() {
        thumbSize = (int) UIUtils.dp2px(this, 72);
        gridMargin = (int) UIUtils.dp2px(this, 2);

        titleBar = (TitleBar) findViewById(R.id.titlebar);
        answerEditText = (EmojiconEditText) findViewById(R.id.answer_et);
        questionTitleView = (EmojiconTextView) findViewById(R.id.question_title);

        askUserIcon = (RoundImageView) findViewById(R.id.ask_user_icon);
        askUserInfo = (TextView) findViewById(R.id.ask_user_info);

        contentImageView = (ImageView) findViewById(R.id.content_iv);

        gridLayout = (GridLayout) findViewById(R.id.grid_layout);


        // The question arrives either as a QuestionArticle or as a QuestionContentInfo. The latter
        // is copied field by field into a new QuestionArticle, so the rest of setup reads one
        // type.
        questionArticle = getIntent().getParcelableExtra("extra_question");
        if(questionArticle == null){
            questionContentInfo = getIntent().getParcelableExtra("extra_question_content_bean");
            if(questionContentInfo == null){
                return;
            }
            questionArticle = new QuestionArticle();
            questionArticle.setQuestion_content(questionContentInfo.getQuestion_content());
            questionArticle.setUser_name(questionContentInfo.getAsk_user_name());
            questionArticle.setAvatar_file(questionContentInfo.getAsk_avatar_file());
            questionArticle.setAdd_time(questionContentInfo.getAdd_time());
            questionArticle.setAnswer_count(questionContentInfo.getAnswer_count());
            questionArticle.setEducation(questionContentInfo.getEducation());
            questionArticle.setUid(questionContentInfo.getAsk_uid());
            questionArticle.setFocus_count(questionContentInfo.getView_count());
            questionArticle.setAttach(questionContentInfo.getAttach());
            questionArticle.setQuestion_id(questionContentInfo.getQuestion_id());
        }
        /***************** 设置titlebar的相关信息, 标题颜色默认**********************/
        if(questionContentInfo == null || questionArticle.getHas_answered()!= 1){
            titleBar.initTitleBarInfo("我来回答", -1, -1, "放弃", "提交");
        }else{
            titleBar.initTitleBarInfo("修改回答", -1, -1, "放弃", "提交");
        }
        integralPopWindow = new IntegralPopWindow(this);
        if (questionArticle != null) {
            questionTitleView.setText(questionArticle.getQuestion_content());
            // With no asker name, both the avatar and the asker line are hidden; the text set on
            // that line below stays invisible.
            if (TextUtils.isEmpty(questionArticle.getUser_name())) {
                askUserInfo.setText("");
                askUserIcon.setVisibility(View.GONE);
                askUserInfo.setVisibility(View.GONE);
            }
            // When editing, the editor is pre-filled with the existing answer text.
            if(questionContentInfo != null){
                answerEditText.setText(questionContentInfo.getAnswer_content());
            }

            askUserInfo.setText(questionArticle.getUser_name() + "问:");
            ImageLoader.getInstance().displayImage(questionArticle.getAvatar_file(),
                    askUserIcon, ImageUtils.getOptions(R.drawable.place_holder_student, R.drawable.place_holder_student,
                            R.drawable.place_holder_student));

            //没有图片的话  就将图片隐藏
            if (TextUtils.isEmpty(questionArticle.getAttach())) {
                contentImageView.setVisibility(View.GONE);
            } else {
                contentImageView.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(questionArticle.getAttach(), contentImageView, ImageUtils.getOptions());
                contentImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        GalleryActivity.startActivity(view.getContext(), questionArticle.getAttach());
                    }
                });
            }
        }

        progressDialog = new ProgressDialogUtil(this);
        // Builds the first grid. Nothing is picked yet, so it shows the add button, or the
        // existing answer attachment's thumbnail when editing.
        refreshImageGrid();
    }

    public void setLisenter() {
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                setResult(RESULT_CANCELED);
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {
                // Submits the editor text under the loaded question's id; with no question loaded,
                // only a warning toast is shown.
                if (questionArticle != null) {
                    answerQuestion(AnswerQuestionEditActivity.this, questionArticle.getQuestion_id(), answerEditText.getText().toString());
                } else {
                    UIUtils.showSuperToast(AnswerQuestionEditActivity.this, "问题不存在！无法回答！", SuperCardToast.ToastBackground.TOAST_ORANGE);
                }
            }
        });
        askUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The asker is passed to the profile screen by name with uid 0, not by the
                // question's uid.
                ProfileTimelineActivity.startActivity(AnswerQuestionEditActivity.this, 0, questionArticle.getUser_name());
            }
        });

        // After a new answer with points, finishing waits for this popup to be dismissed.
        integralPopWindow.setPopWinDismissCallBack(new IntegralPopWindow.PopWinDismissCallBack() {
            @Override
            public void onDismiss() {
                finish();
            }
        });
    }

    public void answerQuestion(final Context context, final int questionId,
                               final String answerContent) {
        // A non-zero answer id in the content info means an existing answer is being edited. The
        // same test later chooses the request and the success handling.
        if(questionContentInfo != null && questionContentInfo.getAnswer_id() != 0){
            progressDialog.show(getString(R.string.modifying_answer));
        }else{
            progressDialog.show(context.getString(R.string.sending_answer));
        }

        // Compression and building the request run on the io scheduler; the result is delivered on
        // the main thread so the handlers can touch views.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // With no picked image an empty path is emitted, which becomes a null file and an
                // empty checksum in the request.
                if (selectedImages == null || selectedImages.size() < 1) {
                    subscriber.onNext("");
                    return;
                }
                try {
                    // Only the first picked image is compressed and saved to a file. Any failure
                    // there reaches the error handler as a generic message, which also hides the
                    // progress dialog.
                    subscriber.onNext(ImageUtils.saveBitmap2file(context, ImageUtils.compressImage(context, selectedImages.get(0))));
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new Exception("好像出了个问题，请再试试呢"));
                }
            }
        }).subscribeOn(Schedulers.io()).flatMap(new Func1<String, Observable<NetWorkResult<AddAnswerToQuestion>>>() {
            @Override
            public Observable<NetWorkResult<AddAnswerToQuestion>> call(String path) {
                TypedFile answerImageFile = null;
                String crc32 = "";
                if (!TextUtils.isEmpty(path)) {
                    answerImageFile = new TypedFile("image/jpg", new File(path));
                    // The CRC32 of the saved file's bytes is sent as a decimal string alongside
                    // the upload.
                    crc32 = FileUtils.getCrc32(FileUtils.getBytes(path)) + "";
                }
                if(questionContentInfo != null && questionContentInfo.getAnswer_id() != 0){  //说明为修改回答
                    return QuestionRetrofitUtil.modifyAnswerToQuestion(context,
                            questionContentInfo.getAnswer_id(),
                            answerContent,
                            answerImageFile,
                            crc32);
                }else{
                    return QuestionRetrofitUtil.addAnswerToQuestion(context,
                            questionId,
                            answerContent,
                            answerImageFile,
                            crc32);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<AddAnswerToQuestion>>() {

                    @Override
                    public void call(NetWorkResult<AddAnswerToQuestion> answerToQuestionNetWorkResult) {
                        // An edit simply closes with RESULT_OK. A new answer also posts a
                        // QuestionEvent carrying only the question id, so other screens can react,
                        // and then reads the returned points text.
                        progressDialog.hide();
                        if(questionContentInfo != null && questionContentInfo.getAnswer_id() != 0){
                            UIUtils.setHideSoftInput(context, answerEditText);
                            setResult(RESULT_OK);
                            finish();
                        }else{
                            UIUtils.setHideSoftInput(context, answerEditText);
                            setResult(RESULT_OK);
                            String integralString = answerToQuestionNetWorkResult.getData().getIntegral();
                            QuestionArticle data = new QuestionArticle();
                            data.setQuestion_id(questionArticle.getQuestion_id());
                            EventBus.getDefault().post(new QuestionEvent(2004, data));
                            // An empty points string, or a popup already released in onDestroy,
                            // finishes at once. Otherwise the popup is anchored to the title bar
                            // with 2500 passed to it, and its dismissal finishes.
                            if (TextUtils.isEmpty(integralString) || integralPopWindow == null) {
                                finish();
                            } else {
                                integralPopWindow.addIntegralPopWindows(titleBar, integralString, 2500);
                            }
                        }
                    }
                }, new ActionError(context){
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        // ActionError's own handling runs first, then the dialog is closed,
                        // leaving the text in place so the user can submit again.
                        progressDialog.hide();
                    }
                });

    }

    @Override
    public void finish() {
        // Every finish, including cancel, submit success and popup dismissal, hides the soft
        // keyboard first.
        UIUtils.setHideSoftInput(this, answerEditText);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dismiss callback is cleared so a popup dismissed after destruction no longer calls
        // finish on this activity.
        if (integralPopWindow != null) {
            integralPopWindow.setPopWinDismissCallBack(null);
        }
        integralPopWindow = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TCAgent page tracking; start and end use the same page name so the two calls pair up.
        TCAgent.onPageStart(this, "编辑回答");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "编辑回答");
    }

    //---------------------------update image begin----------------------------//
    private void refreshImageGrid() {
        // A second entry, if present, is removed; the picker itself is also launched with a limit
        // of 1.
        if (selectedImages.size() > 1) {
            selectedImages.remove(1);
        }
        gridLayout.removeAllViews();
        for (String path : selectedImages) {
            // Each thumbnail reuses the add-button view with its click listener, so tapping a
            // picked image reopens the picker, whose result replaces the selection.
            ImageView imageView = createAddImageView();
            ImageLoader.getInstance().displayImage("file://" + path, imageView, ImageUtils.getOptions());
            gridLayout.addView(imageView);
        }
        // With no selection, one add button is shown. When editing, it displays the first existing
        // answer attachment's thumbnail instead of the plus icon, yet tapping it still opens the
        // picker.
        if (selectedImages.size() < 1) {
            ImageView addImageView = createAddImageView();
            gridLayout.addView(addImageView);
            if (questionContentInfo != null && gridLayout.getChildCount() > 0) {
                List<Attach> answerAttaches = questionContentInfo.getAnswer_attaches();
                if (answerAttaches != null && answerAttaches.size() >= 1) {
                    ImageLoader.getInstance().displayImage(answerAttaches.get(0).getThumbnail(), addImageView, ImageUtils.getOptions());
                }
            }
        }
    }

    private ImageView createAddImageView() {
        ImageView addImageView = new ImageView(this);
        addImageView.setBackgroundColor(getResources().getColor(R.color.white_color));
        addImageView.setImageResource(R.drawable.btn_add_img);
        addImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Square thumbSize views with right and bottom margins give the grid its spacing.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(thumbSize, thumbSize);
        GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(lp);
        layoutParams.bottomMargin = gridMargin;
        layoutParams.rightMargin = gridMargin;
        addImageView.setLayoutParams(layoutParams);
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is launched with the current selection and a limit of 1; its result
                // is handled in onActivityResult.
                ImageUtils.startPickPhoto(AnswerQuestionEditActivity.this, selectedImages, 1, false);
            }
        });
        return addImageView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1991 with RESULT_OK is handled. The returned select_result list fully
        // replaces the selection, and the grid is rebuilt from it.
        if (requestCode == 1991 && resultCode == RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra("select_result");
            selectedImages.clear();
            selectedImages.addAll(results);
            refreshImageGrid();
        }
    }
    //---------------------------update image end----------------------------//
}
