/*
 * Shows search result posts in a load-more list with no header rows and a single item type.
 * bindItem hands the item list and position to the holder. The holder shows the title and either a
 * fixed article label or the view count, and stores the post as the row's tag. A row tap reads
 * that tag back. Articles open without a login. Other posts open only when an access token is
 * stored, and the login page opens otherwise.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.utils.UserUtil;

import java.util.List;

public class SearchResultRecycleAdapter extends LoadMoreRecyclerAdapter<TimeLinePost> {


    private Context mContext;

    public SearchResultRecycleAdapter(Context context, List<TimeLinePost> mDatas) {
        super(context, mDatas);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder( ViewGroup parent,  int viewType) {
        return new ContentViewHolder(parent, viewType);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder,  int position) {
        (((ContentViewHolder)holder)).bind(mContext,getItems(),position);
    }

    /**
     * No header rows.
     */
    @Override
    public int getHeaderCount() {
        return 0;
    }

    /**
     * All rows use type 0, so one holder layout serves every post.
     */
    @Override
    protected int getItemType(int position) {
        return 0;
    }


    class ContentViewHolder extends BaseViewHolder {
        @Bind(R.id.name)
        TextView nameText;
        @Bind(R.id.answer_count)
        TextView answerCount;
        @Bind(R.id.item_container)
        LinearLayout itemContainer;

        /**
         * viewType is not used; every row uses search_result_list_item.
         */
        public ContentViewHolder(ViewGroup parent, int viewType) {
            super(parent,R.layout.search_result_list_item);
            itemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tag is the post stored by bind and stays null if the row has not been
                    // bound to a non-null post.
                    TimeLinePost quesInfo = (TimeLinePost) itemContainer.getTag();
                    if (null != quesInfo) {
                        // post type 5 is an article, readable without logging in
                        if (quesInfo.getPost_type()==5){
                            ArticleDetailActivity.start(v.getContext(), quesInfo.getPost_id());
                        }else {
                            // Login is judged by an empty or missing access token.
                            if (TextUtils.isEmpty(UserUtil.getAccessToken(mContext))){
                                LoginPageActivity.start(mContext);
                            }else {
                                NewQuestionDetailActivity.start(v.getContext(), quesInfo.getPost_id());
                            }
                        }
                    }
                }
            });
        }

        void bind(Context context,List<TimeLinePost> quesList,int position){
            TimeLinePost post = quesList.get(position);
            if (null != post) {
                nameText.setText(post.getPost_title());
                if (post.getPost_type()==5){
                    answerCount.setText("文章");
                }else {
                    // For example, a view count of 30 shows as "30个浏览".
                    answerCount.setText(new StringBuffer().append(post.getView_count()).append("个浏览"));
                }
                itemContainer.setTag(post);
            }
        }

        /**
         * Left empty because rows are filled through bind, which bindItem calls with the context
         * and list.
         */
        @Override
        public void bindData(int position) {

        }
    }
}
