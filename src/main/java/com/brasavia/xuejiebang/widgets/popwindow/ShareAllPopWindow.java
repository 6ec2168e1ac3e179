/*
 * Share popup that shows one tappable icon-and-label cell for each social platform chosen by
 * shareType, and hands a tap on a cell to ShareUtils. The base constructor inflates the layout and
 * binds shareGrid through ButterKnife. Only after super returns does each constructor store the
 * text, link and thumbnail and call addShareButtons, which needs shareGrid to be bound already. A
 * tap shares the stored content to that platform and then dismisses the window.
 */
package com.brasavia.xuejiebang.widgets.popwindow;

import android.app.Activity;
import android.support.v7.widget.GridLayout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Share;
import com.brasavia.xuejiebang.utils.ShareUtils;
import com.brasavia.xuejiebang.utils.UIUtils;

/**
 * 分享弹窗，按分享类型显示对应平台：（101→QQ、QQ空间、微博）、（102→微信、微信朋友圈、微博）、（104→微信、微信朋友圈）、（其他→全部）
 */
public class ShareAllPopWindow extends BasePopupWindowUtil {
    /**
     * Filled by the generated view binder during createContentView.
     */
    @Bind(R.id.share_gl)
    GridLayout shareGrid;

    private String thumbnail;
    private String link;
    private String message;

    /**
     * Picks the platform set, and is also passed on to ShareUtils with every share.
     */
    private int shareType;

    public ShareAllPopWindow(Activity activity, String message, String link, String thumbnail, int shareType) {
        // Runs createContentView before the fields below are assigned.
        super(activity);
        this.thumbnail = thumbnail;
        this.link = link;
        this.message = message;
        this.shareType = shareType;
        addShareButtons(activity);
    }

    public ShareAllPopWindow(Activity activity, Share share, int shareType) {

        super(activity);
        // A null share leaves every field unset and adds no buttons.
        if (share == null) {
            return;
        }
        // A null thumbnail becomes an empty string; link and message are stored as returned.
        this.thumbnail = share.getThumbnail() == null ? "" : share.getThumbnail();
        this.link = share.getLink();
        this.message = share.getMessage();
        this.shareType = shareType;
        addShareButtons(activity);
    }

    private void addShareButtons(final Activity context) {

        // Each cell is a quarter of the screen width; for example, 1080 px / 4 gives 270 px.
        int width = UIUtils.getDisplayMetrics(context).widthPixels / 4;
        SHARE_MEDIA[] arr = null;
        if (shareType == 104) {   //微信
            arr = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,

            };
        } else if (shareType == 102) {
            arr = new SHARE_MEDIA[]{

                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.SINA,
            };
        } else if (shareType == 101) {//QQ、Qzone
            arr = new SHARE_MEDIA[]{
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE,
                    SHARE_MEDIA.SINA,
            };
        } else {
            arr = new SHARE_MEDIA[]{
                    SHARE_MEDIA.WEIXIN,
                    SHARE_MEDIA.WEIXIN_CIRCLE,
                    SHARE_MEDIA.SINA,
                    SHARE_MEDIA.QQ,
                    SHARE_MEDIA.QZONE,
            };
        }


        // Clears the grid first, so it holds only the cells built below.
        shareGrid.removeAllViews();
        for (int i = 0; i < arr.length; i++) {

            // Stored per iteration so that each cell's click listener shares to its own platform.
            final SHARE_MEDIA media = arr[i];
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = width;
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            LinearLayout ll = new LinearLayout(context);
            ll.setOrientation(LinearLayout.VERTICAL);
            ll.setGravity(Gravity.CENTER);
            ll.setBackgroundResource(R.drawable.btn_select_radius_white_very_light_gray);

            // Each cell has 15dp of padding above and below a 40dp square icon and a 12sp label
            // with 5dp of top padding.
            int ssize = (int) UIUtils.dp2px(context, 15);
            ll.setPadding(0, ssize, 0, ssize);
            ImageView item = new ImageView(context);

            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    (int) UIUtils.dp2px(context, 40),
                    (int) UIUtils.dp2px(context, 40));

            TextView t = new TextView(context);
            t.setTextSize(12);
            t.setGravity(Gravity.CENTER);
            int size = (int) UIUtils.dp2px(context, 5);
            t.setPadding(0, size, 0, 0);
            // Chooses the icon and label for the platform.
            if (media == SHARE_MEDIA.WEIXIN) {
                item.setImageResource(R.drawable.ic_weixin);
                t.setText("微信");
            } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                item.setImageResource(R.drawable.ic_weixin_circle);
                t.setText("朋友圈");
            } else if (media == SHARE_MEDIA.QQ) {
                item.setImageResource(R.drawable.ic_qq);
                t.setText("QQ");
            } else if (media == SHARE_MEDIA.QZONE) {
                item.setImageResource(R.drawable.ic_zone);
                t.setText("QQ空间");
            } else if (media == SHARE_MEDIA.SINA) {
                item.setImageResource(R.drawable.ic_weibo);
                t.setText("微博");
            }


            ll.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View arg0) {
                    VdsAgent.onClick(this, arg0);
                    // Shares with the values stored at construction time.
                    shareTo(media);
                }
            });
            ll.setLayoutParams(params);
            item.setLayoutParams(param);
            ll.addView(item);
            ll.addView(t);
            shareGrid.addView(ll);
        }
    }

    /**
     * Called from the base constructor; binding here is what makes shareGrid available to
     * addShareButtons afterwards.
     */
    @Override
    public View createContentView(Object data) {
        View contentView = LayoutInflater.from(activity).inflate(
                R.layout.pop_window_share_all, null, false);
        ButterKnife.bind(this, contentView);
        return contentView;
    }


    public void shareTo(SHARE_MEDIA media) {
        // The popup is closed right after the share is handed off.
        ShareUtils.shareToOne(activity, message, link, thumbnail, media, shareType);
        dismiss();
    }
}
