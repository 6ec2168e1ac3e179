/*
 * Empties the ask-senior search box on click. The box is reached through the fragment's static
 * getSearchBox accessor, not through a field of this listener.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.fragments.moments.for_student.AskSeniorFragmentChild;

public class CloseClickListener implements View.OnClickListener {
    final AskSeniorFragmentChild fragment;

    public CloseClickListener(AskSeniorFragmentChild fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AskSeniorFragmentChild.getSearchBox(fragment).setText("");
    }
}
