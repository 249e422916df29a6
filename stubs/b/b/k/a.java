// Stand-in for AppCompat's ActionBar (shrunk name b.b.k.a), over android.app.ActionBar.
package b.b.k;

import android.app.ActionBar;

public class a {

    private final ActionBar bar;

    public a(ActionBar bar) {
        this.bar = bar;
    }

    /** Shows the "up" arrow. */
    public void m(boolean show) {
        bar.setDisplayHomeAsUpEnabled(show);
    }

    /** Shows the home item. */
    public void n(boolean show) {
        bar.setDisplayShowHomeEnabled(show);
    }
}
