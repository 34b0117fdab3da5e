package io.dcloud.feature.uniapp.common;

import io.dcloud.feature.uniapp.UniSDKInstance;

/**
 * Stand-in for the uni-app runtime's module base class: the runtime creates a module and hands it
 * the page instance here.
 */
public abstract class UniModule {

    public UniSDKInstance mWXSDKInstance;
}
