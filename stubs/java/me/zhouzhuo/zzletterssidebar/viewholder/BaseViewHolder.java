// Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves.
package me.zhouzhuo.zzletterssidebar.viewholder;

/** Holder of the views of one list row, kept as the row's tag. */
public class BaseViewHolder {
}
