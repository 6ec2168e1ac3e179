/*
 * Shows a full-screen splash dialog that displays either a cached launch ad or a default logo,
 * then closes itself through the drag layout. Once the view is bound, loadLaunchAd checks the
 * cached ad on an io thread. On failure it shows the default splash with a one-second timer; on
 * success it shows the ad image with either a countdown or a clickable title and close button.
 * Most Rx subscriptions go into one CompositeSubscription, which is cancelled when the user closes
 * the splash and when the view is destroyed. An EventBus event can dismiss the dialog, and
 * dismissal or cancellation is reported to the host activity if it implements
 * OnSplashDismissListener.
 */
package com.brasavia.xuejiebang.ui.fragment.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.percent.PercentFrameLayout;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.model.LaunchAd;
import com.brasavia.xuejiebang.utils.BannerUtil;
import com.brasavia.xuejiebang.utils.FileUtils;
import com.brasavia.xuejiebang.utils.LaunchAdUtil;
import com.brasavia.xuejiebang.utils.MD5HexUtil;
import com.brasavia.xuejiebang.widgets.ClickableImageView;
import com.brasavia.xuejiebang.widgets.SplashDragLayout;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SplashFragment extends DialogFragment {
    public static final String SPLASH_TAG = "splash";

    public static SplashFragment newInstance() {
        return new SplashFragment();
    }

    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.close_btn)
    ClickableImageView closeBtn;
    @Bind(R.id.enter_tv)
    TextView enterTv;
    @Bind(R.id.container_layout)
    PercentFrameLayout containerLayout;
    @Bind(R.id.splashDragLayout)
    SplashDragLayout splashDragLayout;
    @Bind(R.id.logo_iv)
    ImageView logoIv;
    @Bind(R.id.logo_ad)
    ImageView logoAd;

    /**
     * Set only when the host activity implements the listener and cleared in onDestroyView, so
     * dismissals after that point are not reported.
     */
    private OnSplashDismissListener dismissListener;
    /**
     * Created lazily by addSubscription so that the lookup, timer and countdown subscriptions can
     * be cancelled together.
     */
    private CompositeSubscription subscriptions;
    private LaunchAdUtil launchAdUtil;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null && activity instanceof OnSplashDismissListener) {
            dismissListener = (OnSplashDismissListener) activity;
        }
    }

    /**
     * After the composite has been unsubscribed, RxJava unsubscribes any subscription added later
     * at once, so work started after a close is cancelled immediately.
     */
    public void addSubscription(Subscription s) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.SplashTheme);
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        launchAdUtil = LaunchAdUtil.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.loading_page, container, false);
        // Binding here fills every @Bind field before onViewCreated starts the ad lookup that
        // reads them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadLaunchAd();
    }

    // Emits the cached launch ad only if it is currently active and its image is on disk.
    private void loadLaunchAd() {
        addSubscription(Observable.create(new Observable.OnSubscribe<LaunchAd>() {
            @Override
            public void call(Subscriber<? super LaunchAd> subscriber) {
                fetchLaunchAd(subscriber);
            }

            public void fetchLaunchAd(Subscriber<? super LaunchAd> subscriber) {
                // Runs on an io thread because of the subscribeOn below, and every failure path
                // ends in onError, which the subscriber turns into the default splash.
                LaunchAd launchAd = launchAdUtil.getLaunchAd(getActivity());
                if (launchAd == null) {
                    subscriber.onError(new Exception("not found launch ad"));
                } else {
                    // Start and expire times are compared in seconds with both ends inclusive:
                    // with start 100 and expire 200, a current time of 150 or 200 shows the ad,
                    // while 201 falls back to the default splash.
                    long currentTime = System.currentTimeMillis()/1000;
                    // A banner id of -1 is handled the same way as a missing image.
                    if(launchAd.getBanner_id()==-1){
                        subscriber.onError(new Exception("not exists launch ad image"));
                    }else if ((launchAd.getStart_time()>currentTime)
                            || (launchAd.getExpire_time()<currentTime)) {
                        subscriber.onError(new Exception("ad time is not in current period"));
                    } else if (!launchAdUtil.isImageExists(getActivity(), launchAd)) {
                        subscriber.onError(new Exception("not exists launch ad image"));
                    } else {
                        // Success emits only onNext without onCompleted, so the empty onCompleted
                        // below is not reached from this source.
                        subscriber.onNext(launchAd);
                    }
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LaunchAd>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any lookup error leads to the default splash, whatever its message.
                        showDefaultSplash(1);
                    }

                    @Override
                    public void onNext(LaunchAd launchAd) {
                        handleLaunchAd(launchAd);
                    }

                    public void handleLaunchAd(LaunchAd launchAd) {
                        // An ad without a URL shows its image with a countdown of its display
                        // time. An ad with a URL becomes clickable through enterTv and gets no
                        // countdown.
                        if (TextUtils.isEmpty(launchAd.getUrl())) {
                            showAdImage(launchAd, launchAd.getDisplay_time());
                        } else {
                            showAd(launchAd);
                        }
                    }
                }));
    }

    private void showDefaultSplash(int interval) {
        // Resets the image view to a centred, wrap-content size, overriding the size the layout
        // gave it.
        logoIv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        logoIv.setImageResource(R.drawable.splash);
        PercentFrameLayout.LayoutParams params = (PercentFrameLayout.LayoutParams) logoIv.getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        logoIv.requestLayout();
        logoAd.setVisibility(View.GONE);
        splashDragLayout.setScrollFlag(true);

        // Closes the splash after one second.
        addSubscription(Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    // The timer emits a single 0 and then completes, so close runs from
                    // onCompleted. onError also closes, so a failed timer still ends the splash.
                    @Override
                    public void onCompleted() {
                        splashDragLayout.close();
                    }

                    @Override
                    public void onError(Throwable e) {
                        splashDragLayout.close();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        handleTick(aLong);
                    }

                    public void handleTick(Long aLong) {
                    }
                }));
    }

    /**
     * The countdown starts only after the bitmap is delivered, so the display time counts from the
     * moment the image is visible.
     */
    private void showAdImage(final LaunchAd launchAd, int displaySecond) {
        addSubscription(loadAdBitmap(launchAd).subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Bitmap bitmap) {
                showBitmap(bitmap);
            }

            public void showBitmap(Bitmap bitmap) {
                logoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                logoIv.setImageBitmap(bitmap);
                logoAd.setVisibility(View.GONE);
                startCountdown(displaySecond);
                splashDragLayout.setScrollFlag(true);
            }
        }));
    }

    // Shows the remaining seconds on the skip button, then closes the splash; out-of-range values fall back to 5.
    private void startCountdown(int countdown) {
        // An input of 0 or 11 becomes 5, while values from 1 to 10 are kept.
        if (countdown>10||countdown<1) {
            countdown = 5;
        }

        final int seconds = countdown;
        // interval first fires after one second with 0, and take(countdown+1) lets through 0 up to
        // countdown. For 3, the label reads 3s, 2s, 1s, 0s over four seconds, then onCompleted
        // closes the splash.
        addSubscription(Observable.interval(1, TimeUnit.SECONDS)
                .take(countdown+1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        splashDragLayout.close();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Long aLong) {
                        handleTick(aLong);
                    }

                    public void handleTick(Long aLong) {
                        // The label stays hidden until the first tick, about one second after the
                        // image appears.
                        if (timeTv.getVisibility() == View.GONE) {
                            timeTv.setVisibility(View.VISIBLE);
                        }
                        timeTv.setText("跳过 " + (seconds - aLong) + "s");
                    }
                }));
    }


    private Observable<Bitmap> loadAdBitmap(LaunchAd launchAd) {
        // The cached image is looked up as a file named by the MD5 hex of the ad's logo value
        // inside the launch_ad directory.
        String path = new File(FileUtils.getDirPath(getActivity(), "launch_ad"),
                MD5HexUtil.MD5Encode(launchAd.getLogo())).getAbsolutePath();
        // map comes after observeOn, so decoding runs on the main thread; subscribeOn only moves
        // the emission of the path onto io.
        return Observable.just(path).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String path) {
                        return decodeBitmap(path);
                    }

                    public Bitmap decodeBitmap(String path) {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = false;
                        // RGB_565 uses two bytes per pixel and no alpha, half the memory of
                        // ARGB_8888. decodeFile returns null when the file cannot be decoded, and
                        // that null is passed to onNext.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        return BitmapFactory.decodeFile(path, options);
                    }
                });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void showAd(final LaunchAd launchAd) {
        // No countdown starts on this path, so nothing here closes the splash on a timer.
        loadAdBitmap(launchAd).subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(Bitmap bitmap) {
                showBitmap(bitmap);
            }

            public void showBitmap(Bitmap bitmap) {
                splashDragLayout.setScrollFlag(true);
                logoIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                logoIv.setImageBitmap(bitmap);
                logoAd.setVisibility(View.GONE);
                // The close button is shown only for ads with a URL; the view binder wires it to
                // onClickCloseButton.
                closeBtn.setVisibility(View.VISIBLE);
                String title = launchAd.getTitle();
                // An empty title keeps whatever text enterTv already has from the layout.
                if (!TextUtils.isEmpty(title)) {
                    enterTv.setText(title);
                }
                enterTv.setVisibility(View.VISIBLE);
                enterTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        // Reports the click to the analytics agent before handling it.
                        VdsAgent.onClick(this, v);
                        // The splash is dismissed first, then BannerUtil handles the ad URL using
                        // the clicked view's context.
                        SplashFragment.this.dismiss();
                        BannerUtil.handleClickEvent(v.getContext(), launchAd.getUrl(), 0, false);
                    }
                });
            }
        });
    }



    @OnClick({R.id.close_btn,R.id.time_tv})
    public void onClickCloseButton() {
        // Unsubscribing after close stops a running countdown or timer, so their onCompleted
        // cannot call close a second time.
        splashDragLayout.close();
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IntEvent intEvent) {
        // Only code 1036 is handled, and every other IntEvent is ignored.
        switch (intEvent.getCode()) {
            case 1036:
                dismiss();
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Both onDismiss and onCancel notify the host, and each does so only while a listener is
        // still attached.
        if (dismissListener != null) {
            dismissListener.onSplashDismiss();
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (dismissListener != null) {
            dismissListener.onSplashDismiss();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbinding keeps pending Rx callbacks from touching the view fields
        // that unbind sets to null.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        ButterKnife.unbind(this);
        dismissListener = null;
    }

    public interface OnSplashDismissListener {
        void onSplashDismiss();
    }
}
