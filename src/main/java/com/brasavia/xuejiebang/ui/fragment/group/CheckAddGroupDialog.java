/*
 * Dialog that lists the tasks needed before a group can be created, taken from an AddGroupTasks
 * object passed as a Parcelable argument. onCreateView inflates the layout, binds the four views
 * and then calls showTasks, which fills the first row from list entry 0 and the second row from
 * entry 1. A task with status 1 is shown as done in green; any other status gets an orange button
 * that opens the matching screen and then dismisses the dialog.
 */
package com.brasavia.xuejiebang.ui.fragment.group;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.AddGroupTasks;
import com.brasavia.xuejiebang.ui.BindMobilePhoneActivity;
import com.brasavia.xuejiebang.ui.GroupMomentEditActivity;

public class CheckAddGroupDialog extends AppCompatDialogFragment {
    private AddGroupTasks tasks;

    @Bind(R.id.bind_phone_tv)
    TextView bindPhoneTv;
    @Bind(R.id.bind_phone_btn)
    TextView bindPhoneBtn;
    @Bind(R.id.post_moment_tv)
    TextView postMomentTv;
    @Bind(R.id.post_moment_btn)
    TextView postMomentBtn;

    /**
     * The tasks are parcelled into the arguments so they are restored with the fragment when it is
     * recreated.
     */
    public static CheckAddGroupDialog newInstance(AddGroupTasks tasks){
        CheckAddGroupDialog dialog = new CheckAddGroupDialog();
        Bundle args = new Bundle();
        args.putParcelable("tasks",tasks);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives a dialog with no title and the CustomDialog2 style; setStyle only takes effect
        // when called before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.dialog_create_group_qualification,container,false);
        ButterKnife.bind(this,view);
        // Must run after ButterKnife.bind, because showTasks writes to the bound fields.
        showTasks();
        return view;
    }

    private void showTasks(){
        tasks = getArguments().getParcelable("tasks");
        // A null task object or an empty list leaves the layout's default texts and buttons as
        // they are; past this check both entry 0 and entry 1 are read, so the list is expected to
        // hold at least two tasks.
        if (tasks != null && tasks.getLists() != null && tasks.getLists().size() > 0){
            bindPhoneTv.setText("1:"+tasks.getLists().get(0).getName());
            // Status 1 means done: the button gets green text and border and no click listener, so
            // tapping it does nothing.
            if (tasks.getLists().get(0).getStatus() ==1){
                bindPhoneBtn.setTextColor(getResources().getColor(R.color.dark_green_color));
                bindPhoneBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_transparent_border_green_color));
                bindPhoneBtn.setText("已完成");
            }else{
                bindPhoneBtn.setTextColor(getResources().getColor(R.color.white));
                bindPhoneBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_transparent_border_orange_color));
                bindPhoneBtn.setText("去完成");
                bindPhoneBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Opens the phone-binding screen with argument 0, then closes the dialog.
                        BindMobilePhoneActivity.start(v.getContext(),0);
                        dismiss();
                    }
                });
            }

            postMomentTv.setText("2:"+tasks.getLists().get(1).getName());
            if (tasks.getLists().get(1).getStatus() ==1){
                postMomentBtn.setTextColor(getResources().getColor(R.color.dark_green_color));
                postMomentBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_transparent_border_green_color));
                postMomentBtn.setText("已完成");
            }else{
                postMomentBtn.setTextColor(getResources().getColor(R.color.white));
                postMomentBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape_transparent_border_orange_color));
                postMomentBtn.setText("去完成");
                postMomentBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Opens the moment editor, then closes the dialog.
                        GroupMomentEditActivity.start(v.getContext());
                        dismiss();
                    }
                });
            }

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound views so the fragment does not hold them after its view is
        // destroyed.
        ButterKnife.unbind(this);
    }
}
