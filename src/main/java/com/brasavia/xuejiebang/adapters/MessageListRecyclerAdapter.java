/*
 * Shows a paged list of notification messages. createItemViewHolder inflates item_message_list
 * into a MessageViewHolder that keeps a reference to this adapter, and bindItem passes it the
 * message for the row. The holder renders the sender, the time and the content styled by action
 * type, and, when the message has a source, a titled card with a category flag. Tapping the card
 * opens the screen that matches the action type. If markReadOnClick is set, the tap also removes
 * the message half a second later, decrements a MessageCenter counter chosen by page, and posts
 * EventBus IntEvents. The holder's click listeners are built once and read their data from view
 * tags set in bindData.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.base.LoadMoreRecyclerAdapter;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.Message;
import com.brasavia.xuejiebang.model.MessageSource;
import com.brasavia.xuejiebang.model.User;
import com.brasavia.xuejiebang.notifymsg.MessageCenter;
import com.brasavia.xuejiebang.ui.ArticleCommentActivity;
import com.brasavia.xuejiebang.ui.ArticleDetailActivity;
import com.brasavia.xuejiebang.ui.GroupActivity;
import com.brasavia.xuejiebang.ui.GroupMomentDetailActivity;
import com.brasavia.xuejiebang.ui.MyWishDetailActivity;
import com.brasavia.xuejiebang.ui.NewAnswerDetailActivity;
import com.brasavia.xuejiebang.ui.NewQuestionDetailActivity;
import com.brasavia.xuejiebang.ui.VoteDetailActivity;
import com.brasavia.xuejiebang.ui.WishBenisonActivity;
import com.brasavia.xuejiebang.ui.WishWallDetailsActivity;
import com.brasavia.xuejiebang.utils.PicassoUtil;
import com.brasavia.xuejiebang.utils.SpannableUtil;
import com.brasavia.xuejiebang.utils.TimeUtils;
import com.brasavia.xuejiebang.utils.UIUtils;
import com.brasavia.xuejiebang.widgets.FlagTextView;
import com.brasavia.xuejiebang.widgets.RoundImageView;
import com.brasavia.xuejiebang.widgets.supertoasts.SuperCardToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 消息的adapter
 */
public class MessageListRecyclerAdapter extends LoadMoreRecyclerAdapter<Message> {

    /**
     * Set from outside through setPage. The mark-read path reads it to pick which MessageCenter
     * counter to decrement: 1 selects decrementNotVoteCount and any other value selects
     * decrementVoteCount.
     */
    private int page=1;
    /**
     * The same list handed to the superclass. The holder indexes and searches it directly rather
     * than going through getItems.
     */
    private List<Message> messages;

    private Context context;
    /**
     * When true, tapping a message card also removes that message from the list after opening its
     * screen.
     */
    private boolean markReadOnClick=false;

    public MessageListRecyclerAdapter(Context context, List<Message> items,boolean markReadOnClick) {
        super(context, items);
        this.context=context;
        this.messages=items;
        this.markReadOnClick=markReadOnClick;

    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches row views itself. The
        // adapter is passed in so the holder's click listener can reach messages and page.
        return new MessageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false),this);
    }

    @Override
    protected void bindItem(RecyclerView.ViewHolder holder, int position) {
        MessageViewHolder messageViewHolder = (MessageViewHolder) holder;
        // getHeaderCount returns 0, so p equals position; for example, row 3 binds
        // messages.get(3).
        int p = position + getHeaderCount();
        messageViewHolder.bindData(context, messages.get(p),p);
    }

    @Override
    public int getHeaderCount() {
        return 0;
    }

    @Override
    protected int getItemType(int position) {
        return 0;
    }

    class MessageViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.head_iv)
        RoundImageView headIv;
        @Bind(R.id.name_tv)
        TextView nameTv;
        @Bind(R.id.time_tv)
        TextView timeTv;
        @Bind(R.id.content_tv)
        TextView contentTv;
        @Bind(R.id.type_iv)
        FlagTextView typeIv;
        @Bind(R.id.title_tv)
        TextView titleTv;
        @Bind(R.id.title_iv)
        ImageView titleIv;
        @Bind(R.id.container_layout)
        LinearLayout containerLayout;
        @Bind(R.id.line)
        View line;

        @Bind(R.id.content_iv)
        ImageView contentIv;

        @Bind(R.id.form_view)
        LinearLayout formView;

        /**
         * The colors and both listeners are created once per holder here and reused on every
         * rebind, so per-row data has to reach them through view tags set in bindData.
         */
        public MessageViewHolder(View view, final MessageListRecyclerAdapter adapter) {
            super(view);
            ButterKnife.bind(this, view);
            grayColor = view.getResources().getColor(R.color.text_middle_gray_color);
            greenColor = view.getResources().getColor(R.color.text_dark_green_color);
            blackColor = view.getResources().getColor(R.color.text_dark_black_color);
            linkColor = view.getResources().getColor(R.color.link_blue);

            avatarClickListener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);

                    // The tag holds a User only for non-anonymous messages. bindData clears it for
                    // model type 3, which sends the click to the toast branch below.
                    Object tagObj = v.getTag(R.id.tag_data);
                    if(tagObj!=null&&tagObj instanceof  User){

                        User recommendUser=(User)tagObj;

                        // A uid of -1 is treated like an anonymous user and gets the same toast
                        // instead of a profile page.
                        if(recommendUser.getUid()==-1){
                            UIUtils.showSuperToast(v.getContext(), "不能偷看匿名用户哟( ⊙ o ⊙ )", SuperCardToast.ToastBackground.TOAST_ORANGE);
                        }else{
                            UIUtils.startUserActivity(v.getContext(), v, recommendUser.getUid(),"");

                        }

                    }else{

                        UIUtils.showSuperToast(v.getContext(), "不能偷看匿名用户哟( ⊙ o ⊙ )", SuperCardToast.ToastBackground.TOAST_ORANGE);
                    }

                }
            };


            contentClickListener = new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // bindData stores the row's Message on containerLayout under tag_data, so this
                    // reads whichever message the card currently shows.
                    Object msgObj = v.getTag(R.id.tag_data);

                    if (msgObj != null && msgObj instanceof Message) {

                        final Message msg = (Message) msgObj;

                        MessageSource source = msg.getSource();

                        // Without a source, nothing is opened and the mark-read step is skipped as
                        // well.
                        if (source != null) {
                            int type = msg.getAction_type();
                            // Each action type maps to one destination screen, keyed by the source
                            // id. A type not listed here opens nothing but still reaches the
                            // mark-read step.
                            switch (type) {
                                case 101:
                                    // Type 101 opens the uid that bindData put on the card under
                                    // tag_user_uid, not the source id.
                                    Object uidObj=v.getTag(R.id.tag_user_uid);
                                    if(uidObj!=null&&uidObj instanceof Integer){
                                        UIUtils.startUserActivity(v.getContext(), null,(Integer)uidObj,"");
                                    }
                                    break;
                                case 102:
                                case 105:
                                case 107:
                                case 109:
                                case 116:
                                case 120:
                                case 121: {
                                    // In this group, only 105 and 116 pass the message's user as
                                    // the reply target; 107, for example, opens the answer page
                                    // without one.
                                    if (type == 105 || type == 116) {
                                        NewAnswerDetailActivity.startWithReplyUser(v.getContext(), source.getSource_id(), msg.getUser());
                                    } else {
                                        NewAnswerDetailActivity.start(v.getContext(), source.getSource_id());
                                    }
                                }
                                break;
                                case 104:
                                case 122:
                                case 133: {
                                    NewQuestionDetailActivity.start(v.getContext(), source.getSource_id());
                                }

                                break;
                                case 117:
                                case 118:
                                 {
                                    // Opened with an explicit Intent that carries the source id as
                                    // article, the sender as reply_user, and a true
                                    // is_show_view_article flag.
                                    Intent intent = new Intent(v.getContext(), ArticleCommentActivity.class);
                                    intent.putExtra("article", source.getSource_id());
                                    intent.putExtra("reply_user", msg.getUser());
                                    intent.putExtra("is_show_view_article", true);
                                    v.getContext().startActivity(intent);
                                }
                                break;
                            case 119:
                                case 131:
                                {
                                    ArticleDetailActivity.start(v.getContext(),source.getSource_id());
                                } break;

                                case 123:
                                case 124: {
                                    NewAnswerDetailActivity.start(v.getContext(), source.getSource_id());
                                }

                                break;

                                case 181:
                                case 182:{
                                    MyWishDetailActivity.start(v.getContext(),source.getSource_id());
                                }
                                break;

                                case 183:{
                                    WishWallDetailsActivity.startWithWishId(v.getContext(),source.getSource_id());
                                }
                                break;

                                case 184:{
                                    WishBenisonActivity.start(v.getContext(),source.getSource_id());
                                }
                                break;

                                case 201:
                                case 202:
                                case 203:{
                                    // Only 201 passes the sender as the reply user; 202 and 203
                                    // open the vote page without one.
                                    if(type==201){
                                        VoteDetailActivity.startWithReplyUser(v.getContext(),source.getSource_id(),msg.getUser());
                                    }else{
                                        VoteDetailActivity.start(v.getContext(),source.getSource_id());
                                    }
                                }
                                break;

                                case 211:
                                case 212:
                                case 213: {
                                    // Here the pattern is reversed: 211 opens without a reply
                                    // user, while 212 and 213 pass the sender.
                                    if(type==211){
                                        GroupMomentDetailActivity.start(v.getContext(),source.getSource_id());
                                    }else{
                                        GroupMomentDetailActivity.startWithReplyUser(v.getContext(),source.getSource_id(),msg.getUser());
                                    }
                                } break;

                                case 214: {
                                    GroupActivity.launch(v.getContext(), source.getSource_id(), "");
                                }

                                break;
                            }
                            //标记已读
                            if(markReadOnClick){
                                // Waits 500 ms before touching the list. The result is delivered
                                // on the main thread through observeOn, because removeItem changes
                                // adapter data.
                                Observable.just(getAdapterPosition())
                                        .delay(500, TimeUnit.MILLISECONDS)
                                        .subscribeOn(Schedulers.newThread())
                                        .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                                    @Override
                                    public void call(Integer integer) {
                                        // The message is found with indexOf rather than the bound
                                        // position, because rows may have shifted during the
                                        // delay. A negative index means the message is already
                                        // gone, so no counter is decremented for it again.
                                        int index = adapter.messages.indexOf(msg);
                                        if(index<0){
                                            return;
                                        }
                                        if(adapter.getPage()==1){
                                            MessageCenter.getInstance().decrementNotVoteCount();
                                        }else{
                                            MessageCenter.getInstance().decrementVoteCount();
                                        }

                                        adapter.removeItem(index);
                                        // An emptied list posts event 1034 in addition to the 1035
                                        // that follows every removal.
                                        if(adapter.messages.size()==0){
                                            //eventbus 通知显示空布局
                                            EventBus.getDefault().post(new IntEvent(1034));
                                        }

                                        EventBus.getDefault().post(new IntEvent(1035));
                                    }
                                }, new Action1<Throwable>() {
                                    // Errors from the delayed chain are dropped without any
                                    // action.
                                    @Override
                                    public void call(Throwable throwable) {

                                    }
                                });
                            }



                        }
                    }
                }
            };
        }

        /**
         * Resolved once in the constructor so that binding a row does not look up color resources
         * again.
         */
        private int grayColor;
        private int greenColor;
        private int blackColor;
        private  int linkColor;
        private View.OnClickListener contentClickListener;
        private View.OnClickListener avatarClickListener;

        /**
         * message.getUser() must not be null, because its name is read unconditionally. The
         * avatar, tags, content style and source card are all reset on each call, since holders
         * are reused.
         */
        public void bindData(Context context, Message message,int position) {
            User user = message.getUser();
            MessageSource source = message.getSource();
            nameTv.setText(user.getUser_name());
            timeTv.setText(TimeUtils.getUpdateTimeStringAddTime(message.getAdd_time()));

            //匿名消息按性别显示默认头像
            if(message.getModel_type()==3){
                // Gender 1 selects the batman drawable; any other value selects batwoman.
                if(user.getGender()==1 ){//男
                    headIv.setImageResource(R.drawable.batman);
                }else{
                    headIv.setImageResource(R.drawable.batwoman);
                }
                // Clearing the User tag makes the avatar listener show the anonymous toast instead
                // of opening a profile.
                headIv.setTag(R.id.tag_data,null);
            }else{
                //把用户显示出来
                PicassoUtil.loadAvatarImage(context, user.getAvatar_file(), headIv,user.getGender());
                //设置下tag,为了跳转到用户的其他信息
                headIv.setTag(R.id.tag_data,user);
                // Stored on the card for action type 101, whose click opens this uid.
                containerLayout.setTag(R.id.tag_user_uid,user.getUid());
            }
            // The same listener is set for anonymous and named senders alike, so what a click does
            // depends only on the tag.
            headIv.setOnClickListener(avatarClickListener);

            // The content listener reads this Message back at click time to choose the
            // destination.
            containerLayout.setTag(R.id.tag_data, message);
            containerLayout.setOnClickListener(contentClickListener);

            // Plain content is set first; the @-mention cases below replace it with a styled
            // version.
            contentTv.setText(message.getContent());
            
            //根据类型返回不同的样式
            contentIv.setVisibility(View.VISIBLE);
            // contentIv is made visible just before this switch because the holder is reused;
            // cases without an icon hide it again. Each case picks the icon and the content text
            // color.
            switch (message.getAction_type()){
                case 107:
                case 119:
                    contentIv.setImageResource(R.drawable.btn_zan_click);
                    contentTv.setTextColor(grayColor);
                    break;
                case 109:
                    contentIv.setImageResource(R.drawable.ic_flower);
                    contentTv.setTextColor(greenColor);
                    break;
                case 104:
                    contentIv.setImageResource(R.drawable.ic_yao_answer);
                    contentTv.setTextColor(greenColor);
                    break;

                case 161:
                case 211:{
                  contentIv.setImageResource(R.drawable.ic_sister_like_pressed);
                    contentTv.setTextColor(grayColor);

                }

                 break;


                case 181:
                case 184:{
                    contentIv.setImageResource(R.drawable.flower_red);
                    contentTv.setTextColor(grayColor);
                }
                break;

                case 201:{
                    contentIv.setImageResource(R.drawable.ic_voted);
                    contentTv.setTextColor(grayColor);
                }
                break;
                case 116:
                case 118:
                case 163:
                case 183:
                case 203:
                case 213:
                {
                    contentIv.setVisibility(View.GONE);
                    contentTv.setTextColor(blackColor);
                    //高亮显示@我:
                    SpannableUtil builder=new SpannableUtil();
                    // For content "hi", the text becomes "@我: hi", with only "@我" in linkColor and
                    // the rest in blackColor.
                    builder.append("@我",new ForegroundColorSpan(linkColor));
                    builder.append(": ");
                    builder.append(message.getContent());

                    contentTv.setText(builder);
                }
                break;
                default: {
                    contentIv.setVisibility(View.GONE);
                    contentTv.setTextColor(blackColor);
                }
                    break;
            }

            // The source card appears only when a source exists with a positive id; a source id of
            // 0, for example, hides formView.
            if (source != null && source.getSource_id() > 0) {

                formView.setVisibility(View.VISIBLE);
                titleTv.setVisibility(View.VISIBLE);
                titleTv.setText(source.getSource_content());
                // TextUtils.isEmpty also covers a null attach, which hides the thumbnail.
                // Otherwise the image is loaded with the outer adapter's context.
                if (TextUtils.isEmpty(source.getSource_attach())) {
                    titleIv.setVisibility(View.GONE);
                } else {
                    titleIv.setVisibility(View.VISIBLE);
                    PicassoUtil.loadImage(MessageListRecyclerAdapter.this.context,source.getSource_attach(), titleIv);
                }
                // Made visible before the flag switch because its default case hides typeIv and
                // the holder is reused.
                typeIv.setVisibility(View.VISIBLE);


                //设置对应标签
                switch (message.getAction_type()) {
                    case 102:
                    case 104:
                    case 122:
                    case 133:
                    case 134:
                        typeIv.setFlagText("问");

                        break;
                    case 105:
                    case 107:
                    case 109:
                    case 116:
                    case 120:
                    case 121:
                    {
                        typeIv.setFlagText("答");
                    }
                        break;

                    case 117:
                    case 118:
                    case 119:
                    case 131:
                    case 132: {
                        typeIv.setFlagText("文");
                    }
                    break;

                    case 161:
                    case 162:
                    case 163:
                        typeIv.setFlagText("圈");
                        break;

                    case 181:
                    case 182:
                    case 183:
                    case 184:
                        typeIv.setFlagText("愿");
                        break;

                    case 201:
                    case 202:
                    case 203:
                        typeIv.setFlagText("投");
                        break;


                    case 211:
                    case 212:
                    case 213:
                    case 214:
                        typeIv.setFlagText("组");
                        break;

                    default:
                        typeIv.setVisibility(View.GONE);
                        break;

                }
            }else{
                // Without a positive source id, formView is hidden and the title and flag set-up
                // above is skipped.
                formView.setVisibility(View.GONE);
            }




        }
    }
}
