// Stand-in for AppCompat's AppCompatActivity (shrunk name b.b.k.j): the screens' base activity, over android.app.Activity.
package b.b.k;

import android.app.Activity;

import androidx.appcompat.widget.Toolbar;

/**
 * Extends the platform Activity directly, unlike AppCompatActivity, which builds on
 * FragmentActivity.
 */
public class j extends Activity {

    /** The back dispatcher: b() runs the default back action. */
    public final e f = new e();

    public final class e {
        public void b() {
            j.super.onBackPressed();
        }
    }

    /** Puts the toolbar up as the action bar. */
    public void J(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    /** The action bar. */
    public a G() {
        return new a(getActionBar());
    }
}
