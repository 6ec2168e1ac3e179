/*
 * Feeds a moment's detail list: an optional header row shows the moment itself, and every other
 * row shows one comment from the adapter's item list. getItemType picks the row kind from the
 * position, createItemViewHolder builds the matching holder, and bindItem sends the header to
 * bindDetail with the stored MomentDetail and each comment row to bindData with the header offset
 * removed. The MomentDetail arrives separately through setMomentDetail, which redraws row 0, while
 * comments come from the list given to the base class. Comment clicks and long clicks are passed
 * on to the OnItemClickListener set by the caller.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.BaseViewHolder;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.model.Comment;
import com.brasavia.xuejiebang.model.Group;
import com.brasavia.xuejiebang.model.MomentDetail;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.ui.GalleryListActivity;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.ui.LoginPageActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.SpanUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.DisplayVoterView;
import com.brasavia.xuejiebang.widgets.EmptyContentView;
import com.brasavia.xuejiebang.widgets.ShareMomentOrArticleView;
import com.brasavia.xuejiebang.widgets.UserInfoView;

import java.util.ArrayList;
import java.util.List;

public class GroupMomentDetailRecycleAdapter extends LoadMoreRecyclerAdapter<Comment> {
  private static final int TYPE_HEADER =1;
  private static final int TYPE_COMMENT =2;
  private Context adapterContext;
  /**
   * Fixed at construction; when true, adapter position 0 is the header and every comment index is
   * shifted down by one.
   */
  private boolean hasHeader = false;
  /**
   * Stays null until setMomentDetail is called, and bindDetail draws nothing while it is null.
   */
  private MomentDetail momentDetail;
  private OnItemClickListener onItemClickListener;

  public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  /**
   * Callbacks for comment rows: a long click on an approved comment, and a click on a comment row,
   * which passes that comment's user.
   */
  public interface OnItemClickListener {
    public void onCommentLongClick(int commentId, int position);
    public void onUserClick(User user);
  }

  public GroupMomentDetailRecycleAdapter(Context adapterContext, List<Comment> data, boolean hasHeader) {
    super(adapterContext, data);
    this.adapterContext = adapterContext;
    this.hasHeader = hasHeader;
  }

  @Override public int getFooterLayoutId() {
    return R.layout.item_footer_home_activity;
  }

  @Override
  public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
    return (viewType == TYPE_HEADER) ? new HeaderViewHolder(parent, viewType) : new CommentViewHolder(parent, viewType);
  }

  @Override
  protected void bindItem(RecyclerView.ViewHolder holder, int position) {
    // Converts an adapter position to a comment index; with a header, adapter position 3 maps to
    // comment 2, and without one the two are equal.
    int dataPosition = hasHeader ? position - getHeaderCount() : position;
    int type = getItemType(position);
    if (type == TYPE_HEADER) {
      HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
      headerViewHolder.bindDetail(momentDetail);
    } else {
      CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
      commentViewHolder.bindData(dataPosition);
    }
  }

  @Override public int getHeaderCount() {
    return hasHeader ? 1 : 0;
  }

  @Override protected int getItemType(int position) {
    if (hasHeader && position == 0) {
      return TYPE_HEADER;
    }
    return TYPE_COMMENT;
  }

  /**
   * Stores the detail and redraws adapter position 0, which is the header row when hasHeader is
   * true.
   */
  public void setMomentDetail(MomentDetail momentDetail) {
    this.momentDetail = momentDetail;
    notifyItemChanged(0);
  }

  class HeaderViewHolder extends BaseViewHolder {

    @Bind(R.id.user_info_view) UserInfoView userInfoView;
    @Bind(R.id.content_tv) TextView contentTv;
    @Bind(R.id.images_view) LinearLayout imagesView;

    @Bind(R.id.group_article_view) ShareMomentOrArticleView groupArticleView;
    @Bind(R.id.show_voter_view) DisplayVoterView showVoterView;
    @Bind(R.id.time_tv) TextView timeTv;
    @Bind(R.id.group_name_tv) TextView groupNameTv;
    @Bind(R.id.layout_item) LinearLayout layoutItem;

    /**
     * Target width for each photo, computed once per holder as screen width minus 20 dp.
     */
    private float imageWidth = 0;
    /**
     * Holds the placeholder shown when there are no comments, so updateEmptyView adds at most one
     * and can remove it later.
     */
    private EmptyContentView emptyView = null;

    public HeaderViewHolder(ViewGroup parent, int itemType) {
      super(parent, R.layout.header_group_moment_detail);
      DisplayMetrics displayMetrics = UIUtils.getDisplayMetrics(adapterContext);
      imageWidth = displayMetrics.widthPixels - UIUtils.dp2px(context, 20);
      // Reads the group id from the view tag set in bindDetail; a signed-out user goes to the
      // login page instead, and a tag that is not an Integer is ignored.
      groupNameTv.setOnClickListener(new View.OnClickListener() {
        @Override @Instrumented public void onClick(View v) {
          VdsAgent.onClick(this, v);
          if (UserUtil.isLogin(context)) {
            Object tag = v.getTag(R.id.tag_data);
            if (tag != null && tag instanceof Integer) {
              GroupActivity.launch(context, (int)tag, "");
            }
          } else {
            LoginPageActivity.start(context);
          }
        }
      });
    }

    /**
     * The header draws from the MomentDetail through bindDetail, not from the comment list, so
     * this stays empty.
     */
    @Override public void bindData(int position) {}

    void bindDetail(MomentDetail detail) {

      if (detail != null) {
        userInfoView.setViewData(detail.getUser());
        showVoterView.updateVoters(detail.getMoment_id(), detail.getAvatars(), detail.getVote_count(), detail.getHas_voted());
        SpanUtil.decorateMomentContent(contentTv,detail.getContent(),detail.getTags());
        Group group = detail.getGroup();
        // Without a group the name is hidden, so its click handler cannot act on a stale tag from
        // an earlier bind.
        if (group == null) {
          groupNameTv.setVisibility(View.GONE);
        } else {
          groupNameTv.setText(group.getTitle());
          groupNameTv.setVisibility(View.VISIBLE);
          groupNameTv.setTag(R.id.tag_data, group.getGroup_id());
        }

        /*文章或小组链接*/
        if (detail.getShare_group() != null && detail.getShare_group().getGroup_id() > 0) {
          // A shared group takes precedence over an article when both have a positive id; either
          // one replaces the photo strip, which is shown only when neither is present.
          groupArticleView.setGroupData(detail.getShare_group());
          groupArticleView.setVisibility(View.VISIBLE);
          imagesView.setVisibility(View.GONE);
        } else if (detail.getArticle() != null && detail.getArticle().getArticle_id() > 0) {
          groupArticleView.setArticleData(detail.getArticle());
          groupArticleView.setVisibility(View.VISIBLE);
          imagesView.setVisibility(View.GONE);
        } else {
          groupArticleView.setVisibility(View.GONE);
          imagesView.setVisibility(View.VISIBLE);
        }

        /*照片*/
        final List<Thumbnail> thumbnails = detail.getThumbnails();
        // Thumbnail URLs fill the strip; a null thumbnail list leaves it empty, so no images are
        // added.
        List<String> imageUrls = new ArrayList<>();
        final List<String> originalUrls = new ArrayList<>();
        if (thumbnails != null) {
          for (Thumbnail thumbnail : thumbnails) {
            imageUrls.add(thumbnail.getThumbnail());
            originalUrls.add(thumbnail.getOriginal());
          }
        }
        // Clears images from a previous bind; because holders are reused, skipping this would
        // stack photos from several moments.
        imagesView.removeAllViews();
        for (int i = 0; i < imageUrls.size(); i++) {
          final String imageUrl = imageUrls.get(i);
          final int imageIndex = i;
          final ClickableImageView imageView = new ClickableImageView(context);
          LinearLayout.LayoutParams imageLayoutParams;
          // A positive ratio is read as width over height: with imageWidth 1000 and ratio 2.0 the
          // view is 1000 by 500 pixels; otherwise the image fills the width at its natural height.
          if (detail.getThumbnails().get(i).getThumbnail_ratio() > 0) {
            imageLayoutParams = new LinearLayout.LayoutParams((int) imageWidth, (int)(imageWidth / detail.getThumbnails().get(i).getThumbnail_ratio()));
          } else {
            imageLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
          }

          imageView.setAdjustViewBounds(true);
          imageView.setScaleType(ImageView.ScaleType.FIT_XY);
          imageLayoutParams.bottomMargin = (int) UIUtils.dp2px(context, 10);
          imageView.setLayoutParams(imageLayoutParams);
          imageView.setOnClickListener(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
              VdsAgent.onClick(this, v);
              // Opens the gallery on the full thumbnail list at the tapped index; imageIndex is
              // captured on each loop pass, so each view opens its own photo.
              GalleryListActivity.launch(v.getContext(), (ArrayList) thumbnails, imageIndex, v);
            }
          });
          PicassoUtil.loadImage(context, imageUrl, imageView);
          imagesView.addView(imageView);
        }

        // The placeholder depends on the comment list inside MomentDetail, not on the adapter's
        // own items, and a null list counts as zero.
        int commentCount = 0;
        if (detail.getComments() != null) {
          commentCount = detail.getComments().size();
        }
        updateEmptyView(commentCount);
      }
    }

    /**
     * A positive count removes the placeholder if one is present; zero or less adds one to
     * layoutItem only when none is showing, so repeated binds never duplicate it.
     */
    private void updateEmptyView(int count) {
      if (count > 0) {
        if (emptyView != null) {
          layoutItem.removeView(emptyView);
          emptyView = null;
        }
      } else {
        if (emptyView == null) {
          emptyView = new EmptyContentView(adapterContext);
          emptyView.setEmptyContent(R.drawable.empty_img_comment, adapterContext.getString(R.string.empty_content_comment));
          emptyView.adjustTopLayout();
          layoutItem.addView(emptyView);
        }
      }
    }
  }

  class CommentViewHolder extends BaseViewHolder {

    @Bind(R.id.user_info_view)
    UserInfoView userInfoView;
    @Bind(R.id.comment_tv)
    TextView commentTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.comment_view)
    LinearLayout commentView;

    public CommentViewHolder(ViewGroup parent, int itemType) {
      super(parent, R.layout.item_answer_detail_comment);
      commentView.setOnClickListener(new View.OnClickListener() {
        @Override @Instrumented public void onClick(View v) {
          VdsAgent.onClick(this, v);
          // The adapter position minus the header gives the comment index into getItems(); the
          // listener, if set, receives that comment's user.
          int position = getAdapterPosition();
          if (GroupMomentDetailRecycleAdapter.this.hasHeader) {
            position --;
          }
          if (GroupMomentDetailRecycleAdapter.this.onItemClickListener != null) {
            GroupMomentDetailRecycleAdapter.this.onItemClickListener.onUserClick(getItems().get(position).getUser());
          }
        }
      });

      commentView.setOnLongClickListener(new View.OnLongClickListener() {
        @Override public boolean onLongClick(View v) {
          int position = getAdapterPosition();
          if (GroupMomentDetailRecycleAdapter.this.hasHeader) {
            position --;
          }
          // Only a comment whose has_approval is 1 reaches onCommentLongClick, with its id and
          // comment index; every long click returns true, so the event is consumed either way.
          if (getItems().get(position).getHas_approval() != 1) {
            return true;
          }
          if (GroupMomentDetailRecycleAdapter.this.onItemClickListener != null) {
            GroupMomentDetailRecycleAdapter.this.onItemClickListener.onCommentLongClick(getItems().get(position).getComment_id(), position);
          }
          return true;
        }
      });
    }

    @Override public void bindData(int position) {
      // position is already a comment index, since bindItem removes the header offset; a null
      // comment leaves the row's previous content in place.
      Comment comment = getItems().get(position);
      if (comment != null) {
        userInfoView.setViewData(comment.getUser());
        SpanUtil.decorateCommentTextView(commentTv,comment.getAt_user(),comment.getContent());
        timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(comment.getAdd_time()));
      }
    }
  }

}
