/*
 * Builds a card inside a caller-supplied dialog that shows an organization's logo, title and
 * member count. The constructor inflates the layout and caches the child views. setViewData fills
 * those views, wires the close button to dismiss that same dialog, and then shows the dialog.
 */
package com.brasavia.xuejiebang.widgets;

import android.support.v7.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brasavia.xuejiebang.R;
import com.brasavia.xuejiebang.model.Organization;
import com.brasavia.xuejiebang.utils.PicassoUtil;

/**
 * 小组织分享卡片：显示组织的logo、名称和人数，放在对话框中弹出
 */
public class OrganizationShareCardView extends LinearLayout {
    private final ImageView logoIv;
    private final TextView titleTv;
    private final TextView memberTv;
    private final View closeBtn;

    public OrganizationShareCardView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_organization_share_card, this, true);
        logoIv = (ImageView) findViewById(R.id.org_card_logo_iv);
        titleTv = (TextView) findViewById(R.id.org_card_title_tv);
        memberTv = (TextView) findViewById(R.id.org_card_member_tv);
        closeBtn = findViewById(R.id.org_card_close_btn);
    }

    /**
     * The dialog is shown as the last step, so callers only create it and hand it in. The close
     * button dismisses whichever dialog the latest call passed.
     */
    public void setViewData(Organization organization, final AlertDialog dialog) {
        titleTv.setText(organization.getTitle());
        // The count is concatenated with the "人" suffix, so 12 members displays as "12人".
        memberTv.setText(organization.getMember_count() + "人");
        PicassoUtil.loadImage(getContext(), organization.getLogo(), logoIv);
        closeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
