/*
 * Shows groups as cards, each with a member count, a title, space-separated tags and a cover
 * image, on top of LoadMoreRecyclerAdapter with one item type and no headers. Each holder loads
 * its cover through Picasso into a Target kept in the cover view's tag. That tag lets a recycled
 * holder cancel its old load, and lets a late Palette result check that the holder still shows the
 * same group. The extracted color is cached on the Group, so later binds skip the palette step.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.Tag;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.widgets.ClickableImageView;

import java.util.List;

public class GroupSearchRecyclerAdapter extends LoadMoreRecyclerAdapter {
    private Context context;
    private List<Group> groups;
    private Group selectedGroup;

    public GroupSearchRecyclerAdapter(Context context, List<Group> groups) {
        super(context, groups);
        this.groups = groups;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new MomentViewHolder(LayoutInflater.from(context).inflate(R.layout.view_organization_discover, parent, false));
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        ((MomentViewHolder) holder).bind(context, groups.get(position), position);
    }

    @Override
    public int getHeaderCount() {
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

        void bind(Context context, final Group group, int position) {

            // Concatenating with an empty string passes a String; setText(int) would instead treat
            // the count as a string resource ID.
            userNumberTv.setText("" + group.getMember_count());
            titleTv.setText(group.getTitle());
            // Each tag title is followed by a space, so tags "A" and "B" give "A B " with a
            // trailing space, and no tags give an empty string.
            String s = "";
            for (Tag tag : group.getTags()) {
                s += tag.getTag_title() + " ";
            }
            tagTv.setText(s);
            // A recycled holder may still have a cover load in flight for its previous group.
            // Cancelling that Target stops the old bitmap from landing on this row.
            Object previous = coverIv.getTag();
            if (previous instanceof Target) {
                Picasso.with(context).cancelRequest((Target) previous);
            }
            // Clearing the tag makes any palette callback still pending for the old Target fail
            // its getTag() == self check, so it cannot repaint this row.
            coverIv.setTag(null);
            coverIv.setImageResource(R.color.very_light_gray_color);
            if (!TextUtils.isEmpty(ImageUtils.getFirstImageUrl(group.getThumbnails()))) {
                // RGB_565 stores two bytes per pixel instead of four and gives up alpha. loadCover
                // runs before into and puts the new Target in the cover's tag, which also keeps it
                // referenced for the whole load.
                Picasso.with(context).load(ImageUtils.getFirstImageUrl(group.getThumbnails())).config(Bitmap.Config.RGB_565).into(loadCover(group));

            }

            coverIv.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    GroupActivity.launch(v.getContext(), group.getGroup_id(), "");
                }
            });
        }

        private Target loadCover(final Group group) {
            Target target;
            target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    coverIv.setImageBitmap(bitmap);
                    final Target self = this;
                    // A palette color of 0 means none has been cached for this group yet. Once
                    // computed, the color is stored on the group and reused directly.
                    if (group.getPalette_color() == 0) {
                        // The listener form of generate computes asynchronously and calls back
                        // later. By then this holder may be showing another group.
                        Palette.from(bitmap).generate(new Palette.PaletteAsyncListener() {
                            @Override
                            public void onGenerated(Palette palette) {
                                // Swatches are tried in a fixed order: vibrant, dark vibrant,
                                // light vibrant, muted, dark muted, then light muted. If all are
                                // absent, nothing is painted or cached.
                                Palette.Swatch swatch = palette.getVibrantSwatch();
                                if (swatch == null) {

                                    swatch = palette.getDarkVibrantSwatch();
                                    if (swatch == null) {

                                        swatch = palette.getLightVibrantSwatch();
                                        if (swatch == null) {

                                            swatch = palette.getMutedSwatch();
                                            if (swatch == null) {

                                                swatch = palette.getDarkMutedSwatch();
                                                if (swatch == null) {

                                                    swatch = palette.getLightMutedSwatch();
                                                }
                                            }
                                        }
                                    }
                                }
                                if (null != swatch) {
                                    // Alpha 127 makes the color about half opaque; for example,
                                    // RGB 0x336699 becomes 0x7F336699.
                                    int color1 = ColorUtils.setAlphaComponent(swatch.getRgb(), 127);
                                    // The color is painted only if the cover's tag is still this
                                    // Target, meaning the holder has not been rebound since the
                                    // load began. It is cached on the group either way.
                                    if (coverIv.getTag() == self) {
                                        contentView.setBackgroundColor(color1);
                                    }
                                    group.setPalette_color(color1);
                                }
                            }
                        });
                    } else {
                        contentView.setBackgroundColor(group.getPalette_color());

                    }

                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {

                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }

            };
            coverIv.setTag(target);
            return target;
        }
    }

}
