package com.gyf.immersionbar.components;

/**
 * Hooks that ImmersionDelegate calls as the owning fragment's visibility and lifecycle change.
 */
public interface ImmersionOwner {
    /**
     * 可见时调用，仅在 immersionBarEnabled() 返回 true 时
     */
    void onInitImmersionBar();

    /**
     * 返回 true 时才会调用 onInitImmersionBar()
     */
    boolean immersionBarEnabled();

    /**
     * 懒加载一次
     */
    void onLazyLoad();

    /**
     * 不可见时调用
     */
    void onInvisibleToUser();

    /**
     * 首次可见时调用一次
     */
    void onFirstVisible();

    /**
     * 可见时调用
     */
    void onVisibleToUser();
}
