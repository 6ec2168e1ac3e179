/*
 * Turns edits in the school box of RegisterView4_ChooseGradeOrSchool into completion requests,
 * using the view's loading flag so only one request runs at a time.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.brasavia.xuejiebang.widgets.RegisterView4_ChooseGradeOrSchool;

public class SchoolInputWatcher implements TextWatcher {
    final RegisterView4_ChooseGradeOrSchool view;

    public SchoolInputWatcher(RegisterView4_ChooseGradeOrSchool view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    // ask the server for matching names, one request at a time
    @Override
    public void afterTextChanged(Editable s) {
        // Empty text starts no request. Neither does any edit made while the flag is set, so text
        // typed then is searched only if a later edit comes after the flag is cleared.
        if (TextUtils.isEmpty(s) || RegisterView4_ChooseGradeOrSchool.isLoading(view)) {
            return;
        }
        // The flag is raised before the call; it is not cleared anywhere in this class.
        RegisterView4_ChooseGradeOrSchool.setLoading(view, true);
        view.autoCompleteCollege(s.toString(), RegisterView4_ChooseGradeOrSchool.getHostContext(view));
    }
}
