/*
 * Shows a list of MsgSetting rows, each with a title, optional subtitle, optional group heading
 * and a switch, and reports switch flips to one OnSwitchChangeListener. onBindViewHolder stores
 * the row's setting and index as tags on the switch, and the holder's listener reads them back
 * when the switch changes, whether from touching it or from a tap on the row container. The
 * listener has to be set before holders are created, because onCreateViewHolder hands the current
 * value to each new holder.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.MsgSetting;

import java.util.List;

public class MessageSettingRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and read on every bind, so edits to this list show only after a notify
     * call.
     */
    private List<MsgSetting> settings;
    private OnSwitchChangeListener switchChangeListener;

    public void setSwitchChangeListener(OnSwitchChangeListener switchChangeListener) {
        this.switchChangeListener = switchChangeListener;
    }

    public MessageSettingRecyclerAdapter(Context context, List<MsgSetting> settings) {
        this.settings = settings;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemViewType(int i) {
        // Every row uses one layout, so a single view type covers all positions.
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ItemViewHoloder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_message_setting_list, viewGroup, false),
                switchChangeListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHoloder holoder = (ItemViewHoloder) viewHolder;
        MsgSetting setting = settings.get(i);
        holoder.titleTv.setText(setting.getTitle());

        holoder.switchBtn.setTag(R.id.tag_data, setting);
        holoder.switchBtn.setTag(R.id.tag_position, i);
        // Detaching the listener before setChecked keeps a recycled holder from reporting the
        // programmatic state change as a user flip on the new row.
        holoder.switchBtn.setOnCheckedChangeListener(null);
        holoder.switchBtn.setChecked(setting.getStatus() == 1);
        holoder.switchBtn.setOnCheckedChangeListener(holoder.checkedListener);

        String grouName = setting.getName();
        // The heading shows only on the first row of a run of equal non-empty names; row 0
        // compares against an empty string, so a non-empty name there is always shown.
        String grouNamePre = i > 0 ? settings.get(i - 1).getName() : "";
        if (TextUtils.isEmpty(grouName) || grouName.equals(grouNamePre)) {
            holoder.groupTv.setVisibility(View.GONE);
            holoder.divider.setVisibility(View.GONE);
        } else {
            holoder.groupTv.setVisibility(View.VISIBLE);
            holoder.groupTv.setText(grouName);
            holoder.divider.setVisibility(View.VISIBLE);
        }

        // This group comparison decides the divider's final visibility: shown only when group is
        // nonzero and differs from the previous row's, e.g. groups 0, 2, 2, 3 show it at rows 1
        // and 3.
        int group = setting.getGroup();
        int groupPre = i > 0 ? settings.get(i - 1).getGroup() : 0;
        if (group != 0 && groupPre != group) {
            holoder.divider.setVisibility(View.VISIBLE);
        } else {
            holoder.divider.setVisibility(View.GONE);
        }

        holoder.subtitleTv.setVisibility(TextUtils.isEmpty(setting.getSubtitle())
                ? View.GONE : View.VISIBLE);
        holoder.subtitleTv.setText(setting.getSubtitle());

    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    static class ItemViewHoloder extends RecyclerView.ViewHolder {
        @Bind(R.id.group_tv)
        TextView groupTv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.subtitle_tv)
        TextView subtitleTv;
        @Bind(R.id.switch_btn)
        SwitchCompat switchBtn;
        @Bind(R.id.container_layout)
        LinearLayout containerLayout;
        @Bind(R.id.divider)
        View divider;
        /**
         * Built once per holder and reattached on each bind; it takes the row's data from the
         * switch tags rather than from fields.
         */
        CompoundButton.OnCheckedChangeListener checkedListener;

        public ItemViewHoloder(View itemView, final OnSwitchChangeListener switchChangeListener) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            checkedListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                @Instrumented
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                    if (switchChangeListener != null) {
                        MsgSetting setting = (MsgSetting) buttonView.getTag(R.id.tag_data);
                        // The status passed on is 1 when checked and -1 when unchecked, while
                        // binding treats only status 1 as on.
                        int position = (int) buttonView.getTag(R.id.tag_position);
                        switchChangeListener.onSwitchChange(position, setting, isChecked ? 1 : -1);
                    }
                }
            };

            containerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Toggling the switch fires checkedListener, so a row tap produces the same
                    // callback as touching the switch.
                    switchBtn.setChecked(!switchBtn.isChecked());
                }
            });
        }

    }


    public interface OnSwitchChangeListener {
        /**
         * status is 1 for on and -1 for off; position is the index captured when the row was last
         * bound.
         */
        void onSwitchChange(int position, MsgSetting setting, int status);
    }

}
