/*
 * Switches the senior search box of AskSeniorFragmentChild between search and overview on each
 * text change. Text hides the hint, shows the close icon and asks for matching colleges; empty
 * text brings the hint back and redraws from the stored senior counts.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.brasavia.xuejiebang.fragments.moments.for_student.AskSeniorFragmentChild;

public class SearchTextWatcher implements TextWatcher {
    final AskSeniorFragmentChild fragment;

    public SearchTextWatcher(AskSeniorFragmentChild fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This runs in onTextChanged, so every keystroke, deletes included, triggers a new
        // completion request.
        if (!TextUtils.isEmpty(s)) {
            AskSeniorFragmentChild.getHintView(fragment).setVisibility(View.GONE);
            AskSeniorFragmentChild.getCloseIcon(fragment).setVisibility(View.VISIBLE);
            fragment.autoCompleteCollege(s.toString());
        } else {
            AskSeniorFragmentChild.getHintView(fragment).setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the icon's space, so the layout around it stays
            // put.
            AskSeniorFragmentChild.getCloseIcon(fragment).setVisibility(View.INVISIBLE);
            fragment.getBitmapImage(AskSeniorFragmentChild.getSeniorCounts(fragment));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
