/*
 * Opens ModifyUserInfoActivity from NewSettingActivity, expecting a result under request code
 * 1002, and puts a code in the modify_user_name extra that depends on userStatus.
 */
package com.brasavia.xuejiebang.ui;

import android.content.Intent;
import android.view.View;

class NewSettingActivityEditSchoolListener implements View.OnClickListener {
   final NewSettingActivity activity;

   NewSettingActivityEditSchoolListener(NewSettingActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onClick(View view) {
      Intent intent = new Intent(this.activity, ModifyUserInfoActivity.class);
      // Only a userStatus of exactly 3 sends 1005; any other value sends 1007.
      if(this.activity.userStatus == 3) {
         intent.putExtra("modify_user_name", 1005);
      } else {
         intent.putExtra("modify_user_name", 1007);
      }

      this.activity.startActivityForResult(intent, 1002);
   }
}
