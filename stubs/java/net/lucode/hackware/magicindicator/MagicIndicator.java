// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves:
// the app only places it and reads its position on screen.
package net.lucode.hackware.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Container of a tab indicator. */
public class MagicIndicator extends FrameLayout {
    /**
     * Only holds children here and draws no tab indicator of its own; the library's MagicIndicator
     * draws through the navigator given to setNavigator.
     */
    public MagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
