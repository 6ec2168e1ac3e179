/*
 * Binds a list of senior users to rows that show name, hometown, reputation, agree and thanks
 * counts, year and department, an avatar and an ask button. It can also insert a school-name
 * header wherever the school changes from the row before. Rows are inflated once and recycled
 * through an XuejieListViewHolder kept in the row's tag. Avatars are fetched through the shared
 * universal-image-loader instance with the options built in the constructor. Each bind attaches a
 * fresh AskButtonClickListener carrying this adapter and the row position. Static accessors expose
 * the fragment, the list view and the image view map to outside code.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.fragments.moments.common.SeniorsListFragment;
import com.brasavia.xuejiebang.utils.AsyncDrawableLoader;
import com.brasavia.xuejiebang.views.RoundCornerImageView;

import java.util.HashMap;
import java.util.List;

import unnamed.AskButtonClickListener;
import unnamed.AvatarDrawableCallback;
import unnamed.AvatarLoadingListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class XuejieListAdapter extends BaseAdapter {

    private XuejieListViewHolder holder = null;
    private LayoutInflater inflater = null;
    private Context context = null;
    private ListView listView = null;
    private List<Model> models = null;
    /**
     * Map from string keys to image views, readable from outside through getImageViews.
     */
    private HashMap<String, ImageView> imageViews = new HashMap<String, ImageView>();
    private AsyncDrawableLoader imageLoader;
    /**
     * Holds the school name of the previous row; it is recomputed on every getView call before the
     * header decision.
     */
    private String lastSchoolName = "";
    private SeniorsListFragment fragment = null;
    /**
     * When false, no row shows a school header.
     */
    private boolean showSchoolHeader = false;

    public static SeniorsListFragment getFragment(XuejieListAdapter adapter) {
        return adapter.fragment;
    }

    public static ListView getListView(XuejieListAdapter adapter) {
        return adapter.listView;
    }

    public static HashMap getImageViews(XuejieListAdapter adapter) {
        return adapter.imageViews;
    }

    public XuejieListAdapter(Context context, SeniorsListFragment fragment, ListView listView, List<Model> models, boolean showSchoolHeader) {
        this.showSchoolHeader = showSchoolHeader;
        this.fragment = fragment;
        this.context = context;
        this.listView = listView;
        this.models = models;
        inflater = LayoutInflater.from(context);
        // Avatars show the small-avatar drawable while loading, for an empty URL and on failure.
        // They are cached in memory and on disk, decoded as RGB_565 with EXIF orientation applied,
        // and faded in over 300 ms.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.smallavatar)
                .showImageForEmptyUri(R.drawable.smallavatar)
                .showImageOnFail(R.drawable.smallavatar)
                .cacheInMemory(true).cacheOnDisk(true).imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .considerExifParams(true)
                .displayer(new FadeInBitmapDisplayer(300))
                .build();
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return models == null ? null : models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every item has id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every model must be a UserBean, or the cast throws.
        UserBean bean = (UserBean) models.get(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.xuejie_list_item, null);
            holder = new XuejieListViewHolder();
            holder.navigationBar = (ViewGroup) convertView.findViewById(R.id.navigation_bar);
            holder.icon = (RoundCornerImageView) convertView.findViewById(R.id.icon);
            holder.icon.setTag(bean.getmServerAvatarPath());
            holder.vip = (ImageView) convertView.findViewById(R.id.vip);
            holder.navigationText = (TextView) convertView.findViewById(R.id.navigation_cha);
            holder.userName = (TextView) convertView.findViewById(R.id.comment_user_name);
            holder.hometownText = (TextView) convertView.findViewById(R.id.jiaxiang);
            holder.reputationText = (TextView) convertView.findViewById(R.id.weiwang);
            holder.agreeText = (TextView) convertView.findViewById(R.id.zantong);
            holder.thanksText = (TextView) convertView.findViewById(R.id.ganxie);
            holder.majorText = (TextView) convertView.findViewById(R.id.zhuanye);
            holder.line = (ImageView) convertView.findViewById(R.id.line);
            holder.askButton = (Button) convertView.findViewById(R.id.btn_ask);
            convertView.setTag(holder);
        } else {
            holder = (XuejieListViewHolder) convertView.getTag();
        }

        // getmSchoolName must not return null, because equals is called on it below.
        String schoolName = bean.getmSchoolName();
        // Row 0 has no previous row, so the sentinel "0" is used instead; it differs from any
        // school name except "0" itself, so the first row normally shows a header.
        if (position > 0) {
            lastSchoolName = ((UserBean) models.get(position - 1)).getmSchoolName();
        } else {
            lastSchoolName = "0";
        }

        // Whether the name is empty or not, a header appears whenever showSchoolHeader is set and
        // the school differs from the previous row's. For example, schools A, A, B show headers on
        // rows 0 and 2 only. The divider line is hidden on header rows and shown on all others.
        if (schoolName.equals("") && !lastSchoolName.equals(schoolName) && this.showSchoolHeader) {
            holder.navigationBar.setVisibility(View.VISIBLE);
            holder.navigationText.setText(schoolName);
            holder.line.setVisibility(View.GONE);
        } else if (!schoolName.equals("") && !lastSchoolName.equals(schoolName) && this.showSchoolHeader) {
            holder.navigationBar.setVisibility(View.VISIBLE);
            holder.navigationText.setText(schoolName);
            holder.line.setVisibility(View.GONE);
        } else {
            holder.navigationBar.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        }

        holder.userName.setText(bean.getmUserName());
        // Each label joins a localized prefix string with the bean value; the three counts are
        // separated from their prefix by a space.
        holder.hometownText.setText(context.getString(R.string.jiaxiang) + bean.getmAddress());
        holder.reputationText.setText(context.getString(R.string.weiwang) + " " + bean.getmRepitationCount());
        holder.agreeText.setText(context.getString(R.string.zantong) + " " + bean.getmAgreeCount());
        holder.thanksText.setText(context.getString(R.string.ganxie) + " " + bean.getmThanksCount());
        holder.majorText.setText(bean.getmEducationYear() + " " + bean.getmDepartment());
        ImageLoader.getInstance().displayImage(bean.getmServerAvatarPath(), holder.icon, displayOptions, new AvatarLoadingListener(this));
        // A new listener is set on every bind, so the ask button always carries the position it
        // currently shows, even in a recycled row.
        holder.askButton.setOnClickListener(new AskButtonClickListener(this, position));
        return convertView;
    }

    private DisplayImageOptions displayOptions;

    @SuppressWarnings("unused")
    private Drawable loadDrawable(final String imageUrl, final String url, final boolean toSave) {
        AvatarDrawableCallback imageCallback = new AvatarDrawableCallback(this, imageUrl);
        Drawable cacheImage = imageLoader.loadDrawableAndSaveToLocal(imageUrl, url, toSave,
                imageCallback);
        return cacheImage;
    }

    /**
     * Caches the sub-views of one inflated row so getView looks them up only once.
     */
    static class XuejieListViewHolder {
        RoundCornerImageView icon;
        ImageView vip;
        ImageView line;
        TextView userName;
        TextView hometownText;
        TextView reputationText;
        TextView agreeText;
        TextView thanksText;
        TextView majorText;
        TextView navigationText;
        ViewGroup navigationBar;
        Button askButton;
    }
}
