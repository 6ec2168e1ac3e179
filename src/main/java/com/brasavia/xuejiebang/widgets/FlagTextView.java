/*
 * A small centred TextView that shows a one-character flag on a coloured border chosen by that
 * character. The flag comes from the view's styled attribute or from setFlagText. The overridden
 * setBackgroundResource ignores the id it is passed and turns the flag into text, white text
 * colour and a drawable, so the class calls it with -1 only to re-apply the flag.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;

public class FlagTextView extends TextView {

    public String flagText = "";

    public FlagTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public FlagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public FlagTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FlagTextView);
        // Null when the attribute is absent, and then the background call below changes nothing,
        // so the view keeps its default text and background.
        flagText = ta.getString(0);
        ta.recycle();

        setBackgroundResource(-1);

        setGravity(Gravity.CENTER);

        // setTextSize with one argument is in sp, so flags are 10sp.
        setTextSize(10);
    }

    public void setFlagText(String flag) {
        // Empty or null input is ignored, so the previous flag stays.
        if (!TextUtils.isEmpty(flag)){
            flagText = flag;
            setBackgroundResource(-1);
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Any id from callers, including one set by layout inflation, is dropped, and with no flag
        // nothing is changed at all.
        if (!TextUtils.isEmpty(flagText)) {
            setText(flagText);
            setTextColor(getContext().getResources().getColor(R.color.white_color));
            if (flagText.equals("问")) {
                super.setBackgroundResource(R.drawable.flag_question_border);
            } else if (flagText.equals("投")) {
                super.setBackgroundResource(R.drawable.flag_vote_border);
            } else if (flagText.equals("邀")) {
                super.setBackgroundResource(R.drawable.flag_invite_border);
            } else if (flagText.equals("文")) {
                super.setBackgroundResource(R.drawable.flag_article_border);
            } else if (flagText.equals("圈")) {
                super.setBackgroundResource(R.drawable.flag_moment_border);
            } else if (flagText.equals("愿")) {
                super.setBackgroundResource(R.drawable.flag_wish_border);
            } else if (flagText.equals("组")) {
                super.setBackgroundResource(R.drawable.flag_orgization_border);
            }else if (flagText.equals("答")) {
                super.setBackgroundResource(R.drawable.flag_answer_border);
            }else if (flagText.equals("匿")) {
                super.setBackgroundResource(R.drawable.flag_anonymous_border);
            } else {
                // Any other non-empty flag falls back to the question border while still showing
                // its own text.
                super.setBackgroundResource(R.drawable.flag_question_border);
            }
        }
    }
}
