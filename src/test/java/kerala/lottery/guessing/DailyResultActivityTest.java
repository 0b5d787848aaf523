/*
 * Checks the result screen against the "result" node. It must come through a configuration change
 * with a single loading dialog and update its text on writes. It must share the winning number as
 * plain text through a chooser, and stop updating once destroyed.
 */
package kerala.lottery.guessing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DailyResultActivityTest {
    @Test
    public void showsTheResultLiveAndSharesIt() throws Exception {
        TestApp.open("Daily Result");
        // Turned while it loads: only the new screen's loading dialog is left.
        Activity screen = TestApp.shown.recreate().get();
        // The first instance's dialog must be gone; otherwise two would be showing.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        assertEquals("17-12-2026", TestApp.text(screen, "gamedate13"));
        assertEquals("Karunya KR-700", TestApp.text(screen, "gamename"));
        assertEquals("KR 123456", TestApp.text(screen, "winning"));

        TestApp.DB.getReference("result").child("winning").setValue("KR 654321");
        assertEquals("KR 654321", TestApp.text(screen, "winning"));

        TestApp.find(screen, "Share").performClick();
        // Sharing starts a chooser that wraps an ACTION_SEND intent, built from the latest winning
        // value rather than the first one.
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Today Result = KR 654321", share.getStringExtra(Intent.EXTRA_TEXT));

        TestApp.DB.getReference("result").child("kulukkal").setValue(null);
        // A removed node shows as empty text.
        assertEquals("", TestApp.text(screen, "gamename"));
        TestApp.shown.pause().stop().destroy();
        TestApp.DB.getReference("result").child("winning").setValue("KR 111111");
        // The text is unchanged after destroy.
        assertEquals("KR 654321", TestApp.text(screen, "winning"));
    }
}
