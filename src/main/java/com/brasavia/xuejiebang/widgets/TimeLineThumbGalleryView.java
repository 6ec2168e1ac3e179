/*
 * Shows a single row of up to four square thumbnails, plus a "共N张" count when a post has more than
 * four pictures. The constructors inflate the layout, bind the views through ButterKnife, collect
 * the four image views in order and size them from the screen width. setThumbnails clears the row,
 * then re-adds and binds only as many views as will be shown. Tapping a thumbnail opens
 * GalleryListActivity at that picture's position.
 */
package com.brasavia.xuejiebang.widgets;

import com.brasavia.xuejiebang.views.RoundCornerImageView;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Thumbnail;
import com.brasavia.xuejiebang.ui.GalleryListActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态帖子多宫格图片组件
 * 
 */
public class TimeLineThumbGalleryView extends FrameLayout {

	@Bind(R.id.img_group)
	LinearLayout imgGroup;
	@Bind(R.id.img_number_tv)
	TextView imgNumberTv;
	@Bind(R.id.iv0)
	RoundCornerImageView thumbView0;
	@Bind(R.id.iv1)
	RoundCornerImageView thumbView1;
	@Bind(R.id.iv2)
	RoundCornerImageView thumbView2;
	@Bind(R.id.iv3)
	RoundCornerImageView thumbView3;

	private int itemLeftMargin; // item的边距
	private int itemSize; // item的宽度 = 高度

	/**
	 * Order matters here: the view at index i shows picture i.
	 */
	private List<RoundCornerImageView> thumbViews = new ArrayList<>();

	private Context context;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public TimeLineThumbGalleryView(Context context) {
		super(context);
		init(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性
	 */
	public TimeLineThumbGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性
	 * @param defStyleAttr
	 *            默认属性
	 */
	public TimeLineThumbGalleryView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性
	 * @param defStyleAttr
	 *            默认属性
	 * @param defStyleRes
	 *            默认属性
	 */
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public TimeLineThumbGalleryView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context
	 *            上下文
	 */
	private void init(Context context) {
		this.context = context;

		DisplayMetrics displayMetrics = UIUtils.getDisplayMetrics(context);
		int screenWidth = displayMetrics.widthPixels;
		computeItemSize(screenWidth);
		LayoutInflater.from(context).inflate(
				R.layout.view_timeline_thumb_gallery, this, true);
		// This must follow the inflate, since binding looks up the ids among the inflated
		// children.
		ButterKnife.bind(this);

		thumbViews.add(thumbView0);
		thumbViews.add(thumbView1);
		thumbViews.add(thumbView2);
		thumbViews.add(thumbView3);
	}

	/**
	 * 计算item大小
	 * 
	 * @param screenWidth
	 *            宽度
	 */
	private void computeItemSize(int screenWidth) {
		itemLeftMargin = (int) UIUtils.dp2px(context, 10);
		// Four items, each with a left margin, plus one trailing margin fill the width. Example: a
		// width of 1080 and a 30 pixel margin give (1080 - 150) / 4 = 232 after integer division.
		itemSize = (int) (screenWidth - 5 * itemLeftMargin) / 4;
	}

	/**
	 * 填充数据
	 * 
	 * @param list
	 *            图片数据
	 *
	 * @param imgSum
	 *            图片总数
	 * @param viewSize
	 *            图片显示大小
	 */
	public void setThumbnails(final List<Thumbnail> list, int imgSum, int viewSize) {
		if(list != null) {
			// A positive viewSize overrides the computed size and stays in effect for later calls.
			// Zero or less keeps the current size.
			if(viewSize > 0) {
				itemSize = viewSize;
			}

			// Detaches all four thumbnails. bindThumb adds back only the ones shown, so unused
			// views drop out of the row.
			imgGroup.removeAllViews();

			int imgShowSum = 0;
			// The counts come from imgSum, not list.size(), so the list must hold at least
			// min(imgSum, 4) entries or list.get fails. Example: imgSum 7 shows "共7张" and the
			// first four pictures.
			if(imgSum > 4) {
				imgNumberTv.setVisibility(VISIBLE);
				imgNumberTv.setText("共" + imgSum + "张");
				imgShowSum = 4;
			} else {
				imgShowSum = imgSum;
				imgNumberTv.setVisibility(GONE);
			}

			for (int i = 0; i < imgShowSum; i++) {
				final ImageView imageView = thumbViews.get(i);
				imageView.setVisibility(VISIBLE);
				bindThumb(imageView, list, i);
			}

		}
	}

	/**
	 * 填充数据
	 *
	 * @param imageView
	 *            图片显示控件
	 * @param list
	 *            图片数据
	 * @param position
	 *            图片位置
	 */
	private void bindThumb(final ImageView imageView, final List<Thumbnail> list, final int position) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		layoutParams.width = itemSize;
		layoutParams.height = itemSize;
		layoutParams.leftMargin = itemLeftMargin;
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		imageView.setLayoutParams(layoutParams);
		PicassoUtil.loadImage(getContext(), list.get(position).getThumbnail(), imageView);

		imageView.setOnClickListener(new OnClickListener() {
			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
//               打开查看图片界面
				GalleryListActivity.launch(getContext(), (ArrayList<Thumbnail>) list, position, v);
			}
		});

		// Views are added in order after the row was cleared, so the row order follows position.
		imgGroup.addView(imageView);

	}
}
