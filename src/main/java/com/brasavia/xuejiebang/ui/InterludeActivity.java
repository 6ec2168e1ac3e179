/*
 * Shows a full-screen promotion with styled headline and description text, a vote button and a
 * close link. onCreate first copies the promotion name, button label and URL from UserManager into
 * fields and only then builds the layout. initUI uses the label and onClick uses the URL, so
 * getIntentExtra has to run before both. The vote button opens the URL in a browser and closes the
 * screen, and the close link only finishes.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.UserManager;

import java.util.HashMap;

public class InterludeActivity extends BaseActivity implements View.OnClickListener {


    private CountDownTimer countDownTimer;

    private Button voteButton;

    private TextView startAppView;

    private TextView desText;

    private TextView contentText;

    private TextView titleText;

    private String activityContent = null;

    private String activityButton = null;

    private String activityUrl = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView, so it comes before the
        // layout is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        getIntentExtra();

        setContentView(R.layout.interlude_view);

        initUI();
        setContentText();
        setDesText();

    }


    public void getIntentExtra() {

        HashMap paramsMap = new HashMap();
        UserManager userManage = new UserManager(this);
        // The three values are copied into fields before clearXuejiebangActivityContent is called,
        // and the fields keep these copies for the rest of the screen's life.
        userManage.getXuejiebangActivityContent(this);
        activityContent = userManage.getXuejiebangActivityName(this);
        activityButton = userManage.getXuejiebangActivityButton(this);
        activityUrl = userManage.getXuejiebangActivityURL(this);
        userManage.clearXuejiebangActivityContent();
    }

    /**
     * 设置描述文字
     */

    public void setDesText() {
        // The 20-character text alternates white runs with three emphasised runs at [0,2), [6,8)
        // and [14,18), each red, bold and twice the size. End indexes are exclusive, so [0,2)
        // covers the leading "2万". Any edit to the text needs these index pairs moved to match.
        SpannableString content = new SpannableString("2万奖学金,5张机票\n报名立送10元话费");

        content.setSpan(new ForegroundColorSpan(Color.RED), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new RelativeSizeSpan(2f), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.WHITE), 2, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setSpan(new ForegroundColorSpan(Color.RED), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new StyleSpan(Typeface.BOLD), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new RelativeSizeSpan(2f), 6, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.WHITE), 8, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        content.setSpan(new ForegroundColorSpan(Color.RED), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new StyleSpan(Typeface.BOLD), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new RelativeSizeSpan(2f), 14, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.WHITE), 18, 20, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        desText = (TextView) findViewById(R.id.des_text);
        desText.setText(content);
        desText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * 设置正文
     */

    public void setContentText() {
        SpannableString content = new SpannableString("高校学姐零距离\n高考志愿填报免费咨询公益大赛");
        // The first line is 7 characters long, which gives the end index 7, and it is set bold at
        // twice the size. The whole string, including the second line, is white.
        content.setSpan(new RelativeSizeSpan(2f), 0, "高校学姐零距离".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.WHITE), 0, "高校学姐零距离\n高考志愿填报免费咨询公益大赛".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new StyleSpan(Typeface.BOLD), 0, "高校学姐零距离".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contentText = (TextView) findViewById(R.id.content_text);
        contentText.setText(content);
        contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Underlines the close label in white. startAppView must already be assigned by initUI before
     * this runs.
     */
    public void setStartAppTextView() {
        SpannableString content = new SpannableString("关闭");

        content.setSpan(new UnderlineSpan(), 0, "关闭".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.setSpan(new ForegroundColorSpan(Color.WHITE), 0, "关闭".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        startAppView.setText(content);

        startAppView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void initUI() {
        voteButton = (Button) findViewById(R.id.doVote);
        // A null or empty label leaves the button with its text from the layout.
        if (activityButton != null && !activityButton.equals("")) {
            voteButton.setText(activityButton);
        }
        startAppView = (TextView) findViewById(R.id.startApp);

        voteButton.setOnClickListener(this);
        startAppView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.startApp:
                goToMainActivity();
                break;
            case R.id.doVote:
                Uri uri;
                // Without a stored URL, the vote button falls back to a built-in default address.
                if (activityUrl != null && !activityUrl.equals("")) {
                    uri = Uri.parse(activityUrl);
                } else {
                    uri = Uri.parse("http://campus-app.example/?/activity/register");
                }
                // 创建Intent意图
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // 设置Intent意图启动浏览器程序
                this.startActivity(intent);
                // 自己停止
                this.finish();
                break;
            default:
                break;
        }

    }

    /**
     * Closing only finishes this activity and does not start another one.
     */
    public void goToMainActivity() {
        this.finish();
    }
}
