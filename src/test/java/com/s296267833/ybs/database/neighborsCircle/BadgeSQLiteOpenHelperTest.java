/*
 * Drives the unread-badge table of BadgeSQLiteOpenHelper for user 1 through adding, updating and
 * clearing rows. After each step it checks the total unread count through query, and it checks the
 * per-conversation rows through queryReturnList.
 */
package com.s296267833.ybs.database.neighborsCircle;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import com.s296267833.ybs.bean.conFirmAnOrder.BadgeBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class BadgeSQLiteOpenHelperTest {

    @Test
    public void unreadCountsGrowPerMessageAndAreClearedPerConversation() {
        BadgeSQLiteOpenHelper helper = new BadgeSQLiteOpenHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase db = helper.getWritableDatabase();
        // two messages from user 9, one from group 4, for me (uid 1)
        helper.singleChatTagsNumberAddUpOrSave(db, new BadgeBean(1, 0, 9, "img", "bmljaw==", 1, "aGk=", "1"));
        // A second message from user 9 adds to the existing row instead of creating a new one, as
        // the list size of 2 below confirms.
        helper.singleChatTagsNumberAddUpOrSave(db, new BadgeBean(1, 0, 9, "img", "bmljaw==", 1, "eW8=", "2"));
        helper.groupTagsNumberAddUpOrSave(db, new BadgeBean(1, 1, 4, "img", "group", 1, "aGk=", "3"));
        // my own message only updates the last line
        helper.singleChatModifyTheMessage(db, new BadgeBean(1, 0, 9, "img", "bmljaw==", 1, "b2s=", "4"));
        // The total of 3 is two messages from user 9 plus one from group 4.
        // singleChatModifyTheMessage changed only the stored content.
        assertEquals(3, helper.query(db, 1));

        List<BadgeBean> list = helper.queryReturnList(db, 1);
        assertEquals(2, list.size());
        // The row for user 9 comes first, holding the latest content and an amount of 2.
        assertEquals(9, list.get(0).getOtherid());
        assertEquals("b2s=", list.get(0).getContent());
        assertEquals(2, list.get(0).getAmount());

        // queryEmpty zeroes the amount for user 9 and leaves the group's 1. deletebyOtherid then
        // removes the group row, so the total falls to 0.
        helper.queryEmpty(db, new BadgeBean(1, 9, 0));
        assertEquals(1, helper.query(db, 1));
        helper.deletebyOtherid(db, 1, 4, 1);
        assertEquals(0, helper.query(db, 1));
        db.close();
    }
}
