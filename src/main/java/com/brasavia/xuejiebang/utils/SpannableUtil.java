/*
 * Builds styled text piece by piece, attaching span objects to the range each append adds, with
 * the flag field deciding how those spans stretch at their edges. The append overloads return the
 * same builder so calls chain. findAndSpan styles every non-overlapping match of a key already in
 * the text. The static spanText helpers wrap a whole string in a SpannableString instead.
 */
package com.brasavia.xuejiebang.utils;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;

public class SpannableUtil extends SpannableStringBuilder {

    /**
     * Used only by spans set through the private setSpan helper, so setFlag must be called before
     * the appends it should affect; the static helpers always use EXCLUSIVE_EXCLUSIVE.
     */
    private int flag = SPAN_EXCLUSIVE_EXCLUSIVE;

    public SpannableUtil() {
        super("");
    }

    public SpannableUtil(CharSequence text) {
        super(text);
    }

    public SpannableUtil(CharSequence text, Object what) {
        super(text);
        setSpan(what, 0, text.length());
    }

    public SpannableUtil(CharSequence text, Object... spans) {
        super(text);
        for (Object span : spans) {
            setSpan(span, 0, length());
        }
    }

    public SpannableUtil append(CharSequence text, Object... spans) {
        super.append(text);
        for (Object span : spans) {
            // The range is the last text.length() characters, which is exactly the piece just
            // appended: "Hi" plus "there" gives the range 2 to 7.
            setSpan(span, length() - text.length(), length());
        }
        return this;
    }

    public SpannableUtil append(CharSequence text, Object span) {
        super.append(text);
        setSpan(span, length() - text.length(), length());
        return this;
    }

    public SpannableUtil append(CharSequence text, ImageSpan imageSpan) {
        // A dot is put in front and the image span covers only that one character, so the image
        // shows in place of the dot with the text after it. With 5 characters already present and
        // text "ab", the text becomes ".ab" and the span covers 5 to 6.
        text = "." + text;
        super.append(text);
        setSpan(imageSpan, length() - text.length(), length() - text.length() + 1);
        return this;
    }

    @Override
    public SpannableUtil append(CharSequence text) {
        super.append(text);
        return this;
    }


    @Deprecated
    public SpannableUtil appendText(CharSequence text) {
        super.append(text);
        return this;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    private void setSpan(Object what, int start, int end) {
        setSpan(what, start, end, flag);
    }

    /**
     * Matches do not overlap because the search resumes after each match, so in "aaaa" the key
     * "aa" matches at 0 and 2. getSpan is called once per match, so each range gets its own span
     * object.
     */
    public SpannableUtil findAndSpan(CharSequence key, GetSpan getSpan) {
        int start = 0;
        while (start != -1) {
            start = toString().indexOf(key.toString(), start);
            if (start != -1) {
                setSpan(getSpan.getSpan(), start, (start + key.length()));
                start += key.length();
            }
        }
        return this;
    }

    public static SpannableString spanText(CharSequence text, Object... spans) {
        SpannableString spannableString = new SpannableString(text);
        for (Object span : spans) {
            spannableString.setSpan(span, 0, text.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString spanText(CharSequence text, Object span) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(span, 0, text.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public interface GetSpan {
        public Object getSpan();
    }
}
