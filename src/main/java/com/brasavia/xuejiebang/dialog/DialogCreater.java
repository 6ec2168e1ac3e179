/*
 * Builds each of the app's pop-up dialogs inside one DialogFragment, picking the dialog by an
 * integer type. A caller builds it with a Context and a MainButtonClickListener, then calls
 * showDialogFragment. That method stores the type in the argument Bundle under a string-resource
 * key and shows the fragment under a resource tag. When the framework later calls onCreateDialog,
 * the type is read back and routed to one of the create methods, each of which inflates a layout
 * and wires click handlers. User choices reach the caller only as string events or string arrays
 * passed to the listener, after which the handler usually dismisses the fragment.
 */
package com.brasavia.xuejiebang.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.utils.AppUtils;
import com.brasavia.xuejiebang.utils.MainUsedInterface;

/** 创建各种Dialog通过DialogFragment管理 */
@SuppressLint("ValidFragment")
public class DialogCreater extends DialogFragment {
    /**
     * Values for the type argument of showDialogFragment; onCreateDialog switches on them, and a
     * type with no case there gets the base-class dialog instead.
     */
    public final static int TYPE_LOGIN = 10001;
    public final static int TYPE_EXIT_APP = 10002;
    public final static int TYPE_PROGRESS = 10003;
    public final static int TYPE_SHARE = 10004;
    public final static int TYPE_FIND_PASSWORD_FIRST = 10005;
    public final static int TYPE_FIND_PASSWORD_SECOND = 10006;
    public final static int TYPE_CHANGE_NAME_SECOND = 10007;
    public final static int TYPE_CHANGE_PASSWORD = 10008;
    public final static int TYPE_CHANGE_SIGNATURE = 10009;
    public final static int TYPE_SHARE_EXTRA = 10010;
    public final static int TYPE_UNUSED_EXTRA = 10011;
    public final static int REQUEST_CODE_FIRST = 1001;
    public final static int REQUEST_CODE_SECOND = 1002;
    public final static int TYPE_CHANGE_NAME_EXTRA = 10012;
    public final static int TYPE_CHANGE_NAME_MORE = 10013;
    public final static int TYPE_SIGN_OUT = 10014;

    /**
     * Used for every resource lookup, inflation and toast; it stays null with the no-argument
     * constructor, so onCreateDialog then throws, and showDialogFragment only prints the exception
     * it catches.
     */
    private Context context = null;
    /**
     * Receives each user choice as a string event; the handlers call it without a null check, so a
     * fragment built without a listener throws when one of its buttons is pressed.
     */
    private MainUsedInterface.MainButtonClickListener listener = null;

    public interface OnClickLisenter {
        void onClick2();
    }

    public DialogCreater() {

    }

    /**
     * The only constructor that sets the fields; they live in fields rather than in the arguments,
     * so a fragment the system re-creates through the empty constructor has neither.
     */
    public DialogCreater(Context context, MainUsedInterface.MainButtonClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    // 完成Fragment的清理方法
    @Override
    public void dismiss() {
        super.dismiss();
    }

    // 进行Dialog的判断和返回
    @Override
    public Dialog getDialog() {
        return super.getDialog();
    }

    // 在创建Dialog的方法中，通过判断Bundle来保证区分两个不同的Fragment
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A non-null state means the fragment is being re-created, for example after rotation; no
        // type is read then, and the base DialogFragment's dialog is returned instead of a typed
        // one.
        if (savedInstanceState == null) {
            Bundle bundle = getArguments();
            // Arguments must have been set by showDialogFragment, or getArguments returns null and
            // this line throws; the key is a string resource, so it must match the one used when
            // writing, and a missing key reads as 0, which matches no case.
            int type = bundle.getInt(context.getResources().getString(R.string.dialog_fragment_key));
            switch (type) {
                case TYPE_LOGIN: {
                    return createLoginDialog();
                }
                case TYPE_EXIT_APP:
                    return createExitDialog();
                case TYPE_PROGRESS:
                    return createProgressDialog();
                case TYPE_SHARE: {
                    return createShareDialog();
                }
                case TYPE_FIND_PASSWORD_FIRST: {
                    return createForgetPasswordDialog();
                }
                case TYPE_FIND_PASSWORD_SECOND: {
                    // The default branch of createInputDialog handles this type, so it gets the
                    // same single-field name form as TYPE_CHANGE_NAME_SECOND.
                    return createInputDialog(TYPE_CHANGE_NAME_SECOND);
                }
                case TYPE_CHANGE_NAME_SECOND: {
                    return createInputDialog(TYPE_CHANGE_NAME_SECOND);
                }
                case TYPE_CHANGE_PASSWORD: {
                    return createInputDialog(TYPE_CHANGE_PASSWORD);
                }
                case TYPE_CHANGE_SIGNATURE: {
                    return createInputDialog(TYPE_CHANGE_SIGNATURE);
                }
                // Shares the same three-target share panel as TYPE_SHARE, so the listener gets
                // identical events from both.
                case TYPE_SHARE_EXTRA: {
                    return createShareDialog();
                }
                case TYPE_SIGN_OUT: {
                    return createSignOutDialog();
                }
            }
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    // 显示Dialog的方法，如果已经通过FragmentManager存储了状态，则使用另一个方法close
    public void showDialogFragment(FragmentManager fm, int type) {
        // 异常处理
        if (type != TYPE_PROGRESS) {
            // Progress dialogs skip this step, so showing one does not first dismiss what this
            // fragment already shows; for other types a failure here is swallowed so the new
            // dialog is still attempted.
            try {
                // 此处应该判断Dialog是否已经被创建且显示，如果是销毁DialogFragment中的生成Dialog
                if (this.getShowsDialog())
                    dismissAllowingStateLoss();
            } catch (Exception e) {
            }
        }
        try {
            // 创建Bundle对象来存储创建Dialog时候的判断数据
            Bundle dialogBundle = new Bundle();
            // The type must be in the arguments before showing, because onCreateDialog reads it
            // only after show runs.
            dialogBundle.putInt(context.getResources().getString(R.string.dialog_fragment_key), type);
            this.setArguments(dialogBundle);
            // 通过FragmentTransation管理器显示fragment
            String dialogTag = context.getResources().getString(R.string.dialog_fragment_tag);
            if (!(this instanceof DialogFragment)) {
                this.show(fm, dialogTag);
            } else {
                VdsAgent.showDialogFragment((DialogFragment) this, fm, dialogTag);
            }
        } catch (Exception e) {
            // Any failure from resources or from showing is only printed, so the caller gets no
            // sign that no dialog appeared.
            e.printStackTrace();
        }
    }

    // 通过AlertDialog.Builder生成输入类Dialog的方法
    public Dialog createInputDialog(final int type) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.input_dialog_view, null);
        // One layout serves every input type: the password form uses all three fields, while the
        // others hide the second and third.
        final EditText edit1 = (EditText) dialogView.findViewById(R.id.edit_1);
        final EditText edit2 = (EditText) dialogView.findViewById(R.id.edit_2);
        final EditText edit3 = (EditText) dialogView.findViewById(R.id.edit_3);
        String title;
        DialogInterface.OnClickListener OkListener = new DialogInterface.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // Password form: all three trimmed fields must be non-empty and the second and
                // third must match; for example "abc" and "abd" show the mismatch toast, while
                // "abc" twice sends the trimmed first field and "abc" under the event name
                // change_dialog.
                if (type == TYPE_CHANGE_PASSWORD) {
                    String name = edit1.getText().toString().trim();
                    String signature1 = edit2.getText().toString().trim();
                    String signature2 = edit3.getText().toString().trim();
                    if (name.equals("") || signature1.equals("") || signature2.equals("")) {
                        AppUtils.showToastMessage(context, context.getString(R.string.dialog_chang_cannot_null), 2000);
                    } else {
                        if (!signature1.equals(signature2)) {
                            AppUtils.showToastMessage(context, "两次输入密码不一致", 2000);
                        } else {
                            listener.getInputStringListener("change_dialog", new String[]{name, signature1});
                            dismiss();
                        }
                    }
                } else {
                    // Single-field forms test the trimmed text, so input of only spaces counts as
                    // empty, yet the untrimmed text is what reaches the listener; " Tom " is sent
                    // with its spaces.
                    if (edit1.getText().toString().trim().equals("")) {
                        AppUtils.showToastMessage(context, context.getString(R.string.dialog_chang_cannot_null), 2000);
                    } else {
                        listener.getInputStringListener("change_dialog", new String[]{edit1.getText().toString()});
                        dismiss();
                    }
                }
            }
        };

        switch (type) {
            case TYPE_CHANGE_PASSWORD:
                title = context.getString(R.string.dialog_title_change_password);
                edit1.setHint(context.getString(R.string.dialog_hint_change_password));
                edit2.setHint(context.getString(R.string.dialog_hint_change_password2));
                edit3.setHint(context.getString(R.string.dialog_hint_change_password3));
                // Only the first field is masked here; the second and third keep whatever input
                // type the layout gives them.
                edit1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            case TYPE_CHANGE_SIGNATURE:
                title = context.getString(R.string.dialog_title_change_sinagure);
                edit1.setHint(context.getString(R.string.dialog_hint_change_signaure));
                edit2.setVisibility(View.GONE);
                edit3.setVisibility(View.GONE);
                break;
            // Any other type, including TYPE_CHANGE_NAME_SECOND and TYPE_FIND_PASSWORD_SECOND's
            // mapped value, gets the name title and hint.
            default:
                title = context.getString(R.string.dialog_title_change_name);
                edit1.setHint(context.getString(R.string.dialog_hint_change_name));
                edit2.setVisibility(View.GONE);
                edit3.setVisibility(View.GONE);
        }
        // The negative button has no listener and only closes the dialog; validation and reporting
        // happen in OkListener on the positive button.
        Dialog dialog = new AlertDialog.Builder(context).setTitle(title).setView(dialogView).setPositiveButton(R.string.btn_ok, OkListener)
                .setNegativeButton(R.string.btn_cancel, null).create();
        return dialog;
    }

    /**
     * Login choice panel: sign_in and login each report their own event and close, while free
     * closes without telling the listener.
     */
    private Dialog createLoginDialog() {
        View.OnClickListener OnClick = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int id = v.getId();
                switch (id) {
                    case R.id.sign_in:
                        listener.clickButtonListener("dialog_intent_sign_in");
                        dismiss();
                        break;
                    case R.id.login:
                        listener.clickButtonListener("dialog_intent_login_in");
                        dismiss();
                        break;
                    case R.id.free:
                        dismiss();
                        break;
                }
            }
        };
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.login_dialog_view, null);
        TextView sign_in = (TextView) dialogView.findViewById(R.id.sign_in);
        TextView login = (TextView) dialogView.findViewById(R.id.login);
        TextView free = (TextView) dialogView.findViewById(R.id.free);
        sign_in.setOnClickListener(OnClick);
        login.setOnClickListener(OnClick);
        free.setOnClickListener(OnClick);
        // A plain Dialog styled with CustomDialog2 holds the inflated view; its window exists once
        // the Dialog is constructed, so the animation can be set before it is shown.
        Dialog dialog = new Dialog(context, R.style.CustomDialog2);
        dialog.setContentView(dialogView);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        return dialog;
    }

    /**
     * Share panel: each of the three targets reports its own event and closes; the layout offers
     * no cancel view, so leaving without sharing relies on the Dialog's default cancel by the back
     * key.
     */
    private Dialog createShareDialog() {
        View.OnClickListener OnClick = new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int id = v.getId();
                switch (id) {
                    case R.id.share_weixin_item:
                        listener.clickButtonListener("share_by_weixin");
                        dismiss();
                        break;
                    case R.id.share_pengyouquan_item:
                        listener.clickButtonListener("share_by_pengyouquan");
                        dismiss();
                        break;
                    case R.id.share_qq_item:
                        listener.clickButtonListener("share_by_qq");
                        dismiss();
                        break;
                }
            }
        };
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.share_xuejiebang_app, null);
        View weixin = dialogView.findViewById(R.id.share_weixin_item);
        View pengyouquan = dialogView.findViewById(R.id.share_pengyouquan_item);
        View qq = dialogView.findViewById(R.id.share_qq_item);
        weixin.setOnClickListener(OnClick);
        pengyouquan.setOnClickListener(OnClick);
        qq.setOnClickListener(OnClick);
        Dialog dialog = new Dialog(context, R.style.CustomDialog2);
        dialog.setContentView(dialogView);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        return dialog;
    }

    // FindPasswordDialog的创建
    private Dialog createForgetPasswordDialog() {
        // Forgot-password choice panel: mobile and mail each report their event and close, cancel
        // only closes.
        View.OnClickListener OnClick = new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int id = v.getId();
                switch (id) { // 将对应按钮的判断设置上去
                    case R.id.find_by_mobile:
                        listener.clickButtonListener("dialog_intent_find_pas_mobile");
                        dismiss();
                        break;
                    case R.id.find_by_mail:
                        listener.clickButtonListener("dialog_intent_find_pas_mail");
                        dismiss();
                        break;
                    case R.id.cancel:
                        dismiss();
                        break;
                }
            }
        };
        // Views are looked up as Button here, so the layout's find_by_mobile, find_by_mail and
        // cancel must be Buttons or a subclass, or the cast throws.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.forget_password_dialog_view, null);
        Button button1 = (Button) dialogView.findViewById(R.id.find_by_mobile);
        Button button2 = (Button) dialogView.findViewById(R.id.find_by_mail);
        Button button3 = (Button) dialogView.findViewById(R.id.cancel);
        button1.setOnClickListener(OnClick);
        button2.setOnClickListener(OnClick);
        button3.setOnClickListener(OnClick);
        Dialog dialog = new Dialog(context, R.style.CustomDialog2);
        dialog.setContentView(dialogView);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        return dialog;
    }

    // ProgessDialog的创建
    public Dialog createProgressDialog() {
        // 拦截所有按键，返回键也无法关闭该Dialog
        DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
            // Returning true consumes every key, including back, so the dialog closes only when
            // code dismisses the fragment.
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return true;
            }
        };
        // 创建时也是通过LayoutInflater来完成的，同时Dialog的创建不再需要new AlertDialog了
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.progress_dialog_view, null);
        Dialog dialog = new Dialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(dialogView);
        // Cancel by back and by touching outside are both off, which together with the key
        // listener leaves no user path to close it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(keyListener);
        return dialog;
    }

    // ExitDialog的创建
    public AlertDialog createExitDialog() {
        DialogInterface.OnClickListener OkListener = new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                // Only reports Exit_app; the AlertDialog closes itself after a button click, and
                // actually leaving the app is left to the listener.
                listener.clickButtonListener("Exit_app");
            }
        };
        return new AlertDialog.Builder(context).setTitle(R.string.exit_dialog_title).setMessage(R.string.exit_app_dialog_message)
                .setPositiveButton(R.string.btn_ok, OkListener).setNegativeButton(R.string.btn_cancel, null).create();
    }


    /**
     * Sign-out confirmation: close_app reports dialog_intent_sign_out and closes, stay_here only
     * closes.
     */
    private Dialog createSignOutDialog() {
        View.OnClickListener OnClick = new View.OnClickListener() {

            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                int id = v.getId();
                switch (id) { // 将对应按钮的判断设置上去
                    case R.id.close_app:
                        listener.clickButtonListener("dialog_intent_sign_out");
                        dismiss();
                        break;
                    case R.id.stay_here:
                        dismiss();
                        break;
                }
            }
        };
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.sign_out_dialog_view, null);
        // button1 is stay_here and button2 is close_app; both share one handler that switches on
        // the view id, so their order does not matter.
        TextView button1 = (TextView) dialogView.findViewById(R.id.stay_here);
        TextView button2 = (TextView) dialogView.findViewById(R.id.close_app);
        button1.setOnClickListener(OnClick);
        button2.setOnClickListener(OnClick);
        Dialog dialog = new Dialog(context, R.style.CustomDialog2);
        dialog.setContentView(dialogView);
        dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
        return dialog;
    }
}
