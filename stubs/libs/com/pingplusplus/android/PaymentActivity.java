// Stand-in for Ping++'s payment screen (the Ping++ SDK is not served by any registry).
// No payment channel can be reached, so it answers unpaid ("fail"). Only a test's own call to setPaidForTest
// makes it answer "success".
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public class PaymentActivity extends Activity {
    public static final String EXTRA_CHARGE = "com.pingplusplus.android.PaymentActivity.CHARGE";
    private static boolean paidForTest;

    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CHARGE))) {
            result.putExtra("pay_result", "invalid").putExtra("error_msg", "charge missing");
        } else if (paidForTest) {
            result.putExtra("pay_result", "success");
        } else {
            result.putExtra("pay_result", "fail").putExtra("error_msg", "payment channel not available");
        }
        setResult(RESULT_OK, result);
        finish();
    }
}
