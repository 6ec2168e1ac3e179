/*
 * Explains why permissions are needed and, when the user confirms, asks the system for them.
 * newInstance stores the message under "msg" and the permission names under "msg_array", and
 * onCreateDialog reads both back from the arguments. Back and outside touches cannot dismiss the
 * dialog. The user either requests the permissions or finishes the hosting activity.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PermissionTipsAlertFragment extends DialogFragment {

    /**
     * Because the request goes through the fragment, the system's answer comes to this fragment's
     * onRequestPermissionsResult with this code.
     */
    private final int requestCode = 124;//请求系统Permission的requestCode

    public static PermissionTipsAlertFragment newInstance(String msg, String[] permissionArray) {
        Bundle args = new Bundle();
        args.putString("msg", msg);
        args.putStringArray("msg_array", permissionArray);
        PermissionTipsAlertFragment fragment = new PermissionTipsAlertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 创建权限提示框:确认时请求权限,退出时结束当前Activity
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is the caller's text from newInstance, read again each time the dialog is
        // created, such as after recreation.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage(getArguments().getString("msg"))
                .setPositiveButton("好的", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        //请求所需权限
                        requestPermissions(getArguments().getStringArray("msg_array"), requestCode);
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        getActivity().finish();
                    }
                }).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }
}
