/*
 * Activity where the user writes a new answer to a question or edits an existing one, as typed
 * text with an optional single cropped image, or as a voice recording. The static mode chosen by
 * start or startEdit picks the starting layout in initViews. Listeners then switch between the
 * voice layout (RecordView) and the text layout (EditText plus expression panel and photo button).
 * RecordView callbacks and image-pick results fill instance fields that sendAnswer reads when the
 * title bar's right button is pressed. sendAnswer compresses any picked image off the main thread,
 * then calls AnswerRetrofitUtil on the io scheduler and handles the reply on the main thread,
 * posting EventBus events and usually finishing.
 */
package com.brasavia.xuejiebang.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.answer.AnswerRetrofitUtil;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.events.ExpressionEvent;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.AnswerDetail;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.Question;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.expression.ExpressionFragment;
import com.brasavia.xuejiebang.ui.fragment.me.GoldAnimationDialog;
import com.brasavia.xuejiebang.ui.fragment.questions.BindPhoneDialogFragment;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.AnswerSwitchView;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.RecordView;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.UserInfoView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One composer screen per instance; all draft state (recording, picked image, existing thumbnail)
 * lives in instance fields shared by the anonymous listeners, the EventBus subscribers and
 * onActivityResult.
 */
public class AnswerEditActivity extends BaseActivity {
    /**
     * Voice-first layout: RecordView, switch and change icons shown; text field, keyboard, photo
     * and record icons hidden.
     */
    private static final int MODE_NEW = 1;
    /**
     * Text layout for editing: text field stays visible with the switch, keyboard and photo icons;
     * record and change icons are hidden.
     */
    private static final int MODE_EDIT = 2;

    /**
     * Fixed tag under which the expression fragment is added, so later shows can find and reuse
     * the same instance instead of adding a second one.
     */
    private static final String EXPRESSION_FRAGMENT_TAG = "expression_keyboard";

    /**
     * Static, so a single value is shared by every instance; start and startEdit overwrite it and
     * initViews reads it. It defaults to MODE_NEW.
     */
    private static int mode = MODE_NEW;

    @Bind(R.id.user_info_view)
    UserInfoView userInfoView;
    @Bind(R.id.content_et)
    EditText contentEditText;
    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.grid_layout)
    GridLayout gridLayout;
    @Bind(R.id.keyboard_iv)
    ClickableImageView keyboardIcon;
    @Bind(R.id.take_photo_iv)
    ClickableImageView takePhotoIcon;
    @Bind(R.id.secrect_cb)
    CheckBox secretCheckBox;
    @Bind(R.id.expression_container)
    FrameLayout expressionContainer;
    @Bind(R.id.container)
    FrameLayout container;
    @Bind(R.id.question_content_tv)
    TextView questionContentView;
    @Bind(R.id.iv_btn)
    ImageView answerImageView;
    @Bind(R.id.ll_answer_question)
    LinearLayout questionLayout;
    @Bind(R.id.ci_answer_switch)
    ClickableImageView switchIcon;
    @Bind(R.id.ci_answer_record)
    ClickableImageView recordIcon;
    @Bind(R.id.rv_answer_record)
    RecordView recordView;
    @Bind(R.id.ci_answer_change)
    ClickableImageView changeIcon;
    @Bind(R.id.asv_answer_switch)
    AnswerSwitchView answerSwitchView;
    /**
     * Read from the "question" extra; when null, sendAnswer shows an error toast and sends
     * nothing.
     */
    private Question question;
    /**
     * Read from the "answer" extra; a non-null value sends sendAnswer down the update path instead
     * of the add path, whatever the mode.
     */
    private AnswerDetail answerDetail;

    /**
     * Null until the expression panel is first shown; it is looked up again by tag each time the
     * panel opens.
     */
    private ExpressionFragment expressionFragment;
    /**
     * Shown by sendNewAnswer and sendEditedAnswer and dismissed on a reply, a network error or a
     * failed compression.
     */
    private ProgressDialogUtil progressDialog;
    /**
     * Target file for the cropped image. A millisecond timestamp gives a new name on each reset,
     * e.g. folder + "/1500000000000.jpg".
     */
    private String tempImagePath;
    /**
     * Non-null only after RecordView reports a finished recording; while set, sendAnswer sends a
     * voice answer and switching to text asks for confirmation first.
     */
    private File recordFile;
    /**
     * Length reported by RecordView, passed as the duration argument of a voice answer; reset to 0
     * on cancel or discard.
     */
    private int recordDuration;
    /**
     * Checksum reported with the finished recording; for a voice answer it is the value passed in
     * the attachment argument.
     */
    private String recordChecksum;
    private Context context;
    /**
     * URL of the existing answer's first thumbnail. Emptying it (StringEvent 5005) makes
     * sendEditedAnswer send the delete-image flag, and it takes precedence over tempImagePath when
     * opening the gallery.
     */
    private String thumbnailUrl = "";
    /**
     * Becomes true only when the crop result arrives; it tells sendAnswer to compress
     * tempImagePath and upload it.
     */
    private boolean hasPickedImage = false;

    /**
     * Opens the composer for a new answer; no "answer" extra is added, so answerDetail will be
     * null.
     */
    public static void start(Context context, Question question) {
        Intent intent = new Intent(context, AnswerEditActivity.class);
        intent.putExtra("question", question);
        context.startActivity(intent);
        mode = MODE_NEW;
    }

    /**
     * Opens the composer with the question and the answer to edit, which initViews uses to prefill
     * the text and image.
     */
    public static void startEdit(Context context, Question question, AnswerDetail answerDetail) {
        Intent intent = new Intent(context, AnswerEditActivity.class);
        intent.putExtra("question", question);
        intent.putExtra("answer", answerDetail);
        context.startActivity(intent);
        mode = MODE_EDIT;
    }

    /**
     * ButterKnife.bind must run before initViews and initListeners, since both dereference the
     * bound view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_edit);
        context = this;
        ButterKnife.bind(this);
        checkPermissions();
        initViews();
        initListeners();
    }


    /**
     * Only on API 23 and above, where permissions are granted at runtime: collects whichever of
     * phone state and external storage write are not yet granted and asks for them in one request
     * with request code 0.
     */
    public void checkPermissions() {
        List<String> permissionsNeeded = new ArrayList<String>();
        if (Build.VERSION.SDK_INT >= 23) {

            if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.READ_PHONE_STATE);
            }
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {
                permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            // Skips the request when everything is already granted, so no system dialog appears.
            if(permissionsNeeded.size()!=0){
                requestPermissions(permissionsNeeded.toArray(new String [permissionsNeeded.size()]),0);
            }

        }
    }

    /**
     * Applies the mode layout, reads the intent extras, prepares the image path and progress
     * dialog, and prefills content when editing.
     */
    private void initViews() {
        switch (mode) {
            case MODE_NEW:
                // The text field is hidden in the voice layout, so any open soft keyboard is
                // dismissed.
                UIUtils.setHideSoftInput(context, contentEditText);
                recordIcon.setVisibility(View.GONE);
                contentEditText.setVisibility(View.GONE);
                keyboardIcon.setVisibility(View.GONE);
                takePhotoIcon.setVisibility(View.GONE);

                switchIcon.setVisibility(View.VISIBLE);
                changeIcon.setVisibility(View.VISIBLE);
                recordView.setVisibility(View.VISIBLE);
                break;
            case MODE_EDIT:
                recordIcon.setVisibility(View.GONE);
                switchIcon.setVisibility(View.GONE);
                changeIcon.setVisibility(View.GONE);

                // Both branches end with the switch icon visible; in edit mode the keyboard and
                // photo icons are also visible, and the record and change icons gone.
                switchIcon.setVisibility(View.VISIBLE);
                keyboardIcon.setVisibility(View.VISIBLE);
                takePhotoIcon.setVisibility(View.VISIBLE);
                break;
        }

        // Both extras are parcelables. Either may be null; the answer is null whenever the screen
        // was opened with start.
        question = getIntent().getParcelableExtra("question");
        answerDetail = getIntent().getParcelableExtra("answer");

        // A path is fixed up front so the crop step in onActivityResult has a destination before
        // any image is picked.
        tempImagePath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + ".jpg";
        progressDialog = new ProgressDialogUtil(this);

        titleBar.configure("收起问题", -1, -1, getString(R.string.ask_view_cancel), getString(R.string
                .ask_view_send));
        // The avatar is hidden; the user row is shown only when the question carries a user.
        userInfoView.setUserIconShow(View.GONE);
        //为空处理
        if (question != null) {
            if (question.getUser() != null) {
                userInfoView.setViewData(question.getUser());
                userInfoView.setVisibility(View.VISIBLE);
            } else {
                userInfoView.setVisibility(View.GONE);
            }
        }

        if (question != null) {
            questionContentView.setText(question.getTitle());
        }

        // Only the first thumbnail is shown and remembered. Setting tag_position to 0 marks "image
        // present", so a tap opens the gallery rather than the picker.
        if (answerDetail != null) {
            contentEditText.setText(answerDetail.getContent());
            if (answerDetail.getThumbnails() != null && answerDetail.getThumbnails().size() > 0) {
                answerImageView.setVisibility(View.VISIBLE);
                answerImageView.setTag(R.id.tag_position, 0);
                PicassoUtil.loadImage(this, answerDetail.getThumbnails().get(0).getThumbnail(), answerImageView);
                thumbnailUrl = answerDetail.getThumbnails().get(0).getThumbnail();
            }
        }
    }


    /**
     * Wires every interactive view; the handlers share and mutate the draft fields and the
     * visibility of the two layouts.
     */
    private void initListeners() {
        // Keeps the activity's recording fields in sync with RecordView; onRecordStart needs no
        // action here.
        recordView.setOnRecordViewListener(new RecordView.RecordViewListener() {
            @Override
            public void onRecordStart() {
            }

            @Override
            public void onRecordFinished(File recordPath, String recordChecksum) {
                recordFile = null;
                recordFile = recordPath;
                AnswerEditActivity.this.recordChecksum = recordChecksum;
            }

            @Override
            public void onRecordDuration(int duration) {
                recordDuration = duration;
            }

            // Clearing all three fields makes sendAnswer fall back to the text path.
            @Override
            public void onRecordCancel() {
                recordFile = null;
                recordDuration = 0;
                recordChecksum = "";
            }
        });

        // Left button hides the keyboard and closes without saving; right button submits through
        // sendAnswer.
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View leftTv) {
                UIUtils.setHideSoftInput(AnswerEditActivity.this, contentEditText);
                finish();
            }

            @Override
            public void onRightClick(View rightTv) {
                sendAnswer();
            }
        });


        // On ACTION_DOWN, switches from the voice layout to the text layout. An existing recording
        // is discarded only after the user confirms in the dialog. Returning false leaves the
        // touch unconsumed, so the view's normal touch handling still runs.
        changeIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    if (recordFile != null) {
                        DialogUtil.showDialog(AnswerEditActivity.this, false, "如果切换至文字，当前录音不会被保留，确认切换？", "切换",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Discards the recording in both the view and the activity
                                        // fields before the layout changes.
                                        recordView.reset();
                                        recordFile = null;
                                        recordDuration = 0;
                                        recordChecksum = "";

                                        recordIcon.setVisibility(View.VISIBLE);
                                        contentEditText.setVisibility(View.VISIBLE);
                                        keyboardIcon.setVisibility(View.VISIBLE);
                                        takePhotoIcon.setVisibility(View.VISIBLE);
                                        changeIcon.setVisibility(View.GONE);
                                        answerSwitchView.setVisibility(View.GONE);
                                        recordView.setVisibility(View.GONE);

                                        // Closes the expression panel so it does not sit under the
                                        // soft keyboard that is opened next.
                                        if (expressionFragment != null && expressionFragment.isVisible()) {
                                            expressionContainer.setVisibility(View.GONE);
                                            hideExpressionKeyboard();
                                        }
                                        // Forces the field focusable in touch mode before
                                        // requesting focus, so showSoftInput has a focused target.
                                        contentEditText.setFocusable(true);
                                        contentEditText.setFocusableInTouchMode(true);
                                        contentEditText.requestFocus();
                                        switchIcon.setBackgroundResource(R.drawable.icon_answer_switch_2);
                                        UIUtils.showSoftInput(v.getContext(), contentEditText);
                                    }
                                }, "取消", null);
                    } else {
                        recordIcon.setVisibility(View.VISIBLE);
                        contentEditText.setVisibility(View.VISIBLE);
                        keyboardIcon.setVisibility(View.VISIBLE);
                        takePhotoIcon.setVisibility(View.VISIBLE);
                        changeIcon.setVisibility(View.GONE);
                        recordView.setVisibility(View.GONE);
                        answerSwitchView.setVisibility(View.GONE);

                        if (expressionFragment != null && expressionFragment.isVisible()) {
                            expressionContainer.setVisibility(View.GONE);
                            hideExpressionKeyboard();
                        }
                        switchIcon.setBackgroundResource(R.drawable.icon_answer_switch_2);
                        contentEditText.requestFocus();
                        UIUtils.showSoftInput(v.getContext(), contentEditText);
                    }
                }
                return false;
            }
        });
        // Toggles between the expression panel and the soft keyboard, leaving the voice layout if
        // needed; a recording is dropped only after confirmation. Returning true consumes every
        // touch on this icon.
        keyboardIcon.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View v, MotionEvent event) {
                if (event.getAction() == android.view.MotionEvent.ACTION_DOWN) {
                    if (recordFile != null) {
                        DialogUtil.showDialog(AnswerEditActivity.this, false, "如果切换至文字，当前录音不会被保留，确认切换？", "切换",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        recordView.reset();
                                        recordFile = null;
                                        recordDuration = 0;
                                        recordChecksum = "";


                                        contentEditText.setVisibility(View.VISIBLE);
                                        answerSwitchView.setVisibility(View.GONE);
                                        switchIcon.setBackgroundResource(R.drawable.icon_answer_switch_2);

                                        // Hides the record view only when it is visible; other
                                        // visibility states are left alone.
                                        if (recordView.getVisibility() == View.VISIBLE) {
                                            recordView.setVisibility(View.GONE);
                                        }

                                        // If the panel is open, the soft keyboard replaces it;
                                        // otherwise showExpressionKeyboard hides the keyboard and
                                        // shows the panel after a delay.
                                        if (expressionFragment != null && expressionFragment.isVisible()) {
                                            UIUtils.showSoftInput(v.getContext(), contentEditText);
                                            expressionContainer.setVisibility(View.GONE);
                                            hideExpressionKeyboard();
                                        } else {
                                            showExpressionKeyboard();
                                        }
                                    }
                                }, "取消", null);
                    } else {
                        answerSwitchView.setVisibility(View.GONE);
                        switchIcon.setBackgroundResource(R.drawable.icon_answer_switch_2);
                        contentEditText.setVisibility(View.VISIBLE);

                        if (recordView.getVisibility() == View.VISIBLE) {
                            recordView.setVisibility(View.GONE);
                        }

                        if (expressionFragment != null && expressionFragment.isVisible()) {
                            UIUtils.showSoftInput(v.getContext(), contentEditText);
                            expressionContainer.setVisibility(View.GONE);
                            hideExpressionKeyboard();
                        } else {
                            showExpressionKeyboard();
                        }
                    }
                }
                return true;
            }
        });

        // Opens the picker for a single image; onActivityResult expects the selection under
        // request code 1991 in the "select_result" extra.
        takePhotoIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.startPickPhoto(AnswerEditActivity.this, new ArrayList<String>(), 1, false);
            }
        });

        // Tapping the text field closes the expression panel and the record view, so only the soft
        // keyboard remains below it.
        contentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressionFragment != null && expressionFragment.isVisible()) {
                    expressionContainer.setVisibility(View.GONE);
                    hideExpressionKeyboard();
                }

                if (recordView.getVisibility() == View.VISIBLE) {
                    recordView.setVisibility(View.GONE);
                }
            }
        });

        // With tag_position set, an image is present and opens in GalleryListActivity as a
        // one-item list at the tagged position (0). Without the tag, the tap opens the picker
        // instead.
        answerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (answerImageView.getTag(R.id.tag_position) != null) {
                    ArrayList<String> images = new ArrayList<>();
                    // Prefers the existing remote thumbnail; otherwise shows the locally cropped
                    // file at tempImagePath.
                    if (!TextUtils.isEmpty(thumbnailUrl)) {
                        images.add(thumbnailUrl);
                    } else {
                        images.add(tempImagePath);
                    }
                    GalleryListActivity.start(v.getContext(), images, (Integer) v.getTag(R.id.tag_position), v, true);
                } else {
                    ImageUtils.startPickPhoto(AnswerEditActivity.this, new ArrayList<String>(), 1, false);
                }
            }
        });

        // Checking the box needs a bound phone. A stored "user_has_mobile" of 0 unchecks it again
        // and shows the bind dialog. The programmatic uncheck fires this listener once more with
        // isChecked false, which does nothing.
        secretCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    final int hasMobile = PreferenceUtil.load(buttonView.getContext(), "user_has_mobile", 0);
                    if (hasMobile == 0) {
                        secretCheckBox.setChecked(false);
                        // The tag lookup keeps repeated taps from stacking several bind dialogs.
                        if (getSupportFragmentManager().findFragmentByTag("bindPhoneDialogFragment") == null) {
                            BindPhoneDialogFragment.newInstance().show(getSupportFragmentManager(),
                                    "bindPhoneDialogFragment");
                        }
                    }
                }
            }
        });

        // Tapping the title toggles the question panel and switches the title text to match; any
        // other visibility, such as INVISIBLE, is left unchanged.
        titleBar.setTitleTvOnclick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (questionLayout.getVisibility()) {
                    case View.VISIBLE:
                        titleBar.setTitleTv("查看问题");
                        questionLayout.setVisibility(View.GONE);
                        break;
                    case View.GONE:
                        titleBar.setTitleTv("收起问题");
                        questionLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Chooses the layout from the record view's current visibility: visible switches to text
        // and opens the keyboard, gone switches to voice and closes the keyboard, the switch panel
        // and the expression panel.
        recordIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (recordView.getVisibility()) {
                    case View.VISIBLE:
                        recordIcon.setVisibility(View.VISIBLE);
                        contentEditText.setVisibility(View.VISIBLE);
                        keyboardIcon.setVisibility(View.VISIBLE);
                        takePhotoIcon.setVisibility(View.VISIBLE);
                        changeIcon.setVisibility(View.GONE);
                        recordView.setVisibility(View.GONE);
                        UIUtils.showSoftInput(v.getContext(), contentEditText);
                        break;
                    case View.GONE:
                        changeIcon.setVisibility(View.VISIBLE);
                        recordView.setVisibility(View.VISIBLE);
                        recordIcon.setVisibility(View.GONE);
                        contentEditText.setVisibility(View.GONE);
                        keyboardIcon.setVisibility(View.GONE);
                        takePhotoIcon.setVisibility(View.GONE);
                        UIUtils.setHideSoftInput(v.getContext(), contentEditText);
                        switchIcon.setBackgroundResource(R.drawable.icon_answer_switch_2);
                        answerSwitchView.setVisibility(View.GONE);

                        if (expressionFragment != null && expressionFragment.isVisible()) {
                            expressionContainer.setVisibility(View.GONE);
                            hideExpressionKeyboard();
                        }
                        break;
                }
            }
        });

        // Toggles the answer switch panel and the icon drawable (switch_1 while open, switch_2
        // while closed). Opening it first closes the expression panel, the soft keyboard and the
        // record view so only one panel shows.
        switchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (answerSwitchView.getVisibility()) {
                    case View.VISIBLE:
                        answerSwitchView.setVisibility(View.GONE);
                        switchIcon.setBackgroundResource(R.drawable.icon_answer_switch_2);
                        break;
                    case View.GONE:
                        switchIcon.setBackgroundResource(R.drawable.icon_answer_switch_1);
                        if (expressionFragment != null && expressionFragment.isVisible()) {
                            expressionContainer.setVisibility(View.GONE);
                            hideExpressionKeyboard();
                        }
                        UIUtils.setHideSoftInput(v.getContext(), contentEditText);
                        recordView.setVisibility(View.GONE);
                        answerSwitchView.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        // Choosing an option in the switch panel needs a bound phone, like the secret checkbox;
        // without one the option is unchecked and the bind dialog is shown once.
        answerSwitchView.setOnViewClickListener(new AnswerSwitchView.onViewClickListener() {
            @Override
            public void onAnswerSelected(CheckBox checkBox) {
                final int hasMobile = PreferenceUtil.load(AnswerEditActivity.this, "user_has_mobile", 0);
                if (hasMobile == 0) {
                    checkBox.setChecked(false);
                    if (getSupportFragmentManager().findFragmentByTag("bindPhoneDialogFragment") == null) {
                        BindPhoneDialogFragment.newInstance().show(getSupportFragmentManager(),
                                "bindPhoneDialogFragment");
                    }
                }
            }
        });
    }

    /**
     * Turns the keyboard icon into a keyboard glyph while the panel is open, so a second tap goes
     * back to typing.
     */
    private void showExpressionKeyboard() {
        keyboardIcon.setImageResource(R.drawable.ic_keyboard);

        /**
         * 加一段延迟代码，确保点击输入框后关闭键盘后能显示表情键盘
         */
        UIUtils.setHideSoftInput(this, contentEditText);

        // timer emits a single value after 200 ms and completes. It waits off the main thread, and
        // the handler is observed on the main thread because fragment transactions and view
        // changes must run there.
        Observable.timer(200L, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                onTimerFired((Long) o);
            }

            // Shows the container, then either adds the fragment under its tag the first time or
            // shows the one already in the fragment manager.
            public void onTimerFired(Long tick) {
                expressionContainer.setVisibility(View.VISIBLE);
                expressionFragment = (ExpressionFragment) getSupportFragmentManager()
                        .findFragmentByTag(EXPRESSION_FRAGMENT_TAG);

                if (expressionFragment == null) {
                    expressionFragment = new ExpressionFragment();
                    // commitAllowingStateLoss does not throw if the activity saved its state
                    // during the delay; the transaction may simply be lost on restore.
                    getSupportFragmentManager().beginTransaction().add(R.id.expression_container,
                            expressionFragment, EXPRESSION_FRAGMENT_TAG).commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().show(expressionFragment).commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Restores the expression icon and hides the fragment. The container's visibility is left to
     * callers, which set it to GONE themselves where needed.
     */
    private void hideExpressionKeyboard() {
        keyboardIcon.setImageResource(R.drawable.ic_expression);
        if (expressionFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(expressionFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Chooses what to submit. With no question it shows a red toast. A recording takes precedence
     * over text. Otherwise trimmed text is required, and answerDetail decides between adding and
     * updating. A picked image is compressed first and its new path is sent.
     */
    public void sendAnswer() {
        if (question != null) {
            if (recordFile != null) {
                // A voice answer sends empty content, the recording checksum as the attachment
                // argument, type "voice" and the recorded duration.
                sendNewAnswer("", recordChecksum, "voice", recordDuration);
            } else {
                // Trimming makes whitespace-only input such as "   " count as empty, which
                // triggers the orange toast.
                final String content = contentEditText.getText().toString().trim();

                if (!TextUtils.isEmpty(content)) {
                    if (answerDetail == null) {
                        if (hasPickedImage) {
                            // Compression runs in an AsyncTask; only when it succeeds is the
                            // compressed file's path sent with type "image".
                            new CompressImageTask()
                                    .setCallback(new Callback() {
                                        @Override
                                        public void onSuccess(String path, String checksum) {
                                            sendNewAnswer(content, path, "image", 0);
                                        }

                                        @Override
                                        public void onFailure() {
                                            progressDialog.dismiss();
                                        }
                                    }).execute(tempImagePath);
                        } else {
                            // A text-only new answer still passes type "image", with an empty
                            // attachment path.
                            sendNewAnswer(content, "", "image", 0);
                        }
                    } else {
                        if (hasPickedImage) {
                            new CompressImageTask()
                                    .setCallback(new Callback() {
                                        @Override
                                        public void onSuccess(String path, String checksum) {
                                            sendEditedAnswer(content, path, "");
                                        }

                                        @Override
                                        public void onFailure() {
                                            progressDialog.dismiss();
                                        }
                                    }).execute(tempImagePath);
                        } else {
                            // No new image means an empty attachment; sendEditedAnswer still works
                            // out from thumbnailUrl whether the old image was removed.
                            sendEditedAnswer(content, "", "");
                        }
                    }
                } else {
                    UIUtils.showSuperToast(this, "内容不能为空哦~", SuperCardToast.ToastBackground.TOAST_ORANGE);
                }
            }
        } else {
            UIUtils.showSuperToast(this, "该问题不存在！", SuperCardToast.ToastBackground.TOAST_RED);
        }
    }

    /**
     * Carries the result of CompressImageTask back on the main thread: the compressed file's path
     * and its checksum, or a failure.
     */
    private interface Callback {
        void onSuccess(String path, String checksum);

        void onFailure();
    }

    /**
     * Compresses and checksums an image in doInBackground, then hands the outcome to the callback
     * in onPostExecute on the main thread.
     */
    private class CompressImageTask extends AsyncTask<String, Void, String[]> {
        private Callback callback;

        @Override
        protected String[] doInBackground(String... params) {
            return compressAndChecksum(params);
        }

        @Override
        protected void onPostExecute(String[] result) {
            dispatchResult(result);
        }

        /**
         * params[0] is the source path. It returns {saved path, CRC32 as a decimal string}; a CRC
         * of 305419896 gives "305419896". Any exception leaves both entries null.
         */
        protected String[] compressAndChecksum(String... params) {
            String[] result = new String[2];
            try {
                String newPath = ImageUtils.saveBitmap2file(AnswerEditActivity.this,
                        ImageUtils.compressImage(AnswerEditActivity.this, params[0]));
                String checksum = "" + FileUtils.getCrc32(FileUtils.getBytes(newPath));
                result[0] = newPath;
                result[1] = checksum;
            } catch (Exception e) {
                e.printStackTrace();
                result[0] = null;
                result[1] = null;
            }
            return result;
        }

        /**
         * Reports success only when both the path and the checksum are non-null; otherwise it
         * calls onFailure.
         */
        protected void dispatchResult(String[] result) {
            super.onPostExecute(result);
            if (callback != null) {
                if (result[0] != null && result[1] != null) {
                    callback.onSuccess(result[0], result[1]);
                } else {
                    callback.onFailure();
                }
            } else {
                callback.onFailure();
            }
        }

        /**
         * Returns this so the callback can be set and execute called in one chain; it must be set
         * before execute.
         */
        public CompressImageTask setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }
    }

    /**
     * Hides the keyboard, shows the progress dialog and calls addAnswer with the question id,
     * content, current switch status, attachment, type and duration. The request runs on the io
     * scheduler and its result is handled on the main thread.
     */
    public void sendNewAnswer(String content, String attachmentPath, String type, int duration) {
        UIUtils.setHideSoftInput(this, contentEditText);
        progressDialog.show(getString(R.string.sending_answer));
        answerSwitchView.getSwitchStatus();
        AnswerRetrofitUtil.addAnswer(this, question.getQuestion_id(), content, answerSwitchView.getSwitchStatus(),
                0, attachmentPath, type, duration)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        // Action1 is used raw here, so the emitted object is cast to the expected
                        // result type.
                        handleNewAnswerResult((NetWorkResult<Coin>) o);
                    }

                    // Dismisses the dialog and posts IntEvent 1057 to any subscribers. A positive
                    // coin count (e.g. 5) shows the gold animation dialog, added once by tag, and
                    // the activity stays open; a count of 0 finishes at once.
                    public void handleNewAnswerResult(NetWorkResult<Coin> result) {
                        progressDialog.dismiss();
                        EventBus.getDefault().post(new IntEvent(1057));
                        if (result.getData().getCoin() > 0) {
                            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                            GoldAnimationDialog goldAnimationDialog = (GoldAnimationDialog)
                                    getSupportFragmentManager().findFragmentByTag("GoldAnimationDialog");
                            if (goldAnimationDialog == null) {
                                goldAnimationDialog = GoldAnimationDialog.newInstance(result.getData().getCoin(), false);
                                goldAnimationDialog.show(ft, "GoldAnimationDialog");
                            }
                        } else {
                            finish();
                        }
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Sends an update for answerDetail's id with the new content and attachment, plus a
     * delete-image flag.
     */
    public void sendEditedAnswer(String content, String attachmentPath, String type) {
        UIUtils.setHideSoftInput(this, contentEditText);
        progressDialog.show(getString(R.string.modifying_answer));

        boolean isDeleteImage = false;

        // The flag is 1 when the answer had at least one thumbnail and thumbnailUrl has since been
        // emptied. For example, removing the only image gives 1; an untouched image gives 0.
        if (answerDetail.getThumbnails() != null && answerDetail.getThumbnails().size() > 0 &&
                TextUtils.isEmpty(thumbnailUrl)) {
            isDeleteImage = true;
        }

        AnswerRetrofitUtil.updateAnswer(this, answerDetail.getAnswer_id(), content, attachmentPath,
                isDeleteImage ? 1 : 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleEditedAnswerResult((NetWorkResult<Object>) o);
                    }

                    // On success it posts IntEvents 1057 and 1049, then always finishes.
                    public void handleEditedAnswerResult(NetWorkResult<Object> result) {
                        progressDialog.dismiss();
                        EventBus.getDefault().post(new IntEvent(1057));
                        EventBus.getDefault().post(new IntEvent(1049));
                        finish();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Applies input from the expression panel. Type 10001 sends a delete key press to the field.
     * Type 10002 inserts the expression text at the cursor. Type 10003 hides the panel and brings
     * back the soft keyboard.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpressionEvent event) {
        switch (event.getType()) {
            case 10001:
                // Building a DEL key-down event and dispatching it lets the EditText delete the
                // same way a keyboard backspace does.
                KeyEvent deleteEvent = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent
                        .KEYCODE_DEL, 0, 0, 0, 0, 6);
                contentEditText.dispatchKeyEvent(deleteEvent);
                break;
            case 10002:
                // setText resets the cursor, so it is placed again after the insert. With text
                // "ab", cursor 1 and expression "[x]", the result is "a[x]b" with the cursor at 4.
                int index = contentEditText.getSelectionStart();
                StringBuilder stringBuilder = new StringBuilder(contentEditText.getText().toString());
                stringBuilder.insert(index, event.getExpression());
                contentEditText.setText(stringBuilder.toString());
                contentEditText.setSelection(index + event.getExpression().length());
                break;
            case 10003:
                hideExpressionKeyboard();
                UIUtils.showSoftInput(this, contentEditText);
                break;
        }
    }

    /**
     * StringEvent 5005 removes the attached image. It creates a new temp path for the next crop,
     * clears the tag so a tap opens the picker, and empties thumbnailUrl, which an edit then
     * reports as a deleted image. It also clears hasPickedImage and hides the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringEvent event) {
        switch (event.getType()) {
            case 5005:
                tempImagePath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + ".jpg";
                answerImageView.setTag(R.id.tag_position, null);
                thumbnailUrl = "";
                hasPickedImage = false;
                answerImageView.setImageResource(R.drawable.btn_add_img);
                answerImageView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * IntEvent 1062 closes the composer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        switch (event.getType()) {
            case 1062:
                finish();
                break;
        }
    }


    /**
     * Acts only on RESULT_OK. Under 1991 the first selected path is cropped into tempImagePath.
     * Under 6709 the cropped file is marked as picked and shown.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1991:
                    List<String> results = data.getStringArrayListExtra("select_result");
                    if (results.size() > 0) {
                        // Only the first selection is used, which matches the single-image picker
                        // call.
                        ImageUtils.cropImage(this, Uri.fromFile(new File(results.get(0))),
                                tempImagePath, 0, 0);
                    }
                    break;

                case 6709:
                    if (!TextUtils.isEmpty(tempImagePath)) {
                        hasPickedImage = true;
                        answerImageView.setVisibility(View.VISIBLE);
                        PicassoUtil.loadImage(this, "file://" + tempImagePath, answerImageView);
                        // Tagging position 0 makes later taps open the gallery instead of the
                        // picker.
                        answerImageView.setTag(R.id.tag_position, 0);
                    } else {
                        UIUtils.showSuperToast(this, "选取图片时出现错误", SuperCardToast.ToastBackground.TOAST_ORANGE);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // RecordView is reset before the rest of the teardown runs, the same call used when a
        // recording is discarded.
        recordView.reset();
        super.onDestroy();
    }

    /**
     * Back closes the open panel first: the expression fragment, then the record view. Only when
     * neither is showing does it leave the screen.
     */
    @Override
    public void onBackPressed() {
        if (expressionFragment != null && expressionFragment.isVisible()) {
            hideExpressionKeyboard();
        } else if (recordView.getVisibility() == View.VISIBLE) {
            recordView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
