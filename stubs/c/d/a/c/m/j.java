// Stand-in for Play services' TaskExecutors (shrunk name c.d.a.c.m.j): a, the main-thread executor.
package c.d.a.c.m;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class j {

    public static final Executor a = command -> new Handler(Looper.getMainLooper()).post(command);
}
