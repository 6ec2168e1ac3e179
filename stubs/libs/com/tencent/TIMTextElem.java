// Stand-in for Tencent IM (old IM SDK 2.x, package com.tencent; not served by any registry, Central only has
// the later com.tencent.imsdk package).
package com.tencent;

import android.text.TextUtils;

public class TIMTextElem extends TIMElem {
    private String text = "";

    @Override
    public TIMElemType getType() {
        return TIMElemType.Text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    int upload() {
        return TextUtils.isEmpty(text) ? ERR_INVALID : 0;
    }
}
