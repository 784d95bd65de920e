/*
 * Adapts an RxJava Observer to an ApiCallback. The subscription and each emitted item are
 * forwarded as they arrive, and completion is ignored. Every error becomes an HttpErrorException
 * carrying either one of this class's codes or the server's own code, plus a user-facing message.
 * With a null callback, every event does nothing apart from logging errors.
 */
package com.garrilix.network;

import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.garrilix.base.AppApplication;
import com.garrilix.utils.EventTracker;
import com.garrilix.utils.NetworkUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

public class HttpSubscriber<T> implements Observer<T> {

  private ApiCallback callback;
  /**
   * These codes mark errors created in onError: a connection timeout or refusal, an unrecognised
   * failure, and JSON that Gson could not parse.
   */
  public static final int timeoutCode = 1;
  public static final int generalErrorCode = 2;
  public static final int parseErrorCode = 3;//处理数据异常

  public HttpSubscriber(ApiCallback callback) {
    this.callback = callback;
  }

  @Override
  public void onComplete() {

  }

  @Override
  public void onSubscribe(Disposable d) {
    if (callback != null) {
      callback.onSubscribe(d);
    }
  }

  @Override
  public void onNext(T t) {
    if (callback != null) {
      callback.onSuccess(t);
    }
  }

  @Override
  public void onError(Throwable e) {
    Log.e("HttpSubscriber", "Http Error : " + e.getMessage());
    // Connection refusals are grouped with timeouts, so both reach the callback with timeoutCode
    // and the same timeout message.
    if (e instanceof SocketTimeoutException || e instanceof TimeoutException || e instanceof ConnectException) {
      if (callback != null) {
        callback.onError(new HttpErrorException(timeoutCode, "服务器连接超时，请检查您的网络"));
      }
    } else if (e instanceof HttpErrorException) {
      if (callback != null) {
        // Rewraps the exception with its own code and message, so the callback receives a new
        // instance without the original stack trace.
        callback.onError(new HttpErrorException(((HttpErrorException) e).getCode(), ((HttpErrorException) e).getMessage()));
      }
    } else if (e instanceof JsonSyntaxException) {
      if (callback != null) {
        callback.onError(new HttpErrorException(parseErrorCode, e.getMessage()));
      }
    } else {
      if (callback != null) {
        // Only when the device reports a network is the failure shown as a system error and
        // reported to EventTracker with its message. Offline failures get a network message and no
        // report.
        if (NetworkUtils.isNetworkAvailable()) {
          callback.onError(new HttpErrorException(generalErrorCode, "系统错误，请稍后重试"));
          EventTracker.getInstance().reportEventWithType(AppApplication.getAppContext(), "count_network_error", "" + e.getMessage());
        } else {
          callback.onError(new HttpErrorException(generalErrorCode, "网络错误，请稍后重试"));
        }
      }
    }
  }
}
