// Stand-in for ZzLettersSideBar (me.zhouzhuo.zzletterssidebar), which no registry serves: own code.
package me.zhouzhuo.zzletterssidebar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.github.promeg.pinyinhelper.Pinyin;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import me.zhouzhuo.zzletterssidebar.anotation.Letter;
import me.zhouzhuo.zzletterssidebar.entity.SortModel;
import me.zhouzhuo.zzletterssidebar.viewholder.BaseViewHolder;

/**
 * ListView adapter of items sorted by the first letter of their @Letter(isSortField = true) field
 * (A-Z by pinyin, anything else under # at the end); the side bar finds a letter's first row here.
 */
public abstract class BaseSortListViewAdapter<T extends SortModel, VH extends BaseViewHolder> extends BaseAdapter {
    protected Context ctx;
    protected List<T> mDatas;

    public BaseSortListViewAdapter(Context ctx, List<T> datas) {
        this.ctx = ctx;
        this.mDatas = datas;
        sort();
    }

    public abstract int getLayoutId();

    public abstract VH getViewHolder(View view);

    public abstract void bindValues(VH viewHolder, int position);

    /** Shows these items instead, sorted. */
    public void updateListView(List<T> datas) {
        mDatas = datas;
        sort();
        notifyDataSetChanged();
    }

    private void sort() {
        if (mDatas == null) {
            return;
        }
        for (T item : mDatas) {
            item.sortLetters = letterOf(sortValue(item));
        }
        Collections.sort(mDatas, new Comparator<T>() {
            @Override
            public int compare(T a, T b) {
                if (a.sortLetters.equals(b.sortLetters)) {
                    return 0;
                }
                return a.sortLetters.equals("#") ? 1 : b.sortLetters.equals("#") ? -1 : a.sortLetters.compareTo(b.sortLetters);
            }
        });
    }

    private static String sortValue(Object item) {
        for (Class<?> c = item.getClass(); c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                Letter letter = field.getAnnotation(Letter.class);
                if (letter != null && letter.isSortField()) {
                    try {
                        field.setAccessible(true);
                        Object value = field.get(item);
                        return value == null ? "" : value.toString();
                    } catch (IllegalAccessException e) {
                        return "";
                    }
                }
            }
        }
        return "";
    }

    private static String letterOf(String value) {
        if (value.isEmpty()) {
            return "#";
        }
        char first = Character.toUpperCase(Pinyin.toPinyin(value.charAt(0)).charAt(0));
        return first >= 'A' && first <= 'Z' ? String.valueOf(first) : "#";
    }

    /** The first row of this letter, or -1. */
    public int getPositionForLetter(String letter) {
        for (int i = 0; i < getCount(); i++) {
            if (letter.equals(mDatas.get(i).sortLetters)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(ctx).inflate(getLayoutId(), parent, false);
            holder = getViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VH) convertView.getTag();
        }
        bindValues(holder, position);
        return convertView;
    }
}
