/*
 * Feeds the ConfirmAnOrder parser methods JSON strings shaped like the payloads they receive. It
 * checks the bean or value each method returns: a default address, an order id, an order note,
 * activity and total info, and the two sets of pay parameters. Each call is independent of the
 * others, so one shared instance serves every test.
 */
package com.s296267833.ybs.bean.conFirmAnOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The parser gets what OkHttp_FTHUtil hands on: the "data" object of a reply with code 200, or the
 * whole reply when "data" is not an object or array.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConfirmAnOrderTest {

    private final ConfirmAnOrder parser = new ConfirmAnOrder();

    @Test
    public void defaultAddressAndNoAddress() {
        // {"code":200,"data":{"id":"12","name":"王","sex":"2","phone":"139","address":"1栋","tab":"1"}}
        AddressBean bean = parser.setDefaultSite(
                "{\"id\":\"12\",\"name\":\"王\",\"sex\":\"2\",\"phone\":\"139\",\"address\":\"1栋\",\"tab\":\"1\"}");
        // The quoted values "12" and "2" come back as ints, so getAddressId and getSex read
        // numbers parsed from strings.
        assertEquals(12, bean.getAddressId());
        assertEquals(2, bean.getSex());
        assertEquals("1栋", bean.getAddress());

        // {"code":200,"data":{}}: no default address yet
        assertEquals(-1, parser.setDefaultSite("{}").getAddressId());
        // Text that is not JSON makes setDefaultSite return null, while the empty object just
        // above still gave a bean with id -1.
        assertNull(parser.setDefaultSite("not json"));
    }

    @Test
    public void orderIdNoteAndReduction() {
        // the data is a number, so the whole reply is handed on
        assertEquals(57, parser.setOrderId("{\"code\":200,\"data\":57}"));
        // The note is read from order.comment, and a JSON null comment comes back as the empty
        // string, not null and not the text null.
        assertEquals("少放辣", parser.setOrderNote(
                "{\"order\":{\"id\":57,\"comment\":\"少放辣\",\"status\":\"1\"},\"detailList\":[]}"));
        assertEquals("", parser.setOrderNote("{\"order\":{\"id\":57,\"comment\":null}}"));

        // total stays the String "18.5", while activity is read as a boolean.
        SaveOrderInfo info = parser.setActivityInfo("{\"total\":\"18.5\",\"activity\":false}");
        assertEquals("18.5", info.getTotal());
        assertFalse(info.isActivity());
    }

    @Test
    public void payParameters() {
        WxParameterBean wx = parser.setWxParameter("{\"appid\":\"wx1\",\"partnerid\":\"p\",\"prepayid\":\"pre\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"n\",\"timestamp\":\"1700000000\",\"sign\":\"s\"}");
        // The JSON key package comes back through getPackageValue.
        assertEquals("Sign=WXPay", wx.getPackageValue());
        assertEquals("pre", wx.getPrepayid());
        // setZfbParameter returns the aliappPay string unchanged.
        assertEquals("order=1", parser.setZfbParameter("{\"aliappPay\":\"order=1\"}"));
    }
}
