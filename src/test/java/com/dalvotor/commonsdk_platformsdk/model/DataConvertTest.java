package com.dalvotor.commonsdk_platformsdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataConvertTest {

    @Test
    public void loginResultBecomesThePagesLoginData() throws Exception {
        String verified = "{\"userId\":\"u1\",\"user_id\":\"u1\",\"new_sign\":\"s\",\"timestamp\":\"17\",\"guid\":\"g\","
                + "\"platformChanleId\":3,\"cp_ext\":\"x\"}";
        JSONObject data = new JSONObject(DataConvert.loginData(verified));
        assertEquals("u1", data.getString("userId"));
        assertEquals("s", data.getString("sign"));
        assertEquals("17", data.getString("timestamp"));
        assertEquals("g", data.getString("guid"));
        assertEquals("3", data.getString("platformChanleId"));
        assertEquals("x", data.getString("cp_ext"));
        assertEquals("0", data.getJSONObject("ext").getString("forum"));   // default when the server sends none
        assertNull(DataConvert.loginData("{\"userId\":\"u1\"}"));          // no sign: nothing to hand the page
    }
}
