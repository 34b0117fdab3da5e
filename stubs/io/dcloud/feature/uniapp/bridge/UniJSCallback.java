package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for the uni-app runtime's JS callback, which the runtime hands to a module method.
 * invoke delivers once and releases the callback; invokeAndKeepAlive leaves it usable.
 */
public interface UniJSCallback {

    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
