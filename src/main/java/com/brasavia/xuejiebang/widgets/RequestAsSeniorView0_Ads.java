/*
 * A first step showing a single request button. The button's click handling is given to an
 * AdsClickListener built with this view, and the static getters let that kind of outside code
 * reach the button and the listener.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

import unnamed.AdsClickListener;

public class RequestAsSeniorView0_Ads extends LinearLayout {

    private TextView requestButton = null;
    private OnRequestAsSeniorAdsClickLisenter listener;
    private ProgressDialogUtil progressDialog = null;

    public RequestAsSeniorView0_Ads(Context context) {
        super(context);
        initView(context);
    }

    public RequestAsSeniorView0_Ads(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RequestAsSeniorView0_Ads(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public RequestAsSeniorView0_Ads(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setOnAdsClickLisenter(OnRequestAsSeniorAdsClickLisenter listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.activity_request_as_senior_step_first, this, true);

        requestButton = (TextView) rootView.findViewById(R.id.request_btn);
        bindListeners();
    }

    /**
     * Static accessors hand private fields to code that holds an instance, such as a click
     * listener built with this view.
     */
    public static TextView getRequestButton(RequestAsSeniorView0_Ads rasv0) {
        return rasv0.requestButton;
    }

    public static OnRequestAsSeniorAdsClickLisenter getListener(RequestAsSeniorView0_Ads rasv0) {
        return rasv0.listener;
    }

    private void bindListeners() {
        requestButton.setOnClickListener(new AdsClickListener(this));
    }

    /**
     * Enables or disables only the request button, for example while an action started by it is
     * running.
     */
    public void setmButtonEnable(boolean enable) {
        requestButton.setEnabled(enable);
    }

    public interface OnRequestAsSeniorAdsClickLisenter {
        void gotoNext();
    }
}
