// Stand-in for AppCompat's AlertController: only its parameters b_2, which the builder b.b.k.i.a_2 shows.
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

public class AlertController {

    public static class b_2 {
        public final Context a;
        public CharSequence f, h, i, k;
        public DialogInterface.OnClickListener j, l;
        public boolean m = true;

        public b_2(Context context) {
            a = context;
        }
    }
}
