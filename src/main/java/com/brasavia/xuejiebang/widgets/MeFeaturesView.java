/*
 * A row view that inflates view_me_features into itself, binds its image and text views and fills
 * them from setter calls. An optional title comes from the MeFeaturesView styleable attribute in
 * XML. The setters switch the row between an image-and-number form and a plain right-hand text
 * form.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class MeFeaturesView extends LinearLayout {
    @Bind(R.id.feature_img)
    ImageView featureImg;
    @Bind(R.id.feature_tv)
    TextView featureTv;
    @Bind(R.id.feature_number_tv)
    TextView featureNumberTv;
    @Bind(R.id.feature_none_tv)
    TextView featureNoneTv;

    private Context context;
    private String title="";
    public MeFeaturesView(Context context) {
        super(context);
        init(context,null);
    }

    public MeFeaturesView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public MeFeaturesView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context,attrs);
    }
    private void init(Context context, AttributeSet attrs) {
        if (attrs!=null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MeFeaturesView);
            // Index 0 is the first attribute of the MeFeaturesView styleable; when absent it gives
            // null, which the isEmpty check below allows.
            title = ta.getString(0);
            // A TypedArray must be recycled once read.
            ta.recycle();
        }

        this.context=context;
        // Inflation must come before binding, and binding before featureTv is used, or the fields
        // are still null.
        LayoutInflater.from(context).inflate(R.layout.view_me_features, this, true);
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(title))
            featureTv.setText(title);
    }
    public void setFeatureInfo(int featureImgId, String featureStr, String  featureNumber) {
        // Makes the image visible again but leaves the visibility of the number and right-hand
        // text views as setRightText left them.
        featureImg.setVisibility(VISIBLE);
        featureImg.setImageResource(featureImgId);
        featureTv.setText(featureStr);
        featureNumberTv.setText(featureNumber);
    }
    public void setTitleAndNumber(String featureStr, String  featureNumber) {
        featureTv.setText(featureStr);
        featureNumberTv.setText(featureNumber);
    }
    public void setFeatureText(String featureNumber) {
        featureNumberTv.setText(featureNumber);
    }

    public void setRightText(String rightText) {
        // Switches to the text-only form by hiding the number and image; no other setter shows the
        // number view again.
        featureNumberTv.setVisibility(GONE);
        featureImg.setVisibility(GONE);
        featureNoneTv.setVisibility(VISIBLE);
        featureNoneTv.setText(rightText);
    }


    public void setTextTitle(String title) {
        featureTv.setText(title);
    }

}
