// Stand-in for OkGo's request base type (com.lzy.okgo.request.base.Request), named by the app's
// download callback contract only.
package com.lzy.okgo.request.base;

public abstract class Request<T, R extends Request> {
}
