package io.dcloud.feature.payment.weixin;

/**
 * Plain stand-in for the uni-app runtime's WeChat payment callback activity: like the login/share
 * one, it finishes once created.
 */
public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {
}
