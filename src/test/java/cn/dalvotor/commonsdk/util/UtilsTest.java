package cn.dalvotor.commonsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    /** the real-name form's ID rule where RealNameTest does not reach it: the old 15-digit form, a bad birth date, a bad format */
    @Test
    public void idNumberRule() {
        assertTrue(Utils.isValidIdNumber("110105491231002"));
        assertFalse(Utils.isValidIdNumber("110105194902300020"));  // 30 February
        assertFalse(Utils.isValidIdNumber("11010519491231002"));   // 17 digits
    }

    /** the downtime window of server init: inside only between start and end, bad times never count */
    @Test
    public void downtimeWindow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        assertTrue(Utils.isInPeriod(f.format(new Date(now - 3600000)), f.format(new Date(now + 3600000))));
        assertFalse(Utils.isInPeriod(f.format(new Date(now - 7200000)), f.format(new Date(now - 3600000))));
        assertTrue(Utils.isInPeriod(String.valueOf(now / 1000 - 60), String.valueOf(now / 1000 + 60)));
        assertFalse(Utils.isInPeriod("", "soon"));
    }

    /** the app's own settings read back: a non-numeric channel counts as 0, a literal app label, ZhiDian keys absent from the manifest */
    @Test
    public void phoneInfoFromThisApp() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        ChannelUtil.channel = "huawei";
        try {
            assertEquals(0, PhoneInfoUtil.getChanleId(activity));
        } finally {
            ChannelUtil.channel = null;
        }
        assertEquals("Dalvotor", PhoneInfoUtil.getAppLabelName(activity));
        assertNull(PhoneInfoUtil.getZhiDianKey(activity));
    }
}
