/*
 * Shows a tile for the user's organizations in one of three modes, picked by whichever setter ran
 * last. setViewData shows a real organization with its title, a logo-tinted content area and a tap
 * that opens its details. setCoverIvImageAdd turns the tile into an add button that opens
 * organization creation. setCoverIvImageDefult shows a disabled placeholder. Each setter sets the
 * content area visibility, the add label visibility and the cover's click listener, so a reused
 * tile can move between modes.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Organization;
import com.brasavia.xuejiebang.ui.CreateOrganizationActivity;
import com.brasavia.xuejiebang.ui.OrganizationDetatilsActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;

public class OrganizationMyGroupView extends FrameLayout {
    @Bind(R.id.cover_iv)
    ClickableImageView coverIv;
    @Bind(R.id.title_tv)
    EmojiconTextView titleTv;
    @Bind(R.id.content_view)
    LinearLayout contentView;
    @Bind(R.id.add_org_tv)
    TextView addOrgTv;

    public OrganizationMyGroupView(Context context) {
        super(context);
        this.initView(context);
    }

    public OrganizationMyGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public OrganizationMyGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView(context);
    }

    private View.OnClickListener itemClickListener;

    public void setOnItemClickListener(View.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OrganizationMyGroupView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_organization_my_group, this, true);
        ButterKnife.bind(this);
    }

    public void setViewData(final Organization organization) {
        // Turns the clickable effect back on, since placeholder mode switches it off.
        coverIv.setShowClickableEffect(true);
        titleTv.setText(organization.getTitle());
        // The content area is shown only in this mode; the add and placeholder modes both hide it.
        setContentViewVisibility(true);

        //当下载完成后再根据logo的主颜色给内容区域设置背景
        ImageLoader.getInstance().displayImage(organization.getLogo(), coverIv, ImageUtils.getStretchedOptions(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // With no logo URL there is no bitmap worth sampling, so tinting is skipped and
                // the background stays as before.
                if (!TextUtils.isEmpty(organization.getLogo())) {
                    Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                        @Override
                        public void onGenerated(Palette palette) {
                            // Falls back through six swatch types in a fixed order and stops at
                            // the first that exists.
                            Palette.Swatch vibrant = palette.getVibrantSwatch();
                            if (vibrant == null) {
                                vibrant = palette.getDarkVibrantSwatch();
                                if (vibrant == null) {
                                    vibrant = palette.getLightVibrantSwatch();
                                    if (vibrant == null) {
                                        vibrant = palette.getMutedSwatch();
                                        if (vibrant == null) {
                                            vibrant = palette.getDarkMutedSwatch();
                                            if (vibrant == null) {
                                                vibrant = palette.getLightMutedSwatch();
                                            }
                                        }
                                    }
                                }
                            }
                            if (vibrant != null) {
                                // Alpha 127 of 255 sets the swatch color at about half opacity.
                                contentView.setBackgroundColor(ColorUtils.setAlphaComponent(vibrant.getRgb(), 127));
                            }
                        }
                    });
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
        coverIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs the view to live under an Activity context; any other context
                // makes the tap throw.
                OrganizationDetatilsActivity.startActivity((Activity) v.getContext(), organization);
            }
        });
        // Hides the add label, which would otherwise stay visible if this tile was last in add
        // mode.
        addOrgTv.setVisibility(GONE);
    }

    public void setContentViewVisibility(boolean visibility) {
        contentView.setVisibility(visibility ? VISIBLE : GONE);
    }


    /**
     * Add mode shows the add artwork, hides the content area and shows the add label. A tap opens
     * organization creation with the view's own context, so no Activity cast is needed.
     */
    public void setCoverIvImageAdd() {
        coverIv.setShowClickableEffect(true);
        coverIv.setImageResource(R.drawable.ic_org_add_orgbg);
        setContentViewVisibility(false);
        coverIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CreateOrganizationActivity.startActivity(v.getContext());
            }
        });
        addOrgTv.setVisibility(VISIBLE);
    }

    /**
     * Placeholder mode shows the default artwork, disables the cover, removes its click effect and
     * listener, and hides both the content area and the add label.
     */
    public void setCoverIvImageDefult() {
        coverIv.setImageResource(R.drawable.ic_org_orgbg);
        setContentViewVisibility(false);
        coverIv.setEnabled(false);
        coverIv.setShowClickableEffect(false);
        coverIv.setOnClickListener(null);
        addOrgTv.setVisibility(GONE);
    }


}
