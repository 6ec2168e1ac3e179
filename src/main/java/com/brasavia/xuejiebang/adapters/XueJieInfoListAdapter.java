/*
 * Backs an expandable list whose group rows come from a string array resource, paired by index
 * with a fixed two-entry icon array, and whose children exist only under group 0. Those children
 * are the models list, each cast to SeniorActivityBean and shown as HTML-rendered question and
 * associated content plus an update time. SetActicityDatas replaces the list and refreshes the
 * view. Until it is called the list is empty, so group 0 has no children.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.SeniorActivityBean;
import com.brasavia.xuejiebang.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 学捷详细资料列表Adapter
 */
public class XueJieInfoListAdapter extends BaseExpandableListAdapter {

    /**
     * Indexed by group position alongside groupTitles, so the title array must have no more
     * entries than this one.
     */
    private int[] icons = new int[]{
            R.drawable.icon_my_answer,
            R.drawable.xuejie_dongtai};

    private String[] groupTitles = null;
    private XueJieGroupViewHolder groupHolder = null;
    private XueJieChildViewHolder childHolder = null;
    private LayoutInflater inflater = null;
    private List<Model> models = null;

    public XueJieInfoListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        groupTitles = context.getResources().getStringArray(R.array.xuejie_detail_base_list_item);
        models = new ArrayList<Model>();
    }

    /**
     * Stores the given list by reference and calls notifyDataSetChanged so the view redraws with
     * it.
     */
    public void SetActicityDatas(List<Model> models) {
        this.models = models;
        this.notifyDataSetChanged();
    }

    @Override
    public Object getChild(int arg0, int arg1) {
        // The group index is ignored because every child belongs to group 0.
        return models.get(arg1);
    }

    @Override
    public long getChildId(int arg0, int arg1) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean arg2, View convertView, ViewGroup parent) {
        View v = null;
        // Only group 0 gets a built view; getChildrenCount gives every other group zero children,
        // so this method is not asked for them.
        if (groupPosition == 0) {
            // Every model in the list must be a SeniorActivityBean, or this cast throws.
            SeniorActivityBean bean = (SeniorActivityBean) models.get(childPosition);
            if (convertView == null) {
                v = inflater.inflate(R.layout.xuejie_activities_list_item, null);
                childHolder = new XueJieChildViewHolder();
                childHolder.titleText = (TextView) v.findViewById(R.id.title_tv);
                childHolder.desText = (TextView) v.findViewById(R.id.des);
                childHolder.updateTimeText = (TextView) v.findViewById(R.id.update_time);
                v.setTag(childHolder);
            } else {
                v = convertView;
                childHolder = (XueJieChildViewHolder) convertView.getTag();
            }
            childHolder.titleText.setText(Html.fromHtml(bean.getmQuestionContent()));
            childHolder.desText.setText(Html.fromHtml(bean.getmAssociateContent()));
            childHolder.updateTimeText.setText(AppUtils.getUpdateTimeString(bean.getmAddTime()));
        }
        return v;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // For example, with five models group 0 reports 5 children and group 1 reports 0.
        return groupPosition == 0 ? models.size() : 0;
    }

    @Override
    public Object getGroup(int arg0) {
        return groupTitles[arg0];
    }

    @Override
    public int getGroupCount() {
        return groupTitles.length;
    }

    @Override
    public long getGroupId(int arg0) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.xuejie_detail_base_list_item, null);
            groupHolder = new XueJieGroupViewHolder();
            groupHolder.nameText = (TextView) convertView.findViewById(R.id.name);
            groupHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
            groupHolder.indicatorView = (ImageView) convertView.findViewById(R.id.indicator);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (XueJieGroupViewHolder) convertView.getTag();
        }
        groupHolder.nameText.setText(groupTitles[groupPosition]);
        groupHolder.iconView.setBackgroundResource(icons[groupPosition]);
        // The indicator is set on each bind, switching between the expanded and collapsed
        // drawables, because a recycled group row may have shown either.
        if (isExpanded) {
            groupHolder.indicatorView.setBackgroundResource(R.drawable.indicator_extand);
        } else {
            groupHolder.indicatorView.setBackgroundResource(R.drawable.indicator);
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are always 0, so they are declared unstable.
        return false;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        // Returns false for every child, so no child row can be selected.
        return false;
    }

    static class XueJieChildViewHolder {
        TextView titleText;
        TextView desText;
        TextView updateTimeText;
    }

    static class XueJieGroupViewHolder {
        TextView nameText;
        ImageView iconView;
        ImageView indicatorView;
    }
}
