/*
 * Opens the new-sister list screen on click, starting it with an intent that carries the integer
 * extra is_new set to 1.
 */
package com.brasavia.xuejiebang.adapters;

import android.content.Intent;
import android.view.View;

import com.brasavia.xuejiebang.ui.NewXuejieListActivity;

class SisterMomentRecyclerAdapterMoreNewSistersListener implements View.OnClickListener {
    final SisterMomentRecyclerAdapter.NewSisterViewHolder holder;

    SisterMomentRecyclerAdapterMoreNewSistersListener(SisterMomentRecyclerAdapter.NewSisterViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The intent is built against the clicked view's context. The extra is stored as an int,
        // so the receiving screen has to read it with getIntExtra.
        Intent intent = new Intent(v.getContext(), NewXuejieListActivity.class);
        intent.putExtra("is_new", 1);
        v.getContext().startActivity(intent);
    }
}
