/*
 * Runs the screen for creating an organization: the user picks and crops a cover image, types a
 * name, and builds tags from typed text or server recommendations. onCreate binds the views and
 * calls setupViews, which fixes the image file path and the tag separator, fetches recommended
 * tags and attaches listener classes that call back through the static accessors. Tags are TagView
 * children of editTagsLayout, inserted before its last child. submitOrganization validates the
 * form, checksums the cropped image and uploads it with the name and joined tags, then opens the
 * new organization.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.organization.OrganizationRetrofiteUtil;
import com.brasavia.xuejiebang.model.Organization;
import com.brasavia.xuejiebang.model.OrganizationTagListBean;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.MD5HexUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.FlowLayout;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TagView;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CreateOrganizationActivity extends BaseActivity {


    @Bind(R.id.create_bg)
    ImageView createBg;
    @Bind(R.id.create_btn)
    ClickableImageView createBtn;
    @Bind(R.id.create_container)
    FrameLayout createContainer;
    @Bind(R.id.organization_name_et)
    EmojiconEditText organizationNameEt;
    @Bind(R.id.organization_notice_et)
    EmojiconEditText organizationNoticeEt;
    @Bind(R.id.tag_et)
    EditText tagEt;
    @Bind(R.id.edit_tags_layout)
    FlowLayout editTagsLayout;
    @Bind(R.id.recommend_tags_layout)
    FlowLayout recommendTagsLayout;
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.tip_container)
    LinearLayout tipContainer;
    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    @Bind(R.id.name_container)
    LinearLayout nameContainer;
    @Bind(R.id.tag_container)
    LinearLayout tagContainer;

    /**
     * Height and side padding for recommended-tag views, in pixels, converted from 30 dp and 12 dp
     * in setupViews.
     */
    private int tagHeight;
    private int tagPadding;
    /**
     * Fixed target file for the cropped cover. The crop writes here, the preview reads it, and
     * submitOrganization checksums and uploads it.
     */
    String imagePath;
    /**
     * Created lazily on the first submit and reused for later submits.
     */
    ProgressDialogUtil progressDialog;
    /**
     * Separator placed between tags in getTags and also sent to the server with them. It stays
     * empty until setupViews replaces it with the MD5 hex of a random integer from 0 to 99.
     */
    String separatorToken = "";

    // Accessors for the listener classes kept in their own files.
    static void addTag(CreateOrganizationActivity activity, String tag) {
        activity.addTag(tag);
    }

    static void loadRecommendTags(CreateOrganizationActivity activity, boolean change) {
        activity.loadRecommendTags(change);
    }

    static void updateTagInputWidth(CreateOrganizationActivity activity, boolean autoWidth) {
        activity.updateTagInputWidth(autoWidth);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, CreateOrganizationActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_organization);
        // Binding must come before setupViews, because setupViews dereferences the bound fields
        // right away.
        ButterKnife.bind(this);
        setupViews();


    }

    private void setupViews() {
        separatorToken = MD5HexUtil.MD5Encode("" + (int) (Math.random() * 100));
        String root = ImageUtils.getImageFolderPath(this);
        // The path is built once per setup from the current time, so every pick and crop in this
        // session overwrites the same file.
        imagePath = root + File.separator + System.currentTimeMillis() + ".jpg";
        tagHeight = (int) UIUtils.dp2px(this, 30);
        tagPadding = (int) UIUtils.dp2px(this, 12);

        titleBar.initTitleBarInfo(getString(R.string.create_organization), R.drawable.ic_action_back, -1, "", "完成");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {
                // The right-hand title button is the only trigger for submitting.
                submitOrganization();

            }
        });
        // Passing true makes the request go out even though the name field is still empty at this
        // point.
        loadRecommendTags(true);

        nameContainer.setOnClickListener(new CreateOrganizationActivityFocusNameListener(this));
        tagContainer.setOnClickListener(new CreateOrganizationActivityFocusTagListener(this));

        organizationNameEt.setOnTouchListener(new CreateOrganizationActivityNameTouchListener(this));
        tagEt.setOnTouchListener(new CreateOrganizationActivityTagTouchListener(this));
        tagEt.setFilters(new InputFilter[]{new CreateOrganizationActivityTagInputFilter(this)});

        tagEt.addTextChangedListener(new CreateOrganizationActivityTagTextWatcher(this));

        organizationNameEt.setOnFocusChangeListener(new CreateOrganizationActivityNameFocusListener(this));
    }

    @OnClick({R.id.create_bg, R.id.create_btn})

    public void pickPhoto() {
        // The chosen image comes back through onActivityResult under the picked case, which then
        // starts the crop.
        ImageUtils.startPickPhoto(this, new ArrayList<String>(), 1, false);
    }

    private void loadRecommendTags(final boolean change) {
        // The subscription is handed to addSubscription, while submitOrganization's subscription
        // is not.
        addSubscription(Observable.just(organizationNameEt.getText().toString())
                        .filter(new Func1<String, Boolean>() {
                            @Override
                            public Boolean call(String s) {
                                // An empty or blank name is dropped unless change is true. For
                                // example, name "  " with change false emits nothing, so no
                                // request is made.
                                return !TextUtils.isEmpty(s.trim()) || change;
                            }
                        })
                        .flatMap(new Func1<String, Observable<NetWorkResult<OrganizationTagListBean>>>() {
                            @Override
                            public Observable<NetWorkResult<OrganizationTagListBean>> call(String s) {
                                // The untrimmed name text is sent as the query.
                                return OrganizationRetrofiteUtil.getRecommendTags(CreateOrganizationActivity.this, s);
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new CreateOrganizationActivityRecommendTagsAction(this), new Action1() {
                            @Override
                            public void call(Object o) {
                                // Errors from the request reach this empty handler, so a failed
                                // fetch leaves the recommended tags as they were.
                                onError((Throwable) o);
                            }

                            public void onError(Throwable t) {

                            }
                        })
        );
    }

    final void submitOrganization() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialogUtil(CreateOrganizationActivity.this);
        }
        // The dialog is hidden in both the success and error handlers below, so every path that
        // reaches the server closes it.
        progressDialog.show("正在创建小组织...");
        Observable.create(new Observable.OnSubscribe() {
                    @Override
                    public void call(Object o) {

                        validate((Subscriber<? super Long>) o);
                    }

                    public void validate(Subscriber<? super Long> subscriber) {
                        // A cover counts as chosen only when createBtn is GONE, which
                        // onActivityResult sets after a crop result. The checks run in this order,
                        // so a missing cover is reported before an empty name.
                        if (createBtn.getVisibility() != View.GONE) {
                            subscriber.onError(new Exception("必须选择一张封面图片哦"));

                        } else if (TextUtils.isEmpty(organizationNameEt.getText().toString().trim())) {
                            subscriber.onError(new Exception("小组织名称不能为空"));
                        } else {
                            // Only a non-null, non-zero CRC32 of the file's bytes lets the chain
                            // reach the upload. Null or 0 becomes an error shown by ActionError.
                            Long crc32 = FileUtils.getCrc32(FileUtils.getBytes(imagePath));
                            if (crc32 == null || crc32 == 0) {
                                subscriber.onError(new Exception("图片选择出错，请重试"));
                            } else {
                                subscriber.onNext(crc32);
                            }
                        }

                    }
                }

        ).flatMap(new Func1<Long, Observable<NetWorkResult<Organization>>>() {
            @Override
            public Observable<NetWorkResult<Organization>> call(Long aLong) {
                // The third argument is an empty string, the image goes as the multipart part
                // named attach, and the checksum is sent as its decimal string.
                return OrganizationRetrofiteUtil
                        .add(CreateOrganizationActivity.this,
                                organizationNameEt.getText().toString().trim(),
                                "",
                                getTags(),
                                separatorToken,
                                new TypedFile("attach", new File(imagePath)), aLong + "");

            }
        })
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<Organization>>() {

                    @Override
                    public void call(NetWorkResult<Organization> organizationNetWorkResult) {
                        onSuccess(organizationNetWorkResult);

                    }

                    public void onSuccess(NetWorkResult<Organization> organizationNetWorkResult) {
                        progressDialog.hide();
                        // The detail screen opens with the returned organization, and this screen
                        // finishes so that back does not return to the form.
                        OrganizationDetatilsActivity.startActivity(CreateOrganizationActivity.this, organizationNetWorkResult.getData(), true);
                        finish();
                    }
                }, new ActionError(CreateOrganizationActivity.this) {
                    @Override
                    public void call(Throwable throwable) {
                        // ActionError's own handling runs first, and then the dialog is hidden.
                        super.call(throwable);
                        progressDialog.hide();
                    }
                });
    }

    public String getTags() {
        String result = "";

        // Whitespace and apostrophes are removed from the text still in the input box, so typed
        // but uncommitted text is sent too.
        String inputString = tagEt.getText().toString().replaceAll("[\\s\\']", "").trim();
        // More than one child means at least one tag sits in front of the last child. Every piece
        // is prefixed with the token, and replaceFirst then removes the leading one: tags a and b
        // with input c and token T give TaTbTc, then aTbTc.
        if (editTagsLayout.getChildCount() > 1) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < editTagsLayout.getChildCount(); i++) {
                View child = editTagsLayout.getChildAt(i);
                if (child instanceof TagView) {
                    TagView tagView = ((TagView) child);
                    builder.append(separatorToken).append(tagView.getContent());
                }
            }
            if (!TextUtils.isEmpty(inputString)) {
                builder.append(separatorToken).append(inputString);
            }
            result = builder.toString().replaceFirst(separatorToken, "");
        } else if (!TextUtils.isEmpty(inputString)) {
            result = inputString;
        }

        return result;
    }

    final void scrollToTags() {
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The Y of tipContainer is read when the runnable fires, 300 ms after posting, not
                // at the moment of the call.
                scrollView.smoothScrollTo(0, (int) tipContainer.getY());
            }
        }, 300);

    }

    private void addTag(String inputTag) {
        // The input is narrowed to 150 dp before the new tag goes in, so it can sit beside the
        // tags.
        updateTagInputWidth(true);
        // The same cleaning as getTags is applied, so duplicates are compared on cleaned text.
        inputTag = inputTag.replaceAll("[\\s\\']", "").trim();
        boolean canAdd = true;
        for (int i = 0; i < editTagsLayout.getChildCount(); i++) {
            View child = editTagsLayout.getChildAt(i);
            if (child instanceof TagView) {
                TagView tagView = ((TagView) child);
                // A duplicate shows a toast and stops the scan, and nothing is added.
                if (inputTag.equals(tagView.getContent())) {
                    canAdd = false;
                    UIUtils.showSuperToast(this, "已经存在标签" + tagView.getContent(), SuperCardToast.ToastBackground.TOAST_ORANGE);
                    break;
                }
            }
        }
        if (canAdd) {
            // Inserting at childCount - 1 keeps the current last child at the end, after every
            // tag.
            editTagsLayout.addView(createTagView(inputTag), editTagsLayout.getChildCount() - 1);

        }
        // More than five children hides the keyboard and the input. For example, five tags plus
        // the last child give six, so the input disappears.
        if (editTagsLayout.getChildCount() > 5) {
            UIUtils.setHideSoftInput(this, tagEt);
            tagEt.setVisibility(View.GONE);
        }
    }

    private TagView createTagView(String content) {
        final TagView view = new TagView(this);
        view.setContent(content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing a tag recomputes the input width without autoWidth, so the input takes
                // the full width again once it is the only child left.
                editTagsLayout.removeView(view);
                updateTagInputWidth(false);
                if (tagEt.getVisibility() == View.GONE) {
                    // The input reappears only when fewer than six children remain, which mirrors
                    // the threshold in addTag.
                    if (editTagsLayout.getChildCount() < 6) {
                        tagEt.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        return view;
    }

    private void updateTagInputWidth(boolean autoWidth) {
        ViewGroup.LayoutParams layoutParams = tagEt.getLayoutParams();
        if (autoWidth) {
            layoutParams.width = (int) UIUtils.dp2px(this, 150);
            tagEt.setHint("选择或输入标签");
        } else if (editTagsLayout.getChildCount() == 1) {//只有输入框则占满整个界面
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tagEt.setHint("选择或输入标签，空格、回车键生成一个标签");
        } else {
            layoutParams.width = (int) UIUtils.dp2px(this, 150);
            tagEt.setHint("选择或输入标签");
        }
        // The layout params are changed in place, so requestLayout is what makes the new width
        // take effect.
        tagEt.requestLayout();
    }

    final TextView createRecommendTagView(final String content) {
        final TextView textView = new TextView(this);
        // Width wraps the text, and height is the fixed tagHeight computed in setupViews.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, tagHeight);
        textView.setPadding(tagPadding, 0, tagPadding, 0);
        textView.setLayoutParams(layoutParams);
        textView.setBackgroundResource(R.drawable.shape_organization_tag);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.dark_green_color));
        textView.setText(content);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same threshold as addTag, so a recommended tag is refused while
                // six or more children exist.
                if (editTagsLayout.getChildCount() > 5) {
                    UIUtils.showSuperToast(CreateOrganizationActivity.this, "最多只能添加5个标签", SuperCardToast.ToastBackground.TOAST_ORANGE);
                } else {
                    addTag(content);
                    // The recommendation is removed even when addTag rejects it as a duplicate.
                    recommendTagsLayout.removeView(textView);
                }
            }
        });
        return textView;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result returns before data is read, and data may be null on a cancel.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1991: // photo picked
                List<String> dataList = data.getStringArrayListExtra("select_result");
                if (dataList.size() > 0) {
                    // Only the first selected path is cropped, and the output is written to
                    // imagePath so the later preview and upload read that file.
                    ImageUtils.cropImage(this, Uri.fromFile(new File(dataList.get(0))), imagePath, 5, 3);
                }
                break;
            case 6709: // photo cropped

                if (!TextUtils.isEmpty(imagePath)) {
                    if (createBtn.getVisibility() == View.VISIBLE) {
                        // Hiding createBtn is the signal submitOrganization checks to decide that
                        // a cover has been chosen.
                        createBtn.setVisibility(View.GONE);
                    }

                    // The file scheme prefix makes ImageLoader load from local storage into the
                    // background view.
                    ImageLoader.getInstance().displayImage("file://" + imagePath, createBg);


                } else {
                    UIUtils.showSuperToast(CreateOrganizationActivity.this, "选取图片时出现错误", SuperCardToast.ToastBackground.TOAST_ORANGE);
                }


                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics page-start call here is paired with the page-end call in onPause under the
        // same label, so each visible period is recorded once.
        TCAgent.onPageStart(this, "创建小组织页");
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "创建小组织页");
    }
}
