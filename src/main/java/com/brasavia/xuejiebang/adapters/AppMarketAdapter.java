/*
 * Lists timeline posts as app download rows, one DownloadAdViewHolder per post whatever the view
 * type. Each bind reads the post at the row's position and hands its title, brief, poster URL,
 * reward, package name and post id to the download view, then gives it the whole post; a null post
 * leaves the row unchanged.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import butterknife.Bind;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseRecyclerAdapter;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.model.TimeLinePost;
import com.brasavia.xuejiebang.widgets.APPDownloadView;

import java.util.List;

public class AppMarketAdapter extends BaseRecyclerAdapter<TimeLinePost> {
    public AppMarketAdapter(Context context, List<TimeLinePost> items) {
        super(context, items);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadAdViewHolder(parent,viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((DownloadAdViewHolder)holder).bindData(position);
    }

    class DownloadAdViewHolder extends BaseViewHolder{

        @Bind(R.id.item_download_view)
        APPDownloadView downloadView;
        public DownloadAdViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.item_apkdownload_ad);
        }

        @Override
        public void bindData(int position) {
            TimeLinePost post  = getItems().get(position);
            if(post!=null){
                String title = post.getTitle();
                String content = post.getBrief();
                String iconUrl = post.getPoster();
                int point = post.getReward();
                String packageName = post.getPkg();
                int postId = post.getPost_id();
                // setAdData returns the view so the package name and post id can be set in the
                // same call chain; its fifth argument is always true here.
                downloadView.setAdData(title,content,iconUrl,point,true).setPackage(packageName,postId);
                downloadView.setTimeLinePostData(post);
            }
        }
    }
}
