// Stand-in for Play services' OnCompleteListener (shrunk name c.d.a.c.m.c_2).
package c.d.a.c.m;

public interface c_2<T> {
    void a(h_2<T> task);
}
