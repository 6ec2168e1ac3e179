/*
 * Comment bar inflated from a layout with an input field, a send button, an optional emoji panel
 * and an optional photo button. init adds the emoji fragment and registers the view on the default
 * EventBus, where emoji events delete a character, insert an emoji at the cursor or switch back to
 * the keyboard. release unregisters it, so it must be called when the bar is done. The emoji icon
 * toggles between panel and keyboard, and tapping the field closes the panel. A reply uid plus the
 * hint text form the reply prefix from getToUser; hideEnable decides whether hiding and back
 * presses also hide the whole bar.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.ExpressionEvent;
import com.brasavia.xuejiebang.ui.fragment.expression.ExpressionFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 评论输入栏：输入框、发送按钮、表情面板、选图按钮，以及被回复人
 */
public class NewCommentInputView extends LinearLayout {
    private EditText inputEt;
    private TextView sendTv;
    private ImageView expressionIv;
    private ImageView choosePhotoIv;
    private View inputContainer;
    private FrameLayout expressionContainer;
    private InputMethodManager inputMethodManager;
    private FragmentManager fragmentManager;
    /**
     * When true, hideInput and canGoBack hide the whole bar, not only the keyboard and panel.
     */
    private boolean hideEnable = true;
    /**
     * Uid of the user being replied to; 0 or less means no reply target.
     */
    private int toUserUid;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardPaddingListener;

    public NewCommentInputView(Context context) {
        super(context);
        initView(context);
    }

    public NewCommentInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewCommentInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_new_comment_input, this, true);
        inputContainer = findViewById(R.id.comment_input_container);
        inputEt = (EditText) findViewById(R.id.comment_input_et);
        sendTv = (TextView) findViewById(R.id.comment_send_tv);
        expressionIv = (ImageView) findViewById(R.id.comment_expression_iv);
        choosePhotoIv = (ImageView) findViewById(R.id.comment_choose_photo_iv);
        expressionContainer = (FrameLayout) findViewById(R.id.comment_expression_container);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The emoji and photo buttons and the panel start hidden; init and setChoosePhotoVisible
        // can show them.
        expressionIv.setVisibility(GONE);
        choosePhotoIv.setVisibility(GONE);
        expressionContainer.setVisibility(GONE);
        expressionIv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the panel is open, switch to the keyboard; if it is closed, hide the keyboard
                // and open the panel, so the two never show together.
                if (expressionContainer.getVisibility() == VISIBLE) {
                    showInput();
                } else {
                    hideInputMethod();
                    expressionContainer.setVisibility(VISIBLE);
                }
            }
        });
        inputEt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expressionContainer.setVisibility(GONE);
            }
        });
    }

    /**
     * 初始化表情面板
     * @param expressionEnable 是否可以输入表情
     */
    public void init(boolean expressionEnable, FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        expressionIv.setVisibility(expressionEnable ? VISIBLE : GONE);
        if (expressionEnable) {
            // commitAllowingStateLoss lets this run even after state was saved, at the cost that
            // the transaction may be lost if the activity is restored.
            fragmentManager.beginTransaction()
                    .replace(R.id.comment_expression_container, new ExpressionFragment())
                    .commitAllowingStateLoss();
            // The guard lets init run more than once, since EventBus throws when the same
            // subscriber registers twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }

    public void setup(boolean expressionEnable, FragmentManager fragmentManager) {
        init(expressionEnable, fragmentManager);
    }

    public void initExpressionPanel(boolean expressionEnable, FragmentManager fragmentManager) {
        init(expressionEnable, fragmentManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ExpressionEvent event) {
        // A hidden bar ignores events, so when several bars are registered only visible ones
        // react.
        if (getVisibility() != VISIBLE) {
            return;
        }
        switch (event.getType()) {
            case 10001:
                // A delete key-down removes the character before the cursor, as the keyboard
                // would.
                inputEt.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
                break;
            case 10002:
                // getSelectionStart is -1 when there is no selection; clamping to 0 inserts at the
                // start instead.
                int start = Math.max(inputEt.getSelectionStart(), 0);
                inputEt.getText().insert(start, event.getExpression());
                break;
            case 10003:
                showInput();
                break;
        }
    }

    public String getInputContent() {
        // Trimmed, so input made only of whitespace returns an empty string.
        return inputEt.getText().toString().trim();
    }

    public void setSendClickListener(OnClickListener listener) {
        sendTv.setOnClickListener(listener);
    }

    public void setHintText(String hint) {
        inputEt.setHint(hint);
    }

    public void setHintNameText(String userName) {
        // The reply prefix lives in the hint, and getToUser reads it back from there.
        setHintText("回复" + userName);
    }

    /**
     * 隐藏输入法和表情面板；hideEnable 时整个输入栏也隐藏
     */
    public void hideInput() {
        hideInputMethod();
        expressionContainer.setVisibility(GONE);
        // With hideEnable false the bar stays on screen with the keyboard and panel closed.
        if (hideEnable) {
            setVisibility(GONE);
        }
    }

    public void showInput() {
        setVisibility(VISIBLE);
        expressionContainer.setVisibility(GONE);
        inputEt.requestFocus();
        inputMethodManager.showSoftInput(inputEt, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideInputView() {
        // Unlike hideInput, this hides the bar regardless of hideEnable.
        hideInputMethod();
        expressionContainer.setVisibility(GONE);
        setVisibility(GONE);
    }

    public void showInputView() {
        setVisibility(VISIBLE);
    }

    public void hideInputMethod() {
        inputMethodManager.hideSoftInputFromWindow(inputEt.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        hideInputMethod();
    }

    public void hideSoftInput() {
        hideInputMethod();
    }

    public void setHideEnable(boolean hideEnable) {
        this.hideEnable = hideEnable;
    }

    public void clearInputContent() {
        inputEt.setText("");
    }

    public void clearContent() {
        clearInputContent();
    }

    /**
     * 清空输入内容和被回复人
     */
    public void clearInput() {
        clearInputContent();
        clearToUser();
    }

    public void setToUserUid(int uid) {
        toUserUid = uid;
    }

    public int getToUserUid() {
        return toUserUid;
    }

    public void setToUser(int uid) {
        setToUserUid(uid);
    }

    /**
     * 回复某人时加在评论内容前面的文字，无被回复人时为空
     */
    public String getToUser() {
        CharSequence hint = inputEt.getHint();
        // With a positive uid and a hint of 回复 plus a name, this returns that hint followed by a
        // full-width colon; with uid 0 it returns empty even if a hint remains.
        return toUserUid > 0 && hint != null ? hint + "：" : "";
    }

    public void clearToUser() {
        toUserUid = 0;
        // Clearing the hint also empties the reply prefix.
        setHintText("");
    }

    /**
     * 返回键：先收起表情面板/输入栏，已收起时返回true
     */
    public boolean canGoBack() {
        // Each call closes one layer, the panel first and then the bar (only with hideEnable);
        // true means nothing was left to close, so the caller can handle back itself.
        if (expressionContainer.getVisibility() == VISIBLE) {
            expressionContainer.setVisibility(GONE);
            return false;
        }
        if (hideEnable && getVisibility() == VISIBLE) {
            hideInput();
            return false;
        }
        return true;
    }

    public void setSendButtonBackgroud(int resId) {
        sendTv.setBackgroundResource(resId);
    }

    public void setEditTextBackground(int resId) {
        inputEt.setBackgroundResource(resId);
    }

    public void setViewGroupBacground(int resId) {
        inputContainer.setBackgroundResource(resId);
    }

    public void setChoosePhotoVisible(int visibility) {
        choosePhotoIv.setVisibility(visibility);
    }

    public void setChoosePhotoClickLisenter(OnClickListener listener) {
        choosePhotoIv.setOnClickListener(listener);
    }

    public void clearChoosePicView() {
        choosePhotoIv.setImageResource(R.drawable.ic_choose_photo);
    }

    /**
     * 输入法弹出时给输入栏加上与输入法等高的底部留白
     */
    public void setAllowAddKeyBoardPadding(boolean allow) {
        // The old listener is removed first, so repeated calls never stack listeners.
        if (keyboardPaddingListener != null) {
            getViewTreeObserver().removeOnGlobalLayoutListener(keyboardPaddingListener);
            keyboardPaddingListener = null;
        }
        if (allow) {
            keyboardPaddingListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    getRootView().getWindowVisibleDisplayFrame(visible);
                    // Keyboard height is the root height minus the visible bottom, e.g. 1920 -
                    // 1200 = 720 px; a negative result is clamped to 0.
                    int keyboardHeight = Math.max(getRootView().getHeight() - visible.bottom, 0);
                    // Padding is set only when it changes, since setPadding requests a layout that
                    // fires this listener again.
                    if (getPaddingBottom() != keyboardHeight) {
                        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), keyboardHeight);
                    }
                }
            };
            getViewTreeObserver().addOnGlobalLayoutListener(keyboardPaddingListener);
        }
    }

    /**
     * Hides the keyboard and leaves EventBus; the keyboard padding listener is removed only by
     * setAllowAddKeyBoardPadding(false).
     */
    public void release() {
        hideInputMethod();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void destroy() {
        release();
    }
}
