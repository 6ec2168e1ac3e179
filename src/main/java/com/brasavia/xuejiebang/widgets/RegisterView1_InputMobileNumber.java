/*
 * Lays out the mobile-number step of registration. It inflates the layout, keeps the inputs and
 * buttons in public fields, and hands this view to separate listener objects for clearing the
 * text, going to the next page, the invite link and text changes. The next button starts both
 * disabled and unclickable. The callback interface carries the entered number and invite code
 * onward.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.UIUtils;

import unnamed.ClearTextClickListener;
import unnamed.InviteClickListener;
import unnamed.MobileNumberTextWatcher;
import unnamed.NextPageClickListener;

/**
 * This is the view for user register: Input mobile Number
 *
 */
public class RegisterView1_InputMobileNumber extends LinearLayout {

    private static final boolean ENABLED = true;
    private static final boolean DISABLED = false;
    /**
     * Number of digits a mobile number is expected to have.
     */
    public static final int MOBILE_NUMBER_LENGTH = 11;

    public ImageButton clearButton = null;
    public TextView nextButton = null;
    public EditText mobileInput = null;
    private TextView descriptionText = null;
    private TextView inviteTextView = null;
    public EditText inviteCodeInput = null;

    private int widthDp;
    private int heightDp;
    public boolean mobileValid = false;

    public MyOnClickLisenter clickListener;


    /**
     * Extending View.OnClickListener means an implementer must also provide onClick alongside
     * getVerifyCode.
     */
    public interface MyOnClickLisenter extends View.OnClickListener {
        void getVerifyCode(String mobileNum, String inviteCode);
    }

    public void setMyOnClickLisenter(MyOnClickLisenter clickListener) {
        this.clickListener = clickListener;

    }

    public RegisterView1_InputMobileNumber(Context context) {
        super(context);
        initView(context);
    }

    public RegisterView1_InputMobileNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RegisterView1_InputMobileNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        widthDp = (int) UIUtils.dp2px(getContext(),136);
        heightDp = (int) UIUtils.dp2px(getContext(),48);

        // Inflating with a null root drops the layout root's own XML layout params, so explicit
        // MATCH_PARENT params are given when the content is added as a child.
        View contentView = LayoutInflater.from(context).inflate(R.layout.view_register_input_mobile_number, null);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        clearButton = (ImageButton) contentView.findViewById(R.id.text_clear);
        nextButton = (TextView) contentView.findViewById(R.id.go_next_page);
        mobileInput = (EditText) contentView.findViewById(R.id.input);
        descriptionText = (TextView) contentView.findViewById(R.id.description);
        inviteCodeInput=(EditText)contentView.findViewById(R.id.invite_code_et);
        inviteTextView=(TextView)contentView.findViewById(R.id.invite_tv);

        // Each listener is given this view, through which it can reach the public fields above.
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        nextButton.setOnClickListener(new NextPageClickListener(this));
        inviteTextView.setOnClickListener(new InviteClickListener(this));

        // textWatcher is a field initializer, which Java runs right after super() and before the
        // constructor calls initView, so it is already built here.
        mobileInput.addTextChangedListener(textWatcher);

        // This runs after setOnClickListener, which marks a view clickable, so the next button
        // really ends up unclickable as well as disabled.
        nextButton.setClickable(DISABLED);
        nextButton.setEnabled(DISABLED);


    }

    /**
     * Changes only the enabled state of the next button; its clickable flag is left as initView
     * set it.
     */
    public void setEnable(boolean enable) {
        nextButton.setEnabled(enable);
    }

    /**
     * Both keyboard helpers act on mobileInput through UIUtils, using the context passed in rather
     * than this view's own.
     */
    public void hideInputMobileNumberSoftMethod(Context context) {
        UIUtils.setHideSoftInput(context, mobileInput);
    }

    public void showInputMobileNumberSoftMethod(Context context) {
        UIUtils.showSoftInput(context, mobileInput);
    }

    TextWatcher textWatcher = new MobileNumberTextWatcher(this);


}
