/*
 * Runs each of the five board screens from the launcher against the data that TestApp.putData
 * stores. It checks that shown text follows database writes while the screen lives and stops
 * following them once the screen is destroyed. The second test sends guesses through the Send
 * button and reads them back from the "insert" node.
 */
package kerala.lottery.guessing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The five boards: each shows the banner and its guesses, and sends the user's guess under "insert". */
@RunWith(RobolectricTestRunner.class)
public class BoardsTest {
    /**
     * Each row holds the button label, the prefix shared by the view ids and the database node,
     * the number of guesses, and the base that putData adds to. For example, B Board expects
     * bguessone to bguessthree to show 201, 202 and 203.
     */
    private static final Object[][] BOARDS = {
            {"A Board", "a", 3, 100}, {"B Board", "b", 3, 200}, {"C Board", "c", 3, 300},
            {"All Board", "all", 3, 400}, {"ABC Board", "abc", 9, 500}};

    @Test
    public void boardsShowBannerAndGuesses() throws Exception {
        for (Object[] board : BOARDS) {
            Activity screen = TestApp.open((String) board[0]);
            assertEquals("17-12-2026", TestApp.text(screen, "guessdate"));
            assertEquals("Karunya", TestApp.text(screen, "gamename"));
            for (int i = 0; i < (int) board[2]; i++) {
                assertEquals(String.valueOf((int) board[3] + i + 1), TestApp.text(screen, board[1] + "guess" + TestApp.NUMBERS[i]));
            }
            TestApp.DB.getReference("boardbanner").child("game").setValue("Sthree Sakthi");
            assertEquals("Sthree Sakthi", TestApp.text(screen, "gamename"));
            // A null write removes the node, and the screen is expected to show an empty string in
            // its place.
            TestApp.DB.getReference("boardbanner").child("date").setValue(null);
            TestApp.DB.getReference(board[1] + "board").child("one").setValue(null);
            assertEquals("", TestApp.text(screen, "guessdate"));
            assertEquals("", TestApp.text(screen, board[1] + "guessone"));

            // A screen that the user has left is told nothing more.
            TestApp.shown.pause().stop().destroy();
            TestApp.DB.getReference("boardbanner").child("game").setValue("Akshaya");
            TestApp.DB.getReference(board[1] + "board").child("two").setValue(999);
            assertEquals("Sthree Sakthi", TestApp.text(screen, "gamename"));
            // Still the value from putData, base plus two, not 999.
            assertEquals(String.valueOf((int) board[3] + 2), TestApp.text(screen, board[1] + "guesstwo"));
        }
    }

    @Test
    public void boardsSendGuesses() throws Exception {
        for (Object[] board : BOARDS) {
            Activity screen = TestApp.open((String) board[0]);
            EditText field = TestApp.view(screen, "send" + board[1] + "guess");
            TextView send = TestApp.find(screen, "Send");
            // Guesses sent for earlier boards stay in the shared database, because putData does
            // not clear insert, so counts are taken relative to this list.
            List<Object> before = guesses();

            send.performClick();
            Dialog empty = ShadowDialog.getLatestDialog();
            assertTrue(empty instanceof AlertDialog && empty.isShowing());
            assertEquals("Enter your Guessing", ((TextView) empty.findViewById(android.R.id.message)).getText().toString());
            // An empty field must write nothing.
            assertEquals(before, guesses());

            for (String guess : new String[] {"123", "456"}) {
                field.setText(guess);
                send.performClick();
                ProgressDialog sending = (ProgressDialog) ShadowDialog.getLatestDialog();
                assertEquals("sending....", shadowOf(sending).getMessage().toString());
                assertEquals(guess, field.getText().toString());
                // The field keeps the guess until two seconds of main looper time pass; only then
                // is it cleared and the toast shown.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                assertEquals("", field.getText().toString());
                assertEquals("Success....", ShadowToast.getTextOfLatestToast());
            }
            List<Object> after = guesses();
            assertEquals(before.size() + 2, after.size());
            // Entries come back in key order, and push keys sort by their counter, so the two
            // newest guesses come last.
            assertEquals(Map.of("number", "123"), after.get(after.size() - 2));
            assertEquals(Map.of("number", "456"), after.get(after.size() - 1));
        }
    }

    /**
     * Null when nothing was ever sent, which gives an empty list.
     */
    private static List<Object> guesses() {
        Object insert = TestApp.read("insert");
        return insert == null ? new ArrayList<>() : new ArrayList<>(((Map<?, ?>) insert).values());
    }
}
