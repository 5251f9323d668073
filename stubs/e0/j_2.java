// Stand-in for the ads SDK: an ad's load error. The stand-in never fails a load.
package e0;

public final class j_2 {
}
