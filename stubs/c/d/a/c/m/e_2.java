// Stand-in for Play services' OnSuccessListener (shrunk name c.d.a.c.m.e_2).
package c.d.a.c.m;

public interface e_2<T> {
    void a(T result);
}
