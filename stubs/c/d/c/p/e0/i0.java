// Stand-in for Firebase Auth's signed-in user (shrunk name c.d.c.p.e0.i0): b holds its details.
package c.d.c.p.e0;

import c.d.c.p.q;

public class i0 extends q {

    public final f0 b;

    public i0(f0 details) {
        b = details;
    }
}
