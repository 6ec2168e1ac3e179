/*
 * Shows a non-cancelable alert telling the user to grant the app's permissions in system settings.
 * The positive button opens this app's details screen in system settings and finishes the hosting
 * activity. The negative button only finishes the activity. Back presses and outside touches are
 * disabled, so one of the two buttons is the only way out.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 自定义Alert Fragment,提示用户需要在应用的权限设置中允许权限
 */
public class PermissionAlertFragment extends DialogFragment{

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static PermissionAlertFragment newInstance() {
        Bundle args = new Bundle();
        PermissionAlertFragment fragment = new PermissionAlertFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).setMessage("本应用需要你允许权限才能正常使用，请在 应用程序信息-权限 中允许权限")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        //应用详情设置界面
                        Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The details screen is chosen by this fixed package name, not by the
                        // running context's package.
                        Uri uri = Uri.fromParts("package", "com.brasavia.xuejiebang", null);
                        intent.setData(uri);
                        // The activity finishes right after the settings screen starts, so
                        // returning from settings doesn't come back to it.
                        startActivity(intent);
                        //跳入系统设置后结束当前Activity
                        getActivity().finish();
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
        //点击对话框外部时不取消
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

}
