// Stand-in for update_app's exception hook (com.vector.update_app.ExceptionHandler).
package com.vector.update_app;

public interface ExceptionHandler {
    void onException(Exception e);
}
