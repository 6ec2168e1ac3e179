/*
 * Share and delete popup for a moment's detail screen, built on the base popup utility.
 * createContentView runs from the base constructor, where it inflates the layout and wires both
 * buttons. Each click reads itemClickListener at click time, so a listener set after construction
 * still gets share and delete clicks, and a click with no listener set does nothing.
 */
package com.brasavia.xuejiebang.widgets.popwindow;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;

/**
 * 动态详情的分享/删除弹窗
 */
public class MomentDetailPopWindow extends BasePopupWindowUtil {
    private TextView shareButton;
    private TextView deleteButton;

    private OnItemClickListener itemClickListener;

    public OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Same as setItemClickListener.
     */
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        setItemClickListener(itemClickListener);
    }

    public MomentDetailPopWindow(Activity activity) {
        super(activity);
    }

    /**
     * Runs during the base constructor, before any listener can have been set, so no listener is
     * captured here.
     */
    @Override
    public View createContentView(Object data) {
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.pop_window_moment_detail, null, false);
        shareButton = (TextView) contentView.findViewById(R.id.share_btn);
        deleteButton = (TextView) contentView.findViewById(R.id.delete_btn);
        shareButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the analytics agent before it is passed to the listener.
                VdsAgent.onClick(this, v);
                if (itemClickListener != null) {
                    itemClickListener.onShareClick();
                }
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (itemClickListener != null) {
                    itemClickListener.onDeleteClick();
                }
            }
        });
        return contentView;
    }

    public interface OnItemClickListener {
        /**
         * 分享按钮的监听
         */
        void onShareClick();

        /**
         * 删除按钮的监听
         */
        void onDeleteClick();
    }
}
