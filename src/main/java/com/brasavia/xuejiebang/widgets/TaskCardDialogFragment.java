/*
 * Shows a chain of task-card dialogs, each with an icon and title picked from the "extra_type"
 * argument. showNextCard reads four saved preference flags and, in the fixed order register,
 * sign-in, avatar, best answer, shows the first card whose flag is set. showCard clears that flag
 * before showing, so the same card is not queued twice. Dismissing or cancelling a card calls
 * showNextCard again, which walks the chain until no flag is left and then posts an IntEvent with
 * code 1013. Back presses and outside touches cannot close the dialog, so it closes only through
 * its OK button.
 */
package com.brasavia.xuejiebang.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.utils.PreferenceUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务卡片提示对话框
 */
public class TaskCardDialogFragment extends DialogFragment {

	public static final String signinType = "signin";
	public static final String bestType = "best";
	public static final String registerType = "register";
	public static final String postAvatarType = "post_avatar";
	/**
	 * Filled in by setupViews. When the type matches none of the four constants, the icon keeps
	 * its gray color resource and the title stays empty.
	 */
	private String extraType = "";
	private String title = "";
	private int iconRes = R.color.very_light_gray_color;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.dialog_task_card, null,
				false);
		return contentView;
	}

	@Override
	public void onViewCreated(View root, Bundle savedInstanceState) {
		super.onViewCreated(root, savedInstanceState);
		setupViews(root);
	}

	private void setupViews(View root) {
		// getArguments() must not be null here. showCard always sets a bundle, so a card created
		// any other way needs one too. A missing key reads as "" and falls through every branch.
		extraType = getArguments().getString("extra_type", "");
		if (extraType.equals("signin")) {
			iconRes = R.drawable.card_registration;
			title = getString(R.string.card_title_sign_in);
		} else if (extraType.equals("best")) {
			iconRes = R.drawable.card_best_answer;
			title = getString(R.string.card_title_best_answer);
		} else if (extraType.equals("register")) {
			iconRes = R.drawable.card_register;
			title = getString(R.string.card_title_register);
		} else if (extraType.equals("post_avatar")) {
			iconRes = R.drawable.card_post_avatar;
			title = getString(R.string.card_title_post_avatar);
		}

		((ImageView) root.findViewById(R.id.iv)).setImageResource(iconRes);
		((TextView) root.findViewById(R.id.reason_tv)).setText(title);
		root.findViewById(R.id.ok_btn).setOnClickListener(
				new View.OnClickListener() {
					@Override
					@Instrumented
					public void onClick(View v) {
						VdsAgent.onClick(this, v);
						// dismiss() triggers onDismiss, which moves the chain on to the next
						// pending card.
						dismiss();
					}
				});
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// The window animation is set on the dialog's window attributes before the dialog is
		// shown. requestWindowFeature has to run before any content is set, and DialogFragment
		// sets the content later in its lifecycle.
		dialog.getWindow().getAttributes().windowAnimations = R.style.task_card_anim_style;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(false);
		// With both flags off, back presses and outside touches do nothing, so the only way out is
		// ok_btn.
		dialog.setCancelable(false);
		return dialog;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// Moves on to the next pending card. Each card clears its own flag before it is shown, so
		// the chain ends after at most four cards unless flags are set again in the meantime.
		showNextCard(getActivity());
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
		showNextCard(getActivity());

	}

	public static void showNextCard(FragmentActivity context) {
		try {
			boolean isRegisterShow = PreferenceUtil.load(context,
					"is_show_card_register", false);
			boolean isLoginShow = PreferenceUtil.load(context,
					"is_show_card_login", false);
			boolean isAvatarShow = PreferenceUtil.load(context,
					"is_show_card_avatar", false);
			boolean isBestShow = PreferenceUtil.load(context,
					"is_show_card_best", false);

			// Only one card is shown per call. For example, with register and best both set, only
			// the register card appears now, and best follows when the register card is dismissed.
			if (isRegisterShow) {
				showCard(context, TaskCardDialogFragment.registerType);
			} else if (isLoginShow) {
				showCard(context, TaskCardDialogFragment.signinType);
			} else if (isAvatarShow) {
				showCard(context, TaskCardDialogFragment.postAvatarType);
			} else if (isBestShow) {
				showCard(context, TaskCardDialogFragment.bestType);
			}
			// Uses the values read at the start of this call, so the event fires only on a call
			// that found nothing to show, such as the one made when the last card closes.
			if (!isRegisterShow && !isLoginShow && !isAvatarShow && !isBestShow) {
				// 没有待显示的卡片时发送事件
				EventBus.getDefault().post(new IntEvent(1013));
			}
		} catch (Exception ex) {
		}

	}

	private static void showCard(FragmentActivity context, String type) {
		if (null != context) {
			TaskCardDialogFragment f = new TaskCardDialogFragment();
			Bundle b = new Bundle();
			b.putString("extra_type", type);
			f.setArguments(b);
			// The flag is cleared before the dialog is shown, so a card that is never dismissed
			// still will not appear again on the next call.
			if (type.equals(TaskCardDialogFragment.signinType)) {
				PreferenceUtil.save(context, "is_show_card_login", false);
			} else if (type.equals(TaskCardDialogFragment.bestType)) {
				PreferenceUtil.save(context, "is_show_card_best", false);
			} else if (type.equals(TaskCardDialogFragment.registerType)) {
				PreferenceUtil.save(context, "is_show_card_register", false);
			} else if (type.equals(TaskCardDialogFragment.postAvatarType)) {
				PreferenceUtil.save(context, "is_show_card_avatar", false);
			}
			// Nothing is shown on a finishing activity. Its flag is already cleared at this point,
			// so that card is dropped.
			if (!context.isFinishing()) {

				FragmentManager fm = context.getSupportFragmentManager();

				if (!(f instanceof DialogFragment)) {
					f.show(fm, "dialog");
				} else {
					// Shows the dialog through VdsAgent.showDialogFragment. Every card uses the
					// same tag, "dialog".
					VdsAgent.showDialogFragment((DialogFragment) f, fm, "dialog");
				}

			}
		}
	}
}
