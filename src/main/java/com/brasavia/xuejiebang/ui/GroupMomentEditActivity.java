/*
 * Edits and publishes a moment that can belong to a group and carry a topic tag, with text, up to
 * nine local images and emoji inserted from an expression panel. Start-up reads an optional group,
 * draft or tag from the intent, pre-fills the form from a draft, and rebuilds the image grid from
 * selectedImages whenever that list changes through a pick result or a removal event. Publishing
 * compresses each image on a worker thread, then sends a multipart map through MomentsRetrofitUtil
 * and posts EventBus notifications on success. Leaving through the title bar or back button always
 * goes through confirmExit, which finishes, saves a new draft or overwrites the loaded one.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.ExpressionEvent;
import com.brasavia.xuejiebang.events.GroupEvent;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.Draft;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.MomentDetail;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.ormlite.dao.DraftDao;
import com.brasavia.xuejiebang.ormlite.dao.ThumbnailDao;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.ui.fragment.expression.ExpressionFragment;
import com.brasavia.xuejiebang.utils.DialogUtil;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.LogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.RetrofitUtil;
import com.brasavia.xuejiebang.utils.SpannableUtil;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class GroupMomentEditActivity extends BaseActivity {

    @Bind(R.id.titlebar)
    TitleBar titleBar;
    @Bind(R.id.add_group_btn)
    LinearLayout addGroupButton;
    @Bind(R.id.group_name_tv)
    TextView groupNameText;
    @Bind(R.id.group_img)
    ImageView groupImage;
    @Bind(R.id.more_delete_btn)
    ImageView moreDeleteButton;
    @Bind(R.id.content_et)
    EditText contentEditText;
    @Bind(R.id.keyboard_iv)
    ClickableImageView keyboardButton;
    @Bind(R.id.take_photo_iv)
    ClickableImageView takePhotoButton;
    @Bind(R.id.grid_layout)
    GridLayout gridLayout;
    @Bind(R.id.expression_container)
    FrameLayout expressionContainer;
    @Bind(R.id.topic_tv)
    TextView topicText;
    @Bind(R.id.container)
    FrameLayout container;

    /**
     * Fragment-manager tag for the expression panel; showExpressionKeyboard looks it up before
     * creating a fragment, so repeated toggles reuse one instance.
     */
    private final static String expressionTag = "expression_keyboard";

    /**
     * Null until the panel is first shown; only the timer callback in showExpressionKeyboard
     * assigns it, so each caller checks for null first.
     */
    private ExpressionFragment expressionFragment;
    private ProgressDialogUtil progressDialog;

    /**
     * Null when neither a group extra nor a draft group was given; publishMoment then substitutes
     * a group with id 0 and an empty title, and clearGroup keeps the object but zeroes its id.
     */
    private Group group;
    /**
     * Not null after initData: when no tag is passed, a placeholder with id 0, empty title and
     * is_prize 0 stands for "no topic", so getters can be called without checks.
     */
    private Tag tag;
    /**
     * Set only when started with a draft; a non-null value switches confirmExit to the
     * compare-and-overwrite path instead of the save-new path.
     */
    private Draft draft;
    /**
     * Raw local file paths of the picked images in display order; grid tile positions and gallery
     * indexes refer to this list.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * Filled by the background task with the paths of the compressed copies; cleared at the start
     * of each publish attempt and again when any image fails.
     */
    private ArrayList<String> uploadedPaths = new ArrayList<>();
    private int thumbSize;
    private int spacing;
    /**
     * Semicolon-separated CRC32 values of the compressed files, e.g. two images give "c1;c2;" with
     * a trailing separator; rebuilt on each publish.
     */
    private String imageCrcs = "";
    /**
     * Becomes true after a pick result or an image removal; the exit paths use it to decide
     * whether the draft's thumbnails must be rewritten.
     */
    private boolean imagesChanged = false;

    /**
     * Opens an empty editor with no group, draft or tag extra.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GroupMomentEditActivity.class));
    }

    /**
     * Preselects a group; initData shows its title in the group row.
     */
    public static void start(Context context, Group group) {
        Intent intent = new Intent(context, GroupMomentEditActivity.class);
        intent.putExtra("group", group);
        context.startActivity(intent);
    }

    /**
     * Opens a saved draft; its content, images, group and tag pre-fill the form and exiting
     * compares against it.
     */
    public static void start(Context context, Draft draft) {
        Intent intent = new Intent(context, GroupMomentEditActivity.class);
        intent.putExtra("draft", draft);
        context.startActivity(intent);
    }

    /**
     * Preselects a topic tag, which initData shows right away through updateTopic.
     */
    public static void start(Context context, Tag tag) {
        Intent intent = new Intent(context, GroupMomentEditActivity.class);
        intent.putExtra("tag", tag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_moment_edit);
        ButterKnife.bind(this);

        // Runs after ButterKnife.bind because initData reads and writes the bound views.
        initData();
    }

    /**
     * Reads the extras, fills state, then attaches every listener. The tag placeholder is created
     * before the draft branch because that branch writes into the tag through setters rather than
     * replacing it.
     */
    private void initData() {
        group = getIntent().getParcelableExtra("group");
        draft = getIntent().getParcelableExtra("draft");
        tag = getIntent().getParcelableExtra("tag");

        if (tag == null) {
            tag = new Tag();
            tag.setTag_id(0);
            tag.setTag_title("");
            tag.setIs_prize(0);
        } else {
            updateTopic();
        }
        // The left button runs confirmExit and the right one publishMoment, as wired below.
        titleBar.configure("", -1, -1, "放弃", "提交");
        progressDialog = new ProgressDialogUtil(this);
        // The 72dp tile size and 2dp margin are converted to pixels once; createImageView uses
        // them for layout and refreshImageGrid for Picasso's resize.
        thumbSize = (int) UIUtils.dp2px(this, 72);
        spacing = (int) UIUtils.dp2px(this, 2);

        // A draft overrides the other extras: a positive draft group id replaces group with a new
        // Group holding only id and title, and a positive tag id copies id, title and prize flag
        // into the tag. updateTopic runs either way so the label matches.
        if (draft != null) {
            if (draft.getThumbnails() != null) {
                for (Thumbnail thumbnail : draft.getThumbnails()) {
                    selectedImages.add(thumbnail.getOriginal());
                }
            }
            if (draft.getGroup_id() > 0) {
                group = new Group();
                group.setGroup_id(draft.getGroup_id());
                group.setTitle(draft.getGroup_title());
            }
            if (draft.getTag_id() > 0) {
                tag.setTag_id(draft.getTag_id());
                tag.setTag_title(draft.getTag_title());
                tag.setIs_prize(draft.getIs_prize());
            }
            updateTopic();
            contentEditText.setText(draft.getContent());
        }

        // Runs after the draft branch so the grid and group row show the draft's images and group.
        refreshImageGrid();
        updateGroupView();

        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View v) {
                confirmExit();
            }

            @Override
            public void onRightClick(View v) {
                publishMoment();
            }
        });
        // Acts only on ACTION_DOWN and returns true, consuming the whole gesture. A visible panel
        // is swapped for the soft keyboard and its container hidden; otherwise the panel is shown.
        keyboardButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (expressionFragment != null && expressionFragment.isVisible()) {
                        UIUtils.showSoftInput(v.getContext(), contentEditText);
                        expressionContainer.setVisibility(View.GONE);
                        hideExpressionKeyboard();
                    } else {
                        showExpressionKeyboard();
                    }
                }
                return true;
            }
        });
        takePhotoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the picker the current selection and 9, the same count refreshImageGrid
                // trims the list to.
                ImageUtils.startPickPhoto(GroupMomentEditActivity.this, selectedImages, 9, true);
            }
        });
        // Tapping the field closes the expression panel and its container when the panel is
        // showing.
        contentEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (expressionFragment != null && expressionFragment.isVisible()) {
                    expressionContainer.setVisibility(View.GONE);
                    hideExpressionKeyboard();
                }
            }
        });
        // The group row opens GroupAddActivity; the small icon beside it clears the chosen group.
        addGroupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GroupAddActivity.start(GroupMomentEditActivity.this);
            }
        });
        moreDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearGroup();
            }
        });
        topicText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentTopicActivity.launch(GroupMomentEditActivity.this);
            }
        });
    }

    /**
     * Rebuilds the grid from scratch: one thumbnail per path tagged with its index, then an
     * untagged add tile while fewer than nine paths remain. For example three paths give four
     * children tagged 0, 1, 2 and none; nine paths give nine thumbnails and no add tile.
     */
    private void refreshImageGrid() {
        // With more than nine paths the entry at index 9 is dropped before rendering.
        if (selectedImages.size() > 9) {
            selectedImages.remove(9);
        }
        gridLayout.removeAllViews();

        for (String url : selectedImages) {
            final ImageView gridItem = createImageView();
            PicassoUtil.loadImageResize(this, "file://" + url, gridItem, thumbSize, thumbSize);
            // The child count read before addView equals this path's index in selectedImages,
            // because the grid was just emptied and only thumbnails are added in this loop.
            gridItem.setTag(R.id.tag_position, gridLayout.getChildCount());
            gridLayout.addView(gridItem);
        }
        if (selectedImages.size() < 9) {
            final ImageView gridItem = createImageView();
            gridLayout.addView(gridItem);
        }
    }

    /**
     * Each tile starts with the add-image drawable, which Picasso later replaces on thumbnails.
     * The click handler tells the kinds apart by the position tag: a tagged tile opens
     * GalleryListActivity at that index, an untagged one opens the picker.
     */
    private ImageView createImageView() {
        final ImageView gridItem = new ImageView(this);
        gridItem.setImageResource(R.drawable.btn_add_img);
        gridItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(thumbSize, thumbSize);
        GridLayout.LayoutParams gridLayoutParams = new GridLayout.LayoutParams(layoutParams);
        gridLayoutParams.bottomMargin = spacing;
        gridLayoutParams.rightMargin = spacing;
        gridItem.setLayoutParams(gridLayoutParams);
        gridItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gridItem.getTag(R.id.tag_position) != null) {
                    GalleryListActivity.start(v.getContext(), selectedImages, (int) v.getTag(R.id.tag_position), v, true);
                } else {
                    ImageUtils.startPickPhoto(GroupMomentEditActivity.this, selectedImages, 9, true);
                }
            }
        });
        return gridItem;
    }

    /**
     * Swaps the icon to a keyboard, hides the soft input, then after a 200 ms timer shows the
     * panel on the main thread, keeping keyboard hiding and panel showing apart in time.
     * commitAllowingStateLoss lets the transaction run even if state was saved before the timer
     * fired.
     */
    private void showExpressionKeyboard() {
        keyboardButton.setImageResource(R.drawable.ic_keyboard);
        UIUtils.setHideSoftInput(this, contentEditText);
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    // Completion and errors of the one-shot timer are ignored; only onNext changes
                    // the UI.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        expressionContainer.setVisibility(View.VISIBLE);
                        // Looking up by tag first finds a fragment already held by the manager, so
                        // a second instance is not added to the same container.
                        expressionFragment = (ExpressionFragment) getSupportFragmentManager().findFragmentByTag(expressionTag);
                        if (expressionFragment == null) {
                            expressionFragment = new ExpressionFragment();
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .add(R.id.expression_container, expressionFragment, expressionTag)
                                    .commitAllowingStateLoss();
                        } else {
                            getSupportFragmentManager()
                                    .beginTransaction().show(expressionFragment)
                                    .commitAllowingStateLoss();
                        }
                    }
                });
    }

    /**
     * Restores the expression icon and hides the fragment while keeping it in the manager for
     * reuse. It leaves the container's visibility alone; callers set it to GONE themselves where
     * needed.
     */
    private void hideExpressionKeyboard() {
        keyboardButton.setImageResource(R.drawable.ic_expression);
        if (expressionFragment != null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .hide(expressionFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * With a group, shows its title, hides the placeholder image and turns the side icon into a
     * close icon; with null, the row keeps its current look.
     */
    private void updateGroupView() {
        if (group != null) {
            groupNameText.setText(group.getTitle());
            groupImage.setVisibility(View.GONE);
            moreDeleteButton.setImageResource(R.drawable.ic_close_small);
        }
    }

    /**
     * Keeps the Group object but zeroes its id and title, so publishing sends group_id 0 and
     * confirmExit compares against id 0; the row returns to its placeholder text and icon.
     */
    private void clearGroup() {
        if (group != null) {
            group.setGroup_id(0);
            group.setTitle("");
            groupNameText.setText("选择小组织");
            groupImage.setVisibility(View.VISIBLE);
            moreDeleteButton.setImageResource(R.drawable.ic_more_gray);
        }
    }

    /**
     * A null group is replaced by one with id 0 so the request can always read an id. Content that
     * is empty after trimming shows a toast and sends nothing; otherwise a progress dialog opens
     * and an AsyncTask handles images and the request.
     */
    private void publishMoment() {
        if (group == null) {
            group = new Group();
            group.setGroup_id(0);
            group.setTitle("");
        }
        if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
            UIUtils.showSuperToast(this, "内容不能为空哦~", SuperCardToast.ToastBackground.TOAST_RED);
        } else {
            progressDialog.show(getString(R.string.sending_moment));
            // doInBackground compresses images on a worker thread; onPostExecute then calls
            // publish on the main thread with the returned list.
            AsyncTask task = new AsyncTask() {
                @Override
                protected Object doInBackground(Object[] params) {
                    return saveImages((List<String>[]) params);
                }

                @Override
                protected void onPostExecute(Object o) {
                    List<String> paths = (List<String>) o;
                    publish(paths);
                }

                // Each source image is compressed, written to a new file and its CRC32 appended to
                // imageCrcs. Any exception clears both the paths and the CRC string, so the result
                // is either every image or an empty list.
                protected List<String> saveImages(List<String>... params) {
                    uploadedPaths.clear();
                    imageCrcs = "";
                    try {
                        for (String imagePath : params[0]) {
                            String filePath = ImageUtils.saveBitmap2file(GroupMomentEditActivity.this, ImageUtils.compressImagePath(GroupMomentEditActivity.this, imagePath));
                            imageCrcs += FileUtils.getCrc32(FileUtils.getBytes(filePath)) + ";";
                            uploadedPaths.add(filePath);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploadedPaths.clear();
                        imageCrcs = "";
                    }
                    return uploadedPaths;
                }

                protected void publish(List<String> paths) {
                    // An empty result while images are selected means compression failed, so a
                    // toast shows and the dialog closes; with no images an empty list is normal
                    // and a text-only post goes ahead.
                    if (paths.size() == 0 && selectedImages.size() > 0) {
                        UIUtils.showSuperToast(GroupMomentEditActivity.this, "好像出了点问题，图片太大啦~", SuperCardToast.ToastBackground.TOAST_ORANGE);
                        progressDialog.dismiss();
                        return;
                    }

                    String content = contentEditText.getText().toString().trim();
                    // LinkedHashMap keeps insertion order: one image part per file keyed from its
                    // file name, then the group_id, content, tag_id and tag_title text parts.
                    Map map = new LinkedHashMap<>();
                    File file;
                    for (String path : paths) {
                        file = new File(path);
                        try {
                            // Logs only the file's byte count; a failure here is printed and the
                            // part is still added.
                            LogUtil.e("length:" + new FileInputStream(file).available());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        map.put(RetrofitUtil.mapKeyListImage(file.getName()), RetrofitUtil.requestBodyImage(file));
                    }
                    // Numeric ids become text parts by concatenating with an empty string, e.g.
                    // group id 0 is sent as "0".
                    map.put("group_id", RetrofitUtil.requestBodyText(group.getGroup_id() + ""));
                    map.put("content", RetrofitUtil.requestBodyText(content));
                    map.put("tag_id", RetrofitUtil.requestBodyText(tag.getTag_id() + ""));
                    map.put("tag_title", RetrofitUtil.requestBodyText(tag.getTag_title() + ""));

                    // Ids, content and title are also passed as separate arguments next to the
                    // map. Work runs on the io scheduler and the callbacks on the main thread, so
                    // the dialog, events and finish happen on the UI thread.
                    MomentsRetrofitUtil
                            .add(GroupMomentEditActivity.this, group.getGroup_id(), content, tag.getTag_id(), tag.getTag_title(), map)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<NetWorkResult<MomentDetail>>() {
                                @Override
                                public void call(NetWorkResult<MomentDetail> momentResult) {
                                    // On success the dialog closes, the events below are posted,
                                    // the keyboard is hidden and the activity finishes.
                                    progressDialog.dismiss();
                                    // 移除草稿的通知
                                    if (draft != null) {
                                        StringEvent stringEvent = new StringEvent(5019, draft.getId() + "");
                                        EventBus.getDefault().post(stringEvent);
                                    }
                                    // 添加新动态
                                    IntEvent intEvent = new IntEvent(1053);
                                    EventBus.getDefault().post(intEvent);
                                    UIUtils.setHideSoftInput(GroupMomentEditActivity.this, contentEditText);
                                    supportFinishAfterTransition();
                                }
                            }, new ActionError(GroupMomentEditActivity.this) {
                                @Override
                                public void call(Throwable error) {
                                    super.call(error);
                                    progressDialog.dismiss();
                                }
                            });
                }
            };
            // The live selectedImages list is the single parameter; saveImages reads it as
            // params[0].
            task.execute(new List[]{selectedImages});
        }
    }

    /**
     * Builds the label "#title#", using a default prompt when the title is empty. A prize tag gets
     * coloured text followed by a gift ImageSpan appended through SpannableUtil; for example title
     * "abc" with is_prize 1 gives a coloured "#abc#" plus the icon.
     */
    public void updateTopic() {
        String tagTitle;
        if (TextUtils.isEmpty(tag.getTag_title())) {
            tagTitle = "添加话题";
        } else {
            tagTitle = tag.getTag_title();
        }
        if (tag.getIs_prize() == 1) {
            SpannableUtil spannableBuilder = new SpannableUtil();
            spannableBuilder.append("#" + tagTitle + "#", new ForegroundColorSpan(getResources().getColor(R.color.flag_wish_color)));
            spannableBuilder.append("", new ImageSpan(this, R.drawable.ic_small_gift, ImageSpan.ALIGN_BASELINE));
            topicText.setText(spannableBuilder);
        } else {
            topicText.setText("#" + tagTitle + "#");
        }
    }

    /**
     * With a draft, finishes quietly only when trimmed content, tag id, image flag and group id
     * all match, where a null group counts as unchanged; any difference asks to overwrite. Without
     * a draft, empty content and no images finish quietly; anything else asks to save.
     */
    private void confirmExit() {
        if (draft != null) {
            // Compares against the trimmed text because drafts store trimmed content.
            if (draft.getContent().equals(contentEditText.getText().toString().trim())
                    && draft.getTag_id() == tag.getTag_id()
                    && !imagesChanged
                    && (group == null || group.getGroup_id() == draft.getGroup_id())) {
                UIUtils.setHideSoftInput(this, contentEditText);
                supportFinishAfterTransition();
            } else {
                confirmOverwriteDraft();
            }
        } else {
            if (TextUtils.isEmpty(contentEditText.getText().toString().trim()) && selectedImages.size() <= 0) {
                UIUtils.setHideSoftInput(this, contentEditText);
                supportFinishAfterTransition();
            } else {
                // Saving builds a new Draft with the current Unix seconds, type 4, content, tag
                // fields and, when a group exists, its id and title. The draft is inserted before
                // its thumbnails so each Thumbnail can reference it.
                DialogUtil.showDialog(this, true, "要把内容保存到草稿箱吗？", "保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        progressDialog.show("正在保存...");
                        try {
                            Draft draft = new Draft();
                            // Milliseconds divided by 1000 give Unix seconds, cast to int to match
                            // the draft's time field.
                            draft.setTime((int) (new Date().getTime() / 1000));
                            draft.setType(4);
                            draft.setContent(contentEditText.getText().toString().trim());
                            draft.setTag_id(tag.getTag_id());
                            draft.setTag_title(tag.getTag_title());
                            draft.setIs_prize(tag.getIs_prize());
                            if (group != null) {
                                draft.setGroup_id(group.getGroup_id());
                                draft.setGroup_title(group.getTitle());
                            }

                            DraftDao draftDao = new DraftDao(GroupMomentEditActivity.this);
                            draftDao.insert(draft);
                            List<Thumbnail> thumbnails = new ArrayList<>();
                            for (int i = 0; i < selectedImages.size(); i++) {
                                Thumbnail thumbnail = new Thumbnail();
                                thumbnail.setThumbnail("file://" + selectedImages.get(i));
                                thumbnail.setOriginal(selectedImages.get(i));
                                thumbnail.setDraft(draft);
                                thumbnails.add(thumbnail);
                            }
                            ThumbnailDao thumbnailDao = new ThumbnailDao(GroupMomentEditActivity.this);
                            thumbnailDao.insert(thumbnails);
                        } catch (Exception e) {
                            e.printStackTrace();
                            LogUtil.e(e.toString());
                            progressDialog.dismiss();
                        }
                        progressDialog.dismiss();
                        UIUtils.setHideSoftInput(GroupMomentEditActivity.this, contentEditText);
                        supportFinishAfterTransition();
                    }
                }, "不保存", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UIUtils.setHideSoftInput(GroupMomentEditActivity.this, contentEditText);
                        supportFinishAfterTransition();
                    }
                });
            }
        }
    }

    /**
     * Updates the loaded draft in place. Group fields change only when a group exists and its id
     * differs, so a null group keeps the draft's group. When images changed, the old thumbnail
     * rows are deleted, the draft's own collection is cleared and refilled from selectedImages,
     * then inserted.
     */
    private void confirmOverwriteDraft() {
        DialogUtil.showDialog(this, true, "草稿已存在，要覆盖吗？", "覆盖", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                progressDialog.show("正在保存...");
                try {
                    draft.setTime((int) (new Date().getTime() / 1000));
                    draft.setContent(contentEditText.getText().toString().trim());
                    draft.setTag_id(tag.getTag_id());
                    draft.setTag_title(tag.getTag_title());
                    draft.setIs_prize(tag.getIs_prize());

                    if (group != null && group.getGroup_id() != draft.getGroup_id()) {
                        draft.setGroup_id(group.getGroup_id());
                        draft.setGroup_title(group.getTitle());
                    }
                    DraftDao draftDao = new DraftDao(GroupMomentEditActivity.this);
                    draftDao.update(draft);
                    // 更新说说图片
                    if (imagesChanged) {
                        ThumbnailDao thumbnailDao = new ThumbnailDao(GroupMomentEditActivity.this);
                        thumbnailDao.delete(draft.getThumbnails());
                        // Reusing the draft's own collection keeps the in-memory draft holding the
                        // same thumbnails that were written.
                        draft.getThumbnails().clear();

                        for (int i = 0; i < selectedImages.size(); i++) {
                            Thumbnail thumbnail = new Thumbnail();
                            thumbnail.setThumbnail("file://" + selectedImages.get(i));
                            thumbnail.setOriginal(selectedImages.get(i));
                            thumbnail.setDraft(draft);
                            draft.getThumbnails().add(thumbnail);
                        }
                        thumbnailDao.insert(draft.getThumbnails());
                    }
                    // 更新草稿箱列表
                    IntEvent updateEvent = new IntEvent(1054);
                    EventBus.getDefault().post(updateEvent);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtil.e(e.toString());
                    progressDialog.dismiss();
                }
                // Runs after both the success and failure branches, so the editor closes even if
                // the update threw.
                progressDialog.dismiss();
                UIUtils.setHideSoftInput(GroupMomentEditActivity.this, contentEditText);
                supportFinishAfterTransition();
            }
        }, "不覆盖", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                UIUtils.setHideSoftInput(GroupMomentEditActivity.this, contentEditText);
                supportFinishAfterTransition();
            }
        });
    }

    /**
     * Type 5005 carries one image path: the first equal entry is removed, the grid redrawn and the
     * change flagged for the exit checks; other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringEvent event) {
        switch (event.getType()) {
            case 5005:
                String item = event.getValue();
                selectedImages.remove(item);
                refreshImageGrid();
                imagesChanged = true;
                break;
            default:
                break;
        }
    }

    /**
     * Type 10001 sends a single DEL key as a backspace, 10002 inserts the expression text at the
     * cursor, and 10003 hides the panel and brings back the soft keyboard; other types are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpressionEvent event) {
        switch (event.getType()) {
            case 10001:
                //发送一个删除的事件给当前的EditText
                KeyEvent keyEvent = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                        KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                contentEditText.dispatchKeyEvent(keyEvent);
                break;
            case 10002:
                //拼接表情到当前光标所在位置
                int curPosition = contentEditText.getSelectionStart();
                // The text is rebuilt as a plain String and set back, so spans already in the
                // field are not kept.
                StringBuilder sb = new StringBuilder(contentEditText.getText().toString());
                sb.insert(curPosition, event.getExpression());
                contentEditText.setText(sb.toString());
                // The cursor moves to the end of the inserted text, e.g. cursor 3 with a
                // four-character expression ends at 7.
                contentEditText.setSelection(curPosition + event.getExpression().length());
                break;
            case 10003:
                hideExpressionKeyboard();
                UIUtils.showSoftInput(this, contentEditText);
                break;
            default:
                break;
        }
    }

    /**
     * Type 1501 replaces the group and refreshes its row; 1502 replaces the tag and redraws the
     * topic label.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupEvent event) {
        switch (event.getType()) {
            case 1501:
                group = event.getGroup();
                updateGroupView();
                break;
            case 1502:
                tag = event.getTag();
                updateTopic();
                break;
            default:
                break;
        }
    }

    /**
     * Only request 1991 with RESULT_OK is handled: the "select_result" list replaces the whole
     * selection, the grid is rebuilt and the change flagged. A cancelled result leaves the
     * selection as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1991 && resultCode == RESULT_OK) {
            ArrayList<String> resultImages = data.getStringArrayListExtra("select_result");
            selectedImages.clear();
            selectedImages.addAll(resultImages);
            refreshImageGrid();
            imagesChanged = true;
        }
    }

    /**
     * Back goes through confirmExit instead of finishing directly, so unsaved input gets the same
     * prompts as the title bar's left button.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }
}
