/*
 * Opens ModifyUserInfoActivity, expecting a result under request code 1002, with modify_user_name
 * fixed at 1004. The result comes back under the same request code that the other settings
 * listener uses.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.view.View;

class NewSettingActivityEditSignatureListener implements View.OnClickListener {
   final NewSettingActivity activity;

   NewSettingActivityEditSignatureListener(NewSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, ModifyUserInfoActivity.class);
      intent.putExtra("modify_user_name", 1004);
      this.activity.startActivityForResult(intent, 1002);
   }
}
