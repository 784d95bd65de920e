package com.gyf.immersionbar.components;

/**
 * Minimal owner contract used by SimpleImmersionDelegate: onInitImmersionBar() is gated by
 * immersionBarEnabled().
 */
public interface SimpleImmersionOwner {

    /**
     * 可见时调用，仅在 immersionBarEnabled() 返回 true 时
     */
    void onInitImmersionBar();

    /**
     * 返回 true 时才会调用 onInitImmersionBar()
     */
    boolean immersionBarEnabled();
}
