/*
 * Static helpers that give a TabLayout text tabs and tie it to a ViewPager. Tabs are added one at
 * a time and the tie is made afterwards. From then on, selecting a tab moves the pager and
 * recolours the titles, and swiping the pager selects the matching tab. The shared Listener does
 * the moving and colouring, and setTabSelectedsStyle wraps it so the position is also reported.
 */
package com.s296267833.ybs.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Tabs with a plain text title, tied to a pager: the selected title is orange, the others grey.
 */
public class MyTabLayout {

    /**
     * Reports the position of the tab the user selected.
     */
    public interface ITabLayout {
        void getPosition(int position);
    }

    /**
     * Appends a tab titled title.
     */
    public static void addView(Context context, TabLayout tabLayout, String title) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(title);
        tabLayout.addTab(tabLayout.newTab().setCustomView(tv));
        // The tab just added is coloured as selected only when it is the first one; every later
        // tab starts grey.
        setStyle(tabLayout.getTabAt(tabLayout.getTabCount() - 1), tabLayout.getTabCount() == 1);
    }

    /**
     * Selecting a tab shows its page and is reported to the listener.
     */
    public static void setTabSelectedsStyle(Context context, TabLayout tabLayout, final ViewPager viewPager, final ITabLayout listener) {
        tabLayout.addOnTabSelectedListener(new Listener(viewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // super moves the pager and colours the title before the position is reported.
                super.onTabSelected(tab);
                listener.getPosition(tab.getPosition());
            }
        });
    }

    /**
     * Ties the tabs and the pager both ways and starts on the tab at position.
     */
    public static void setTableLayoutTitleStyle(TabLayout tabLayout, ViewPager viewPager, int position) {
        // Swipes select the matching tab, and the listener below turns tab selections into page
        // changes, so each side follows the other.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new Listener(viewPager));
        // The listener is registered before select() so that selecting here also recolours. An
        // out-of-range position gives null, and then only the pager is moved.
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab != null) {
            tab.select();
        }
        // This is needed when the tab was already selected: select() then counts as a reselect,
        // which Listener ignores, so the pager would not move.
        viewPager.setCurrentItem(position);
    }

    /**
     * Colours only tabs whose custom view is a TextView; other tabs are left as they are.
     */
    private static void setStyle(TabLayout.Tab tab, boolean selected) {
        if (tab != null && tab.getCustomView() instanceof TextView) {
            ((TextView) tab.getCustomView()).setTextColor(Color.parseColor(selected ? "#ffa400" : "#6d6d6d"));
        }
    }

    private static class Listener implements TabLayout.OnTabSelectedListener {

        private ViewPager mViewPager;

        Listener(ViewPager viewPager) {
            this.mViewPager = viewPager;
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            mViewPager.setCurrentItem(tab.getPosition());
            setStyle(tab, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            setStyle(tab, false);
        }

        /**
         * Reselecting a tab does nothing.
         */
        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }
    }
}
