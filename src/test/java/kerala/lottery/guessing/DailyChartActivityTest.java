/*
 * Opens the chart screen and identifies each loaded image by its pixel width, because TestApp
 * serves chart N as a PNG 10*N pixels wide. It then opens the fifth chart full size. It checks
 * that the chart screen follows database writes after the user comes back to it, but not after it
 * is destroyed.
 */
package kerala.lottery.guessing;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DailyChartActivityTest {
    /**
     * Suffixes of the image view ids in chart order; index n-1 is chart n.
     */
    private static final String[] IMAGES = {"one", "two", "three", "four", "five", "six", "seven", "eight", "nine", "ten", "eleven", "tweleve"};

    @Test
    public void showsBannerAndTwelveChartsThatOpenFullSize() throws Exception {
        Activity screen = TestApp.open("Daily Chart");
        assertEquals("17-12-2026", TestApp.text(screen, "gametitle"));
        assertEquals("Weekly chart", TestApp.text(screen, "datetitle"));
        // Kept here because tapping a chart below replaces TestApp.shown with the full-size
        // screen's controller.
        ActivityController<? extends Activity> chart = TestApp.shown;
        TestApp.DB.getReference("chartbanner").child("game").setValue(null);
        assertEquals("", TestApp.text(screen, "datetitle"));
        for (int n = 1; n <= 12; n++) {
            // Chart 3, for example, must be 30 pixels wide.
            assertEquals("chart " + n, 10 * n, width(image(screen, "image" + IMAGES[n - 1])));
        }

        Activity full = TestApp.tap(screen, screen.findViewById(R.id.imagefive));
        assertEquals(ImageActivity.class, full.getClass());
        assertEquals(TestApp.chartUrl(5), full.getIntent().getStringExtra("url"));
        assertEquals(50, width(image(full, "image")));

        // Back from the full-size chart the screen follows the charts again, and once left, no more.
        chart.pause().stop().restart().resume();
        // The field is expected to follow the chart 5 node while the screen is resumed.
        TestApp.DB.getReference("chart").child("chart 5").setValue(TestApp.chartUrl(7));
        assertEquals(TestApp.chartUrl(7), ((DailyChartActivity) screen).imageclickfive);
        chart.pause().stop().destroy();
        TestApp.DB.getReference("chart").child("chart 5").setValue(TestApp.chartUrl(8));
        TestApp.DB.getReference("chartbanner").child("game").setValue("Monthly chart");
        assertEquals(TestApp.chartUrl(7), ((DailyChartActivity) screen).imageclickfive);
        assertEquals("", TestApp.text(screen, "datetitle"));
    }

    private static ImageView image(Activity activity, String id) throws InterruptedException {
        ImageView image = TestApp.view(activity, id);
        TestApp.waitForImage(image);
        return image;
    }

    /**
     * Assumes Picasso set a BitmapDrawable; any other drawable fails with a ClassCastException.
     */
    private static int width(ImageView image) {
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }
}
