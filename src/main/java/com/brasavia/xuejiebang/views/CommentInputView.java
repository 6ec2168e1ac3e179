/*
 * A comment box, hidden at first, that saves its text as a draft through DeviceHelper after every
 * edit. The text goes to a reply draft or a general draft, depending on the mode passed to show.
 * Showing loads the matching draft, focuses the field and raises the keyboard. Hiding loads that
 * draft again and dismisses the keyboard. The send button tracks whether the trimmed text is
 * non-empty, while isContentValid applies its own minimum length.
 */
package com.brasavia.xuejiebang.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.helper.DeviceHelper;

public class CommentInputView extends LinearLayout
{
    private Button sendButton = null;
    EditText editText = null;
    private InputMethodManager inputMethodManager = null;
    /**
     * Picks the draft slot the watcher saves to and the one show and hide load; it starts false,
     * so edits made before show go to the general draft.
     */
    private boolean isReplying = false;
    private Context context = null;
    DeviceHelper draftStore = null;

    public CommentInputView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
        initView(this.context);
    }

    public CommentInputView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
        initView(this.context);
    }

    public CommentInputView(Context context)
    {
        super(context);
        this.context = context;
        initView(this.context);
    }

    private void initView(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without a parent and then added with explicit params, since the XML root's
        // layout params only apply when a parent is given.
        View root = inflater.inflate(R.layout.comment_input_view,null);
        addView(root, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        this.sendButton = (Button)root.findViewById(R.id.send_button);
        this.editText = (EditText)root.findViewById(R.id.edittext);
        this.editText.addTextChangedListener(textWatcher);

        this.inputMethodManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Stays hidden until show is called.
        this.setVisibility(View.GONE);

        draftStore = new DeviceHelper(this.context);
    }
    public void enableSend()
    {
        this.sendButton.setEnabled(true);
        this.sendButton.setClickable(true);
    }
    public void setSendListener(OnClickListener listener)
    {
        this.sendButton.setOnClickListener(listener);
    }
    public void hideKeyboard(View focusedChild)
    {
        this.inputMethodManager.hideSoftInputFromWindow(focusedChild.getWindowToken(), 0);
    }
    public void show(boolean isReplying)
    {
        // Must be set before setText below, because setText fires onTextChanged, which saves into
        // the slot chosen by isReplying; setting it later would copy this draft into the other
        // slot.
        this.isReplying = isReplying;
        if(isReplying)
        {
            this.editText.setHint(R.string.hint_reply_input);
        }
        else
        {
            this.editText.setHint(R.string.hint_invite_input);
        }
        String content = isReplying ? draftStore.getReplyDraft() : draftStore.getDraft();
        this.editText.setText(content);
        this.editText.setSelection(content.length());
        setVisibility(View.VISIBLE);

        editText.requestFocus();
        showKeyboard();
    }
    public void disableSend()
    {
        this.sendButton.setEnabled(false);
        this.sendButton.setClickable(false);
    }
    public boolean isContentValid()
    {
        // Counts characters after trimming, so "  hello world " (11) passes while "hi there" (8)
        // fails, even though the watcher enables send for both.
        return getContent().length() >= 10;
    }

    public String getContent()
    {
        return this.editText.getText().toString().trim();
    }
    public void hide()
    {
        // Writing the stored draft back through setText makes the watcher save it again into the
        // same slot, because isReplying has not changed.
        String content = isReplying ? draftStore.getReplyDraft() : draftStore.getDraft();
        this.editText.setText(content);
        this.editText.setSelection(content.length());
        setVisibility(View.GONE);
        this.hideKeyboard(this.editText);
    }
    public boolean isReplying()
    {
        return this.isReplying;
    }
    public void showKeyboard()
    {
        // Toggles the keyboard rather than forcing it open, so calling this while the keyboard is
        // already up can close it.
        this.inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
    TextWatcher textWatcher = new TextWatcher()
    {

        @Override
        public void afterTextChanged(Editable s)
        {
            // Whitespace-only text keeps send disabled; this is the only check here and is weaker
            // than isContentValid.
            if(s.toString().trim().length() > 0)
            {
                sendButton.setEnabled(true);
                sendButton.setClickable(true);
            }
            else
            {
                sendButton.setEnabled(false);
                sendButton.setClickable(false);
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count)
        {
            // Saves the raw, untrimmed text on every keystroke, so leading and trailing spaces
            // survive in the draft.
            if(isReplying)
            {
                draftStore.saveReplyDraft(s.toString());
            }
            else
            {
                draftStore.saveDraft(s.toString());
            }

        }

    };
}
