/*
 * A title-less dialog that lets the user pick a zodiac sign from a four-column grid and sends the
 * choice to the server. onCreateView binds the view and builds twelve items from three parallel
 * arrays. A click sends an update of type 4 through SettingRetrofitUtil on an IO thread. When a
 * result arrives it posts events on EventBus, then closes the progress dialog and itself; on an
 * error it only closes the progress dialog and passes the error to ActionError.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.adapters.AstroSettingRecycleAdapter;
import com.brasavia.xuejiebang.api.callback.ActionError;
import com.brasavia.xuejiebang.api.setting.SettingRetrofitUtil;
import com.brasavia.xuejiebang.events.IntEvent;
import com.brasavia.xuejiebang.events.StringEvent;
import com.brasavia.xuejiebang.model.Astro;
import com.brasavia.xuejiebang.model.TagListBean;
import com.brasavia.xuejiebang.utils.NetWorkResult;
import com.brasavia.xuejiebang.widgets.LoadMoreRecyclerView;
import com.brasavia.xuejiebang.widgets.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 浮层页面
 * 设置星座列表页
 */
public class AstroListFragment extends AppCompatDialogFragment {

    /**
     * Handed to the adapter when it is built; the items themselves reach the adapter through
     * addItems, not by filling this list here.
     */
    private List<Astro> astros = new ArrayList<>();
    /**
     * Index i of this array, astroNames and astroDates describe the same sign, so all three must
     * keep the same twelve-entry order.
     */
    private int[] astroLogoResIds = {
            R.drawable.ic_astro_by,
            R.drawable.ic_astro_jn,
            R.drawable.ic_astro_szz,
            R.drawable.ic_astro_jx,
            R.drawable.ic_astro_sz,
            R.drawable.ic_astro_cn,
            R.drawable.ic_astro_tc,
            R.drawable.ic_astro_tx,
            R.drawable.ic_astro_ss,
            R.drawable.ic_astro_mj,
            R.drawable.ic_astro_sp,
            R.drawable.ic_astro_sy
    };
    private String[] astroNames = {
            "白羊座",
            "金牛座",
            "双子座",
            "巨蟹座",
            "狮子座",
            "处女座",
            "天秤座",
            "天蝎座",
            "射手座",
            "摩羯座",
            "水瓶座",
            "双鱼座"
    };
    private String[] astroDates = {
            "3.21~4.19",
            "4.20~5.20",
            "5.21~6.21",
            "6.22~7.22",
            "7.23~8.22",
            "8.23~9.22",
            "9.23~10.23",
            "10.24~11.22",
            "11.23~12.21",
            "12.22~1.19",
            "1.20~2.18",
            "2.19~3.20"
    };
    @Bind(R.id.recycle_view)
    LoadMoreRecyclerView recycleView;
    /**
     * Both are created in initView, so they exist only once the view has been built.
     */
    private AstroSettingRecycleAdapter adapter;
    private ProgressDialogUtil progressDialog;

    /**
     * Returns a new dialog with an empty argument bundle; no parameters are passed in.
     */
    public static AstroListFragment newInstance() {
        AstroListFragment dialog = new AstroListFragment();

        Bundle args = new Bundle();
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.CustomDialog2);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_setting_astro, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        progressDialog = new ProgressDialogUtil(getContext());

        adapter = new AstroSettingRecycleAdapter(getContext(), astros);
        // Four columns give three rows for the twelve signs.
        recycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recycleView.setAdapter(adapter);

        loadAstros();
    }

    /**
     * 构造星座列表
     */
    private void loadAstros() {
        List<Astro> temp = new ArrayList<>();
        // The loop bound matches the length of the three arrays. Sign ids are 1-based, so index 0
        // (白羊座) gets id 1 and index 11 gets id 12.
        for (int i = 0; i < 12; i++) {
            Astro astro = new Astro();
            astro.setAstro_id(i + 1);
            astro.setAstro_name(astroNames[i]);
            astro.setAstro_date(astroDates[i]);
            astro.setAstro_logo_res_id(astroLogoResIds[i]);
            temp.add(astro);
        }
        adapter.addItems(temp);
        adapter.setClickListener(new AstroSettingRecycleAdapter.OnAstroClickListener() {
            @Override
            public void onAstroClick(String id) {
                //4：更新星座
                updateAstro(4, id);
            }
        });
    }

    /**
     * 发送更新星座请求
     */
    private void updateAstro(final int type, final String value) {
        // The progress dialog stays up until either the success path or the error path dismisses
        // it.
        progressDialog.show(getString(R.string.sending));
        SettingRetrofitUtil.updateInfo(getContext(), type, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NetWorkResult<TagListBean>>() {
                    @Override
                    public void call(NetWorkResult<TagListBean> result) {
                        handleResult(result);
                    }

                    // Any emitted result is handled here. For the sign update the id is turned
                    // back into a name by subtracting one, so a value of "3" posts 双子座 with event
                    // 5011. Both IntEvents are posted for every type.
                    private void handleResult(NetWorkResult<TagListBean> result) {
                        //请求成功
                        if (type == 4) {
                            //通过事件通知更改显示的星座取值
                            EventBus.getDefault().post(new StringEvent(5011, astroNames[Integer.parseInt(value) - 1]));
                        }
                        EventBus.getDefault().post(new IntEvent(1048));
                        EventBus.getDefault().post(new IntEvent(1058));

                        progressDialog.dismiss();
                        dismiss();
                    }
                }, new ActionError(getContext()) {
                    @Override
                    public void call(Throwable arg) {
                        // On failure only the progress dialog closes; the picker stays open.
                        progressDialog.dismiss();
                        super.call(arg);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound recycleView when the view goes away.
        ButterKnife.unbind(this);
    }
}
