package com.dalvotor.commonsdk_platformsdk.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** What JsBridgeTest's login does not reach: a verify answer without forum, and one without a sign. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataConvertTest {

    @Test
    public void missingForumDefaultsAndMissingSignGivesThePageNothing() throws Exception {
        String verified = "{\"userId\":\"u1\",\"new_sign\":\"s\",\"timestamp\":\"17\",\"guid\":\"g\",\"platformChanleId\":3}";
        JSONObject data = new JSONObject(DataConvert.loginData(verified));
        assertEquals("0", data.getJSONObject("ext").getString("forum"));   // default when the server sends none
        assertNull(DataConvert.loginData("{\"userId\":\"u1\"}"));          // no sign: nothing to hand the page
    }
}
