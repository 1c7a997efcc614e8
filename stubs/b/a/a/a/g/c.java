// Stand-in for the Play services task API's completion listener (served by no registry here).
package b.a.a.a.g;

public interface c<T> {
    void a(h<T> task);
}
