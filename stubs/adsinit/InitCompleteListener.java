// Stand-in for the ads SDK: told once when initialisation completes.
package adsinit;

public interface InitCompleteListener {
    void onInitComplete();
}
