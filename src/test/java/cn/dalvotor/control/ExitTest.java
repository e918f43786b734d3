/*
 * Checks the exit flow. hasExitView is false until init has finished and true afterwards, and
 * ShowExitView opens the platform's dialog. The button tapped decides the code the game receives
 * through exitViewOnFinish.
 */
package cn.dalvotor.control;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** hasExitView / ShowExitView: the platform's exit dialog -> exitViewOnFinish. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExitTest {

    @Test
    public void exitDialogOfPlatformAnswersGame() {
        SdkDriver sdk = SdkDriver.create();
        assertFalse(sdk.manger.hasExitView(sdk.activity)); // not before init
        sdk.init();
        sdk.await("initOnFinish 0");
        assertTrue(sdk.manger.hasExitView(sdk.activity));

        assertTrue(sdk.manger.ShowExitView(sdk.activity));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close view answers with code 2. Only the prefix is checked, leaving the rest of the
        // message free.
        SdkDriver.view(dialog, "kkk_dialog_close").performClick();
        assertTrue(sdk.await("exitViewOnFinish").startsWith("exitViewOnFinish 2"));

        sdk.manger.ShowExitView(sdk.activity);
        // A second dialog is opened, and this time its exit view answers with code 0.
        SdkDriver.view(ShadowDialog.getLatestDialog(), "exit").performClick();
        sdk.await("exitViewOnFinish 0");
    }
}
