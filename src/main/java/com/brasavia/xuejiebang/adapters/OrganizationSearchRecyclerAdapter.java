/*
 * Shows organizations in a recycler list by supplying the hooks that LoadMoreRecyclerAdapter
 * defines: this class always reports a bottom view, a single view type and no headers. Each row
 * inflates view_organization_discover, and MomentViewHolder fills in the member count, the title,
 * the space-joined tag titles and the logo. When the logo finishes loading, a half-transparent
 * tint is taken from the image's palette and set behind the row's content. That tint is also
 * stored on the Organization, so later binds of the same item reuse the stored color instead of
 * generating it again.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Organization;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.ui.OrganizationDetatilsActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.widgets.ClickableImageView;

import java.util.List;

public class OrganizationSearchRecyclerAdapter extends LoadMoreRecyclerAdapter {


    /**
     * The same list is handed to super, and it is kept here so onBindCustomViewHolder can fetch
     * rows by position.
     */
    private List<Organization> organizations;
    private Organization organization;
    private Context context2;

    public OrganizationSearchRecyclerAdapter(Context context, List<Organization> orgs) {
        super(context,orgs);
        this.organizations = orgs;
        this.context2 = context;

    }

    @Override
    public RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed with attachToRoot false, so the row gets layout params from the
        // RecyclerView without being added to it here.
        return new MomentViewHolder(LayoutInflater.from(context2).inflate(R.layout.view_organization_discover, parent, false));
    }

    @Override
    protected void onBindCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
        MomentViewHolder h = (MomentViewHolder) holder;
        // This cast holds because onCreateCustomViewHolder only ever creates MomentViewHolder
        // instances.
        h.bindData(context2, organizations.get(position), position);
    }

    /**
     * 是否有底部
     */
    @Override
    public boolean isShowBottomView() {
        return true;
    }

    /**
     * 布局类型
     */
    @Override
    protected int getCustomViewType(int position) {
        return 0;
    }

    @Override
    public int getHeaderCount() {
        // No header rows come before the organizations.
        return 0;
    }

    static class MomentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.cover_iv)
        ClickableImageView coverIv;
        @Bind(R.id.user_number_tv)
        TextView userNumberTv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.tag_tv)
        TextView tagTv;
        @Bind(R.id.content_view)
        LinearLayout contentView;

        public MomentViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Every widget is set again on each call, because a recycled holder still shows the
         * previous organization.
         */
        void bindData(Context context, final Organization organization, int p) {
            // Concatenating with a string turns the count into text before it reaches setText.
            userNumberTv.setText(organization.getMember_count() + "");

            titleTv.setText(organization.getTitle());
            // Each tag title is followed by one space, so the tags "math" and "art" give "math art
            // " with a trailing space. An organization with no tags gets no tag text.
            String string = "";
            for (Tag tag : organization.getTags()) {
                string += tag.getTag_title() + " ";
            }
            tagTv.setText(string);
            // Only the completion callback does any work; the start, failure and cancel callbacks
            // are empty.
            ImageLoader.getInstance()
                    .displayImage(organization.getLogo(), coverIv, ImageUtils.getStretchedOptions(), new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // A stored color of 0 means no tint has been computed yet. A computed
                            // tint always has alpha 127, so it can never be 0.
                            if (organization.getPalette_color() == 0) {
                                if (!TextUtils.isEmpty(organization.getLogo())) {
                                    // Palette generation finishes later in the listener, which
                                    // then sets the background and caches the color.
                                    Palette.from(loadedImage).generate(new Palette.PaletteAsyncListener() {
                                        @Override
                                        public void onGenerated(Palette palette) {
                                            // The first swatch found is used, in this order:
                                            // vibrant, dark vibrant, light vibrant, muted, dark
                                            // muted, light muted.
                                            Palette.Swatch sw = palette.getVibrantSwatch();
                                            if (sw == null) {
                                                sw = palette.getDarkVibrantSwatch();
                                                if (sw == null) {
                                                    sw = palette.getLightVibrantSwatch();
                                                    if (sw == null) {
                                                        sw = palette.getMutedSwatch();
                                                        if (sw == null) {
                                                            sw = palette.getDarkMutedSwatch();
                                                            if (sw == null) {
                                                                sw = palette.getLightMutedSwatch();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            // If no swatch exists, the background stays as it is
                                            // and the stored color stays 0. The next bind then
                                            // tries again.
                                            if (null != sw) {
                                                // Alpha 127 out of 255 gives about half opacity. For
                                                // example, the swatch 0xFF3366CC becomes 0x7F3366CC.
                                                int color = ColorUtils.setAlphaComponent(sw.getRgb(), 127);
                                                contentView.setBackgroundColor(color);
                                                organization.setPalette_color(color);
                                            }
                                        }
                                    });
                                }
                            } else {
                                contentView.setBackgroundColor(organization.getPalette_color());
                            }
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });

            coverIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The view's context must be an Activity, or this cast fails.
                    OrganizationDetatilsActivity.startActivity((Activity) v.getContext(), organization);
                }
            });

        }
    }
}
