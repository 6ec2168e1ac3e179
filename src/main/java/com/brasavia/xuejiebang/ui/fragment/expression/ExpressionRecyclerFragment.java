/*
 * Shows one page of an expression picker as a grid. The type passed to newInstance picks the emoji
 * array (7 columns) or the kaomoji array (4 columns) for an EmojiRecyclerAdapter. The type is
 * stored in the fragment arguments, read back in onAttach, and must be known before onViewCreated
 * builds the grid. A tapped cell is reported two ways: to the shared GlobalOnItemClickManagerUtils
 * instance, and as an ExpressionEvent on the default EventBus.
 */
package com.brasavia.xuejiebang.ui.fragment.expression;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.events.ExpressionEvent;
import com.brasavia.xuejiebang.fragments.BaseFragment;
import com.brasavia.xuejiebang.utils.GlobalOnItemClickManagerUtils;
import com.brasavia.xuejiebang.widgets.CustomRecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 *  emoji 和 kaomoji 分类
 *
 */
public class ExpressionRecyclerFragment extends BaseFragment {
    /**
     * These values are stored under the "type" argument; the ternaries and the click handler treat
     * any value other than TYPE_EMOJI as kaomoji.
     */
    final public static int TYPE_EMOJI = 0;
    final public static int TYPE_KAOMOJI = 1;

    private int type = TYPE_EMOJI;
    @Bind(R.id.recycle_view)
    CustomRecyclerView recycleView;
    /**
     * Twenty-one entries; the last one, "backspace", is a plain word rather than a symbol, and at
     * 7 columns the list fills exactly three rows.
     */
    private String emojis[] = {"\ud83d\ude01", "\ud83d\ude02", "\ud83d\ude04", "\ud83d\ude05", "\ud83d\ude09",
            "\ud83d\ude0a", "\ud83d\ude33", "\ud83d\ude23", "\u263a", "\ud83d\ude0c", "\ud83d\ude0d", "\ud83d\ude18",
            "\ud83d\ude16", "\ud83d\ude32", "\ud83d\ude21", "\ud83d\ude28", "\ud83d\ude30", "\ud83d\udcaa", "\u270c",
            "\ud83c\udf39", "backspace"};


    /**
     * Twelve entries, which fill exactly three rows of the 4-column grid.
     */
    private String kaomojis[] = {
            "\uff08\u2267\u3268\u2266\uff09", "(\u0e07 \u2022\u0300_\u2022\u0301)\u0e07",
            "(\u0ca5_\u0ca5)", "( \u2022 \u0300\u03c9\u2022\u0301 )\u2727",
            "\u0669\u0361[\u0e4f\u032f\u0361\u0e4f]\u06f6", "\u14eb(\u00b0\u2311\u00b0)\u01c3", "(\u272a\u25bd\u272a)",
            "\u2570(\uffe3\u03c9\uffe3\uff4f)", "\u203c(\u2022'\u257b'\u2022 )\ua4b3\u1d52\ua4b3\u1d4e\u1d4e\u1d4e",
            "(\uff61\u2609\u0c6a \u2299\uff61)", "(\u30fe\uff89\ua4aa\u0f6b\ua4aa )",
            "( \u0e07 \u1d52\u030c\u76bf\u1d52\u030c)\u0e07\u207c\u00b3\u208c\u2083"
    };


    private EmojiRecyclerAdapter adapter;
    private GlobalOnItemClickManagerUtils itemClickManager;

    public static ExpressionRecyclerFragment newInstance(int type){
        Bundle args = new Bundle();
        args.putInt("type", type);
        ExpressionRecyclerFragment fragment = new ExpressionRecyclerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reads the type on every attach; this needs arguments that contain "type", so create the
        // fragment through newInstance.
        type = getArguments().getInt("type");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_expression_recycler, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupRecyclerView(view);
    }

    private void setupRecyclerView(View view) {
        itemClickManager = GlobalOnItemClickManagerUtils.getInstance(getActivity());

        recycleView.setLayoutManager(new GridLayoutManager(getActivity(), type == TYPE_EMOJI ? 7 : 4));
        adapter = new EmojiRecyclerAdapter(type, type == TYPE_EMOJI ? emojis : kaomojis);
        recycleView.setAdapter(adapter);

        adapter.setOnItemClickListener(new EmojiRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean imageOnclick) {
                String emoji ;
                if (type == TYPE_EMOJI){
                    // The position indexes the same array the adapter was given, so each position
                    // matches its entry.
                    emoji = emojis[position];
                }else{
                    emoji = kaomojis[position];
                }
                itemClickManager.setmEditTextEmoji(imageOnclick, emoji);
                // imageOnclick decides the event: code 10001 with empty text, or code 10002
                // carrying the chosen string.
                if (imageOnclick){
                    EventBus.getDefault().post(new ExpressionEvent(10001, ""));
                }else{
                    EventBus.getDefault().post(new ExpressionEvent(10002, emoji));
                }

            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears recycleView through the generated binder once the view is destroyed.
        ButterKnife.unbind(this);
    }
}
