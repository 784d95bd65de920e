package com.gyf.immersionbar.components;

/**
 * Hooks that ImmersionDelegate calls as the owning fragment's visibility and lifecycle change.
 */
public interface ImmersionOwner {
    /**
     * 可见时调用，仅在 j() 返回 true 时
     */
    void e();

    /**
     * 返回 true 时才会调用 e()
     */
    boolean j();

    /**
     * 懒加载一次
     */
    void k();

    /**
     * 不可见时调用
     */
    void l();

    /**
     * 首次可见时调用一次
     */
    void m();

    /**
     * 可见时调用
     */
    void n();
}
