/*
 * Shows the first step of the senior request form, with real-name and phone fields. When the view
 * is created, the fields are refilled from the SharedPreferences file named by
 * R.string.remember_verify_apply. Every onStop writes the trimmed values back, so a draft survives
 * leaving the screen. getName and getPhone return trimmed text, or "" before the view exists.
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

public class RequestAsSeniorFragmentStep1 extends BaseFragment{

    private EditText nameEdit = null;
    private EditText phoneEdit = null;

    /**
     * These keys share the preferences file with step 2, which uses different keys, so both steps
     * keep their drafts side by side.
     */
    private static final String saveNameKey="SAVE_NAME";
    private static final String savePhoneKey="SAVE_PHONE";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.request_as_senior_step1,null);

        nameEdit = (EditText) view.findViewById(R.id.real_name);
        phoneEdit = (EditText) view.findViewById(R.id.phone);
        // Restoring must come after the two findViewById calls, since it writes into both fields.
        getSavedVerifyApplyInputText();
        return view;
    }

    public String  getName(){

        String name = nameEdit != null ? nameEdit.getText().toString().trim() : "";

        return name;
    }

    public String getPhone(){
        String phone = phoneEdit != null ? phoneEdit.getText().toString().trim() : "";
        return phone;
    }
    /**
     * commit() writes synchronously and returns whether the write succeeded, but onStop ignores
     * that result. Surrounding whitespace is lost because the getters trim.
     */
    private boolean saveInput() {
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences settings = getActivity().getSharedPreferences(getResources().getString(R.string.remember_verify_apply), 0);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(saveNameKey, getName());
        editor.putString(savePhoneKey, getPhone());

        return editor.commit();
    }

    public void getSavedVerifyApplyInputText() {
        SharedPreferences settings = getActivity().getSharedPreferences(getResources().getString(R.string.remember_verify_apply), 0);
        nameEdit.setText(settings.getString(saveNameKey, ""));
        phoneEdit.setText(settings.getString(savePhoneKey, ""));
    }

    @Override
    public void onStop() {
        super.onStop();
        // The save runs after super.onStop(), on every stop, including when the user moves on to
        // the next step.
        saveInput();
    }
}
