// Stand-in for update_app's check callback (com.vector.update_app.i, the UpdateCallback):
// a() before the request, b() after it, b(json) parses the answer, a(bean, manager) is called for
// a new version and a(message) when there is none or the check failed.
package com.vector.update_app;

public abstract class i {
    protected abstract UpdateAppBean b(String json);

    protected abstract void a(UpdateAppBean updateApp, h manager);

    public void a() {
    }

    public void b() {
    }

    public void a(String message) {
    }
}
