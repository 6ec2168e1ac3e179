/*
 * Radio-button picker of question categories, built from two string resource arrays, names and
 * ids, that line up by index. initView inflates the layout, adds one button per name with the
 * button's id set to its index, and checks the first one. selectedIndex follows the checked id,
 * and the getters use it to look up the name or the id.
 */
package com.brasavia.xuejiebang.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.brasavia.xuejiebang.R;

public class AskCategoryView extends LinearLayout implements RadioGroup.OnCheckedChangeListener{

    private RadioGroup categoryGroup = null;
    private String[] categoryNames = null;
    private String[] categoryIds = null;
    private int selectedIndex;

    public AskCategoryView(Context context) {
        super(context);
        initView(context);
    }

    public AskCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AskCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.ask_category_choose_view, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        categoryGroup = (RadioGroup) view.findViewById(R.id.category_choose);
        categoryNames = context.getResources().getStringArray(R.array.tag_ask_category);
        categoryIds = context.getResources().getStringArray(R.array.tag_ask_category_id);
        // The id array needs at least as many entries as the name array, or getCheckCategoryId can
        // go out of bounds.
        for (int i = 0; i < categoryNames.length; i++) {
            RadioButton radioButton = (RadioButton) layoutInflater.inflate(R.layout.ask_category_choose_item, null);
            if (i == 0) {
                radioButton.setChecked(true);
            }
            radioButton.setText(categoryNames[i]);
            // Setting the id to the index lets onCheckedChanged use checkedId directly as an array
            // index.
            radioButton.setId(i);
            categoryGroup.addView(radioButton, i);
        }
        // The listener is attached after the first button was checked, so selectedIndex is set to
        // 0 by hand to match.
        categoryGroup.setOnCheckedChangeListener(this);
        selectedIndex = 0;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        selectedIndex = checkedId;
    }

    public String getCheckCategory() {
        return categoryNames[selectedIndex];
    }
    public String getCheckCategoryId(){
        return categoryIds[selectedIndex];
    }
}
