// Stand-in for the ads SDK: the banner view. It loads nothing and shows an empty area.
package e0;

import android.content.Context;
import android.view.View;

public final class g_2 extends View {
    public String adUnitId;
    public f_2 adSize;

    public g_2(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Takes the banner's height, so the screen keeps room for it. */
    public void setAdSize(f_2 size) {
        adSize = size;
        setMinimumHeight((int) (size.height * getResources().getDisplayMetrics().density));
    }

    /** As high as its ad size, as wide as its container. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    /** Load. */
    public void b(e adRequest) {
    }

    /** Destroy. */
    public void a() {
    }

    /** Pause. */
    public void c() {
    }

    /** Resume. */
    public void d() {
    }
}
