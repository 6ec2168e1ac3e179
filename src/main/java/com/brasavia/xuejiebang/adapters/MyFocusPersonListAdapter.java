/*
 * Shows followed users, each a Model cast to UserBean, with a name, three labelled counters and an
 * avatar. Avatars go through AsyncDrawableLoader: getView passes the local and server paths and an
 * AvatarDrawableListener bound to this adapter and the local path. It also passes a reload flag
 * that is true only when the local file already exists. avatarViews maps each local path to the
 * ImageView last bound to it, and the view is tagged with that path, so an asynchronous result can
 * be matched to a view. If the loader returns null straight away, the default small avatar is
 * shown.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.dataEntity.Model;
import com.brasavia.xuejiebang.dataEntity.UserBean;
import com.brasavia.xuejiebang.utils.AsyncDrawableLoader;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import unnamed.AvatarDrawableListener;

public class MyFocusPersonListAdapter extends BaseAdapter {

	static class FocusPersonViewHolder {
		RoundImageView avatarIv;
		TextView nameTv;
		TextView weiwangTv;
		TextView zantongTv;
		TextView ganxieTv;
	}

	/**
	 * Shared field reassigned on every getView; it only ever holds the holder of the row being
	 * bound.
	 */
	private FocusPersonViewHolder holderListView = null;
	private LayoutInflater inflater = null;
	private Context context = null;
	private List<Model> models = null;
	private AsyncDrawableLoader drawableLoader;
	/**
	 * Keyed by local avatar path; a later row with the same path replaces the earlier view, and
	 * nothing here removes entries.
	 */
	public HashMap<String, ImageView> avatarViews = new HashMap<String, ImageView>();
	private ListView listView = null;

	public MyFocusPersonListAdapter(Context context, ListView listView,
			List<Model> models) {
		super();
		this.context = context;
		this.listView = listView;
		this.models = models;
		this.inflater = LayoutInflater.from(context);
		this.drawableLoader = new AsyncDrawableLoader();
	}

	@Override
	public int getCount() {
		return this.models.size();
	}

	@Override
	public Object getItem(int position) {
		return this.models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Every model in the list must be a UserBean, or this cast throws ClassCastException.
		UserBean userBean = (UserBean) this.models.get(position);
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.my_focus_person_list_item, null);
			holderListView = new FocusPersonViewHolder();
			holderListView.avatarIv = (RoundImageView) convertView
					.findViewById(R.id.icon);
			// Set only when the row is inflated, and replaced by the local-path tag further down
			// on every bind, so the local path is what the view ends up carrying.
			holderListView.avatarIv.setTag(userBean.getmServerAvatarPath());
			holderListView.nameTv = (TextView) convertView
					.findViewById(R.id.comment_user_name);
			holderListView.weiwangTv = (TextView) convertView
					.findViewById(R.id.weiwang);
			holderListView.zantongTv = (TextView) convertView
					.findViewById(R.id.zantong);
			holderListView.ganxieTv = (TextView) convertView
					.findViewById(R.id.ganxie);
			convertView.setTag(holderListView);
		} else {
			holderListView = (FocusPersonViewHolder) convertView.getTag();
		}

		holderListView.nameTv.setText(userBean.getmUserName());
		// Each counter is its label string, a space and the number, so a reputation of 12 shows as
		// the weiwang label followed by " 12".
		holderListView.weiwangTv.setText(this.context
				.getString(R.string.weiwang)
				+ " " + userBean.getmRepitationCount());
		holderListView.zantongTv.setText(this.context
				.getString(R.string.zantong)
				+ " "
				+ userBean.getmAgreeCount());
		holderListView.ganxieTv.setText(this.context
				.getString(R.string.ganxie)
				+ " "
				+ userBean.getmThanksCount());
		holderListView.avatarIv.setTag(userBean.getmLocalAvatarPath());
		this.avatarViews.put(userBean.getmLocalAvatarPath(),
				holderListView.avatarIv);
		Drawable drawable = null;
		// The local path must not be null, since equals is called on it; reload is true only for a
		// non-empty path whose file exists, and otherwise the same loader is called with false.
		if (!userBean.getmLocalAvatarPath().equals("")
				&& new File(userBean.getmLocalAvatarPath()).exists()) {
			drawable = loadAvatarDrawable(userBean.getmLocalAvatarPath(),
					userBean.getmServerAvatarPath(), true);
		} else {
			drawable = loadAvatarDrawable(userBean.getmLocalAvatarPath(),
					userBean.getmServerAvatarPath(), false);
		}
		// A null result shows the placeholder; any later asynchronous result is left to
		// AvatarDrawableListener.
		if (drawable == null) {
			holderListView.avatarIv.setImageResource(R.drawable.smallavatar);
		} else {
			holderListView.avatarIv.setImageDrawable(drawable);
		}
		return convertView;
	}

	/**
	 * A fresh listener is made on every call, tied to this adapter and the local path, and the
	 * method returns whatever drawable the loader hands back synchronously.
	 */
	private Drawable loadAvatarDrawable(String localPath, String serverPath,
			boolean isReload) {
		AvatarDrawableListener imageLoadListener = new AvatarDrawableListener(
				this, localPath);
		return this.drawableLoader.loadDrawableAndSaveToLocal(localPath,
				serverPath, isReload, imageLoadListener);
	}
}
