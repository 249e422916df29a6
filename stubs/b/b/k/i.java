// Stand-in for AppCompat's AlertDialog (shrunk name b.b.k.i) and its builder a_2, over android.app.AlertDialog.
package b.b.k;

import android.app.AlertDialog;
import android.content.Context;

import androidx.appcompat.app.AlertController;

public class i {

    public static class a_2 {

        /** The dialog's parameters. */
        public final AlertController.b_2 a;

        public a_2(Context context) {
            a = new AlertController.b_2(context);
        }

        /** Builds and shows the dialog. */
        public AlertDialog b() {
            // Builds a platform android.app.AlertDialog, unlike AppCompat's builder, which makes
            // AppCompat's own AlertDialog.
            AlertDialog dialog = new AlertDialog.Builder(a.a)
                    .setTitle(a.f)
                    .setMessage(a.h)
                    .setPositiveButton(a.i, a.j)
                    .setNegativeButton(a.k, a.l)
                    .setCancelable(a.m)
                    .create();
            dialog.show();
            return dialog;
        }
    }
}
