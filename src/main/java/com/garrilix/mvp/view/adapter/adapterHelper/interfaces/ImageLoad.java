package com.garrilix.mvp.view.adapter.adapterHelper.interfaces;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载接口适配器
 */
public interface ImageLoad {
 /**
  * @param context   上下文
  * @param imageView imageView 加载图片的ImageView
  * @param url       url 图片地址
  */
 void load(Context context, ImageView imageView, String url);
}
