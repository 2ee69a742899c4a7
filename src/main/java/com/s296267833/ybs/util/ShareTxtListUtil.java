/*
 * Keeps one shared instance holding three fixed share titles, and getTitle picks one at random on
 * every call.
 */
package com.s296267833.ybs.util;

import java.util.Random;

/**
 * 分享动态时的标题，每次随机取一条。
 */
public class ShareTxtListUtil {

    private static final ShareTxtListUtil INSTANCE = new ShareTxtListUtil();

    private final String[] mTitles = {"邻居们都在看这条动态", "来看看邻里新鲜事", "身边的邻居发布了新动态"};
    private final Random mRandom = new Random();

    public static ShareTxtListUtil getInstance() {
        return INSTANCE;
    }

    public String getTitle() {
        // nextInt(3) returns 0, 1 or 2, so each title is equally likely.
        return mTitles[mRandom.nextInt(mTitles.length)];
    }
}
