/*
 * Rx callback that receives a network result of organization tags and rebuilds the activity's
 * recommended-tag layout from it, one view per tag title.
 */
package com.brasavia.xuejiebang.ui;

import com.brasavia.xuejiebang.model.OrganizationTagListBean;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.utils.NetWorkResult;

import java.util.List;

import rx.functions.Action1;

class CreateOrganizationActivityRecommendTagsAction implements Action1<NetWorkResult<OrganizationTagListBean>> {
    final CreateOrganizationActivity activity;

    CreateOrganizationActivityRecommendTagsAction(CreateOrganizationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(NetWorkResult<OrganizationTagListBean> stringNetWorkResult) {
        showTags(stringNetWorkResult);
    }

    public void showTags(NetWorkResult<OrganizationTagListBean> result) {
        List<Tag> tags = result.getData().getTags();
        // Existing tag views are removed first, so each result replaces the shown set rather than
        // adding to it; an empty tag list leaves the layout empty.
        activity.recommendTagsLayout.removeAllViews();
        for (Tag tag : tags) {
            activity.recommendTagsLayout.addView(activity.createRecommendTagView(tag.getTag_title()));
        }
    }
}
