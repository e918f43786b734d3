package com.brilalix.dalvotor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void layoutInflatesByTheIdThatRGives() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.brilalix.dalvotor", app.getPackageName());
        assertEquals(R.layout.activity_main,
                app.getResources().getIdentifier("activity_main", "layout", app.getPackageName()));
        View root = LayoutInflater.from(app).inflate(R.layout.activity_main, null);
        assertNotNull(root);
    }
}
