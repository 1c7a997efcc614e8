// Stand-in for the Play services task API's task (served by no registry here): a finished task
// whose listeners are called on the main thread after the caller has returned, as the real one does.
package b.a.a.a.g;

import android.os.Handler;
import android.os.Looper;

public class h<T> {
    private final T result;
    private final Exception failure;

    public h(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    public boolean e() {
        return failure == null;
    }

    public Exception a() {
        return failure;
    }

    public T b() {
        return result;
    }

    public h<T> a(final c<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.a(this));
        return this;
    }
}
