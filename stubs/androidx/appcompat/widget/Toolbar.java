// Stand-in for AppCompat's Toolbar: android.widget.Toolbar under the name the layouts and screens use.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Extends the platform android.widget.Toolbar, unlike AppCompat's Toolbar, which extends ViewGroup
 * directly.
 */
public class Toolbar extends android.widget.Toolbar {

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
