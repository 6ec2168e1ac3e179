/*
 * Shows the fragment_input layout as a dialog without a title bar, styled by InputTheme; it holds
 * no state and wires up no listeners.
 */
package com.brasavia.xuejiebang.ui.fragment.input;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brasavia.xuejiebang.R;

public class InputFragment extends DialogFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_input, container, false);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because DialogFragment reads it when it builds the dialog,
        // which happens after this call and before onCreateView.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.InputTheme);
    }

}
