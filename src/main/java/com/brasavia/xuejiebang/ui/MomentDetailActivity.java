/*
 * Shows one moment and its paged comments, lets the user comment on it, and lets the user share or
 * delete it. The static launchers put the moment and an optional showInput flag into the intent.
 * initViews wires the title bar, comment input, swipe refresh and list, then requests page 1 of
 * comments and a fresh copy of the moment. Each of the two request kinds keeps one Subscription
 * that is cancelled before the next request of that kind, so a late response from an earlier call
 * cannot overwrite newer data. Posting a comment, deleting a comment or deleting the moment
 * publishes an EventBus event, and onEventMainThread reads MomentEvent type 6002 to update the
 * header's comment count.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.MomentCommentListAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.MomentEvent;
import com.brasavia.xuejiebang.model.Attach;
import com.brasavia.xuejiebang.model.Moment;
import com.brasavia.xuejiebang.model.MomentComment;
import com.brasavia.xuejiebang.model.MomentCommentListBean;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.ShareUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.AutoListView;
import com.brasavia.xuejiebang.widgets.MomentDetailHeaderView;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.popwindow.MomentDetailPopWindow;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Serves as the list's load listener, so onLoad asks for whatever page number the page field
 * currently holds.
 */
public class MomentDetailActivity extends BaseActivity implements AutoListView.OnLoadListener {

    TitleBar titleBar;
    NewCommentInputView commentInput;
    SwipeRefreshLayout swipeLayout;
    AutoListView listView;
    MomentCommentListAdapter commentAdapter;
    Moment moment;
    MomentDetailHeaderView headerView;
    ProgressDialogUtil progressDialog;
    MomentDetailPopWindow popWindow;
    /**
     * Being static, this one service is created when the class loads and is shared by every
     * instance of the activity.
     */
    public static final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
    /**
     * The adapter is given this list at construction; loadComments clears it and appends to it,
     * then notifies the adapter to redraw.
     */
    List<MomentComment> comments = new ArrayList<>();
    /**
     * Set once per instance in initViews to the image folder plus the current millisecond time and
     * ".jpg", and passed to the image-pick callback in onActivityResult.
     */
    private String imagePath;
    /**
     * Next comment page to request. It starts at 1 and goes back to 1 on refresh and after a sent
     * comment. It grows only when a response holds at least one comment, so an empty page leaves
     * it unchanged and the next onLoad asks for that same page again.
     */
    int page = 1;
    private boolean showInput = false;
    private Subscription commentSubscription;
    private Subscription momentSubscription;
    private View rootView;
    /**
     * Only assigned when the moment has attachments, so it keeps any value set by an earlier share
     * call.
     */
    private String fileLocation = null;

    /**
     * Passing showInput as true opens the screen with the comment input already shown.
     */
    public static void startActivity(Context context, Moment moment, boolean showInput) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra("extra_moment", moment);
        intent.putExtra("showInput", showInput);
        context.startActivity(intent);
    }

    /**
     * Omits the showInput extra, so initViews reads the default of false.
     */
    public static void startActivity(Context context, Moment moment) {
        Intent intent = new Intent(context, MomentDetailActivity.class);
        intent.putExtra("extra_moment", moment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_moment_detail);
        initViews();
    }

    private void initViews() {
        showInput = getIntent().getBooleanExtra("showInput", false);
        // For example, the folder path followed by "/<millis>.jpg".
        imagePath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + ".jpg";
        progressDialog = new ProgressDialogUtil(this);
        moment = getIntent().getParcelableExtra("extra_moment");
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.initTitleBarInfo("", R.drawable.ic_action_back, -1, "", "分享");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                finish();
            }

            @Override
            public void onRightButtonClick(View view) {
                // A has_approval of 0 shares straight away. Any other value opens the pop window
                // with delete and share, and loadMoment switches the button icon only when the
                // value is 1.
                if(moment != null){
                    if(moment.getHas_approval() == 0){
                        share(view.getContext());
                    } else{
                        popWindow = new MomentDetailPopWindow(MomentDetailActivity.this);
                        popWindow.setOnItemClickListener(new MomentDetailPopWindow.OnItemClickListener() {
                            @Override
                            public void onDeleteClick() {
                                new AlertDialog.Builder(MomentDetailActivity.this)
                                        .setTitle("是否删除这条动态?")
                                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The dialog is hidden on both success and failure,
                                                // so it never stays on screen after the request
                                                // ends.
                                                progressDialog.show(getString(R.string.deleting));
                                                MomentsRetrofitUtil.delMoment(MomentDetailActivity.this, moment.getMoment_id(), new NetCallback<NetWorkResult<Object>>(MomentDetailActivity.this) {
                                                    @Override
                                                    public void onSuccess(NetWorkResult<Object> objectNetWorkResult, Response response) {
                                                        handleDeleteResult(objectNetWorkResult, response);
                                                    }

                                                    @Override
                                                    public void onFailure(RetrofitError error) {
                                                        progressDialog.hide();
                                                    }

                                                    // The result body is not inspected. Any successful
                                                    // response hides the input, posts type 6003 with the
                                                    // current moment, and closes the screen.
                                                    public void handleDeleteResult(NetWorkResult<Object> result, Response response) {
                                                        progressDialog.hide();
                                                        if (commentInput.getVisibility() == View.VISIBLE) {
                                                            commentInput.hideInput();
                                                        }
                                                        EventBus.getDefault().post(new MomentEvent(6003, moment));
                                                        finish();
                                                    }
                                                });
                                            }
                                        })
                                        .setNegativeButton(R.string.btn_cancel, null)
                                        .create()
                                        .show();
                            }

                            @Override
                            public void onShareClick() {
                                // Shares using the context of the title-bar view that received the
                                // click.
                                share(view.getContext());
                                popWindow.dismiss();
                            }
                        });
                        popWindow.show(titleBar);
                    }

                }

            }
        });

        commentInput = (NewCommentInputView) findViewById(R.id.input_view);
        // Opens the input when the launcher passed showInput as true.
        if (showInput) {
            commentInput.showInput();
        }

        swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        // A pull-to-refresh starts again from page 1 and also refetches the moment, so both the
        // comment list and the header are replaced.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadComments(page);
                loadMoment(moment.getMoment_id());
            }
        });

        listView = (AutoListView) findViewById(R.id.listview);
        commentAdapter = new MomentCommentListAdapter(this, comments, commentInput, listView);
        headerView = new MomentDetailHeaderView(this);
        listView.addOtherHeader(headerView);
        listView.setFooterBackgroud(R.color.white_color);
        // Until loadMoment returns, the header shows the moment that arrived through the intent.
        headerView.setData(moment);
        listView.setAdapter(commentAdapter);
        listView.setOnLoadListener(this);
        commentAdapter.notifyDataSetChanged();
        // The page field is still 1 here, so this is the first page.
        loadComments(page);
        if(moment != null){
            loadMoment(moment.getMoment_id());
        }
        commentInput.setVisibility(View.VISIBLE);

        commentInput.setSendClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressDialog.show(getString(R.string.sending_comment));
                // The text sent is the reply-target prefix from getToUser joined directly to the
                // typed content.
                MomentsRetrofitUtil.postComment(MomentDetailActivity.this, moment.getMoment_id(), commentInput.getToUser() + commentInput.getInputContent(), new NetCallback<NetWorkResult<Integer>>(MomentDetailActivity.this) {
                    @Override
                    public void onSuccess(NetWorkResult<Integer> integerNetWorkResult, Response response) {
                        handleCommentResult(integerNetWorkResult, response);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                        progressDialog.hide();
                    }

                    // Raises the local comment count by one. It then builds a local comment from
                    // the current user name and the typed text, posts it inside a type 6002 event,
                    // and reloads page 1 from the server. The input content must be read at 218
                    // before clearInputContent empties it at 225.
                    public void handleCommentResult(NetWorkResult<Integer> result, Response response) {
                        moment.setComment_count(moment.getComment_count() + 1);
                        MomentComment comment = new MomentComment();
                        User user = new User();
                        user.setUser_name(UserUtil.getUserName(MomentDetailActivity.this));
                        comment.setUser(user);
                        comment.setContent(commentInput.getInputContent());
                        // Swaps whatever comments the moment held for a new list that contains
                        // only this comment.
                        moment.setComments(new ArrayList<MomentComment>());
                        moment.getComments().add(0, comment);
                        EventBus.getDefault().post(new MomentEvent(6002, moment));
                        page = 1;
                        loadComments(page);
                        commentInput.clearToUser();
                        commentInput.clearInputContent();
                        commentInput.setHintText("");
                        progressDialog.hide();
                        UIUtils.setHideSoftInput(MomentDetailActivity.this, commentInput);
                    }

                });

            }
        });

        // Posts the count minus one without changing the moment's own count. For example, a count
        // of 5 sends 4.
        commentAdapter.setOnDeleteListener(new MomentCommentListAdapter.OnDeleteListener() {
            @Override
            public void onDeleteListener() {
                IntEvent intEvent = new IntEvent(1023);
                intEvent.setMomentId(moment.getMoment_id());
                intEvent.setComment_count(moment.getComment_count() - 1);
                EventBus.getDefault().post(intEvent);
            }
        });
    }

    private void share(Context context) {
        // Uses the first attachment's file location as the share image, cast to Attach.
        if(moment.getAttaches().size()!=0){
            fileLocation = ((Attach) moment.getAttaches().get(0)).getFile_location();
        }
        ShareUtils.openShare(context,moment.getContent(),getResources().getString(R.string.share_download__url),fileLocation,0);
    }

    /**
     * While the swipe spinner is running, the two-argument setLoading form is used. Any earlier
     * comment request is then cancelled, so only the newest page request can change the list.
     */
    private void loadComments(final int pageNumber) {
        if (swipeLayout.isRefreshing()) {
            listView.setLoading(true, false);
        } else {
            listView.setLoading(true);
        }
        if (commentSubscription != null) {
            commentSubscription.unsubscribe();
            commentSubscription = null;
        }
        commentSubscription = MomentsRetrofitUtil.getMoreMomentCommentsList(MomentDetailActivity.this, moment.getMoment_id(), pageNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<MomentCommentListBean>>() {
                    @Override
                    public void call(NetWorkResult<MomentCommentListBean> MomentCommentListBeanNetWorkResult) {
                        handleCommentsLoaded(MomentCommentListBeanNetWorkResult);
                    }

                    public void handleCommentsLoaded(NetWorkResult<MomentCommentListBean> result) {
                        // Clearing on page 1 makes a refresh replace the list instead of appending
                        // a duplicate first page.
                        if (pageNumber == 1) {
                            comments.clear();
                        }
                        comments.addAll(result.getData().getComments());
                        commentAdapter.notifyDataSetChanged();
                        swipeLayout.setRefreshing(false);
                        listView.setLoading(false);
                        // For example, if page 2 arrives with comments, page becomes 3, but an
                        // empty page 2 leaves it at 2.
                        if (result.getData().getComments().size() > 0) {
                            page++;
                        }
                    }
                }, new ActionError(MomentDetailActivity.this) {
                    @Override
                    public void call(Throwable throwable) {
                        super.call(throwable);
                        swipeLayout.setRefreshing(false);
                        listView.setLoading(false);
                    }
                });
        // Also handed to addSubscription. The field keeps its own reference so the next call can
        // cancel it.
        addSubscription(commentSubscription);

    }

    /**
     * Cancels any moment request still in flight before starting a new one for the given id.
     */
    final void loadMoment(final int momentId) {
        if (momentSubscription != null) {
            momentSubscription.unsubscribe();
            momentSubscription = null;
        }
        momentSubscription = MomentsRetrofitUtil
                .getMomentById(MomentDetailActivity.this, momentId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<Moment>>() {
                    @Override
                    public void call(NetWorkResult<Moment> momentNetWorkResult) {
                        handleMomentLoaded(momentNetWorkResult);
                    }

                    public void handleMomentLoaded(NetWorkResult<Moment> result) {
                        Moment loaded = result.getData();
                        // A response without data leaves the current moment and header as they
                        // are.
                        if (loaded != null) {
                            moment = loaded;
                            headerView.setData(moment);
                            headerView.setVoteVisible(true);
                            // This matches the pop-window branch of the right-button handler: the
                            // button shows the more icon instead of the share title.
                            if (moment.getHas_approval() == 1) {
                                titleBar.setRightImage(R.drawable.ic_question_more);
                                titleBar.setRightTitle("");
                                titleBar.setRightImageViewScaleType(ImageView.ScaleType.CENTER);
                            }
                        }

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        handleError(throwable);
                    }

                    // Errors are ignored, so the header keeps the data it already shows.
                    public void handleError(Throwable throwable) {

                    }
                });

        addSubscription(momentSubscription);
    }

    @Override
    public void onLoad() {
        // Skipped during a refresh, because a next-page request would cancel the refresh's page-1
        // request, since both share commentSubscription.
        if (swipeLayout != null &&
                !swipeLayout.isRefreshing()
                ) {
            loadComments(page);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to the share library's single-sign-on handler when one is registered
        // for this request code.
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        // Any successful result is also passed to the image-pick handler, which receives the
        // destination imagePath.
        if (resultCode == RESULT_OK) {
            ImageUtils.handlePickCoverCallback(this, null, requestCode, data, imagePath);
        }
    }


    /**
     * Only type 6002 is handled, by copying the event moment's count into this moment and the
     * header. The count from this activity's own post at 221 is already the value raised at 213.
     */
    public void onEventMainThread(MomentEvent momentEvent) {
        Moment changeTemp = momentEvent.getMoment();
        switch (momentEvent.getType()) {
            case 6002:
                moment.setComment_count(changeTemp.getComment_count());
                headerView.setCommentCount(moment.getComment_count());
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        // Hides the input on every close path, including the back button in the title bar and the
        // close after a delete.
        commentInput.hideInput();
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, using the same page name, so the analytics agent can
        // time each visit.
        TCAgent.onPageStart(this, "动态详情");

    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "动态详情");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is hidden and dropped so a request that finishes after destruction finds no
        // dialog to show.
        if (progressDialog != null) {
            progressDialog.hide();
            progressDialog = null;
        }
    }
}
