// Stand-in for Android-PickerView (com.bigkoo.pickerview + com.contrarywind): own code, only what the app calls.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
