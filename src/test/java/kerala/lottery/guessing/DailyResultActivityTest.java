package kerala.lottery.guessing;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyResultActivityTest {
    @Test
    public void showsTheResultLiveAndSharesIt() throws Exception {
        Activity screen = TestApp.open("Daily Result");
        assertEquals("17-12-2026", TestApp.text(screen, "gamedate13"));
        assertEquals("Karunya KR-700", TestApp.text(screen, "gamename"));
        assertEquals("KR 123456", TestApp.text(screen, "winning"));

        TestApp.DB.getReference("result").child("winning").setValue("KR 654321");
        assertEquals("KR 654321", TestApp.text(screen, "winning"));

        TestApp.find(screen, "Share").performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals("Today Result = KR 654321", share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
