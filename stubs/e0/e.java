// Stand-in for the ads SDK: an ad request, built from its builder.
package e0;

import android.content.Context;

public final class e {
    public final a_2 a;

    public e(a_2 builder) {
        this.a = builder;
    }

    public static final class a_2 {
        public Context context;

        /** Records the context the request is made from. */
        public void a(Context context) {
            this.context = context;
        }
    }
}
