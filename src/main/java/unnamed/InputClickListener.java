/*
 * On any click, hides the fragment's comment input, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.brasavia.xuejiebang.fragments.moments.for_seniors.MeFragmentChild;

public class InputClickListener implements View.OnClickListener {
    final MeFragmentChild fragment;

    public InputClickListener(MeFragmentChild fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.commentInput.hideInput();
    }
}
