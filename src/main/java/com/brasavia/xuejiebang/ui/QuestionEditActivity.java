/*
 * Lets the user write a new question or edit an existing one, with an optional cropped image, an
 * anonymous flag, a coin reward and invited answerers (up to three shown), and sends it through
 * QuestionRetrofitUtil. The static starters pick a mode through the questionEditActivityType
 * extra, which initViews reads to preset an invite or load a question. The expression and reward
 * panels share one container, and EventBus events change the text, the image state, the reward and
 * the invite list. updateCoinTip recomputes the cost after each such change, and submitQuestion
 * checks it against the user's integral and compresses any image off the UI thread before sending.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.question.QuestionRetrofitUtil;
import com.brasavia.xuejiebang.events.ExpressionEvent;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.QuestionEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.Coin;
import com.brasavia.xuejiebang.model.Question;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.expression.ExpressionFragment;
import com.brasavia.xuejiebang.ui.fragment.questions.BindPhoneDialogFragment;
import com.brasavia.xuejiebang.ui.fragment.questions.RechargeDialogFragment;
import com.brasavia.xuejiebang.ui.fragment.questions.RewardGoldFragment;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.ChargeUtil;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.InviteUserUtitl;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.PreferenceUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.InviteUserView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.crop.Crop;
import com.brasavia.xuejiebang.widgets.popwindow.IntegralPopWindow;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class QuestionEditActivity extends BaseActivity {

    /**
     * The tags let the panel methods find a fragment that was already added instead of adding a
     * second copy into expression_container.
     */
    private static final String EXPRESSION_KEYBOARD_TAG = "expression_keyboard";
    private static final String EXPRESSION_REWARD_TAG = "expression_reward";
    /**
     * Extra keys for the user to preselect (mode 1) and the question to edit (mode 2); the mode
     * itself travels under questionEditActivityType.
     */
    private static final String INVITE_USER_EXTRA = "inviteUser";
    private static final String EDIT_QUESTION_EXTRA = "editQuestion";
    @Bind(R.id.invite_user_0)
    InviteUserView inviteView0;
    @Bind(R.id.invite_user_1)
    InviteUserView inviteView1;
    @Bind(R.id.invite_user_2)
    InviteUserView inviteView2;
    @Bind(R.id.invite_users_view)
    LinearLayout inviteUsersView;
    @Bind(R.id.invite_answer_btn)
    TextView inviteAnswerBtn;
    private TitleBar titleBar;
    private EditText contentEt;
    private ProgressDialogUtil progressDialog;
    private ImageView thumbnailIv;
    /**
     * imagePath is the crop output and the file that is later compressed and uploaded;
     * tmpImagePath is where the camera writes before cropping.
     */
    private String imagePath;
    private String tmpImagePath;
    private IntegralPopWindow integralPopWindow;
    private CheckBox secretCb;
    private TextView coinTipTv;
    @Bind(R.id.take_photo_iv)
    ClickableImageView takePhotoIv;
    @Bind(R.id.reward_iv)
    ClickableImageView rewardIv;
    private ImageView keyboardIv;
    private FrameLayout expressionContainer;
    private ExpressionFragment expressionFragment;
    private RewardGoldFragment rewardFragment;
    /**
     * Set only when a crop result arrives; submitQuestion compresses and attaches imagePath only
     * while this is true.
     */
    private boolean hasImage = false;
    /**
     * Text for the coin popup after a successful add; while it is empty, showSuccessToastOrFinish
     * closes the screen directly.
     */
    private String payResultText = "";
    private String hintText = "拖动边框，选择你要问的一道题目~";
    /**
     * Non-null only in edit mode; submitQuestion uses it to choose between updateQuestion and
     * addQuestion.
     */
    private Question question;
    private User inviteUser;
    Intent resultIntent = new Intent();
    /**
     * Mode from the launching intent: 0 shows the invite button, 1 preselects a user, 2 edits a
     * question; -1 when the extra is absent, which matches no case in initViews.
     */
    private int questionEditType = -1;
    private int inviteViewSize = 0;
    /**
     * Coin amounts parsed from the coin settings; together with reward and invitedCoin they decide
     * needIntegral in updateCoinTip.
     */
    private int newQuestionCoin = 0;
    private int anonymousQuestionCoin = 0;
    private int inviteAnswerCoin = 0;
    private boolean isAnonymous = false;
    /**
     * reward holds the negated value from the reward panel; baseReward remembers the last base
     * coin passed to updateCoinTip so that later recalculations reuse it.
     */
    private int reward = 0;
    private int baseReward = 0;
    private int invitedCoin = 0;
    /**
     * Integral the user must own to post a new question: the negation of the displayed coin total.
     */
    private int needIntegral = 0;
    /**
     * invitedUsers is what gets sent; inviteViews are the three fixed slots, which show at most
     * its first three entries.
     */
    private List<User> invitedUsers = new ArrayList<>();
    private List<InviteUserView> inviteViews = new ArrayList<>();
    /**
     * URL of the existing question's first thumbnail in edit mode; emptied when a local image
     * replaces it or the image is cleared, and updateQuestion reads that emptiness as removal.
     */
    private String thumbnailUrl = "";
    private String inviteAnswerWord = "邀请别人回答";
    private String inviteAgainWord = "继续邀请";
    /**
     * Amount of the last recharge request, credited as integral (amount times 100) when the
     * payment result arrives.
     */
    private float paidAmount = 0f;

    /**
     * Mode 1: the given user is put into the invite list as soon as the screen opens.
     */
    public static void startWithInviteUser(Context context, User user) {
        Intent intent = new Intent(context, QuestionEditActivity.class);
        intent.putExtra(INVITE_USER_EXTRA, user);
        intent.putExtra("questionEditActivityType", 1);
        context.startActivity(intent);
    }

    /**
     * Mode 2: edits the given question; the coin tip, the anonymous box and the invite button are
     * hidden.
     */
    public static void startWithQuestion(Context context, Question question) {
        Intent intent = new Intent(context, QuestionEditActivity.class);
        intent.putExtra(EDIT_QUESTION_EXTRA, question);
        intent.putExtra("questionEditActivityType", 2);
        context.startActivity(intent);
    }

    /**
     * Starts in any mode value; isAnonymous presets the anonymous checkbox and the matching coin
     * tip.
     */
    public static void startWithType(Context context, int type, boolean isAnonymous) {
        Intent intent = new Intent(context, QuestionEditActivity.class);
        intent.putExtra("questionEditActivityType", type);
        intent.putExtra("is_anonymous", isAnonymous);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_edit);
        // Binding must come before initViews, which uses the @Bind fields such as the invite slots
        // and buttons.
        ButterKnife.bind(this);

        initViews();
        initPlaceholder();
    }


    private void initPlaceholder() {

    }


    private void initViews() {

        inviteAnswerWord = CoinsRuleUtil.getCoinsSetting(this).getInvite_answer_word();
        inviteAgainWord = CoinsRuleUtil.getCoinsSetting(this).getInvite_answer_again_word();

        questionEditType = getIntent().getIntExtra("questionEditActivityType", -1);
        isAnonymous = getIntent().getBooleanExtra("is_anonymous", false);

        // Integer.parseInt throws NumberFormatException if a setting is not a plain integer
        // string, so these settings must hold numeric text.
        newQuestionCoin = Integer.parseInt(CoinsRuleUtil.getCoinsSetting(this).getNew_question());
        anonymousQuestionCoin = Integer.parseInt(CoinsRuleUtil.getCoinsSetting(this).getNew_question_with_anonymous());
        inviteAnswerCoin = Integer.parseInt(CoinsRuleUtil.getCoinsSetting(this).getInvite_answer());

        expressionContainer = (FrameLayout) findViewById(R.id.expression_container);
        thumbnailIv = (ImageView) findViewById(R.id.iv_btn);
        keyboardIv = (ImageView) findViewById(R.id.keyboard_iv);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        contentEt = (EditText) findViewById(R.id.content_et);
        secretCb = (CheckBox) findViewById(R.id.secrect_cb);
        coinTipTv = (TextView) findViewById(R.id.coin_tip_tv);


        // The screen opens with the soft keyboard hidden and the editor unfocused; the thumbnail
        // stays hidden until an image is cropped or loaded.
        UIUtils.setHideSoftInput(this, contentEt);
        contentEt.clearFocus();

        thumbnailIv.setVisibility(View.GONE);

        // Slot order matters: bindInviteViews fills slot i with entry i of invitedUsers.
        inviteViews.add(inviteView0);
        inviteViews.add(inviteView1);
        inviteViews.add(inviteView2);

        progressDialog = new ProgressDialogUtil(this);
        titleBar.configure(getString(R.string.ask_view_title), -1, -1
                , getString(R.string.ask_view_cancel), getString(R.string.ask_view_send));
        inviteViewSize = (int) UIUtils.dp2px(this, 56);

        // Both names carry the current time; the _tmp suffix keeps the camera file apart from the
        // crop output even when both calls read the same millisecond.
        imagePath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + ".jpg";
        tmpImagePath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + "_tmp.jpg";

        // This runs before the checkbox listener is attached, so a preset anonymous flag skips the
        // phone-binding check. It also sets baseReward, which refreshInvitedUsers in case 1 relies
        // on.
        if (isAnonymous) {
            secretCb.setChecked(true);
            updateCoinTip(anonymousQuestionCoin, reward);
        } else {
            secretCb.setChecked(false);
            updateCoinTip(newQuestionCoin, reward);
        }

        switch (questionEditType) {
            case 0:
                inviteAnswerBtn.setVisibility(View.VISIBLE);
                break;
            case 1:
                // A missing extra leaves the invite list empty and the slots untouched.
                inviteUser = getIntent().getParcelableExtra(INVITE_USER_EXTRA);
                if (inviteUser != null) {
                    invitedUsers.clear();
                    invitedUsers.add(inviteUser);
                    refreshInvitedUsers();
                    bindInviteViews();
                }

                break;
            case 2:
                titleBar.setTitle(getString(R.string.editing_question));
                coinTipTv.setVisibility(View.GONE);
                secretCb.setVisibility(View.GONE);
                inviteAnswerBtn.setVisibility(View.GONE);
                // bindQuestion dereferences question, so mode 2 needs EDIT_QUESTION_EXTRA in the
                // intent.
                question = getIntent().getParcelableExtra(EDIT_QUESTION_EXTRA);
                bindQuestion();
                break;
        }


        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                UIUtils.setHideSoftInput(QuestionEditActivity.this, contentEt);
                finish();
            }

            @Override
            public void onRightClick(View view) {
                submitQuestion();
            }
        });

        inviteAnswerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast holds because invitedUsers is created as an ArrayList. The new
                // selection is read back from InviteUserUtitl when an IntEvent of type 1041
                // arrives.
                InviteAnswerActivity.start(QuestionEditActivity.this, (ArrayList<User>) QuestionEditActivity.this.invitedUsers);
            }
        });

        for (int i = 0; i < inviteViews.size(); i++) {
            final InviteUserView inviteView = inviteViews.get(i);
            inviteView.setOnRemoveClickListener(new InviteUserView.OnRemoveClickListener() {
                @Override
                public void onRemoveClick() {
                    // Only bindInviteViews sets the tag, so a slot that never got a user ignores
                    // the click. The other slots are not rebound, so the remaining users keep
                    // their positions.
                    if (inviteView.getTag() != null) {
                        inviteView.setVisibility(View.GONE);
                        invitedUsers.remove(((User) inviteView.getTag()));
                        refreshInvitedUsers();
                    }
                }
            });
        }

        integralPopWindow = new IntegralPopWindow(this);
        // Once the coin popup shown after a successful add is dismissed, the screen closes.
        integralPopWindow.setDismissCallBack(new IntegralPopWindow.PopWinDismissCallBack() {
            @Override
            public void onDismiss2() {
                finish();
            }
        });

        thumbnailIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tag_position tag means an image is shown: the remote thumbnail is previewed if
                // thumbnailUrl is set, otherwise the local cropped file; with no tag the click
                // opens the photo picker.
                if (thumbnailIv.getTag(R.id.tag_position) != null) {
                    ArrayList<String> imageList = new ArrayList<String>();
                    if (!TextUtils.isEmpty(thumbnailUrl)) {
                        imageList.add(thumbnailUrl);
                    } else {
                        imageList.add(imagePath);
                    }
                    GalleryListActivity.start(view.getContext(), imageList, (int) view.getTag(R.id.tag_position), view, true);
                } else {
                    ImageUtils.startPickPhoto(QuestionEditActivity.this, new ArrayList<String>(), 1, false);
                }
            }
        });

        keyboardIv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acts on ACTION_DOWN only and returns true to consume the whole gesture. A
                // visible expression panel is swapped back for the soft keyboard; otherwise the
                // panel opens.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 目前是表情键盘
                    if (expressionFragment != null && expressionFragment.isVisible()) {
                        UIUtils.showSoftInput(v.getContext(), contentEt);
                        expressionContainer.setVisibility(View.GONE);
                        hideExpressionKeyboard();
                    } else {
                        showExpressionKeyboard();
                    }
                }
                return true;
            }
        });

        rewardIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the reward panel; the soft keyboard is hidden before the delayed show.
                if (rewardFragment != null && rewardFragment.isVisible()) {
                    expressionContainer.setVisibility(View.GONE);
                    hideRewardFragment();
                } else {
                    UIUtils.setHideSoftInput(QuestionEditActivity.this, contentEt);
                    showRewardFragment();
                }
            }
        });

        takePhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageUtils.startPickPhoto(QuestionEditActivity.this, new ArrayList<String>(), 1, false);
            }
        });

        contentEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the editor closes either panel; returning false leaves the EditText to
                // handle the touch itself.
                if (expressionFragment != null && expressionFragment.isVisible()) {
                    expressionContainer.setVisibility(View.GONE);
                    hideExpressionKeyboard();
                }
                hideRewardFragment();
                return false;
            }
        });

        secretCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Anonymous posting needs a bound phone. When the user_has_mobile preference is 0,
                // the box is unchecked again, which re-enters this listener with false and resets
                // the tip to the normal cost, and the bind-phone dialog opens.
                if (isChecked) {
                    int hasMobile = PreferenceUtil.load(buttonView.getContext(), "user_has_mobile", 0);
                    if (hasMobile == 0) {
                        secretCb.setChecked(false);
                        BindPhoneDialogFragment fragment = BindPhoneDialogFragment.newInstance();
                        FragmentManager fm = getSupportFragmentManager();
                        fragment.show(fm, "bindPhoneDialogFragment");
                    } else {
                        updateCoinTip(anonymousQuestionCoin, reward);
                    }
                } else {
                    updateCoinTip(newQuestionCoin, reward);
                }
            }
        });
    }

    /**
     * Fills the editor from question. Only the first thumbnail is shown, and its tag_position tag
     * makes later clicks preview it rather than pick a new one.
     */
    public void bindQuestion() {
        contentEt.setText(question.getTitle());


        if (question.getThumbnails() != null && question.getThumbnails().size() > 0) {
            thumbnailUrl = ((Thumbnail) question.getThumbnails().get(0)).getThumbnail();
            thumbnailIv.setTag(R.id.tag_position, 0);
            thumbnailIv.setBackgroundResource(R.color.very_light_gray_color);
            thumbnailIv.setVisibility(View.VISIBLE);
            PicassoUtil.loadImage(this, ((Thumbnail) question.getThumbnails().get(0)).getThumbnail(), thumbnailIv);
        }
    }

    /**
     * Swaps the icon to a keyboard and hides the soft keyboard, then after a 200 ms timer
     * delivered on the main thread shows the panel. The fragment is looked up by tag first, so
     * repeated opens reuse one instance, and the reward panel in the same container is hidden.
     */
    private void showExpressionKeyboard() {
        keyboardIv.setImageResource(R.drawable.ic_keyboard);
        UIUtils.setHideSoftInput(this, contentEt);
        Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                onTimerTick((Long) o);
            }

            public void onTimerTick(Long tick) {
                expressionContainer.setVisibility(View.VISIBLE);
                hideRewardFragment();
                expressionFragment = (ExpressionFragment) getSupportFragmentManager().
                        findFragmentByTag(EXPRESSION_KEYBOARD_TAG);
                if (expressionFragment == null) {
                    expressionFragment = new ExpressionFragment();
                    getSupportFragmentManager().beginTransaction().
                            add(R.id.expression_container, expressionFragment, EXPRESSION_KEYBOARD_TAG).
                            commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().
                            show(expressionFragment).commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Only hides the fragment and restores the icon; callers set the container to GONE themselves
     * where needed.
     */
    private void hideExpressionKeyboard() {
        keyboardIv.setImageResource(R.drawable.ic_expression);
        if (expressionFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(expressionFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Same delayed pattern as showExpressionKeyboard for the reward panel, hiding the expression
     * panel that shares the container first.
     */
    private void showRewardFragment() {

        Observable.timer(200, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                onTimerTick((Long) o);
            }

            public void onTimerTick(Long tick) {
                expressionContainer.setVisibility(View.VISIBLE);
                hideExpressionKeyboard();
                rewardFragment = (RewardGoldFragment) getSupportFragmentManager().
                        findFragmentByTag(EXPRESSION_REWARD_TAG);
                if (rewardFragment == null) {
                    rewardFragment = new RewardGoldFragment();
                    getSupportFragmentManager().beginTransaction().
                            add(R.id.expression_container, rewardFragment, EXPRESSION_REWARD_TAG).
                            commitAllowingStateLoss();
                } else {
                    getSupportFragmentManager().beginTransaction().
                            show(rewardFragment).commitAllowingStateLoss();
                }
            }
        });
    }

    /**
     * Does nothing until the panel has been created once, and leaves the container visibility
     * unchanged.
     */
    private void hideRewardFragment() {
        if (rewardFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(rewardFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Asks ChargeUtil for a charge of amount on the alipay channel. When a response arrives,
     * ChargeUtil handles it and paidAmount is stored for onActivityResult, which credits it when
     * request code 9724 returns success. Both the result and the error path dismiss the progress
     * dialog.
     */
    private void charge(final float amount) {
        progressDialog.show(getString(R.string.network_request));
        ChargeUtil.charge(this, "alipay", amount).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onChargeResult((NetWorkResult<Object>) o);
            }

            public void onChargeResult(NetWorkResult<Object> o) {
                ChargeUtil.handleChargeNetResult(o, QuestionEditActivity.this);
                paidAmount = amount;
                progressDialog.dismiss();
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
     * The camera writes to tmpImagePath through EXTRA_OUTPUT, so its result may carry no data;
     * request code 1991 makes onActivityResult crop that file. A toast appears when no app can
     * take the picture.
     */
    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {

            // Create the File where the photo should go
            File imageFile = new File(tmpImagePath);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(imageFile));
            startActivityForResult(takePictureIntent, 1991);
        } else {
            Toast.makeText(this, R.string.msg_no_camera, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * An empty trimmed title only shows a toast. A new question needs UserUtil.getIntegral to
     * reach needIntegral, otherwise the recharge dialog opens; edits skip that check. With an
     * image, CompressImageTask compresses imagePath off the UI thread and the add or update runs
     * in its callback; a failed compression only dismisses the progress dialog.
     */
    private void submitQuestion() {

        UIUtils.setHideSoftInput(this, contentEt);

        final String title = contentEt.getText().toString().trim();

        if (TextUtils.isEmpty(title)) {
            AppUtils.showToastMessage(this, getString(R.string.question_no_empty), Toast.LENGTH_SHORT);
        } else {
            if (question == null) {

                // For example, with needIntegral 12 a user holding 10 sees the recharge dialog,
                // while one holding 12 posts.
                if (UserUtil.getIntegral(this) >= needIntegral) {
                    progressDialog.show(getString(R.string.adding_question));
                    if (hasImage) {
                        new CompressImageTask().setCallback(new Callback() {
                            @Override
                            public void onSuccess(String file, String crc) {
                                addQuestion(title, file, crc);
                            }

                            @Override
                            public void onFailure() {
                                progressDialog.dismiss();
                            }
                        }).execute(imagePath);
                    } else {
                        addQuestion(title, "", "");
                    }
                } else {
                    showRechargeDialog();
                }
            } else {
                progressDialog.show(getString(R.string.editing_question));
                if (hasImage) {
                    new CompressImageTask().setCallback(new Callback() {
                        @Override
                        public void onSuccess(String file, String crc) {
                            updateQuestion(title, file, crc);
                        }

                        @Override
                        public void onFailure() {
                            progressDialog.dismiss();
                        }
                    }).execute(imagePath);
                } else {
                    updateQuestion(title, "", "");
                }
            }
        }
    }

    /**
     * remove_attach is 1 when the question had thumbnails but thumbnailUrl is now empty, which
     * follows a crop result or a StringEvent of type 5005. A replacement image is sent as attach
     * in the same request.
     */
    private void updateQuestion(final String title, String file, String crc) {
        int isRemoved = 0;
        if (question.getThumbnails() != null && question.getThumbnails().size() > 0
                && TextUtils.isEmpty(thumbnailUrl)) {
            isRemoved = 1;
        }

        MediaType textType = MediaType.parse("text/plain");

        Map<String, RequestBody> params = new HashMap<String, RequestBody>();

        if (!TextUtils.isEmpty(file)) {
            File attachment = new File(file);
            // The key closes the quoted name and appends a filename attribute, so when used as a
            // multipart part name it yields the part attach carrying the file's name; the file is
            // sent as image/jpg.
            params.put("attach\"; filename=\"" + attachment.getName(), RequestBody.create(MediaType.parse("image/jpg"), attachment));
        }

        params.put("question_id", RequestBody.create(textType, question.getQuestion_id() + ""));
        params.put("title", RequestBody.create(textType, title));
        params.put("remove_attach", RequestBody.create(textType, isRemoved + ""));

        // On a result it posts QuestionEvent 1003 on EventBus and closes the screen. Errors go to
        // ActionError and only dismiss the dialog, so the user's edits stay in place.
        QuestionRetrofitUtil.update(this, question.getQuestion_id(), title, isRemoved, params).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onUpdated((NetWorkResult<Object>) o);
            }

            public void onUpdated(NetWorkResult<Object> o) {
                EventBus.getDefault().post(new QuestionEvent(1003));
                progressDialog.dismiss();
                titleBar.requestFocus();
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

    private void addQuestion(final String title, String file, String crc) {
        // Builds a comma-separated uid list in invite order: uids 7 and 9 give "7,9", and an empty
        // list gives an empty string.
        String inviteUids = "";

        if (invitedUsers != null) {
            for (int i = 0; i < invitedUsers.size(); i++) {
                if (i == invitedUsers.size() - 1) {
                    inviteUids += invitedUsers.get(i).getUid();
                } else {
                    inviteUids += invitedUsers.get(i).getUid() + ",";
                }
            }
        }

        MediaType textType = MediaType.parse("text/plain");

        Map<String, RequestBody> params = new HashMap<String, RequestBody>();

        if (!TextUtils.isEmpty(file)) {
            File attachment = new File(file);
            params.put("attach\"; filename=\"" + attachment.getName(), RequestBody.create(MediaType.parse("image/jpg"), attachment));
        }

        params.put("title", RequestBody.create(textType, title));
        params.put("invite_uid", RequestBody.create(textType, inviteUids));
        // anonym is "1" or "0" from the checkbox. reward is sent as the stored negated value, so a
        // panel value of 10 is sent as -10.
        params.put("anonym", RequestBody.create(textType, secretCb.isChecked() ? "1" : "0"));
        params.put("reward", RequestBody.create(textType, reward + ""));

        QuestionRetrofitUtil.add(this, title, inviteUids, secretCb.isChecked() ? 1 : 0, reward, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object o) {
                onAdded((NetWorkResult<Coin>) o);
            }

            // getData must carry a Coin. Because the text is prefixed, payResultText is never
            // empty here, so showSuccessToastOrFinish shows the coin popup, and its dismiss
            // callback then closes the screen.
            public void onAdded(NetWorkResult<Coin> o) {
                progressDialog.dismiss();
                EventBus.getDefault().post(new QuestionEvent(1003));
                payResultText = "金币" + o.getData().getCoin();
                titleBar.requestFocus();
                showSuccessToastOrFinish();
            }
        }, new ActionError(this) {
            @Override
            public void call(Throwable throwable) {
                super.call(throwable);
                progressDialog.dismiss();
            }
        });
    }

    private void onAnonymousChanged(boolean isChecked) {
    }

    /**
     * baseCoin is stored as baseReward before any change, so later recalculations start from the
     * real base. When not anonymous and a reward is set (reward < 0), the base cost is dropped.
     * Example: base 5, reward -10, invitedCoin 0, unchecked: base becomes 0, the tip reads -10 and
     * needIntegral is 10; checked, the tip reads -5 and needIntegral is 5.
     */
    private void updateCoinTip(int baseCoin, int reward) {
        baseReward = baseCoin;

        if (!secretCb.isChecked() && reward < 0) {
            baseCoin = 0;
        }
        needIntegral = -(baseCoin + reward + invitedCoin);
        coinTipTv.setText(baseCoin + reward + invitedCoin + "个金币");
    }

    /**
     * Offers two fixed amounts: 0.5 from the top button and 1 from the bottom one, each passed to
     * charge.
     */
    private void showRechargeDialog() {
        RechargeDialogFragment fragment = RechargeDialogFragment.newInstance();
        fragment.setButtonClickListener(new RechargeDialogFragment.OnButtonClickListener() {
            @Override
            public void onTopButtonClick() {
                charge(0.5f);
            }

            @Override
            public void onBottomButtonClick() {
                charge(1f);
            }
        });
        FragmentManager fm = getSupportFragmentManager();
        fragment.show(fm, "rechargeDialogFragment");
    }

    @Override
    public void finish() {
        UIUtils.setHideSoftInput(this, contentEt);
        super.finish();
    }

    private void showSuccessToastOrFinish() {

        if (TextUtils.isEmpty(payResultText)) {
            finish();
        } else {
            integralPopWindow.showMinusIntegral(titleBar, payResultText, 2500);
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the users held by InviteUserUtitl, which the IntEvent 1041 handler reads, when
        // this screen is destroyed.
        super.onDestroy();
        InviteUserUtitl.ClearUsers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The payment block runs apart from the image switch below and expects data with extras.
        // On success it adds paidAmount times 100 to the stored integral (0.5 paid adds 50),
        // updates the reward panel's gold count and posts IntEvent 1037.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 9724 &&
                resultCode == RESULT_OK) {
            String result = data.getExtras().getString("pay_result");
            if (result.equals("success")) {
                int newIntegral = UserUtil.getIntegral(this) + (int) (paidAmount * 100);
                UserUtil.getUser(this).setIntegral(newIntegral);
                if (rewardFragment != null) {
                    rewardFragment.setGoldCount(newIntegral);
                }
                EventBus.getDefault().post(new IntEvent(1037));
            }
            ChargeUtil.handleChargeActivityResult(this, result);
        }
        // Request 1991 goes on to cropping. The output path is renewed, and the source is the
        // first entry of a select_result list when there is one, otherwise tmpImagePath from the
        // camera. The crop uses a 2:1 aspect and hintText.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1991:
                    imagePath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + ".jpg";
                    if (data != null) {
                        ArrayList<String> result = data.getStringArrayListExtra("select_result");

                        if (result != null && result.size() > 0) {
                            Crop.of(Uri.fromFile(new File(result.get(0)))
                                    , Uri.fromFile(new File(imagePath))).withHint(hintText).withAspect(2, 1).start(this);
                        } else {
                            Crop.of(Uri.fromFile(new File(tmpImagePath))
                                    , Uri.fromFile(new File(imagePath))).withHint(hintText).withAspect(2, 1).start(this);
                        }
                    } else {
                        Crop.of(Uri.fromFile(new File(tmpImagePath))
                                , Uri.fromFile(new File(imagePath))).withHint(hintText).withAspect(2, 1).start(this);
                    }
                    break;
                case 6709:
                    // A non-empty imagePath marks an image as present and shows it. Clearing
                    // thumbnailUrl makes previews and updateQuestion use the new local file.
                    if (!TextUtils.isEmpty(imagePath)) {
                        hasImage = true;
                        showSelectedImage();
                        thumbnailIv.setVisibility(View.VISIBLE);
                        thumbnailUrl = "";
                    } else {
                        finish();
                        UIUtils.showSuperToast(this, "选取图片时出现错误", SuperCardToast.ToastBackground.TOAST_ORANGE);
                    }
                    break;
            }
        }
    }

    private void showSelectedImage() {
        PicassoUtil.loadImage(this, "file://" + imagePath, thumbnailIv);
        thumbnailIv.setTag(R.id.tag_position, 0);
        thumbnailIv.setBackgroundResource(R.color.very_light_gray_color);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringEvent event) {
        // Type 5005 resets the image: new paths, no thumbnail URL, hasImage false, no tag and a
        // hidden thumbnail. After it, a new question is sent without an attachment, and an edit
        // sends remove_attach 1 if the question had thumbnails. Type 5010 stores the negated
        // reward and recalculates with the last base; the value "10" makes reward -10.
        switch (event.getType()) {
            case 5005:
                event.getValue();
                imagePath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + ".jpg";
                tmpImagePath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + "_tmp.jpg";
                thumbnailUrl = "";
                hasImage = false;
                thumbnailIv.setTag(R.id.tag_position, null);
                thumbnailIv.setImageResource(R.drawable.btn_add_vote_img);
                thumbnailIv.setVisibility(View.GONE);
                break;
            case 5010:
                reward = -Integer.parseInt(event.getValue());
                updateCoinTip(baseReward, reward);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpressionEvent event) {
        // 10001 sends a soft-keyboard delete key to the editor. 10002 inserts the value at the
        // cursor and moves the cursor after it: "ab" with the cursor at 1 and the value "xy"
        // becomes "axyb" with the cursor at 3. 10003 closes the panel and reopens the soft
        // keyboard.
        switch (event.getType()) {
            case 10001:
                KeyEvent keyEvent = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                        KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                contentEt.dispatchKeyEvent(keyEvent);
                break;
            case 10002:
                int index = contentEt.getSelectionStart();
                StringBuilder stringBuilder = new StringBuilder(contentEt.getText().toString());
                stringBuilder.insert(index, event.getValue());
                contentEt.setText(stringBuilder.toString());
                contentEt.setSelection(index + event.getValue().length());
                break;
            case 10003:
                hideExpressionKeyboard();
                UIUtils.showSoftInput(this, contentEt);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        // 1041 replaces the invite list with the users held by InviteUserUtitl, then recalculates
        // coins and rebinds the slots.
        switch (event.getType()) {
            case 1041:
                invitedUsers.clear();
                invitedUsers.addAll(InviteUserUtitl.getUsers());
                refreshInvitedUsers();
                bindInviteViews();
                break;
        }
    }

    /**
     * Must run after each change to invitedUsers. invitedCoin is the count times inviteAnswerCoin
     * (2 users at 3 each give 6), and the tip is recomputed with the stored base and reward. The
     * invite row and the button label depend on whether the list is empty.
     */
    private void refreshInvitedUsers() {
        invitedCoin = invitedUsers.size() * inviteAnswerCoin;
        updateCoinTip(baseReward, reward);
        if (invitedUsers.size() > 0) {
            inviteUsersView.setVisibility(View.VISIBLE);
            inviteAnswerBtn.setText(inviteAgainWord);

        } else {
            inviteAnswerBtn.setText(inviteAnswerWord);
            inviteUsersView.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the first min(3, size) slots and tags each with its user for removal; the rest are
     * hidden. Users beyond the third still count in invitedCoin and are sent in invite_uid, but
     * get no slot.
     */
    private void bindInviteViews() {
        for (int i = 0; i < inviteViews.size(); i++) {
            if (i < invitedUsers.size()) {
                inviteViews.get(i).setViewData(invitedUsers.get(i));
                inviteViews.get(i).setVisibility(View.VISIBLE);
                inviteViews.get(i).setTag(invitedUsers.get(i));
            } else {
                inviteViews.get(i).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes whichever panel is visible, the expression panel before the reward
        // panel, and only then leaves the screen.
        if (expressionFragment != null && expressionFragment.isVisible()) {
            hideExpressionKeyboard();
        } else if (rewardFragment != null && rewardFragment.isVisible()) {
            hideRewardFragment();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * CompressImageTask reports its outcome through this interface on the UI thread.
     */
    private interface Callback {

        /**
         * The compressing operation is finished.
         *
         * @param filePath the path of the target.
         * @param fileCrc  the crc32 of the target.
         */
        void onSuccess(String filePath, String fileCrc);

        /**
         * There are problem occurred in compressing the image.
         */
        void onFailure();
    }

    /**
     * Compresses the image at params[0] in the background and saves it. It returns the saved path
     * and its CRC, or two nulls on any exception, and hands the outcome to the callback on the UI
     * thread.
     */
    private class CompressImageTask extends AsyncTask<String, Void, String[]> {

        private Callback callback;

        /**
         * Runs on the UI thread after {@link #doInBackground}. The
         * specified result is the value returned by {@link #doInBackground}.
         * <p>
         * This method won't be invoked if the task was cancelled.
         *
         * @param s The result of the operation computed by {@link #doInBackground}.
         * @see #doInBackground
         */
        @Override
        protected void onPostExecute(String[] s) {
            deliverResult(s);
        }

        /**
         * Override this method to perform a computation on a background thread. The
         * specified parameters are the parameters passed to {@link #execute}
         * by the caller of this task.
         * <p>
         * This method can call {@link #publishProgress} to publish updates
         * on the UI thread.
         *
         * @param params The parameters of the task.
         * @return A result, defined by the subclass of this task.
         * @see #onPostExecute
         * @see #publishProgress
         */
        @Override
        protected String[] doInBackground(String... params) {
            return compressAndSave(params);
        }

        protected String[] compressAndSave(String... params) {
            String[] rst = new String[2];
            try {
                String imageFile = ImageUtils.saveBitmap2file(QuestionEditActivity.this,
                        ImageUtils.compressImage(QuestionEditActivity.this, params[0]));
                // The CRC is computed over the saved file's bytes. Any exception, including one
                // from compression or saving, leaves both entries null.
                String crc = "" + FileUtils.getCrc32(FileUtils.getBytes(imageFile));
                rst[0] = imageFile;
                rst[1] = crc;
            } catch (Exception e) {
                e.printStackTrace();
                rst[0] = null;
                rst[1] = null;
            }
            return rst;
        }

        /**
         * onSuccess fires only when both the path and the CRC are present, otherwise onFailure,
         * which in submitQuestion dismisses the progress dialog.
         */
        protected void deliverResult(String[] rst) {
            super.onPostExecute(rst);
            if (callback != null) {
                if (rst[0] != null && rst[1] != null) {
                    callback.onSuccess(rst[0], rst[1]);
                } else {
                    callback.onFailure();
                }
            } else {
                callback.onFailure();
            }
        }

        public CompressImageTask setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }
    }
}
