/*
 * Receives the register view's choices and stores them on the register activity, then moves to the
 * next step.
 */
package unnamed;

import com.brasavia.xuejiebang.ui.RegisterActivity;
import com.brasavia.xuejiebang.widgets.RegisterView4_ChooseGradeOrSchool;

// the register request sends `school` as the school and `schoolName` as the major
public class GradeOrSchoolClickListener implements RegisterView4_ChooseGradeOrSchool.MyOnClickLisenter {
    final RegisterActivity activity;

    public GradeOrSchoolClickListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void getStudentGrade(String grade) {
        // The grade is stored before goNextStep, so the next step already sees it.
        RegisterActivity.setGrade(activity, grade);
        RegisterActivity.goNextStep(activity);
    }

    @Override
    public void getSeniorSchoolInfoThenGoNextPage(String schoolName, String majorName) {
        // The school goes to setSchool and the major to setSchoolName; both are set before the
        // step changes.
        RegisterActivity.setSchool(activity, schoolName);
        RegisterActivity.setSchoolName(activity, majorName);
        RegisterActivity.goNextStep(activity);
    }
}
