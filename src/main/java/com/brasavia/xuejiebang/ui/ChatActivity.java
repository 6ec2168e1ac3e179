/*
 * Runs one group chat room on the IM SDK. onCreate reads the ChatRoom from the intent, sets up the
 * message list, member list and input controls, then calls joinRoom, which sets the user's
 * nickname and avatar and applies to join the group. Only after a successful join does it open the
 * conversation, register as message listener and load the newest history page. Until then
 * conversation is null, so send and loadHistory back out. The messages list is shared with
 * ChatRoomAdapter and kept oldest first: history pages are prepended, while sent and received
 * messages are appended.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.tencent.TIMCallBack;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMElem;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMGroupManager;
import com.tencent.TIMGroupMemberInfo;
import com.tencent.TIMImageElem;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMSoundElem;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;
import com.tencent.TIMVideoElem;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.ChatMembersAdapter;
import com.brasavia.xuejiebang.adapters.ChatRoomAdapter;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.ChatRoom;
import com.brasavia.xuejiebang.model.ChatRoomMessageResend;
import com.brasavia.xuejiebang.ui.BaseActivity;
import com.brasavia.xuejiebang.utils.ChatRoomUtil;
import com.brasavia.xuejiebang.utils.ImageUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.utils.UserUtil;
import com.brasavia.xuejiebang.widgets.RecordView;
import com.brasavia.xuejiebang.widgets.TitleBar;
import com.brasavia.xuejiebang.widgets.VideoInputDialog;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 每日聊天室（腾讯云通信群组）：文字、图片、语音、小视频，成员列表
 */
public class ChatActivity extends BaseActivity implements TIMMessageListener {
    @Bind(R.id.title_bar)
    TitleBar titleBar;
    @Bind(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    @Bind(R.id.recycle_view)
    RecyclerView recyclerView;
    @Bind(R.id.members_view)
    RecyclerView membersView;
    @Bind(R.id.input_et)
    EditText inputEt;
    @Bind(R.id.send_tv)
    TextView sendTv;
    @Bind(R.id.image_iv)
    ImageView imageIv;
    @Bind(R.id.video_iv)
    ImageView videoIv;
    @Bind(R.id.voice_iv)
    ImageView voiceIv;
    @Bind(R.id.record_view)
    RecordView recordView;

    /**
     * Number of messages fetched per history call, both for the first load and for each
     * pull-to-refresh page.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Shared no-op callback for calls whose outcome is never shown: nickname, avatar and leaving
     * the group.
     */
    private static final TIMCallBack IGNORE = new TIMCallBack() {
        @Override
        public void onError(int code, String msg) {

        }

        @Override
        public void onSuccess() {

        }
    };
    private ChatRoom chatRoom;
    /**
     * Null until applyJoinGroup succeeds; send, loadHistory and the resend path all check it
     * before using it.
     */
    private TIMConversation conversation;
    private ChatRoomAdapter adapter;
    private ChatMembersAdapter membersAdapter;
    /**
     * Shared by reference with ChatRoomAdapter and ordered oldest to newest. Index 0 is the anchor
     * for loading older pages, and the last index is where scrollToLast goes.
     */
    private List<TIMMessage> messages = new ArrayList<>();
    private List<TIMUserProfile> members = new ArrayList<>();

    public static void start(FragmentActivity activity, ChatRoom chatRoom) {
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.putExtra("chat_room", chatRoom);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        // An intent without this extra leaves chatRoom null, which the next line dereferences.
        // start() puts it under the "chat_room" key.
        chatRoom = getIntent().getParcelableExtra("chat_room");
        titleBar.configure(chatRoom.getChat_room_title(), R.drawable.ic_action_back, -1, "", "成员");
        titleBar.setOnTitleBarClickListener(new TitleBar.OnTitleBarClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onRightClick(View view) {
                // Toggles the members panel and refetches members on every tap, including the tap
                // that hides the panel.
                membersView.setVisibility(membersView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                loadMembers();
            }
        });
        adapter = new ChatRoomAdapter(this, messages);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        adapter.setFooterVisible(false);
        membersAdapter = new ChatMembersAdapter(this, members);
        membersView.setLayoutManager(new LinearLayoutManager(this));
        membersView.setAdapter(membersAdapter);
        membersView.setVisibility(View.GONE);
        recordView.setVisibility(View.GONE);
        UIUtils.initSwipeRefreshLayout(swipeLayout);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh pages backwards. The oldest loaded message is the anchor, or
                // null when nothing is loaded, which asks for the newest page.
                loadHistory(messages.isEmpty() ? null : messages.get(0));
            }
        });
        setupInput();
        // Input is wired before joining, so controls work at once. A send made before the join
        // completes hits the null-conversation check in send and shows a toast.
        joinRoom();
    }

    private void setupInput() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is passed to VdsAgent first, then handled by view id.
                VdsAgent.onClick(this, v);
                // One listener serves four buttons. Any id other than send, image and video (here
                // the voice button) falls to default and toggles the record panel.
                switch (v.getId()) {
                    case R.id.send_tv:
                        String text = inputEt.getText().toString().trim();
                        // Whitespace-only input trims to empty and nothing is sent. Otherwise the
                        // box is cleared after the text is handed to send.
                        if (!TextUtils.isEmpty(text)) {
                            TIMTextElem elem = new TIMTextElem();
                            elem.setText(text);
                            send(elem, "");
                            inputEt.setText("");
                        }
                        break;
                    case R.id.image_iv:
                        // The picked file path comes back through onActivityResult.
                        ImageUtils.startPickPhoto(ChatActivity.this, new ArrayList<String>(), 1, false);
                        break;
                    case R.id.video_iv:
                        VideoInputDialog.showDialog(getSupportFragmentManager());
                        break;
                    default:
                        recordView.setVisibility(recordView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                        break;
                }
            }
        };
        sendTv.setOnClickListener(listener);
        imageIv.setOnClickListener(listener);
        videoIv.setOnClickListener(listener);
        voiceIv.setOnClickListener(listener);
        recordView.setOnRecordViewListener(new RecordView.RecordViewListener() {
            @Override
            public void onRecordStart() {

            }

            @Override
            public void onRecordDuration(int seconds) {

            }

            @Override
            public void onRecordFinished(File recordFile, String path) {
                TIMSoundElem elem = new TIMSoundElem();
                elem.setPath(path);
                elem.setDuration(durationOf(path));
                send(elem, "");
                recordView.reset();
                recordView.setVisibility(View.GONE);
            }

            @Override
            public void onRecordCancel() {
                // Cancel only resets the recorder; the panel stays open for another try.
                recordView.reset();
            }
        });
    }

    private void joinRoom() {
        // Profile updates are fired without waiting, and their results are discarded through
        // IGNORE.
        TIMFriendshipManager.getInstance().setNickName(UserUtil.getUserName(this), IGNORE);
        TIMFriendshipManager.getInstance().setFaceUrl(UserUtil.getUserAvatar(this), IGNORE);
        TIMGroupManager.getInstance().applyJoinGroup(chatRoom.getChat_room_id(), "", new TIMCallBack() {
            @Override
            public void onError(int code, String msg) {
                showError(code, msg);
            }

            @Override
            public void onSuccess() {
                // Done only on a successful join. After a failed join the screen shows the error
                // and cannot send or load history.
                conversation = TIMManager.getInstance().getConversation(TIMConversationType.Group,
                        chatRoom.getChat_room_id());
                TIMManager.getInstance().addMessageListener(ChatActivity.this);
                loadHistory(null);
            }
        });
    }

    private void loadHistory(final TIMMessage before) {
        if (conversation == null) {
            swipeLayout.setRefreshing(false);
            return;
        }
        // A null before asks for the latest PAGE_SIZE messages; otherwise the request asks for
        // messages older than before.
        conversation.getMessage(PAGE_SIZE, before, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String msg) {
                swipeLayout.setRefreshing(false);
                showError(code, msg);
            }

            @Override
            public void onSuccess(List<TIMMessage> page) {
                swipeLayout.setRefreshing(false);
                // The page is copied and reversed before being inserted at index 0. For example, a
                // page delivered as [c, b, a] ends up as [a, b, c] ahead of the messages already
                // loaded.
                List<TIMMessage> older = new ArrayList<>(page);
                Collections.reverse(older);
                messages.addAll(0, older);
                adapter.notifyDataSetChanged();
                // Only the first load jumps to the bottom. Older pages loaded by pull-to-refresh
                // do not trigger a scroll.
                if (before == null) {
                    scrollToLast();
                }
            }
        });
    }

    private void loadMembers() {
        TIMGroupManager.getInstance().getGroupMembers(chatRoom.getChat_room_id(),
                new TIMValueCallBack<List<TIMGroupMemberInfo>>() {
                    @Override
                    public void onError(int code, String msg) {
                        showError(code, msg);
                    }

                    @Override
                    public void onSuccess(List<TIMGroupMemberInfo> infos) {
                        // Member ids are gathered so a second call can fetch their profiles for
                        // display.
                        List<String> users = new ArrayList<>();
                        for (TIMGroupMemberInfo info : infos) {
                            users.add(info.getUser());
                        }
                        TIMFriendshipManager.getInstance().getUsersProfile(users,
                                new TIMValueCallBack<List<TIMUserProfile>>() {
                                    @Override
                                    public void onError(int code, String msg) {
                                        showError(code, msg);
                                    }

                                    @Override
                                    public void onSuccess(List<TIMUserProfile> profiles) {
                                        // Replaces the whole member list each time instead of
                                        // appending, so repeated taps don't duplicate entries.
                                        membersAdapter.clearItems();
                                        membersAdapter.addItems(profiles);
                                        membersAdapter.setFooterVisible(false);
                                    }
                                });
                    }
                });
    }

    /**
     * Appends the message and scrolls before the network send, so it appears at once. The adapter
     * is refreshed again when the send reports success or failure. customStr tags the message, for
     * example "gif" or "other" for images.
     */
    private void send(TIMElem elem, String customStr) {
        if (conversation == null) {
            UIUtils.showSuperToast(this, "正在加入聊天室，请稍后再试", SuperCardToast.ToastBackground.TOAST_RED);
            return;
        }
        TIMMessage message = new TIMMessage();
        message.addElement(elem);
        message.setCustomStr(customStr);
        messages.add(message);
        adapter.notifyDataSetChanged();
        scrollToLast();
        send(message);
    }

    /**
     * Also used to resend a stored message, which is why this overload neither appends nor
     * scrolls.
     */
    private void send(TIMMessage message) {
        if (conversation == null) {
            return;
        }
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String msg) {
                adapter.notifyDataSetChanged();
                showError(code, msg);
            }

            @Override
            public void onSuccess(TIMMessage sent) {
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public boolean onNewMessages(final List<TIMMessage> list) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (TIMMessage message : list) {
                    // Keeps only group messages whose peer equals this room's id; messages from
                    // any other conversation are skipped.
                    if (message.getConversation() == null
                            || message.getConversation().getType() != TIMConversationType.Group
                            || !chatRoom.getChat_room_id().equals(message.getConversation().getPeer())) {
                        continue;
                    }
                    // Skips a message already in the list by TIMMessage equality, so the same
                    // message delivered twice is shown once.
                    if (!messages.contains(message)) {
                        messages.add(message);
                    }
                }
                adapter.notifyDataSetChanged();
                scrollToLast();
            }
        });
        return false;
    }

    private void scrollToLast() {
        if (!messages.isEmpty()) {
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }

    private void showError(int code, String msg) {
        UIUtils.showSuperToast(this, ChatRoomUtil.ErrorMessage(code, msg), SuperCardToast.ToastBackground.TOAST_RED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that returns data is handled, and only the first selected path is
        // sent.
        if (requestCode == ImageUtils.REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            ArrayList<String> result = data.getStringArrayListExtra(ImageUtils.EXTRA_SELECT_RESULT);
            if (result != null && result.size() > 0) {
                TIMImageElem elem = new TIMImageElem();
                elem.setPath(result.get(0));
                // Tags the image by extension, ignoring case: "a.GIF" gives "gif", while "a.jpg"
                // gives "other".
                send(elem, result.get(0).toLowerCase().endsWith(".gif") ? "gif" : "other");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent event) {
        // Resends the message stashed in ChatRoomMessageResend when an event of type 1071 arrives,
        // then clears the stash so it goes out only once.
        if (event.getType() == 1071 && ChatRoomMessageResend.getMessage() != null) {
            send(ChatRoomMessageResend.getMessage());
            ChatRoomMessageResend.clearMessage();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 小视频录制完成：内容为 "路径####时长"
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(StringEvent event) {
        if (event.getType() == 5023) {
            // Only the text before the first "####" is used. For example, "/v/a.mp4####12" gives
            // "/v/a.mp4", and the duration part is ignored.
            String videoPath = event.getContent().split("####")[0];
            TIMVideoElem elem = new TIMVideoElem();
            elem.setVideoPath(videoPath);
            // The snapshot JPEG is written next to the video before the message is sent.
            elem.setSnapshotPath(saveSnapshot(videoPath));
            send(elem, "");
        }
    }

    /** 录音时长（秒） */
    private static long durationOf(String path) {
        // Reads the duration metadata in milliseconds and truncates it to whole seconds, so "3750"
        // gives 3. An unreadable file, or missing metadata that makes parseLong throw, gives 0.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                // release runs in finally, so it is attempted after both success and failure.
                retriever.release();
            } catch (Exception e) {
                // release() declares IOException on newer platforms
            }
        }
    }

    private String saveSnapshot(String videoPath) {
        // This path is returned whether or not a thumbnail was made and written, e.g. "/v/a.mp4"
        // gives "/v/a.mp4.jpg".
        String path = videoPath + ".jpg";
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
        if (bitmap != null) {
            // JPEG at quality 80; try-with-resources closes the stream even when writing fails.
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity as listener so later messages no longer reach it, then leaves the
        // group without waiting for the result.
        TIMManager.getInstance().removeMessageListener(this);
        TIMGroupManager.getInstance().quitGroup(chatRoom.getChat_room_id(), IGNORE);
    }
}
