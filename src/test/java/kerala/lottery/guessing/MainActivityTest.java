/*
 * Taps each launcher button in turn from the same MainActivity and checks the class of the screen
 * that starts. The printed line lists the text of every TextView in that screen's content, buttons
 * included, in depth-first order. It is only output and asserts nothing.
 */
package kerala.lottery.guessing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start: from the launcher, each button opens its screen, and what it shows is printed. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void eachButtonOpensItsScreen() throws Exception {
        Object[][] buttons = {
                {"Daily Result", DailyResultActivity.class}, {"Daily Chart", DailyChartActivity.class},
                {"A Board", AboardActivity.class}, {"B Board", BboardActivity.class},
                {"C Board", CboardActivity.class}, {"ABC Board", AbcboardActivity.class},
                {"All Board", AllboardActivity.class}};
        // launch also stores the day's data, so every screen opens with it.
        MainActivity main = TestApp.launch();
        for (Object[] button : buttons) {
            // Each tap builds a fresh activity from the Intent that the button started.
            Activity screen = TestApp.tap(main, TestApp.find(main, (String) button[0]));
            assertEquals(button[1], screen.getClass());
            StringBuilder shown = new StringBuilder(button[0] + ":");
            for (View view : TestApp.views(screen.findViewById(android.R.id.content))) {
                if (view instanceof TextView) {
                    shown.append(" [").append(((TextView) view).getText()).append(']');
                }
            }
            System.out.println(shown);
        }
    }
}
