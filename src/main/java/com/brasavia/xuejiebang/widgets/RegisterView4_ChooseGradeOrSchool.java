/*
 * A registration step that shows one of two forms: a four-button grade picker, or a school and
 * major form with autocomplete. Which form shows is chosen by setUserStatus. Grade clicks are
 * reported at once through MyOnClickLisenter. The next button reports the school and major only
 * after both fields pass the empty checks. Each input gets a text watcher built with this view.
 * The public autoCompleteCollege and autoCompleteMajor methods start server lookups whose
 * callbacks are also built with this view. The static accessors give outside code, handed an
 * instance, access to the private inputs, suggestion lists, context and loading flag.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.FilterStringAdapter;
import com.brasavia.xuejiebang.api.user.UserRetrofitUtil;
import com.brasavia.xuejiebang.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollegeSearchCallback;
import unnamed.MajorInputWatcher;
import unnamed.MajorSearchCallback;
import unnamed.SchoolInputWatcher;

public class RegisterView4_ChooseGradeOrSchool extends LinearLayout implements View.OnClickListener {
    /**
     * True shows the senior school and major form, false shows the student grade buttons; it
     * changes only through setUserStatus.
     */
    private boolean userStatus = false;
    private Context hostContext = null;
    private MyOnClickLisenter listener;
    /**
     * Nothing here reads or writes this flag except the static isLoading and setLoading, so code
     * outside the class can share it per view instance.
     */
    private boolean loading = false;

    private View studentGroup = null;

    private View seniorGroup = null;


    //for student grade choose.
    private TextView category1 = null;
    private TextView category2 = null;
    private TextView category3 = null;
    private TextView category4 = null;


    //for senior information.
    private AutoCompleteTextView schoolInput = null;
    private AutoCompleteTextView majorInput = null;
    private Button nextButton = null;

    //adapters
    public FilterStringAdapter schoolAdapter = null;
    /**
     * This exact list object is given to schoolAdapter in initView, so it must be changed in place
     * rather than replaced; outside code reaches it through getSchoolList. majorList works the
     * same way for majorAdapter.
     */
    private List<String> schoolList = new ArrayList<String>();
    public FilterStringAdapter majorAdapter = null;
    private List<String> majorList = new ArrayList<String>();


    /**
     * Every constructor hands off to initView, so the views exist however the widget is created,
     * whether from code or from XML.
     */
    public RegisterView4_ChooseGradeOrSchool(Context context) {
        super(context);
        initView(context);
    }

    public RegisterView4_ChooseGradeOrSchool(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RegisterView4_ChooseGradeOrSchool(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(21)
    public RegisterView4_ChooseGradeOrSchool(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    public void setMyOnClickLisenter(MyOnClickLisenter listener) {
        this.listener = listener;
    }

    private void initView(Context context) {
        this.hostContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        // Because attachToRoot is true, the layout's views become children of this LinearLayout,
        // and the lookups below search this view's own children.
        View rootView = inflater.inflate(R.layout.view_register_choose_grade_or_school, this, true);

        seniorGroup = (View) rootView.findViewById(R.id.senior_group);
        studentGroup = (View) rootView.findViewById(R.id.student_group);
        category1 = (TextView) rootView.findViewById(R.id.choose_category_1_for_student);
        category2 = (TextView) rootView.findViewById(R.id.choose_category_2_for_student);
        category3 = (TextView) rootView.findViewById(R.id.choose_category_3_for_student);
        category4 = (TextView) rootView.findViewById(R.id.choose_category_4_for_student);
        schoolInput = (AutoCompleteTextView) rootView.findViewById(R.id.input_school);
        majorInput = (AutoCompleteTextView) rootView.findViewById(R.id.input_major);
        nextButton = (Button) rootView.findViewById(R.id.btn_next);

        // With a threshold of 1, the dropdown may open as soon as a single character is typed.
        schoolInput.setThreshold(1);
        schoolAdapter = new FilterStringAdapter(hostContext, android.R.layout.simple_list_item_1, schoolList);
        schoolInput.setAdapter(schoolAdapter);
        majorInput.setThreshold(1);
        majorAdapter = new FilterStringAdapter(hostContext, android.R.layout.simple_list_item_1, majorList);
        majorInput.setAdapter(majorAdapter);

        // bindListeners dereferences the views found above, so it has to run last.
        bindListeners();
    }

    public static boolean isLoading(RegisterView4_ChooseGradeOrSchool rv4) {
        return rv4.loading;
    }

    /**
     * Returns the value it just stored, so a caller can set the flag and use the result in the
     * same expression.
     */
    public static boolean setLoading(RegisterView4_ChooseGradeOrSchool rv4, boolean loading) {
        rv4.loading = loading;
        return loading;
    }

    public static Context getHostContext(RegisterView4_ChooseGradeOrSchool rv4) {
        return rv4.hostContext;
    }

    public static AutoCompleteTextView getSchoolInput(RegisterView4_ChooseGradeOrSchool rv4) {
        return rv4.schoolInput;
    }

    public static List<String> getSchoolList(RegisterView4_ChooseGradeOrSchool rv4) {
        return rv4.schoolList;
    }

    public static AutoCompleteTextView getMajorInput(RegisterView4_ChooseGradeOrSchool rv4) {
        return rv4.majorInput;
    }

    public static List<String> getMajorList(RegisterView4_ChooseGradeOrSchool rv4) {
        return rv4.majorList;
    }


    private void bindListeners() {
        // These tags hold the same labels that onClick passes literally, but onClick never reads
        // the tags, so a label change must be made in both places.
        category1.setTag("高一");
        category2.setTag("高二");
        category3.setTag("高三");
        category4.setTag("其他");

        category1.setOnClickListener(this);
        category2.setOnClickListener(this);
        category3.setOnClickListener(this);
        category4.setOnClickListener(this);

        nextButton.setOnClickListener(this);

        // Each watcher is given this view; the adapters are already attached at this point because
        // initView sets them before calling this method.
        schoolInput.addTextChangedListener(new SchoolInputWatcher(this));
        majorInput.addTextChangedListener(new MajorInputWatcher(this));
    }


    /**
     * Exactly one of the two groups is visible after each call; for example, true shows the school
     * and major form and hides the grade buttons.
     */
    public void setUserStatus(boolean userStatus) {
        this.userStatus = userStatus;
        if (this.userStatus == true) {
            seniorGroup.setVisibility(View.VISIBLE);
            studentGroup.setVisibility(View.GONE);
        } else {
            seniorGroup.setVisibility(View.GONE);
            studentGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        // Runs for every click, including the next button, so pressing next also clears any grade
        // highlight.
        resetCategoryStyles();
        switch (view.getId()) {
            case R.id.choose_category_1_for_student:
                category1.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category1.setTextColor(getResources().getColor(R.color.white_color));
                // The listener is called without a null check, so setMyOnClickLisenter must be
                // called before the user can click.
                listener.getStudentGrade("高一");
                break;
            case R.id.choose_category_2_for_student:
                category2.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category2.setTextColor(getResources().getColor(R.color.white_color));
                listener.getStudentGrade("高二");
                break;
            case R.id.choose_category_3_for_student:
                category3.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category3.setTextColor(getResources().getColor(R.color.white_color));
                listener.getStudentGrade("高三");
                break;
            case R.id.choose_category_4_for_student:
                category4.setBackgroundColor(getResources().getColor(R.color.dark_green_color));
                category4.setTextColor(getResources().getColor(R.color.white_color));
                listener.getStudentGrade("其他");
                break;
            case R.id.btn_next:
                // TextUtils.isEmpty treats only null or zero-length text as empty, so a lone space
                // passes. The school is checked first, so when both fields are blank only the
                // school prompt is shown.
                String schoolName = schoolInput.getText().toString();
                String majorName = majorInput.getText().toString();
                if (TextUtils.isEmpty(schoolName)) {
                    UIUtils.showSuperToast(this.getContext(), "请输入学校");
                    return;
                }
                if (TextUtils.isEmpty(majorName)) {
                    UIUtils.showSuperToast(this.getContext(), "请输入你的专业");
                    return;
                }
                // The text is read again at this point; it is the same as the values just checked
                // because this all runs in one click handler.
                listener.getSeniorSchoolInfoThenGoNextPage(schoolInput.getText().toString(), majorInput.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Only the grade buttons and the next button change; the two text inputs stay editable.
     */
    public void setEnable(boolean flag) {
        category1.setEnabled(flag);
        category2.setEnabled(flag);
        category3.setEnabled(flag);
        category4.setEnabled(flag);
        nextButton.setEnabled(flag);
    }

    /**
     * The key and context are sent through UserRetrofitUtil; the handling of the result lives in
     * the callback, which is built with this view and that context.
     */
    public void autoCompleteCollege(String key, final Context context) {
        UserRetrofitUtil.autoCompleteCollege(context, key, new CollegeSearchCallback(this,context));
    }

    public void autoCompleteMajor(String key, final Context context) {
        UserRetrofitUtil.autoCompleteMajor(context, key, new MajorSearchCallback(this,context));
    }


    /**
     * The reset uses a drawable resource, while a selected button gets a solid color in onClick;
     * this method swaps every button back, so at most one stays highlighted.
     */
    private void resetCategoryStyles() {
        category1.setBackgroundResource(R.drawable.btn_select_white);
        category1.setTextColor(getResources().getColor(R.color.black_gray_color));

        category2.setBackgroundResource(R.drawable.btn_select_white);
        category2.setTextColor(getResources().getColor(R.color.black_gray_color));

        category3.setBackgroundResource(R.drawable.btn_select_white);
        category3.setTextColor(getResources().getColor(R.color.black_gray_color));

        category4.setBackgroundResource(R.drawable.btn_select_white);
        category4.setTextColor(getResources().getColor(R.color.black_gray_color));
    }

    public interface MyOnClickLisenter {
        void getStudentGrade(String grade);

        void getSeniorSchoolInfoThenGoNextPage(String schoolName, String majorName);
    }
}
