package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

/**
 * Plain stand-in for the uni-app runtime's WeChat login/share callback activity. There is no
 * runtime here to hand WeChat's result to, so it finishes once created.
 */
public class AbsWXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
