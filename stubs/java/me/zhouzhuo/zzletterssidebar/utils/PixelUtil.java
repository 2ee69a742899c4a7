// Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves.
package me.zhouzhuo.zzletterssidebar.utils;

import android.content.Context;

public class PixelUtil {
    public static int sp2px(int sp, Context context) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
