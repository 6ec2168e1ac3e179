/*
 * Which constructor ran decides the path: exactly one of fragment and view is non-null. For the
 * fragment, the found colleges go straight to its content view. For the register view, the loading
 * flag is cleared, and the college names replace the school suggestions before the adapter is told
 * to redraw.
 */
package unnamed;

import android.content.Context;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.fragments.moments.for_student.AskSeniorFragmentChild;
import com.brasavia.xuejiebang.model.College;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.RegisterView4_ChooseGradeOrSchool;

import java.util.ArrayList;
import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

// Two extracted callbacks under one name: the ask-senior college search (shows the found colleges)
// and the register school input (fills its auto-complete list).
public class CollegeSearchCallback extends NetCallback<NetWorkResult<List<College>>> {
    final AskSeniorFragmentChild fragment;
    final RegisterView4_ChooseGradeOrSchool view;

    public CollegeSearchCallback(AskSeniorFragmentChild fragment, Context context, int layoutId) {
        super(context, layoutId);
        this.fragment = fragment;
        this.view = null;
    }

    public CollegeSearchCallback(RegisterView4_ChooseGradeOrSchool view, Context context) {
        super(context);
        this.fragment = null;
        this.view = view;
    }

    @Override
    public void onSuccess(NetWorkResult<List<College>> result, Response response) {
        // A null data list is treated as empty. The fragment then gets an empty list, and the
        // register view ends with no suggestions rather than hitting a NullPointerException in the
        // loop.
        List<College> colleges = result.getData() != null ? result.getData() : new ArrayList<College>();
        if (fragment != null) {
            AskSeniorFragmentChild.getContentView(fragment).setData(colleges);
            return;
        }
        RegisterView4_ChooseGradeOrSchool.setLoading(view, false);
        List<String> names = RegisterView4_ChooseGradeOrSchool.getSchoolList(view);
        // Clearing first means names from an earlier query are replaced, not appended to.
        names.clear();
        for (College college : colleges) {
            names.add(college.getCollege());
        }
        view.schoolAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(RetrofitError error) {
        // Only the register view has a loading flag to reset. A failed search for the fragment
        // leaves its content view as it was.
        if (view != null) {
            RegisterView4_ChooseGradeOrSchool.setLoading(view, false);
        }
    }
}
