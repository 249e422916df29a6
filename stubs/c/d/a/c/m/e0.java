// Stand-in for Play services' task implementation (shrunk name c.d.a.c.m.e0): work already done,
// whose listeners run on the given executor.
package c.d.a.c.m;

import java.util.concurrent.Executor;

public class e0<T> extends h_2<T> {

    private final T result;
    private final Exception exception;

    public e0(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    @Override
    public void b(Executor executor, c_2<T> listener) {
        executor.execute(() -> listener.a(this));
    }

    @Override
    public void c(Executor executor, d_2 listener) {
        if (exception != null) {
            executor.execute(() -> listener.d(exception));
        }
    }

    @Override
    public void d(Executor executor, e_2<T> listener) {
        if (exception == null) {
            executor.execute(() -> listener.a(result));
        }
    }

    @Override
    public boolean m() {
        return exception == null;
    }

    @Override
    public Exception i() {
        return exception;
    }

    @Override
    public T j() {
        // Gives the stored result even when an exception is set, whereas Play services' getResult
        // throws on a failed task.
        return result;
    }
}
