/*
 * Exercises HttpRequest.getNewDex against StubServer, using a dex folder under the app's files
 * directory as the target. The callback records each answer and the thread it arrived on. This
 * lets the test wait for each result in turn. Version 4.1.8 must get onNotUpdate, and 4.1.9 must
 * get a file path that opens as a jar. Finally, every answering thread must end.
 */
package cn.dalvotor.commonsdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import cn.dalvotor.control.SdkDriver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

/** getNewDex: version 4.1.9 downloads the new dex jar (DownLoader) into the path; any other version has no update. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestTest {

    @Test
    public void newDexIsDownloadedOnlyForItsVersion() throws Exception {
        // The stub has to be listening before getNewDex sends its first check.
        StubServer.ensureStarted();
        String path = RuntimeEnvironment.getApplication().getFilesDir() + "/dex/";
        // These lists are filled on the callback's thread and polled by waitFor on the test
        // thread. They stay in step, with one entry each per answer.
        List<String> heard = new ArrayList<>();
        List<Thread> workers = new ArrayList<>();
        HttpRequest.Callback callback = new HttpRequest.Callback() {
            public void onNewUpdate(String file) { heard.add(file); workers.add(Thread.currentThread()); }
            public void onNotUpdate() { heard.add("none"); workers.add(Thread.currentThread()); }
        };
        HttpRequest.getNewDex("4.1.8", path, callback);
        // Waits for the first answer before asking again, so index 0 is always the 4.1.8 answer
        // and index 1 the 4.1.9 one.
        SdkDriver.waitFor(() -> heard.size() == 1);
        assertEquals("none", heard.get(0));

        HttpRequest.getNewDex("4.1.9", path, callback);
        SdkDriver.waitFor(() -> heard.size() == 2);
        // The jar is written directly under the given path, which is why the path keeps its
        // trailing slash.
        assertEquals(path + "dalvotor_commonsdk_dex_new.jar", heard.get(1));
        try (JarFile jar = new JarFile(new File(heard.get(1)))) {
            // A readable manifest shows the download is a whole jar, not an empty or cut-off file.
            assertTrue(jar.getManifest() != null);
        }
        for (Thread worker : workers) {   // each check's thread ends once it has answered
            // Each join waits at most five seconds. A thread still alive after that fails the
            // test.
            worker.join(5000);
            assertFalse(worker.isAlive());
        }
    }
}
