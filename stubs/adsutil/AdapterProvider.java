// Stand-in for the ads SDK: provides mediation adapters; there are none.
package adsutil;

public final class AdapterProvider {
}
