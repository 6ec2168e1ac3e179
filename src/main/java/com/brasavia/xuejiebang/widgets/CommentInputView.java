/*
 * A comment bar, hidden by default, with an edit box and a send button. showInput restores text
 * saved by UserManager, shows the bar and brings up the keyboard. hideInput resets the hint,
 * restores the saved text again and hides both the bar and the keyboard. Callers record which
 * answer and list position a reply targets, and set a type that decides the minimum comment
 * length. A text watcher built with this view observes the box.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.blmanger.UserManager;

import unnamed.CommentTextWatcher;

public class CommentInputView extends LinearLayout {

    /**
     * TYPE_ONE needs at least 10 trimmed characters in isValidComment; every other value needs 2.
     */
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;

    private int commentType = TYPE_ONE;

    // 被回复人的回答id
    private int answerId = 0;
    // 被回复人在listView的位置
    private int answerItemPosition = 0;

    private Button sendButton = null;
    private EditText inputBox = null;
    private InputMethodManager inputMethodManager = null;
    // 是否是邀请回答
    private boolean isInvitation = false;
    private Context context = null;

    public UserManager userManager=null;

    /**
     * Field initializers run before the constructor body, so this watcher already exists when
     * initView registers it.
     */
    TextWatcher textWatcher=new CommentTextWatcher(this);

    public CommentInputView(Context context) {
        super(context);
        this.context = context;
        initView(this.context);
    }

    public CommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(this.context);
    }

    public CommentInputView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(this.context);
    }

    private void initView(Context context) {
        // The layout is inflated with no parent, so its root layout params are replaced by the
        // explicit full-width, wrap-height params below.
        View contentView = LayoutInflater.from(context).inflate(R.layout.comment_input_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        addView(contentView, params);
        sendButton = (Button) contentView.findViewById(R.id.btn_comment);
        inputBox = (EditText) contentView.findViewById(R.id.inputbox);
        inputBox.addTextChangedListener(textWatcher);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Stays hidden until showInput is called.
        this.setVisibility(GONE);
        userManager=new UserManager(context);
    }

    /**
     * 发表评论监听
     */
    public void setSendClickListener(OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }

    public void setSendCommentButtonEnabled(boolean enabled) {
        if (enabled) {
            sendButton.setEnabled(true);
            sendButton.setClickable(true);
        } else {
            sendButton.setEnabled(false);
            sendButton.setClickable(false);
        }
    }

    public boolean isValidComment() {
        boolean isValid = false;
        // The literal 1 equals TYPE_ONE. For example, "  hello  " trims to 5 characters, so it is
        // invalid for type 1 and valid for the other types.
        if (commentType == 1) {
            if (getInputContent().length() >= 10) {
                isValid = true;
            }
        } else {
            if (getInputContent().length() >= 2) {
                isValid = true;
            }
        }
        return isValid;
    }

    public String getInputContent() {
        return inputBox.getText().toString().trim();
    }

    public void showInput(boolean isInvitation) {
        this.isInvitation = isInvitation;
        // The hint changes only for invitations; otherwise the current hint stays.
        if (isInvitation) {
            inputBox.setHint(R.string.request_des_hint);
        }
        String str = userManager.getSavedSearchInputText();
        inputBox.setText(str);
        // Puts the cursor after the restored text.
        inputBox.setSelection(str.length());
        this.setVisibility(VISIBLE);
        inputBox.requestFocus();
        showSoftInput();
    }

    public void hideInput() {
        // Before hiding, the hint goes back to the default comment text. Anything typed but not
        // saved is then replaced by the stored text.
        setAnswerListAdapter_answer_name(false,"");
        String str = userManager.getSavedSearchInputText();
        inputBox.setText(str);
        inputBox.setSelection(str.length());
        this.setVisibility(GONE);
        hideSoftInput(inputBox);
    }

    public boolean getIsInvation() {
        return isInvitation;
    }

    // 隐藏软键盘
    public void hideSoftInput(View contentView) {
        // The keyboard is dismissed through the window token of the view passed in, so that view
        // must be attached to a window.
        inputMethodManager.hideSoftInputFromWindow(contentView.getWindowToken(), 0);
    }

    // 显示软键盘
    public void showSoftInput() {
        // toggleSoftInput flips the keyboard state, and SHOW_FORCED keeps it open until it is
        // hidden explicitly.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
    }

    public void setmCommentInputViewHolder(int type) {
        this.commentType = type;
    }

    public int getmCommentInputViewHolder() {
        return commentType;
    }

    /* 回复某一条回答id */
    public void setAnswerListAdapter_answer_id(int answer_id) {
        this.answerId = answer_id;
    }

    public int getAnswerListAdapter_answer_id() {
        return answerId;
    }

    /* 回复某一条回答在回答列表的哪一条位置 */
    public void setAnswerListAdapter_answer_item_position(int answerItemPosition) {
        this.answerItemPosition = answerItemPosition;
    }

    public int getAnswerListAdapter_answer_item_position() {
        return answerItemPosition;
    }

    /**
     * With a name, the hint reads "评论" plus the name plus "的回答：". Without one, it falls back to
     * the comment_des resource.
     */
    public void setAnswerListAdapter_answer_name(boolean hasName, String mAnswerName) {
        if (hasName) {
            inputBox.setHint("评论" + mAnswerName + "的回答：");
        } else {
            inputBox.setHint(R.string.comment_des);
        }
    }

}
