// Stand-in for the ads SDK: a banner size in dp.
package e0;

import android.content.Context;

public final class f_2 {
    public final int width;
    public final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The adaptive banner size for a width: a standard 50 dp high banner. */
    public static f_2 a(Context context, int widthDp) {
        return new f_2(widthDp, 50);
    }
}
