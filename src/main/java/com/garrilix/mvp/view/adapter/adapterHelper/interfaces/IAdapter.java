/*
 * Lets an adapter pick a layout resource per item and bind that item's views through
 * BaseAdapterHelper.
 */
package com.garrilix.mvp.view.adapter.adapterHelper.interfaces;

import com.garrilix.mvp.view.adapter.adapterHelper.BaseAdapterHelper;

/**
 * 适配器接口
 */
public interface IAdapter<T> {
 void onUpdate(BaseAdapterHelper helper, T item, int position);

 int getLayoutResId(T item);
}
