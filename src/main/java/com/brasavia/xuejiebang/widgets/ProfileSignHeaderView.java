/*
 * Header that inflates a layout holding one emoji-capable text view for the user's sign text;
 * every constructor calls init, so setSignText works however the view is created.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.brasavia.xuejiebang.R;

public class ProfileSignHeaderView extends FrameLayout {

    private EmojiconTextView signText;

    public ProfileSignHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ProfileSignHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileSignHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_view_profile_sign, this, true);
        signText = (EmojiconTextView) findViewById(R.id.detail_tv);
    }

    /**
     * Replaces the shown sign text with the given string.
     */
    public void setSignText(String sign) {
        signText.setText(sign);
    }

}
