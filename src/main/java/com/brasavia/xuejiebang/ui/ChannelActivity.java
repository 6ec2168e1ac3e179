/*
 * Shows one channel's messages as a chat list and lets the user post a text message, with an
 * optional photo, to that channel. The channel comes from the launching intent. Messages load page
 * by page: page 1 replaces the list, and later pages, fetched when the list asks for more, are put
 * in front of the messages already shown while the scroll position is kept. After a successful
 * post, the page counter is reset and page 1 is reloaded. A photo is attached only if a file
 * exists at a fixed per-launch path, and the photo fields are cleared after each send attempt.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.tendcloud.tenddata.TCAgent;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.ChannelAdapter;
import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.api.moments.MomentsRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Channel;
import com.brasavia.xuejiebang.model.ChannelMessage;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.ChatListView;
import com.brasavia.xuejiebang.widgets.ChatListView.OnLoadListener;
import com.brasavia.xuejiebang.widgets.NewCommentInputView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.TitleBar.OnTitleBarClickListener;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public class ChannelActivity extends BaseActivity {
	private TitleBar titleBar;
	ProgressDialogUtil progressDialog;

	ChatListView listView;
	ChannelAdapter adapter;
	/**
	 * The adapter holds this same list, so changes to it appear only after notifyDataSetChanged.
	 */
	List<ChannelMessage> messages = new ArrayList<ChannelMessage>();

	// Channel info
	private Channel channel = null;
	private int channelId = 0;
	private String channelTitle = null;
	/**
	 * The next page to request. It starts at 1, goes up only after a non-empty page, and is reset
	 * to 1 after a successful post.
	 */
	int page = 1;
    private View aboveInputView = null;

	NewCommentInputView commentView = null;
	ArrayList<String> selectedPhotos = new ArrayList<String>();
	/**
	 * Both are set only when the photo file exists, and both are cleared after every send, whether
	 * it succeeds or fails.
	 */
	TypedFile photoFile = null;
	String photoChecksum = null;
	/**
	 * A timestamped jpg path in the image folder, fixed for this launch. A send checks this path
	 * for a photo to attach.
	 */
	private String photoPath;
	private String photoMimeType = "image/jpg";

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * The list position passed by the caller, or -1 if none. It is sent along with the update
	 * event when page 1 loads.
	 */
	int position = -1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        // The soft input mode is set before super.onCreate, so the window resizes above the
        // keyboard and the input bar stays visible.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel);

		channel = (Channel) getIntent().getExtras().getParcelable("model");
        position = getIntent().getIntExtra("position", -1);
		// Without a channel parcel, the id falls back to 0 and the title to an empty string.
		channelId = channel != null ? channel.getId() : 0;
		channelTitle = channel != null ? channel.getTitle() : "";
		photoPath = ImageUtils.getImageFolderPath(this) + File.separator + System.currentTimeMillis() + ".jpg";

		initViews();
		setLisenter();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.initTitleBarInfo(channelTitle, R.drawable.ic_action_back,
				-1, "", "");
        aboveInputView = findViewById(R.id.above_input_view);
        progressDialog = new ProgressDialogUtil(ChannelActivity.this);
		
		commentView = (NewCommentInputView) findViewById(R.id.comment_view);
		commentView.setVisibility(View.VISIBLE);
		commentView.setChoosePhotoVisible(View.VISIBLE);
		
		listView = (ChatListView) findViewById(R.id.listview);
        adapter = new ChannelAdapter(ChannelActivity.this, messages);
        listView.setAdapter(adapter);
	}

	public void setLisenter() {
		titleBar.setOnTitleBarClickListener(new OnTitleBarClickListener() {

            @Override
            public void onRightButtonClick(View v) {

            }

            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
		listView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
		// Each time the list asks for more, the current page is requested. Since page only
		// advances on non-empty results, an empty page is asked for again next time.
		listView.setOnLoadListener(new OnLoadListener() {

            @Override
            public void onLoad() {
                loadMessages(page);
            }
        });
		aboveInputView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Toast.makeText(ChannelActivity.this, "1", Toast.LENGTH_SHORT).show();
                // Tapping the area above the input bar hides the keyboard.
                commentView.hideInputMethod();
            }
        });
		
		commentView.setSendClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				postChannelMoment(ChannelActivity.this);
			}
		});
		
		commentView.setChoosePhotoClickLisenter(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ImageUtils.startPickPhoto(ChannelActivity.this, selectedPhotos, 1, false);
			}
		});
		
        // The first load is started here, after all listeners are set, with page still at 1.
        loadMessages(page);
	}

    /**
     * The page parameter shadows the field. The callback reads the parameter to choose between
     * replacing and prepending, and updates the field through ChannelActivity.this.
     */
    final void loadMessages(final int page) {
    	// Marks the list as loading; both callbacks clear it.
    	listView.setLoading(true);
		MomentsRetrofitUtil.getChannelList(this, channelId, page, 0,
                new NetCallback(ChannelActivity.this) {
                    @Override
                    public void onSuccess(Object t, Response response) {
                        handleResult((NetWorkResult<List<ChannelMessage>>)t, response);
                    }

                    @Override
                    public void onFailure(RetrofitError error) {
                    	listView.setLoading(false);
                    }

                    public void handleResult(NetWorkResult<List<ChannelMessage>> t, Response response) {
                    	listView.setLoading(false);

                    	/**
                         * 下拉状态返回时清空页面
                         */
                        if (page == 1) {
                            messages.clear();
                            // The event carries the caller's position, so the source list can be
                            // told this channel was refreshed.
                            IntEvent updateEvent = new IntEvent(1016);
                            updateEvent.setPosition(position);
                            EventBus.getDefault().post(updateEvent);
                        }
                        List<ChannelMessage> addMessages = t.getData();
                        // Each page is reversed and inserted at index 0. For example, a page
                        // returned as [m5, m4] becomes [m4, m5], and shown messages [m6, m7] turn
                        // into [m4, m5, m6, m7].
                        Collections.reverse(addMessages);
                        messages.addAll(0, addMessages);
                        // The offset of the row at child index 1 is read before the adapter is
                        // notified, because the children change afterwards.
                        View cv = listView.getChildAt(1);
                        int top = cv != null ? cv.getTop() : 0;
                        adapter.notifyDataSetChanged();

                        if (page != 1) {
                            // After N messages are put in front, the row that was at position 1 is
                            // now at N + 1. With 20 added, for example, row 21 is restored to its
                            // old top offset, so the view does not jump.
                            listView.setSelectionFromTop(addMessages.size() + 1, top);
                        }

                        if (addMessages.size() > 0) { ChannelActivity.this.page ++; }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }
    
	/**
	 * 发送分频消息
	 * @param context
	 */
	public void postChannelMoment(final Context context) {
		// The photo is taken from the fixed photoPath. If no file exists there, the post is sent
		// with photoFile and photoChecksum as they are, which is null after any earlier send.
		final File file = new File(photoPath);
		if (file.exists()) {
			photoFile = new TypedFile(photoMimeType, file);
			// The checksum is the CRC32 of the file's bytes, sent as a decimal string.
			photoChecksum = "" + FileUtils.getCrc32(FileUtils.getBytes(photoPath));
		}
		
		String content = commentView.getInputContent();
		
		// Empty text blocks the send with a toast, even when a photo is present.
		if(TextUtils.isEmpty(content)) {
			UIUtils.showSuperToast(ChannelActivity.this, "发送的文字内容不能为空！",
                    SuperCardToast.ToastBackground.TOAST_ORANGE);
		} else {
			TypedString contentChannel = new TypedString(content);
        	TypedString channelIdString = new TypedString("" + channelId);
			progressDialog.show("正在发送...");
			MomentsRetrofitUtil.postChannelMomment(context,
					contentChannel, channelIdString,
	                photoFile, photoChecksum,
	                new NetCallback(context) {
		                @Override
		                public void onSuccess(Object t, Response response) {
		                    handleResult((NetWorkResult<Object>)t, response);
		                }
		
		                @Override
		                public void onFailure(RetrofitError error) {
							// The photo fields are cleared on failure too, so the next attempt
							// checks the file again.
							progressDialog.hide();
							photoFile = null;
							photoChecksum = null;
		                }
		
		                public void handleResult(NetWorkResult<Object> t, Response response) {
		                    // Resetting to page 1 makes the reload clear the list and show the new
		                    // message with the latest page.
		                    page = 1;
		                    loadMessages(page);

		                    commentView.clearInputContent();
		        			commentView.clearChoosePicView();
		                    progressDialog.hide();
							photoFile = null;
							photoChecksum = null;

		                    // Deleting the sent photo makes the next send find no file at
		                    // photoPath, so the same image is not attached again.
		                    if (file.isFile() && file.exists()) {
		    	                file.delete();
		    	            }
		                }
		            });
		}
	}
	
	@Override
	public void finish() {
		// The keyboard is hidden before the activity closes. The null check covers finish being
		// called before initViews has set commentView.
		if (commentView != null) {
			commentView.hideInputMethod();
		}
		
		super.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing starts here and is ended in onPause under the same name.
		TCAgent.onPageStart(this, "频道详情");
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPageEnd(this, "频道详情");
	}
}
