/*
 * Fills the three view fields of a search-result row holder and nulls them on unbind. Each view is
 * found by id, then cast to its field's type. The row holder attaches its click listener to
 * itemContainer right after this binding.
 */
package com.brasavia.xuejiebang.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class SearchResultRecycleAdapter$ContentViewHolder$$ViewBinder<T extends SearchResultRecycleAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.name, "field 'name'");
        target.nameText = (TextView) finder.castView(view, R.id.name, "field 'name'");
        view = (View) finder.findRequiredView(source, R.id.answer_count, "field 'answerCount'");
        target.answerCount = (TextView) finder.castView(view, R.id.answer_count, "field 'answerCount'");
        view = (View) finder.findRequiredView(source, R.id.item_container, "field 'itemContainer'");
        target.itemContainer = (LinearLayout) finder.castView(view, R.id.item_container, "field 'itemContainer'");
    }

    /**
     * Nulls all three fields set in bind.
     */
    @Override
    public void unbind(T target) {

        target.nameText = null;
        target.answerCount = null;
        target.itemContainer = null;
    }

}
