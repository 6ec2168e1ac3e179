/*
 * Ends a major search. It clears the loading flag set by the input watcher, and replaces the
 * view's major suggestions with the returned names.
 */
package unnamed;

import android.content.Context;

import com.brasavia.xuejiebang.api.callback.NetCallback;
import com.brasavia.xuejiebang.model.Major;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.RegisterView4_ChooseGradeOrSchool;

import java.util.List;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class MajorSearchCallback extends NetCallback<NetWorkResult<List<Major>>> {
    final RegisterView4_ChooseGradeOrSchool view;

    public MajorSearchCallback(RegisterView4_ChooseGradeOrSchool view, Context context) {
        super(context);
        this.view = view;
    }

    @Override
    public void onSuccess(NetWorkResult<List<Major>> result, Response response) {
        // Clearing the flag on success and on failure lets the next edit start a new request.
        RegisterView4_ChooseGradeOrSchool.setLoading(view, false);
        List<String> names = RegisterView4_ChooseGradeOrSchool.getMajorList(view);
        // Old names are removed even when data is null, so an empty or missing result leaves no
        // suggestions.
        names.clear();
        if (result.getData() != null) {
            for (Major major : result.getData()) {
                names.add(major.getMajor());
            }
        }
        // The adapter is notified after the list is rebuilt, so it redraws with the new names.
        view.majorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(RetrofitError error) {
        RegisterView4_ChooseGradeOrSchool.setLoading(view, false);
    }
}
