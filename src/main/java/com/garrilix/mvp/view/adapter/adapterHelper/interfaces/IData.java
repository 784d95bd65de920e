/*
 * Declares list-style editing of a collection of items, by value or by index, plus bulk adding,
 * wholesale replacement, a membership test and clearing.
 */
package com.garrilix.mvp.view.adapter.adapterHelper.interfaces;

import java.util.List;

/**
 * 处理数据接口
 */
public interface IData<T> {
 void add(T t);

 void addAll(List<T> list);

 void set(T oldValue, T newValue);

 void set(int index, T value);

 void remove(T t);

 void remove(int index);

 void replaceAll(List<T> list);

 boolean contains(T t);

 void clear();
}
