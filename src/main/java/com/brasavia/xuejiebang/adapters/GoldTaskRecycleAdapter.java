/*
 * Feeds a RecyclerView a list of gold-coin tasks under one fixed summary header, with the
 * load-more footer from the base adapter. Position 0 is always the header, bound from the bean
 * passed to setHeaderData. Every later position maps to items index position minus one and is
 * drawn by ContentHolderView.bindTask. A content row shows either an app download ad or a task
 * with an action button, whose tag string chooses which screen to start or which IntEvent code to
 * post when tapped. Group labels and dividers come from comparing each item's group with its
 * neighbours in the list.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.TaskIntegral;
import com.brasavia.xuejiebang.model.TaskIntegralListBean;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.ApplySisterFirstActivity;
import com.brasavia.xuejiebang.ui.BindMobilePhoneActivity;
import com.brasavia.xuejiebang.ui.InviteFriendActivity;
import com.brasavia.xuejiebang.ui.SettingActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.widgets.APPDownloadView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GoldTaskRecycleAdapter extends LoadMoreRecyclerAdapter<TaskIntegral> {
    /**
     * View type codes returned by getItemType and checked in createItemViewHolder and bindItem.
     */
    private static final int TYPE_HEADER = 1;
    private static final int TYPE_CONTENT = 2;
    /**
     * Header data. It stays null until setHeaderData is called, and while null the header keeps
     * its layout defaults.
     */
    private TaskIntegralListBean integralListBean;

    /**
     * Kept so the non-static ContentHolderView can start activities and load images with it.
     */
    private Context context;

    public GoldTaskRecycleAdapter(Context context, List<TaskIntegral> items) {
        super(context, items);
        this.context = context;
    }

    @Override
    public int getFooterLayoutId() {
        return R.layout.item_footer_view_gray;
    }

    /**
     * Any view type other than TYPE_HEADER gets a content holder.
     */
    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_HEADER ? new HeaderHolderView(parent, viewType)
                : new ContentHolderView(parent, viewType);
    }


    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        // Skips past the single header row, so adapter position 3 reads items index 2.
        int contentIndex = position - getHeaderCount();
        if (getItemViewType(position) == TYPE_HEADER) {
            ((HeaderHolderView) holder).bindHeader(integralListBean);
        } else {
            ((ContentHolderView) holder).bindTask(context, getItems(), contentIndex);
        }

    }

    @Override
    public int getHeaderCount() {
        return 1;
    }

    @Override
    protected int getItemType(int position) {
        // Only position 0 is the header, which matches getHeaderCount returning 1.
        return position == 0 ? TYPE_HEADER : TYPE_CONTENT;
    }

    public void setHeaderData(TaskIntegralListBean taskNumBean) {
        this.integralListBean = taskNumBean;
        // Redraws just the header row, which always sits at position 0.
        notifyItemChanged(0);
    }

    /**
     * Static because it needs nothing from the adapter; taps on the sign-in button are reported
     * through EventBus instead.
     */
    static class HeaderHolderView extends BaseViewHolder {
        @Bind(R.id.today_gold_count_tv)
        TextView todayGoldCountTv;
        @Bind(R.id.sign_in_btn)
        TextView signInBtn;

        public HeaderHolderView(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_gold_task_header);
            // The listener is attached once per holder and relies on the base constructor having
            // already filled signInBtn. It posts IntEvent code 1052 to whichever subscriber
            // handles it.
            signInBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View view) {
                    VdsAgent.onClick(this, view);
                    EventBus.getDefault().post(new IntEvent(1052));
                }
            });
        }

        @Override
        public void bindData(int position) {

        }

        void bindHeader(TaskIntegralListBean taskNumBean) {
            // A null bean leaves the header untouched, so values already shown stay on screen.
            if (taskNumBean != null) {
                todayGoldCountTv.setText("今日攒金币：" + taskNumBean.getCoin());
                if (taskNumBean.getHas_sign_in() == 1) {
                    //已签到
                    signInBtn.setVisibility(View.GONE);
                } else {
                    signInBtn.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Inner rather than static so the click listener can reach the adapter's context through
     * GoldTaskRecycleAdapter.this.
     */
    class ContentHolderView extends BaseViewHolder {
        @Bind(R.id.itme_type)
        TextView itemType;
        @Bind(R.id.item_header)
        RelativeLayout itemHeader;
        @Bind(R.id.task_img)
        ImageView taskImg;
        @Bind(R.id.task_name_tv)
        TextView taskNameTv;
        @Bind(R.id.task_number_tv)
        TextView taskNumberTv;
        @Bind(R.id.phone_go_finish_btn)
        TextView phoneGoFinishBtn;
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.content_view)
        RelativeLayout contentView;
        @Bind(R.id.item_divider)
        View itemDivider;
        @Bind(R.id.view_apk_download)
        APPDownloadView viewApkDownload;

        /**
         * Label backgrounds for the group tag; bindTask applies the first entry.
         */
        private int[] tagBackgrounds = {R.drawable.ic_tag_bg_pink, R.drawable.ic_tag_bg_blue,
                R.drawable.ic_tag_bg_orange};

        public ContentHolderView(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_gold_task);
            // Reads the target string that bindTask stored as the button's tag. A missing tag or
            // an unknown string makes the tap do nothing.
            phoneGoFinishBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (phoneGoFinishBtn.getTag() != null) {
                        String action = phoneGoFinishBtn.getTag().toString();
                        if (action.equals("bind_mobile")) {
                            //手机号绑定
                            BindMobilePhoneActivity.start(GoldTaskRecycleAdapter.this.context, -1);
                        } else if (action.equals("upload_avatar")) {
                            //上传头像
                            SettingActivity.start(GoldTaskRecycleAdapter.this.context);
                        } else if (action.equals("apply_senior")) {
                            //申请学长
                            ApplySisterFirstActivity.start2(GoldTaskRecycleAdapter.this.context);
                        } else if (action.equals("invite_register")) {
                            //邀请注册
                            InviteFriendActivity.start(GoldTaskRecycleAdapter.this.context);
                        } else if (action.equals("question_new")) {
                            // The two question targets open no screen here; they are posted as
                            // IntEvent codes 1050 and 1051 for a subscriber elsewhere.
                            EventBus.getDefault().post(new IntEvent(1050));
                        } else if (action.equals("question_unanswer")) {
                            EventBus.getDefault().post(new IntEvent(1051));
                        }
                    }
                }
            });
        }

        /**
         * position is an index into items, not the adapter position, and it must be in range for
         * items.get. A null value from getTarget would throw at the first equals.
         */
        void bindTask(Context context, List<TaskIntegral> items, int position) {
            TaskIntegral taskIntegral = items.get(position);
            // Each branch sets both visibilities because one holder can be reused for ad rows and
            // task rows.
            if (taskIntegral.getTarget().equals("ad")) { //广告数据
                viewApkDownload.setVisibility(View.VISIBLE);
                contentView.setVisibility(View.GONE);
                TimeLinePost timeLinePost = taskIntegral.getAd();
                // The ad's title, brief, poster and reward go to setAdData, and the chained
                // setPackage call adds the package name and post id.
                viewApkDownload.setAdData(timeLinePost.getTitle(), timeLinePost.getBrief(), timeLinePost.getPoster(), timeLinePost.getReward(), false)
                        .setPackage(timeLinePost.getPkg(), timeLinePost.getPost_id());
                viewApkDownload.setTimeLinePostData(timeLinePost);

            } else { //普通数据
                contentView.setVisibility(View.VISIBLE);
                viewApkDownload.setVisibility(View.GONE);

                taskNameTv.setText(taskIntegral.getName());
                taskNumberTv.setText(taskIntegral.getCoin());
                PicassoUtil.loadImage(context, taskIntegral.getLogo(), taskImg);
                // A done task hides its button. The old tag is left in place, but it cannot be
                // tapped while the button is hidden.
                if (taskIntegral.getTarget().equals("done")) {
                    //已完成
                    phoneGoFinishBtn.setVisibility(View.GONE);
                } else {
                    phoneGoFinishBtn.setVisibility(View.VISIBLE);
                    // The target string becomes the tag that the click listener dispatches on.
                    phoneGoFinishBtn.setTag(taskIntegral.getTarget());
                }
            }

            // A lone item is both the first and the last of its group, so it gets a header and the
            // closing item divider.
            if (items.size() == 1) {
                itemHeader.setVisibility(View.VISIBLE);
                itemDivider.setVisibility(View.VISIBLE);
                divider.setVisibility(View.GONE);
                itemType.setBackgroundResource(tagBackgrounds[0]);
                itemType.setText(taskIntegral.getGroup());
            } else {
                // A header marks the start of a group and the item divider marks its end. With
                // groups A, A, B, index 0 shows header A and the inner divider. Index 1 hides the
                // header and shows the item divider because B follows. Index 2 shows header B and
                // the item divider as the last row.
                String cur = taskIntegral.getGroup();
                String before = "";
                String later = "";
                // These bounds checks stop the first and last rows from reading past the list.
                if (position - 1 > -1) {
                    before = items.get(position - 1).getGroup();
                }
                if (position + 1 < items.size()) {
                    later = items.get(position + 1).getGroup();
                }
                if (cur.equals(before)) {
                    itemHeader.setVisibility(View.GONE);

                } else {
                    itemHeader.setVisibility(View.VISIBLE);
                    itemType.setBackgroundResource(tagBackgrounds[0]);
                    itemType.setText(taskIntegral.getGroup());

                }

                if (cur.equals(later)) {
                    itemDivider.setVisibility(View.GONE);
                    divider.setVisibility(View.VISIBLE);
                } else {
                    itemDivider.setVisibility(View.VISIBLE);
                    divider.setVisibility(View.GONE);

                }

            }
        }

        /**
         * Left empty because the adapter binds content rows through bindTask instead.
         */
        @Override
        public void bindData(int position) {

        }
    }
}
