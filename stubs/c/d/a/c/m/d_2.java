// Stand-in for Play services' OnFailureListener (shrunk name c.d.a.c.m.d_2).
package c.d.a.c.m;

public interface d_2 {
    void d(Exception e);
}
