/*
 * One page of a pager on the certification screen. newInstance stores a page type in the arguments
 * and onAttach reads it back. onCreateView then inflates the page, binds its image and text, and
 * fills them in for that type. onDestroyView releases the view bindings again.
 */
package com.brasavia.xuejiebang.ui.fragment.me;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.fragments.BaseFragment;

/**
 * 认证表页中ViewPage
 */

public class ApplySisterListFirstFragment extends BaseFragment {

    private int fragmentType = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    private static final String ARG_FRAGMENT_TYPE = "fragment_type";
    @Bind(R.id.apply_img)
    ImageView applyImage;
    @Bind(R.id.apply_tv)
    TextView applyText;

    /**
     * @param fragmentType TYPE_ONE 或 TYPE_TWO
     */
    public static ApplySisterListFirstFragment newInstance(int fragmentType) {
        ApplySisterListFirstFragment instance = new ApplySisterListFirstFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_FRAGMENT_TYPE, fragmentType);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // getArguments() must be non-null here, so each instance has to come from newInstance. A
        // missing key yields TYPE_ONE.
        fragmentType = getArguments().getInt(ARG_FRAGMENT_TYPE, TYPE_ONE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_apply_sister_viewpager, container, false);
        ButterKnife.bind(this, view);
        updateViews();
        return view;
    }

    /**
     * Any type other than TYPE_ONE, including TYPE_TWO, gets the second image and text. This must
     * run after ButterKnife.bind, since the fields are null until then.
     */
    private void updateViews() {
        if (fragmentType == TYPE_ONE) {
            applyImage.setImageResource(R.drawable.ic_apply_one);
            applyText.setText("专属学姐认证标识信任感爆棚");
        } else {
            applyImage.setImageResource(R.drawable.ic_apply_three);
            applyText.setText("独享金币提现资格名利双收");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears both bound fields, so updateViews must not run once the view is destroyed.
        ButterKnife.unbind(this);
    }
}
