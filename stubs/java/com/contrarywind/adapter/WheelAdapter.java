// Stand-in for Android-PickerView (com.bigkoo.pickerview + com.contrarywind): own code, only what the app calls.
package com.contrarywind.adapter;

/** The items a {@link com.contrarywind.view.WheelView} shows. */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
