/*
 * Drives a screen for creating a group: the user picks and crops a cover image, enters a name and
 * notice, and builds tags by typing or by tapping recommended tags fetched from the server. Typed
 * text becomes tags through the tag field's TextWatcher and touch listener, and tapped
 * recommendations through createRecommendTagView; both go through addTag, which inserts each tag
 * before the last child of editTagsLayout and caps the count at five. imagePath is shared by the
 * crop result, the cover preview and the upload. The title bar's right action runs createGroup,
 * which validates the input, hashes the image, sends everything with the tags joined by
 * tagSeparator, then opens the new group.
 */
package com.brasavia.xuejiebang.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.group.GroupRetrofitUtil;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.GroupListBean;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.MD5HexUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TagView;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.FlowLayout;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupCreateActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.create_container)
    FrameLayout createContainer;
    @Bind(R.id.create_bg)
    ImageView createBgImage;
    @Bind(R.id.create_btn)
    ClickableImageView createButton;
    @Bind(R.id.tip_container)
    LinearLayout tipContainer;
    @Bind(R.id.organization_name_et)
    EditText organizationNameEdit;
    @Bind(R.id.organization_notice_et)
    EditText organizationNoticeEdit;
    @Bind(R.id.tag_et)
    EditText tagEdit;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;
    @Bind(R.id.name_container)
    LinearLayout nameContainer;
    @Bind(R.id.tag_container)
    LinearLayout tagContainer;
    @Bind(R.id.edit_tags_layout)
    FlowLayout editTagsLayout;
    @Bind(R.id.info_layout)
    LinearLayout infoLayout;
    @Bind(R.id.recommend_tags_layout)
    FlowLayout recommendTagsLayout;
    /**
     * Set by launch to the caller's application context; being static, it is shared by all
     * instances.
     */
    private static Context context;
    /**
     * Delimiter used to join tags in collectTags and sent with the create request; initViews sets
     * it to the MD5Encode result of a random integer from 0 to 99.
     */
    private String tagSeparator = "";

    private ProgressDialogUtil progressDialog;
    private final int pickCode = 1;
    private int tagHeight; // 标签高度
    private int tagPadding; // 标签内边距
    private int tagMargin; // 标签外边距
    /**
     * One file path per screen: the crop step writes to it, the cover preview loads from it, and
     * createGroup hashes and uploads it.
     */
    private String imagePath;

    /**
     * Puts a recommended tag chip back on the main thread when a message with what 1 arrives;
     * createTagView posts one, with the tag text, after deleting a tag that came from the
     * recommendations.
     */
    private Handler recommendHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    final String tagContent = (String) msg.obj;
                    recommendTagsLayout.addView(createRecommendTagView(tagContent));
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Titles of recommended chips the user moved into the tag area, so that deleting such a tag
     * can return it to the recommendations.
     */
    private List<String> selectedTags = new ArrayList<>();

    /**
     * Starts the screen, then records the caller's application context in the static field.
     */
    public static void launch(Context from) {
        from.startActivity(new Intent(from, GroupCreateActivity.class));
        context = from.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_group);
        ButterKnife.bind(this);

        initViews();
    }

    private void initViews() {
        // Computed once per screen, so collectTags and the create request use the same separator.
        tagSeparator = MD5HexUtil.MD5Encode("" + (int) (Math.random() * 100));
        // The file name is the current time in milliseconds, so each screen instance writes a new
        // file in the image folder.
        imagePath = ImageUtils.getImageFolderPath(GroupCreateActivity.this) + File.separator + System.currentTimeMillis() + ".jpg";
        tagHeight = (int) UIUtils.dp2px(GroupCreateActivity.this, 30);
        tagPadding = (int) UIUtils.dp2px(GroupCreateActivity.this, 12);
        tagMargin = (int) UIUtils.dp2px(GroupCreateActivity.this, 5);
        titleBar.configure(getString(R.string.create_organization), R.drawable.ic_action_back, -1, "", "完成");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                UIUtils.setHideSoftInput(GroupCreateActivity.this, organizationNameEdit);
                UIUtils.setHideSoftInput(GroupCreateActivity.this, organizationNoticeEdit);
                UIUtils.setHideSoftInput(GroupCreateActivity.this, tagEdit);
                supportFinishAfterTransition();
            }

            @Override
            public void onRightClick(View view) {
                createGroup();
            }
        });

        // The first load passes queryAll true, so recommendations are requested even while the
        // name field is empty.
        refreshRecommendTags();

        // Tapping anywhere in the name row focuses the name field, opens the keyboard and scrolls
        // the tag tip into view.
        nameContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                organizationNameEdit.requestFocus();
                UIUtils.showSoftInput(GroupCreateActivity.this, organizationNameEdit);
                scrollToTip();
            }
        });
        tagContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                tagEdit.requestFocus();
                UIUtils.showSoftInput(GroupCreateActivity.this, tagEdit);
                scrollToTip();
            }
        });
        organizationNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollToTip();
                }
                // Returning false leaves the touch to the EditText, so its normal focus and cursor
                // handling still runs.
                return false;
            }
        });
        tagEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                String tag = tagEdit.getText().toString().trim();
                // On touch, pending text of six or more trimmed characters is committed as a tag
                // made of its first six characters, e.g. "abcdefgh" gives "abcdef", and the rest
                // is dropped when the field is cleared.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {// 按下时输入框输
                    // 毕,点击输入框另一处也进行截断
                    if (tag.length() >= 6) {
                        addTag(tag.substring(0, 6));
                        tagEdit.setText("");
                    }
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollToTip();
                }
                return false;
            }
        });
        tagEdit.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end,
                                       Spanned dest, int dstart, int dend) {
                // The class negates a union of CJK ideographs, digits, ASCII letters, whitespace
                // and apostrophe, so any other character matches; returning "" then rejects the
                // whole inserted chunk (pasting "ab!" inserts nothing), while null keeps the input
                // unchanged.
                Pattern pattern = Pattern.compile("[^[\\u4e00-\\u9fa5][0-9][a-z][A-Z]\\s\\']");
                Matcher matcher = pattern.matcher(source);
                if (matcher.find()) {
                    return "";
                }
                return null;
            }
        }});

        // 这个是当输入一段文字后 输入空格或回车 要将空格前面的文字添加为标签
        tagEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each setText below re-enters this method; with empty text the isEmpty check
                // stops the recursion, and resetInput detaches the watcher before its own setText.
                String tagTv = tagEdit.getText().toString();
                if (!TextUtils.isEmpty(tagTv)) {
                    // A lone whitespace character is cleared; the branch below still runs on the
                    // old string, where split returns an empty array, so nothing else happens.
                    if (tagTv.equals(" ") || tagTv.equals("\t")
                            || tagTv.equals("\n") || tagTv.equals("\r")) {
                        tagEdit.setText("");
                    }
                    // 包含空格、制表符或回车换行符
                    if (tagTv.contains(" ") || tagTv.contains("\t") || tagTv
                            .contains("\n") || tagTv.contains("\r")) {
                        // Split drops trailing empty strings, so "ab " gives ["ab"] and takes the
                        // single-element branch, " ab" gives ["", "ab"], and "ab cd" gives ["ab",
                        // "cd"]; only the first two parts are examined.
                        String[] tagStrings = tagTv.split("\\s");
                        if (tagStrings.length > 1) {// 分割符两边至少有一个文本均视为有效分割
                            // With a leading separator, the right part becomes a tag if it has at
                            // least two characters; otherwise the whitespace is stripped and the
                            // text stays in the field.
                            if (TextUtils.isEmpty(tagStrings[0])) {// 左边无效，用右边文本判断
                                if (!TextUtils.isEmpty(tagStrings[1])) {
                                    if (tagStrings[1].trim().length() >= 2) {
                                        addTag(tagStrings[1]);
                                        tagEdit.setText("");
                                    } else { // 去除编辑框中的空格
                                        resetInput(tagTv);
                                    }
                                }
                            }else {// 左边有效,只判断左边是否有效
                                // E.g. "ab cd": "ab" becomes a tag and the field is refilled with
                                // "cd"; a one-character left part such as "a b" is merged into
                                // "ab" instead.
                                if (tagStrings[0].trim().length() >= 2) {
                                    addTag(tagStrings[0]);
                                    tagEdit.setText("");
                                    if (tagStrings[1].trim().length() > 0) {
                                        resetInput(tagStrings[1].trim());
                                    }
                                } else { // 去除编辑框中的空格
                                    resetInput(tagTv);
                                }
                            }
                        } else if (tagStrings.length == 1) {
                            // Only a trailing separator: "ab\n" gives the tag "ab", while "a " is
                            // reduced back to "a".
                            if (tagStrings[0].trim().length() >= 2) {
                                addTag(tagStrings[0]);
                                tagEdit.setText("");
                            } else { // 去除编辑框中的空格
                                resetInput(tagTv);
                            }
                        }
                    }else {
                        // Without whitespace the field commits by length: ic is the text length
                        // minus spanLength, summed over the UnderlineSpan objects, and once it
                        // reaches 6 the whole text becomes a tag.
                        UnderlineSpan[] underlineSpans = s.getSpans(0, s.length(), UnderlineSpan.class);
                        int spanLength = 0;
                        for (int i = 0; i < underlineSpans.length; i++) {
                            spanLength += underlineSpans[i].toString().length();
                        }
                        int ic = s.toString().length() - spanLength;

                        if (ic >= 6) {
                            addTag(tagTv);
                            tagEdit.setText("");
                        }
                    }
                }
            }// end afterTextChanged

            /**
             * 重置编辑框，去除空格
             */
            private void resetInput(String tagString) {
                // Detaching the watcher keeps this setText from running afterTextChanged again;
                // the cursor is then moved to the end of the cleaned text.
                tagEdit.removeTextChangedListener(this);
                tagEdit.setText(tagString.replaceAll("\\s", ""));
                tagEdit.setSelection(tagEdit.length());
                tagEdit.addTextChangedListener(this);
            }

        });
        organizationNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Leaving the name field reloads recommendations for the typed name; with queryAll
                // false, an empty or blank name sends no request.
                if (!hasFocus) {
                    queryRecommendTags(false);
                }
            }
        });
    }

    private void refreshRecommendTags() {
        queryRecommendTags(true);
    }

    @OnClick({R.id.create_btn, R.id.create_bg})
    public void pickPhoto() {
        // Opens the picker for a single image; onActivityResult handles the selection under
        // request code 1991.
        ImageUtils.startPickPhoto(GroupCreateActivity.this, new ArrayList<String>(), 1,
                false);
    }

    private void queryRecommendTags(final boolean queryAll) {
        // The name is read once, at call time; the filter passes it when it is non-blank or
        // queryAll is set, and if it is dropped nothing is emitted and the current chips stay.
        addSubscription(Observable.just(organizationNameEdit.getText().toString())
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String query) {
                        return !TextUtils.isEmpty(query.trim()) || queryAll;
                    }
                })
                .flatMap(new Func1<String, Observable<NetWorkResult<GroupListBean>>>() {
                    @Override
                    public Observable<NetWorkResult<GroupListBean>> call(String s) {
                        // The request runs on the io scheduler and its result is delivered on the
                        // main thread.
                        return GroupRetrofitUtil.getRecommendTags(GroupCreateActivity.this, s);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<GroupListBean>>() {
                    @Override
                    public void call(NetWorkResult<GroupListBean> result) {
                        List<Tag> tags = result.getData().getTags();
                        // Each successful result replaces all recommendation chips with the
                        // returned titles, without filtering against selectedTags.
                        recommendTagsLayout.removeAllViews();
                        for (Tag tag : tags) {
                            recommendTagsLayout.addView(createRecommendTagView(tag.getTag_title()));
                        }
                    }
                }, new Action1<Throwable>() {
                    // Errors are ignored, leaving the previous chips in place.
                    @Override
                    public void call(Throwable throwable) {
                    }
                })

        );
    }

    private void createGroup() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogUtil(this);
        }
        // The dialog is created lazily and reused across attempts.
        progressDialog.show("正在创建小组织...");

        Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                // createButton is hidden only once a crop result arrives, so its visibility serves
                // as the cover check; each validation error goes straight to the ActionError
                // subscriber and no request is made.
                if (createButton.getVisibility() != View.GONE) {
                    subscriber.onError(new Exception("必须选择一张封面图片哦"));
                } else if (TextUtils.isEmpty(organizationNameEdit.getText().toString().trim())) {
                    subscriber.onError(new Exception("小组织名称不能为空"));
                } else {
                    // The CRC32 of the cropped file's bytes is sent as a string with the upload; a
                    // null or zero value is reported as an image error.
                    Long crc32 = FileUtils.getCrc32(FileUtils.getBytes(imagePath));
                    if (crc32 == null || crc32 == 0) {
                        subscriber.onError(new Exception("图片选择出错，请重试"));
                    } else {
                        subscriber.onNext(crc32);
                    }
                }
            }
        })
                .flatMap(new Func1<Long, Observable<NetWorkResult<Group>>>() {
                    @Override
                    public Observable<NetWorkResult<Group>> call(Long aLong) {
                        // Tags are collected only at this point, so text still in the tag field is
                        // included.
                        return GroupRetrofitUtil.add(GroupCreateActivity.this,
                                organizationNameEdit.getText().toString().trim(),
                                organizationNoticeEdit.getText().toString().trim(),
                                collectTags(),
                                tagSeparator, imagePath, aLong.toString());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Group>>() {
                    @Override
                    public void call(NetWorkResult<Group> group) {
                        // On success the dialog is dismissed, the new group is opened by its id,
                        // and this screen closes.
                        progressDialog.dismiss();
                        GroupActivity.launch(GroupCreateActivity.this, group.getData().getGroup_id(), "");
                        supportFinishAfterTransition();
                    }
                }, new ActionError(this) {
                    @Override
                    public void call(Throwable throwable) {
                        // The dialog is dismissed after ActionError's own handling, for validation
                        // and network failures alike.
                        super.call(throwable);
                        progressDialog.dismiss();
                    }
                });
    }

    /**
     * Joins every TagView's content, plus any leftover field text with whitespace and apostrophes
     * removed, using tagSeparator. For tags "ab", "cd" and typed "ef", the builder holds
     * sep+ab+sep+cd+sep+ef, and replaceFirst strips the leading sep to give "ab{sep}cd{sep}ef".
     * With no tags, only the leftover text is returned, or "".
     */
    public String collectTags() {
        String tags = "";
        // 将edittext中的值也收集起来
        String tagStr = tagEdit.getText().toString()
                .replaceAll("[\\s\\']", "").trim();
        // More than one child means at least one TagView sits beside the layout's remaining
        // non-tag child.
        if (editTagsLayout.getChildCount() > 1) {
            StringBuilder pt = new StringBuilder();
            for (int i = 0; i < editTagsLayout.getChildCount(); i++) {
                View child = editTagsLayout.getChildAt(i);
                if (child instanceof TagView) {
                    TagView tag = (TagView) child;
                    pt.append(tagSeparator + tag.getContent() + "");
                }
            }

            if (!TextUtils.isEmpty(tagStr)) {
                pt.append(tagSeparator + tagStr);
            }

            tags = pt.toString().replaceFirst(tagSeparator, "");
        } else {
            if (!TextUtils.isEmpty(tagStr)) {
                tags = tagStr;
            }
        }
        return tags;
    }

    /**
     * 保证“标签”显示
     */
    private void scrollToTip() {
        // Posted with a 300 ms delay, so tipContainer's Y is read after that wait rather than at
        // tap time.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.smoothScrollTo(0, (int) tipContainer.getY());
            }
        }, 300);
    }

    /**
     * 添加标签
     *
     * @param tagTv 要添加的标签
     */
    private void addTag(String tagTv) {

        // Narrows the edit field to 150 dp with the short hint before anything else, even when the
        // tag turns out to be a duplicate.
        updateTagEditWidth(true);

        // Whitespace and apostrophes are stripped first, so the duplicate check compares cleaned
        // text: "a b" and "ab" count as the same tag.
        tagTv = tagTv.replaceAll("[\\s\\']", "").trim();
        // 检测是否重复，boolean元素用来标记当前标签是否存在
        boolean flag = true;
        for (int i = 0; i < editTagsLayout.getChildCount(); i++) {
            View chil = editTagsLayout.getChildAt(i);
            if (chil instanceof TagView) {
                TagView tags = (TagView) chil;

                if (tagTv.equals(tags.getContent())) {
                    flag = false;
                    UIUtils.showSuperToast(this, "已经存在标签" + tags.getContent(), SuperCardToast.ToastBackground.TOAST_ORANGE);
                    break;
                }

            }
        }
        /**
         * 如果标签不重复需要将标签添加到布局,实现单个添加
         */
        if (flag) {
            TagView tagView = createTagView(tagTv);
            tagView.setVisibility(View.GONE);
            tagView.setAlpha(0);
            // Inserting at childCount - 1 keeps the layout's last child after every tag; the new
            // view then fades in from alpha 0.
            editTagsLayout.addView(tagView, editTagsLayout.getChildCount() - 1);
            tagView.setVisibility(View.VISIBLE);
            tagView.animate().alpha(1).start();
        }
        // 最多添加5个标签
        if (editTagsLayout.getChildCount() > 5) {
            // Six children means five tags plus the last child, so the keyboard and field are
            // hidden; createTagView shows the field again after a removal.
            UIUtils.setHideSoftInput(GroupCreateActivity.this, tagEdit);
            tagEdit.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a removable tag chip tagHeight tall with right and bottom margins of tagMargin;
     * tapping it fades it out and removes it when the fade ends.
     */
    private TagView createTagView(final String content) {

        final TagView tagView = new TagView(this);
        FlowLayout.LayoutParams tagViewParams = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT, tagHeight);
        tagViewParams.setMargins(0, 0, tagMargin, tagMargin);
        tagView.setLayoutParams(tagViewParams);
        tagView.setContent(content, new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                tagView.animate().alpha(0).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // The view is removed only when the fade ends, and the edit width and hint
                        // are then recomputed from the new child count.
                        editTagsLayout.removeView(tagView);
                        updateTagEditWidth(false);

                        // Below six children there is room for a tag again, so the hidden field
                        // comes back.
                        if (tagEdit.getVisibility() == View.GONE && editTagsLayout.getChildCount() < 6) {
                            tagEdit.setVisibility(View.VISIBLE);
                        }

                        // Only the first matching title is removed, and the chip returns to the
                        // recommendations through recommendHandler rather than being added
                        // directly.
                        for (int i = 0; i < selectedTags.size(); i++) {
                            if (selectedTags.get(i).equals(content)) {
                                selectedTags.remove(i);

                                Message message = recommendHandler.obtainMessage();
                                message.what = 1;
                                message.obj = content;
                                recommendHandler.sendMessage(message);
                                break;
                            }
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                }).start();
            }
        });
        return tagView;
    }

    /**
     * With isInitialed true it always sets 150 dp and the short hint; with false, used after a
     * removal, it widens to match parent with the longer hint only when the layout is down to one
     * child, e.g. after deleting the last tag.
     */
    private void updateTagEditWidth(boolean isInitialed) {
        ViewGroup.LayoutParams params = tagEdit.getLayoutParams();
        if (isInitialed) {
            params.width = (int) UIUtils.dp2px(GroupCreateActivity.this, 150);
            tagEdit.setHint("选择或输入标签");
        } else {
            if (editTagsLayout.getChildCount() == 1) { // 仅增加编辑框宽度
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                tagEdit.setHint("选择或输入标签，空格、回车键生成一个标签");
            } else {
                params.width = (int) UIUtils.dp2px(GroupCreateActivity.this, 150);
                tagEdit.setHint("选择或输入标签");
            }
        }
        tagEdit.requestLayout();
    }

    /**
     * Creates a centred, green recommendation chip sized like the tag chips; tapping it moves it
     * into the tag area.
     */
    private TextView createRecommendTagView(final String tagTitle) {
        final TextView tag_title = new TextView(this);
        FlowLayout.LayoutParams titleViewParams = new FlowLayout.LayoutParams(
                FlowLayout.LayoutParams.WRAP_CONTENT, tagHeight);
        tag_title.setPadding(tagPadding, 0, tagPadding, 0);
        titleViewParams.setMargins(0, 0, tagMargin, tagMargin);
        tag_title.setLayoutParams(titleViewParams);
        tag_title.setBackgroundResource(R.drawable.shape_organization_tag);
        tag_title.setGravity(Gravity.CENTER);
        tag_title.setTextColor(getResources().getColor(R.color.dark_green_color));
        tag_title.setText(tagTitle);

        tag_title.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Uses the same six-child limit as addTag, so a sixth tag is refused with a toast.
                if (editTagsLayout.getChildCount() > 5) {
                    UIUtils.showSuperToast(GroupCreateActivity.this,
                            "最多只能添加5个标签", SuperCardToast.ToastBackground.TOAST_ORANGE);
                } else {
                    addTag(tagTitle);
                    // The chip leaves the recommendations and its title is recorded in
                    // selectedTags, so deleting the resulting tag can restore it.
                    recommendTagsLayout.removeView(tag_title);
                    selectedTags.add(tagTitle);
                }
            }
        });
        return tag_title;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; 1991 carries the picker's selection and 6709 the crop
        // result.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1991:
                    List<String> imagePaths = data
                            .getStringArrayListExtra("select_result");

                    // Only the first selected path is used; it is cropped into imagePath with the
                    // arguments 2 and 1.
                    if (imagePaths.size() > 0) {
                        File imageFile = new File(imagePaths.get(0));
                        ImageUtils.cropImage(GroupCreateActivity.this,
                                Uri.fromFile(imageFile), imagePath, 2, 1);
                    }
                    break;
                // imagePath always ends in ".jpg" after initViews, so it is never empty here and
                // this branch hides the add button and shows the cover.
                case 6709:
                    // 检查选择图片是否有效
                    if (!TextUtils.isEmpty(imagePath)) {
                        // 选好图片后隐藏createButton
                        if (createButton.getVisibility() == View.VISIBLE) {
                            // Hiding createButton is what lets createGroup's cover check pass.
                            createButton.setVisibility(View.GONE);
                        }
                        PicassoUtil.loadImage(GroupCreateActivity.this,
                                "file://" + imagePath, createBgImage);
                    } else {
                        UIUtils.showSuperToast(GroupCreateActivity.this,
                                "选取图片时出现错误",
                                SuperCardToast.ToastBackground.TOAST_ORANGE);
                    }
                    break;
            }
        }
    }
}
