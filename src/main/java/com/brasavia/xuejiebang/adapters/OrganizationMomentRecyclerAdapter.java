/*
 * Feeds a RecyclerView with an organization's moments, optionally preceded by one header row
 * describing the organization itself. Positions pass through LoadMoreRecyclerAdapter's custom
 * hooks. getCustomViewType picks header or item, onCreateCustomViewHolder inflates the matching
 * layout, and onBindCustomViewHolder shifts the position by the header count before indexing the
 * moments list. The header has no organization until updateOrgHeaderData stores one and refreshes
 * position 0. Join and share taps are posted as IntEvents on the default EventBus, while cover
 * taps go to the listener given to setCoverClickListener.
 */
package com.brasavia.xuejiebang.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Attaches;
import com.brasavia.xuejiebang.model.Organization;
import com.brasavia.xuejiebang.model.OrganizationMoment;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.OrganizationMomentDetatilsActivity;
import com.brasavia.xuejiebang.ui.ProfileTimelineActivity;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.OrgThumbGalleryView;
import com.brasavia.xuejiebang.widgets.RoundImageView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OrganizationMomentRecyclerAdapter extends LoadMoreRecyclerAdapter {

	/**
	 * View type ids produced by getCustomViewType and tested in onCreateCustomViewHolder.
	 */
	private static final int TYPE_HEADER = 0;
	private static final int TYPE_ITEM = 1;

	/**
	 * The list reference handed to the constructor and to super; moment rows read from it by
	 * index.
	 */
	private List<OrganizationMoment> moments;

	private Context context;

	/**
	 * Stays null until updateOrgHeaderData is called, so a header bound earlier shows only its
	 * layout defaults.
	 */
	private Organization organization;

	/**
	 * When true, adapter position 0 is the header and every moment sits one position later.
	 */
	private boolean showHeader = true;

	private OnCoverClickListener coverClickListener;

	public OrganizationMomentRecyclerAdapter(Context context, List<OrganizationMoment> moments,
			boolean showHeader) {
		super(context, moments);
		this.moments = moments;
		this.context = context;
		this.showHeader = showHeader;
	}

	public void setCoverClickListener(OnCoverClickListener coverClickListener) {
		this.coverClickListener = coverClickListener;
	}

	@Override
	public boolean isShowBottomView() {
		return true;
	}

	@Override
	public RecyclerView.ViewHolder onCreateCustomViewHolder(ViewGroup parent, int viewType) {
		// Any type other than TYPE_HEADER, not only TYPE_ITEM, gets a moment row.
		if (viewType == TYPE_HEADER) {
			return new OrgHeaderHolder(LayoutInflater.from(context).inflate(
					R.layout.header_view_org_moment, parent, false));
		} else {
			return new MomentViewHolder(LayoutInflater.from(context).inflate(
					R.layout.item_organization_moment, parent, false));
		}

	}

	@Override
	protected void onBindCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
		// With the header shown, adapter position 3 maps to moments index 2. Without it, the index
		// equals the position. The -1 computed for the header's position 0 is never used, because
		// that position takes the header branch.
		int realPosition = position;
		if (showHeader) {
			realPosition = position - getHeaderCount();
		}

		// The type is decided from the raw adapter position, not the shifted one.
		if (getCustomViewType(position) == TYPE_HEADER) {
			((OrgHeaderHolder) holder).bindOrganization(context, organization, coverClickListener);
		} else {
			((MomentViewHolder) holder).bindMoment(context, moments.get(realPosition));
		}
	}

	@Override
	public int getHeaderCount() {
		return showHeader ? 1 : 0;
	}

	@Override
	protected int getCustomViewType(int position) {
		// Only position 0 is a header, and only when showHeader is true. With the header off,
		// position 0 is an ordinary moment.
		return showHeader && (position == 0) ? TYPE_HEADER : TYPE_ITEM;
	}

	/**
	 * Rebinds position 0 only. With showHeader false, that just rebinds the first moment row and
	 * the stored organization is never shown.
	 */
	public void updateOrgHeaderData(Organization organization) {
		this.organization = organization;
		notifyItemChanged(0);
	}

	static class OrgHeaderHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.cover_iv)
		ClickableImageView coverIv;

		@Bind(R.id.user_count_tv)
		TextView userCountTv;

		@Bind(R.id.moment_count_tv)
		TextView momentCountTv;

		@Bind(R.id.add_btn)
		LinearLayout addBtn;

		@Bind(R.id.add_btn_img)
		ImageView addBtnImg;

		@Bind(R.id.add_btn_tv)
		TextView addBtnTv;

		@Bind(R.id.share_view)
		TextView shareView;

		public OrgHeaderHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		public void bindOrganization(Context context, final Organization organization,
				final OnCoverClickListener listener) {
			// With a null organization, no view is changed and no click listener is attached.
			if (organization != null) {
				int groupId = organization.getGroup_id();

				int orgUserCount = organization.getMember_count();

				ImageLoader.getInstance().displayImage(organization.getLogo(), coverIv,
						ImageUtils.getOptions(R.drawable.org_defult_bg, R.drawable.org_defult_bg,
								R.drawable.org_defult_bg));

				// Concatenating with "" turns the count into text. Passing the int to setText
				// directly would be read as a string resource id.
				userCountTv.setText(orgUserCount + "");
				momentCountTv.setText(organization.getMoment_count() + "");

				int status = organization.getStatus();

				// Status 0 gets the add icon, white label and dark green background. Every other
				// status value gets the success icon, dark green label and gray-bordered
				// transparent background.
				if (status == 0) {
					addBtnImg.setImageResource(R.drawable.ic_small_add);
					addBtnTv.setText("加入");
					addBtnTv.setTextColor(context.getResources().getColor(R.color.white_color));
					addBtn.setBackgroundResource(R.drawable.btn_shap_dark_green);
				} else {
					addBtnImg.setImageResource(R.drawable.ic_add_success);
					addBtnTv.setText("已加入");
					addBtnTv.setTextColor(context.getResources().getColor(R.color.dark_green_color));
					addBtn.setBackgroundResource(R.drawable.btn_shap_transparent_border_gray_color);
				}
				addBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// event code 1026: join button pressed
						IntEvent intEvent = new IntEvent(1026);
						EventBus.getDefault().post(intEvent);
					}
				});

				// The share view appears only when both has_approval and status equal 1. Any other
				// status hides it even though it still shows the joined styling.
				if (organization.getHas_approval() == 1 && organization.getStatus() == 1) {
					shareView.setVisibility(View.VISIBLE);
				} else {
					shareView.setVisibility(View.GONE);
				}

				// Listeners are set again on each bind, replacing earlier ones, so a tap always
				// uses the listener passed to the latest bindOrganization call.
				coverIv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						listener.onClick(coverIv);
					}
				});

				shareView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// event code 1030: share view pressed
						IntEvent intEvent = new IntEvent(1030);
						EventBus.getDefault().post(intEvent);
					}
				});
			}
		}
	}

	static class MomentViewHolder extends RecyclerView.ViewHolder {

		@Bind(R.id.user_icon)
		RoundImageView userIcon;

		@Bind(R.id.user_name)
		EmojiconTextView userName;

		@Bind(R.id.time_tv)
		TextView timeTv;

		@Bind(R.id.school_major)
		TextView schoolMajor;

		@Bind(R.id.agree_tv)
		TextView agreeTv;

		@Bind(R.id.comment_tv)
		TextView commentTv;

		@Bind(R.id.user_group)
		RelativeLayout userGroup;

		@Bind(R.id.activity_tv)
		EmojiconTextView activityTv;

		@Bind(R.id.gallery)
		OrgThumbGalleryView gallery;

		@Bind(R.id.content_group_view)
		LinearLayout contentGroupView;

		public MomentViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}

		/**
		 * Reads moment.getUser() and moment.getAttaches() without null checks, so both must be
		 * present for every moment in the list.
		 */
		void bindMoment(Context context, final OrganizationMoment moment) {
			final User user = moment.getUser();
			ImageLoader.getInstance().displayImage(
					user.getAvatar_file(),
					userIcon,
					ImageUtils.getOptions(R.drawable.place_holder_student,
							R.drawable.place_holder_student, R.drawable.place_holder_student));

			userName.setText(user.getUser_name());
			schoolMajor.setText(user.getEducation());
			// Counts become text through "" concatenation, for the same resource-id reason as in
			// the header.
			agreeTv.setText(moment.getLike_count() + "");
			commentTv.setText(moment.getComment_count() + "");

			// Null or empty content hides the text view, so a recycled row never shows the
			// previous moment's text.
			if (!TextUtils.isEmpty(moment.getContent())) {
				activityTv.setVisibility(View.VISIBLE);
				SpanUtil.decorateMomentContent(activityTv, moment.getContent(), (com.brasavia.xuejiebang.model.MomentTopic) null);
			} else {
				activityTv.setVisibility(View.GONE);
			}

			String momentTime = TimeUtils.getUpdateTimeStringAddTime(moment.getAdd_time());
			timeTv.setText(momentTime);

			// Collects one thumbnail per attachment, in list order. The gallery receives
			// getAttach_count separately from the size of this list.
			List<Attaches> attacheses = moment.getAttaches();
			List<String> rList = new ArrayList<>();
			for (Attaches attaches : attacheses) {
				rList.add(attaches.getThumbnail());
			}
			// With no attachments, the gallery is hidden rather than handed an empty list.
			if (rList.size() > 0) {
				gallery.setVisibility(View.VISIBLE);
				gallery.setViewData(rList, moment.getAttach_count());
			} else {
				gallery.setVisibility(View.GONE);
			}

			// Both click listeners capture this bind's user and moment. A recycled row therefore
			// opens the entry it currently shows.
			userIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProfileTimelineActivity.startActivity(v.getContext(), user.getUid(),
							user.getUser_name());
				}
			});

			contentGroupView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row's context is cast to Activity. This holds when the adapter was built
					// with an Activity context, since rows are inflated from that context.
					OrganizationMomentDetatilsActivity.startActivity((Activity) v.getContext(), moment);
				}
			});
		}
	}

	/**
	 * Receives the header's cover view when it is tapped. It is set through setCoverClickListener
	 * before the header is bound.
	 */
	public interface OnCoverClickListener {
		public void onClick(ClickableImageView coverView);
	}
}
