/*
 * Shows RegisterInfo items as a single-type list with no header rows for choosing a grade, school
 * or course. Each row displays one name, and a tap reports that row's item to an optional
 * listener.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.RegisterInfo;

import java.util.List;

/**
 * 年级/学校/专业的选择列表（每项显示其中有值的那一个）
 */
public class ChooseGradeRecycleAdapter extends LoadMoreRecyclerAdapter<RegisterInfo> {
    private Context context;
    private OnItemClickListener itemClickListener;

    public interface OnItemClickListener {
        void onItemClick(RegisterInfo item);
    }

    public ChooseGradeRecycleAdapter(Context context, List<RegisterInfo> items) {
        super(context, items);
        this.context = context;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the first non-empty value of grade, school and course. For example, an empty grade
     * and school "A" gives "A". When grade and school are both empty, course is returned as it is,
     * even if empty or null.
     */
    static String nameOf(RegisterInfo item) {
        return !TextUtils.isEmpty(item.getGrade()) ? item.getGrade()
                : !TextUtils.isEmpty(item.getSchool()) ? item.getSchool() : item.getCourse();
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_grade, parent, false);
        // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract; bindItem looks
        // up the text view through itemView on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, final int position) {
        // The item is captured as final so the click handler reports this row's item, not whatever
        // the position holds later.
        final RegisterInfo item = getItems().get(position);
        ((TextView) holder.itemView.findViewById(R.id.name_tv)).setText(nameOf(item));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // The listener is optional; taps before setItemClickListener is called do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(item);
                }
            }
        });
    }
}
