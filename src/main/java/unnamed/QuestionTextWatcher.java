/*
 * Passes the trimmed question text to the search result view after every edit. It always asks for
 * page 1, so each change starts the lookup from the first page.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.brasavia.xuejiebang.ui.AskEditActivity;

// while the question is typed, similar questions already asked are looked up
public class QuestionTextWatcher implements TextWatcher {
    final AskEditActivity activity;

    public QuestionTextWatcher(AskEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every single edit, including deletions down to empty text.
        AskEditActivity.getSearchResultView(activity).loadSearchResults(s.toString().trim(), 1);
    }
}
