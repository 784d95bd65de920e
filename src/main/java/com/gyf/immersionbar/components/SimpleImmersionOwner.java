package com.gyf.immersionbar.components;

/**
 * Minimal owner contract used by SimpleImmersionDelegate: e() is gated by j().
 */
public interface SimpleImmersionOwner {

    /**
     * 可见时调用，仅在 j() 返回 true 时
     */
    void e();

    /**
     * 返回 true 时才会调用 e()
     */
    boolean j();
}
