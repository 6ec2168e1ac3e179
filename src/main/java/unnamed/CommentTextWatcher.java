package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.brasavia.xuejiebang.widgets.CommentInputView;

// keeps the typed comment as a draft and enables sending only when there is text
public class CommentTextWatcher implements TextWatcher {
    final CommentInputView view;

    public CommentTextWatcher(CommentInputView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every change is saved, including an emptied field, so the kept draft always matches the
        // box.
        view.userManager.saveSearchInputText(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Whitespace-only text leaves sending disabled.
        view.setSendCommentButtonEnabled(s.toString().trim().length() > 0);
    }
}
