// Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves.
package me.zhouzhuo.zzletterssidebar.entity;

/** Base of a sorted list item; the adapter sets its letter (A-Z or #). */
public class SortModel {
    public String sortLetters;
}
