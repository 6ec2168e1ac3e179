/*
 * RecyclerView adapter listing Astro entries, each with a round logo, a name and a date range.
 * Binding stores the astro's id in the logo's tag. Tapping the logo reads that tag back and passes
 * it as a string to the OnAstroClickListener.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseRecyclerAdapter;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.model.Astro;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.util.List;

public class AstroSettingRecycleAdapter extends BaseRecyclerAdapter<Astro> {
    private Context context;
    private OnAstroClickListener clickListener;

    public AstroSettingRecycleAdapter(Context context, List<Astro> astros){
        super(context, astros);
        this.context = context;
    }

    public void setClickListener(OnAstroClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The -1 is never used, because ContentViewHolder always inflates item_setting_astro.
        return new ContentViewHolder(parent, -1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        // Binds through bindAstro with the full item list instead of bindData.
        contentViewHolder.bindAstro(context, getItems(), position);
    }


    class ContentViewHolder extends BaseViewHolder{
        @Bind(R.id.astro_img)
        RoundImageView astroImage;
        @Bind(R.id.name_tv)
        TextView nameView;
        @Bind(R.id.time_tv)
        TextView timeView;

        public ContentViewHolder(ViewGroup parent, int res) {
            super(parent, R.layout.item_setting_astro);
            // Installed once per holder and reads the tag only at tap time, so it always reports
            // whichever astro is currently bound.
            astroImage.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The tag stays null until the first bind. clickListener must be set before a
                    // bound logo is tapped.
                    if(null != astroImage.getTag()){
                        clickListener.onAstroClick(astroImage.getTag().toString());
                    }
                }
            });
        }

        @Override
        public void bindData(int position) {

        }

        void bindAstro(Context context, List<Astro> astros, int position){
            if(null != astros){
                Astro astro = astros.get(position);
                astroImage.setImageResource(astro.getAstro_logo_res_id());
                nameView.setText(astro.getAstro_name());
                timeView.setText(astro.getAstro_date());
                // The id is stored as an object and turned into a string by toString when the logo
                // is tapped.
                astroImage.setTag(astro.getAstro_id());
            }
        }
    }

    public interface OnAstroClickListener {
        void onAstroClick(String astroId);
    }
}
