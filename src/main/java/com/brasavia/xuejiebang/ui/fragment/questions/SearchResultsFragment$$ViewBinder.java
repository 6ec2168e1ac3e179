/*
 * Binds the search result view and the root layout of SearchResultsFragment from the given source
 * by id, and unbind sets both fields back to null.
 */
package com.brasavia.xuejiebang.ui.fragment.questions;

import android.view.View;

import butterknife.ButterKnife;

import com.brasavia.xuejiebang.R;

public class SearchResultsFragment$$ViewBinder<T extends SearchResultsFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.search_result, "field 'searchResult'");
    target.searchResult = finder.castView(view, R.id.search_result, "field 'searchResult'");
    view = finder.findRequiredView(source, R.id.root_layout, "field 'rootLayout'");
    target.rootLayout = finder.castView(view, R.id.root_layout, "field 'rootLayout'");
  }

  @Override public void unbind(T target) {
    target.searchResult = null;
    target.rootLayout = null;
  }
}
