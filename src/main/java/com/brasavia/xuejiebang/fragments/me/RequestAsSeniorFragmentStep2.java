/*
 * Shows the second step of the senior request form, with school and major fields. The same pattern
 * as step 1 applies: the fields are refilled from the remember_verify_apply preferences when the
 * view is created, and the trimmed text is saved back on every onStop. getSchool and getMajor
 * return "" if called before onCreateView has bound the fields.
 */
package com.brasavia.xuejiebang.fragments.me;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.fragments.BaseFragment;

public class RequestAsSeniorFragmentStep2 extends BaseFragment {
    private EditText schoolEdit = null;
    private EditText majorEdit = null;

    /**
     * These keys share one preferences file with the step 1 name and phone keys and must stay
     * distinct from them.
     */
    private static final String saveSchoolKey = "SAVE_SCHOOL";
    private static final String saveMajorKey = "SAVE_MAJOR";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_as_senior_step2, null);

        schoolEdit = (EditText) view.findViewById(R.id.school);
        majorEdit = (EditText) view.findViewById(R.id.zhuanye);
        // This is called after both fields are bound. A missing key restores as an empty field.
        getSavedVerifyApplyInputText();
        return view;
    }


    public String getSchool() {

        String school = schoolEdit != null ? schoolEdit.getText().toString().trim() : "";

        return school;
    }

    public String getMajor() {
        String major = majorEdit != null ? majorEdit.getText().toString().trim() : "";
        return major;
    }

    /**
     * The write is synchronous through commit(). Its boolean result is discarded by onStop.
     */
    private boolean saveInput() {
        SharedPreferences settings = getActivity().getSharedPreferences(getResources().getString(R.string.remember_verify_apply), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(saveSchoolKey, getSchool());
        editor.putString(saveMajorKey, getMajor());

        return editor.commit();
    }

    public void getSavedVerifyApplyInputText() {
        SharedPreferences settings = getActivity().getSharedPreferences(getResources().getString(R.string.remember_verify_apply), 0);
        schoolEdit.setText(settings.getString(saveSchoolKey, ""));
        majorEdit.setText(settings.getString(saveMajorKey, ""));
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saving after super.onStop() keeps the draft even if the activity then moves to another
        // step or closes.
        saveInput();
    }
}
