// Stand-in for the ads SDK: the base of the load and full-screen callbacks; each does nothing
// until overridden.
package a;

public class d_2 {
    public final int kind;

    public d_2() {
        this(0);
    }

    public d_2(int kind) {
        this.kind = kind;
    }

    /** Clicked. */
    public void a() {
    }

    /** Dismissed. */
    public void b() {
    }

    /** Load failed. */
    public void c(e0.j_2 error) {
    }

    /** Show failed. */
    public void d() {
    }

    /** Impression. */
    public void e() {
    }

    /** Loaded. */
    public void f(Object ad) {
    }

    /** Shown. */
    public void g() {
    }
}
