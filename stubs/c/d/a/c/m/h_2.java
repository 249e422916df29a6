// Stand-in for Play services' Task (shrunk name c.d.a.c.m.h_2): the outcome of a piece of work.
package c.d.a.c.m;

import java.util.concurrent.Executor;

public abstract class h_2<T> {

    /** Adds a completion listener. */
    public abstract void b(Executor executor, c_2<T> listener);

    /** Adds a failure listener. */
    public abstract void c(Executor executor, d_2 listener);

    /** Adds a success listener. */
    public abstract void d(Executor executor, e_2<T> listener);

    /** Whether the work succeeded. */
    public abstract boolean m();

    /** The work's exception, null on success. */
    public abstract Exception i();

    /** The work's result. */
    public abstract T j();
}
