/*
 * Opens each of the seven screens from a fresh launch and checks its support action bar. The up
 * option must be set and the refresh item must be in the toolbar menu. Refresh must show a
 * progress dialog and then a toast after two seconds, and the up button must finish the activity.
 */
package kerala.lottery.guessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each screen's toolbar: the up arrow closes it, and refresh shows its dialog and then a toast. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    @Test
    public void toolbarUpAndRefreshOnEveryScreen() throws Exception {
        for (String button : new String[] {"Daily Result", "Daily Chart", "A Board", "B Board", "C Board", "ABC Board", "All Board"}) {
            AppCompatActivity screen = (AppCompatActivity) TestApp.open(button);
            Toolbar toolbar = screen.findViewById(R.id.toolbar);
            assertNotNull(button, screen.getSupportActionBar());
            // The display options are a bit mask, so only the up bit is tested.
            assertTrue(button, (screen.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
            assertNotNull(button, toolbar.getMenu().findItem(R.id.refresh));

            shadowOf(screen).clickMenuItem(R.id.refresh);
            ProgressDialog refreshing = (ProgressDialog) ShadowDialog.getLatestDialog();
            assertTrue(refreshing.isShowing());
            assertEquals("Refreshing....", shadowOf(refreshing).getMessage().toString());
            // Advances the main looper by two seconds of simulated time, so the delayed toast is
            // posted without a real wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals("Updated....", ShadowToast.getTextOfLatestToast());

            ImageButton up = null;
            // The navigation button is found by type: the last ImageButton in the toolbar's tree
            // is taken, and the next assert checks that it is a direct child of the toolbar.
            for (View view : TestApp.views(toolbar)) {
                up = view instanceof ImageButton ? (ImageButton) view : up;
            }
            assertSame(button, toolbar, up.getParent());
            up.performClick();
            assertTrue(button, screen.isFinishing());
        }
    }
}
