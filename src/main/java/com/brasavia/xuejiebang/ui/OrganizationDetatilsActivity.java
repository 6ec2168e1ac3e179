/*
 * Shows one organization's detail screen: a header plus a paged, pull-to-refresh, load-more list
 * of its moments. The organization comes from an intent extra, or is fetched by a group id taken
 * from an extra or from the launching URI's port. loadOrganization and loadMoments both key off
 * groupId and feed the shared adapter. The onEventMainThread handlers toggle membership, trigger
 * reloads, show a share card, and patch single entries in the moments list given to the adapter.
 * Changing the cover runs through the photo picker, then cropping into imagePath, then an Rx chain
 * that checksums and uploads the file.
 */
package com.brasavia.xuejiebang.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.OrganizationMomentRecyclerAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.organization.OrganizationRetrofiteUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.OrganizationMomentEvent;
import com.brasavia.xuejiebang.model.Integral;
import com.brasavia.xuejiebang.model.Organization;
import com.brasavia.xuejiebang.model.OrganizationMoment;
import com.brasavia.xuejiebang.model.OrganizationMomentsListBean;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.LogUtil;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.OrganizationShareCardView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 小组织详情页
 */
public class OrganizationDetatilsActivity extends BaseActivity {
	/**
	 * Launches with only an id, so the header and title stay empty until loadOrganization returns.
	 */
	public static void startActivity(Activity context, int groupId) {
		Intent intent = new Intent(context, OrganizationDetatilsActivity.class);
		intent.putExtra("group_id", groupId);
		context.startActivity(intent);
	}

	/**
	 * Passing the Parcelable lets initViews set the title and groupId before any network call.
	 */
	public static void startActivity(Activity context, Organization organization) {
		Intent intent = new Intent(context, OrganizationDetatilsActivity.class);
		intent.putExtra("organization", organization);
		context.startActivity(intent);
	}

	/**
	 * When isShowCard is true, the share card opens after the first successful organization load.
	 */
	public static void startActivity(Activity context, Organization organization, boolean isShowCard) {
		Intent intent = new Intent(context, OrganizationDetatilsActivity.class);
		intent.putExtra("organization", organization);
		intent.putExtra("isShowCard", isShowCard);
		context.startActivity(intent);
	}

	@Bind(R.id.recycler_view)
	LoadMoreRecyclerView recyclerView;
	@Bind(R.id.swipe_layout)
	SwipeRefreshLayout swipeLayout;
	@Bind(R.id.title_bar)
	TitleBar titleBar;
	@Bind(R.id.progress_bar)
	ProgressBar progressBar;

	/**
	 * Null until it comes from the intent or a view response; each successful response replaces
	 * it, even with null data.
	 */
	Organization organization;
	OrganizationMomentRecyclerAdapter momentAdapter;
	/**
	 * A timestamp-named file in the image folder, fixed for the life of this instance; cropping
	 * writes here and uploadCover reads it.
	 */
	String imagePath;
	/**
	 * Set only by a cover tap; onActivityResult uploads only when it is non-null, and the new
	 * image is shown in it.
	 */
	ClickableImageView coverView;
	ProgressDialogUtil progressDialog;
	/**
	 * The next page to request. It starts at 1, is reset to 1 on refresh, and advances only when a
	 * page returns at least one moment.
	 */
	int page = 1;
	/**
	 * -1 means no id was given.
	 */
	int groupId = -1;
	private List<OrganizationMoment> moments = new ArrayList<>();
	boolean showCardOnLoad = false;//是否或得到org詳情后顯示卡片

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organization_detatils);
		ButterKnife.bind(this);
		initViews();
	}

	private void initViews() {
		progressBar.setVisibility(View.GONE);
		groupId = getIntent().getIntExtra("group_id", -1);
		showCardOnLoad = getIntent().getBooleanExtra("isShowCard", false);
		organization = getIntent().getParcelableExtra("organization");
		// With neither extra, the id is taken from the data URI's port, so a URI with port 42
		// gives groupId 42. A user who is not logged in is sent to login with that id.
		if (groupId == -1 && organization == null) {
			groupId = getIntent().getData().getPort();
			if (!UserUtil.isLogin(this)) {
				LoginPageActivity.startWithGroup(this, groupId);
				finish();
			}
		}
		imagePath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + ".jpg";
		progressDialog = new ProgressDialogUtil(this);
		UIUtils.initSwipeRefreshLayout(swipeLayout);
		titleBar.initTitleBarInfo("", R.drawable.ic_action_back, R.drawable.camera, "", "", true, false);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		momentAdapter = new OrganizationMomentRecyclerAdapter(this, moments, true);
		recyclerView.setAdapter(momentAdapter);
		// An organization extra overrides groupId. The camera button is set only when status is 1;
		// otherwise -1 is passed in its place.
		if (organization != null) {
			groupId = organization.getGroup_id();
			titleBar.updateTitle(organization.getTitle());
			titleBar.reSetTitleBarWidget(organization.getTitle(), R.drawable.ic_action_back, organization.getStatus(
					) == 1 ? R.drawable.camera : -1, "", "");
		}
		// Refresh reloads the header and resets page before the call, so the request is for page 1
		// and the list is cleared.
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				loadOrganization();
				page = 1;
				loadMoments(page);
			}
		});
		recyclerView.setOnLoadMoreListener(new LoadMoreRecyclerView.OnLoadMoreListener() {
			@Override
			public void onLoading() {
				// Load-more is skipped while a pull refresh is running, so two page requests never
				// race over the shared page counter.
				if (swipeLayout != null && !swipeLayout.isRefreshing()) {
					loadMoments(page);
				}
			}
		});
		titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
			@Override
			public void onLeftButtonClick(View v) {
				finish();
			}

			@Override
			public void onRightButtonClick(View v) {
				OrganizationMomentEditActivity.startActivity(OrganizationDetatilsActivity.this, groupId);
			}
		});
		// An approved organization (has_approval 1) whose status is 1 lets the user pick a new
		// cover. Otherwise the logo opens in the gallery at position 0. Taps before the
		// organization is known do nothing.
		momentAdapter.setCoverClickListener(new OrganizationMomentRecyclerAdapter.OnCoverClickListener() {
			@Override
			public void onClick(ClickableImageView imageView) {
				if (organization != null) {
					if (organization.getHas_approval() == 1 && organization.getStatus() == 1) {
						coverView = imageView;
						pickPhoto();
					} else {
						Intent intent = new Intent(OrganizationDetatilsActivity.this, GalleryActivity.class);
						intent.putExtra("position", 0);
						intent.putExtra("extra_url", organization.getLogo());
						startActivity(intent);
					}
				}
			}
		});
		loadOrganization();
		loadMoments(page);


	}

	/**
	 * Failures are ignored, so the previous organization and header stay on screen.
	 */
	final void loadOrganization() {
		OrganizationRetrofiteUtil.view(this, groupId, new NetCallback(this) {
			@Override
			public void onSuccess(Object o, Response response) {
				onViewLoaded((NetWorkResult) o, response);
			}

			@Override
			public void onFailure(RetrofitError error) {
			}

			public void onViewLoaded(NetWorkResult<Organization> result, Response response) {
				// A response with null data sets organization to null but leaves the header and
				// title as they were.
				organization = result.getData();
				if (organization != null) {
					momentAdapter.updateOrgHeaderData(organization);
					titleBar.reSetTitleBarWidget(organization.getTitle(), R.drawable.ic_action_back, organization
							.getStatus() == 1 ? R.drawable.camera : -1, "", "");
					// The flag is cleared after showing, so later refreshes do not reopen the
					// card.
					if (showCardOnLoad) {
						showShareCard();
						showCardOnLoad = false;
					}
				}
			}

		});
	}

	/**
	 * Refresh is disabled and the list is marked loading for the whole request; both the success
	 * and failure paths undo this.
	 */
	final void loadMoments(final int page) {
		swipeLayout.setEnabled(false);
		recyclerView.setLoading(true);
		OrganizationRetrofiteUtil.listMoment(this, groupId, page, new NetCallback(this) {
			@Override
			public void onSuccess(Object o, Response response) {
				onMomentsLoaded((NetWorkResult) o, response);
			}

			@Override
			public void onFailure(RetrofitError error) {
				progressBar.setVisibility(View.GONE);
				swipeLayout.setRefreshing(false);
				swipeLayout.setEnabled(true);
				recyclerView.setLoading(false);
			}

			// The parameter page is the page that was requested, while the field is the next page
			// to request. For example, asking for page 2 and getting 10 moments moves the field to
			// 3. An empty page leaves it at 2, so the next load-more asks for page 2 again.
			public void onMomentsLoaded(NetWorkResult<OrganizationMomentsListBean> result, Response response) {
				progressBar.setVisibility(View.GONE);
				swipeLayout.setRefreshing(false);
				swipeLayout.setEnabled(true);
				recyclerView.setLoading(false);
				// Null data leaves the list untouched. Only a first page clears the old items
				// before appending.
				if (result.getData() != null) {
					if (page == 1) {
						momentAdapter.clearData();
					}
					momentAdapter.addData(result.getData().getMoments());
					if (result.getData().getMoments().size() > 0) {
						OrganizationDetatilsActivity.this.page++;
					}
				}
			}
		});
	}

	/**
	 * Uses a progress dialog for the whole upload. On the io scheduler it computes a CRC32 of the
	 * image bytes and fails with a message if the result is null or 0. Otherwise it flatMaps into
	 * updateCover, sending the file as the attach part and the checksum as a string. The result is
	 * handled on the main thread.
	 */
	private void uploadCover() {
		progressDialog.show("正在上传封面...");
		rx.Observable.OnSubscribe<Long> subscribeCrc = new rx.Observable.OnSubscribe<Long>() {
			@Override
			public void call(Subscriber<? super Long> subscriber) {
				Long longValue = FileUtils.getCrc32(FileUtils.getBytes(imagePath));
				if (longValue == null || longValue == 0) {
					subscriber.onError(new Exception("图片选择出错，请重试"));
				}
				else {
					subscriber.onNext(longValue);
				}
				LogUtil.e(longValue.toString() + "crc");
			}
		};
		rx.Observable.create(subscribeCrc).flatMap(new Func1<Long, rx.Observable<NetWorkResult<Organization>>>() {
			@Override
			public rx.Observable<NetWorkResult<Organization>> call(Long aLong) {
				LogUtil.e(aLong.toString() + "crc2");
				return OrganizationRetrofiteUtil.updateCover(OrganizationDetatilsActivity.this, organization.getGroup_id
								(),
						new TypedFile("attach", new File(imagePath)), aLong
								.toString());
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<NetWorkResult<Organization>>() {
			@Override
			public void call(NetWorkResult<Organization> organizationNetWorkResult) {
				progressDialog.hide();
				ImageLoader.getInstance().displayImage("file://" + imagePath, coverView);
				UIUtils.showSuperToast(OrganizationDetatilsActivity.this, "更换封面成功", SuperCardToast.ToastBackground.TOAST_GREEN);
				organization.setLogo(organizationNetWorkResult.getData().getLogo());
			}
		}, new ActionError(this) {
			@Override
			public void call(Throwable e) {
				super.call(e);
				progressDialog.hide();
			}
		});
	}

	/**
	 * For message 1026, a status of -1 in the manage result decrements the member count, sets
	 * status to 0 and removes the camera button. Any other status increments the count, sets
	 * status to 1 and restores the button. Either way the header is refreshed, the server message
	 * is shown, and IntEvent 1032 is posted. Message 1027 reloads like a pull refresh, and 1030
	 * shows the share card.
	 */
	public void onEventMainThread(IntEvent event) {
		switch (event.getMsg()) {
			case 1026:
				OrganizationRetrofiteUtil.manage(this, groupId, new NetCallback(this) {
					@Override
					public void onSuccess(Object o, Response response) {
						onManageResult((NetWorkResult) o, response);
					}

					@Override
					public void onFailure(RetrofitError error) {
					}

					public void onManageResult(NetWorkResult<Integral> result, Response response) {
						if (result.getData().getStatus() == -1) {
							organization.setMember_count(organization.getMember_count() - 1);
							organization.setStatus(0);
							titleBar.reSetTitleBarWidget(organization.getTitle(), R.drawable.ic_action_back, -1, "", "");
						}
						else {
							organization.setMember_count(organization.getMember_count() + 1);
							organization.setStatus(1);
							titleBar.reSetTitleBarWidget(organization.getTitle(), R.drawable.ic_action_back, R.drawable.camera, "", "");
						}
						momentAdapter.updateOrgHeaderData(organization);
						UIUtils.showSuperToast(OrganizationDetatilsActivity.this, result.getMessage(), SuperCardToast.ToastBackground.TOAST_GREEN);
						EventBus.getDefault().post(new IntEvent(1032));
					}
				});
				break;
			case 1027:
				loadOrganization();
				page = 1;
				loadMoments(page);
				break;
			case 1030:
				showShareCard();
				break;
		}
	}

	/**
	 * Each type matches by moment id and handles only the first match. Type 7002 removes the
	 * moment, 7004 copies its like count, and 7001 copies its comment count. Adapter positions are
	 * offset by the header count, so list index 0 with one header is position 1.
	 */
	public void onEventMainThread(OrganizationMomentEvent event) {
		OrganizationMoment moment = event.getMoment();
		switch (event.getType()) {
			case 7002:
				for (int i = 0; i < moments.size(); i++) {
					if (moments.get(i).getMoment_id() == moment.getMoment_id()) {
						moments.remove(i);
						momentAdapter.notifyItemRemoved(i + momentAdapter.getHeaderCount());
						// Keeps the header's moment count in step with the removal.
						organization.setMoment_count(organization.getMoment_count() - 1);
						momentAdapter.updateOrgHeaderData(organization);
						break;
					}
				}
				break;
			case 7004:
				for (int i = 0; i < moments.size(); i++) {
					if (moments.get(i).getMoment_id() == moment.getMoment_id()) {
						moments.get(i).setLike_count(moment.getLike_count());
						momentAdapter.notifyItemChanged(i + momentAdapter.getHeaderCount());
						break;
					}
				}
				break;
			case 7001:
				for (int i = 0; i < moments.size(); i++) {
					if (moments.get(i).getMoment_id() == moment.getMoment_id()) {
						moments.get(i).setComment_count(moment.getComment_count());
						momentAdapter.notifyItemChanged(i + momentAdapter.getHeaderCount());
						break;
					}
				}
				break;
		}
	}

	/**
	 * The chosen photo comes back through the select_result branch of onActivityResult.
	 */
	public void pickPhoto() {
		ImageUtils.startPickPhoto(this, new ArrayList<String>(), 1, false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The social SSO handler sees every result first, whatever the request code, before this
		// screen's own branches run.
		UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1991:
					List<String> photos = data.getStringArrayListExtra("select_result");
					// Only the first selected path is cropped into imagePath; an empty selection
					// does nothing.
					if (photos.size() > 0) {
						ImageUtils.cropImage(this, Uri.fromFile(new File(photos.get(0))), imagePath, 5, 3);
					}
					break;
				// After cropping, the upload runs only when imagePath is set and a cover view was
				// tapped.
				case 6709:
					if (!TextUtils.isEmpty(imagePath)) {
						if (coverView != null) {
							uploadCover();
						}
					} else {
						UIUtils.showSuperToast(this, "选取图片时出现错误", SuperCardToast.ToastBackground.TOAST_ORANGE);
					}
					break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page tracking start here is paired with the end call in onPause.
		TCAgent.onPageStart(this,"小组织详情页");
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(this,"小组织详情页");
	}

	/**
	 * create() only builds the dialog. This method does not show it; it hands the dialog and the
	 * current organization to the card view.
	 */
	final void showShareCard(){
		OrganizationShareCardView cardView = new OrganizationShareCardView(this);
		AlertDialog cardDialog = new AlertDialog.Builder(this, R.style.CustomDialog2).setView(cardView).create();
		cardView.setViewData(organization, cardDialog);
	}
}
