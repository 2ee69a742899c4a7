// Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves.
package me.zhouzhuo.zzletterssidebar.interf;

public interface OnLetterTouchListener {
    void onLetterTouch(String letter, int position);

    void onActionUp();
}
