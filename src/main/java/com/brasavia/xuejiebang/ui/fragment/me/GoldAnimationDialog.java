/*
 * Plays a coin animation with a "+N金币" label and then closes itself. newInstance stores either a
 * reward kind or a literal coin count, and onCreateView binds the views and starts the animation.
 * A 1500 ms timer then shows the label and starts a 600 ms timer that dismisses the dialog.
 * Destroying the view posts IntEvent 1062 on EventBus before the bindings are released.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.utils.CoinsRuleUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GoldAnimationDialog extends AppCompatDialogFragment {

    @Bind(R.id.animation_img)
    ImageView animationImage;
    @Bind(R.id.gold_count_tv)
    TextView goldCountText;

    /**
     *
     * @param count needSign 为 true 时为类型，0：签到，其他：回答；
     *              needSign 为 false 时为显示的金币数
     * @param needSign 见 count
     */
    public static GoldAnimationDialog newInstance(int count, boolean needSign) {
        GoldAnimationDialog dialog = new GoldAnimationDialog();

        Bundle args = new Bundle();
        // The count is stored under the key "type" whether it means a reward kind or a coin
        // amount; isSign decides which.
        args.putInt("type", count);
        args.putBoolean("isSign",needSign);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.NoClickDialog);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_gold_animation, container, false);
        ButterKnife.bind(this, view);
        showGoldAnimation();
        return view;
    }

    private void showGoldAnimation() {
        // Missing keys fall back to 0 and true, which select the check-in reward.
        int type = getArguments().getInt("type",0);
        if(getArguments().getBoolean("isSign",true)){

            // In sign mode the amount comes from the coin settings: kind 0 shows getSign() and any
            // other kind shows getSign_answer(). Outside sign mode the stored number is shown as
            // it is, so newInstance(20, false) gives "+20金币".
            if (type == 0) {
                goldCountText.setText(new StringBuffer().append("+").append(CoinsRuleUtil.getCoinsSetting(getActivity()).getSign()).append("金币"));
            } else {
                goldCountText.setText(new StringBuffer().append("+").append(CoinsRuleUtil.getCoinsSetting(getActivity()).getSign_answer()).append("金币"));
            }
        }else {
            goldCountText.setText(new StringBuffer().append("+").append(type).append("金币"));
        }

        // The image must hold an AnimationDrawable, or this cast throws.
        AnimationDrawable drawable = (AnimationDrawable) animationImage.getDrawable();
        drawable.start();

        // The timer runs whatever state the dialog is in. Its callback checks goldCountText, which
        // unbind sets to null, so the view is not touched after it is destroyed.
        Observable.timer(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        onShowTimeout(aLong);
                    }

                    public void onShowTimeout(Long arg) {
                        if (goldCountText != null) {
                            // The label is made visible 1.5 s after the view is created, and the
                            // dialog closes about 0.6 s later, roughly 2.1 s in all.
                            goldCountText.setVisibility(View.VISIBLE);
                            dismissDelayed();
                        }
                    }
                });
    }

    private void dismissDelayed() {
        Observable.timer(600, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        onDismissTimeout(aLong);
                    }

                    public void onDismissTimeout(Long arg) {
                        // isAdded skips a dialog that is already removed. dismissAllowingStateLoss
                        // avoids the exception a plain dismiss throws once the activity has saved
                        // its state.
                        if (GoldAnimationDialog.this.isAdded()) {
                            GoldAnimationDialog.this.dismissAllowingStateLoss();
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posted on every view destruction, whether the timer or something else closed the dialog.
        EventBus.getDefault().post(new IntEvent(1062));
        ButterKnife.unbind(this);
    }
}
