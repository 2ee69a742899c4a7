/*
 * Checks JsonParseUtil.fastBeanList. The array under data.list is mapped to AddrBean objects by
 * field name. A body whose data has no list, here only rows, gives null rather than an empty list.
 */
package com.s296267833.ybs.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.s296267833.ybs.bean.personalCenter.personal.AddrBean;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class JsonParseUtilTest {

    @Test
    public void listUnderDataIsParsedAndABrokenBodyGivesNull() {
        List<AddrBean> list = JsonParseUtil.fastBeanList(
                "{\"code\":\"200\",\"data\":{\"list\":[{\"mId\":7,\"mArea\":\"A\"},{\"mId\":8,\"mHome\":\"H\"}]}}",
                AddrBean.class);
        assertEquals(2, list.size());
        // The JSON keys mId and mHome match the bean's fields and are read back through getmId and
        // getmHome.
        assertEquals(7, list.get(0).getmId());
        assertEquals("H", list.get(1).getmHome());

        assertNull(JsonParseUtil.fastBeanList("{\"data\":{\"rows\":[]}}", AddrBean.class));
    }
}
