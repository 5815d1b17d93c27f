/*
 * Builds the result screen from the extras a cleared game sends and checks its time arithmetic and
 * ranking entry. Each miss adds two seconds, and the total is held at 59:59.99. The rank counts
 * faster stored rows of the same card type and difficulty; with twenty ahead the entry is hidden
 * and nothing is stored. Leaving stores a named row, a blank name is refused with a toast, and a
 * typed name becomes the saved default when the default was empty.
 */
package jp.caldelix.memorygame;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import jp.caldelix.memorygame.settings.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5: the result and the ranking entry. */
public class Screen4ResultActivityTest extends AppTestBase {
    @Test
    public void resultAddsPenaltyAndStoresNamedNewRecord() {
        Settings.defaultName = "";
        // 2 misses at 2 seconds each give +4.00, so 00:58.50 becomes 01:02.50.
        Screen4ResultActivity result = result(1, 2, "00:58.50", 2);

        assertEquals(context.getString(R.string.txt_text_card_type_1), text(result, R.id.txtCardTypeV));
        assertEquals(context.getString(R.string.btn_text_normal), text(result, R.id.txtDifficultyV));
        assertEquals("00:58.50", text(result, R.id.txtClearTimeV));
        assertEquals("2", text(result, R.id.txtMissCountV));
        assertEquals("+4.00", text(result, R.id.txtPenaltyTimeV));
        assertEquals("01:02.50", text(result, R.id.txtResultTimeV));
        // Nothing is stored yet, so this time ranks first.
        assertEquals(context.getString(R.string.txt_text_ranking) + " 1" + context.getString(R.string.txt_text_ranking_suffix),
                text(result, R.id.txtRanking));

        ((EditText) result.findViewById(R.id.txtNameV)).setText(" Mika ");
        // The row keeps the name trimmed to Mika, while the preference keeps it as typed, spaces
        // included.
        click(result, R.string.btn_text_main);

        // 10250 is 01:02.50 in the mmssxx form.
        assertEquals(Collections.singletonList("1,2,Mika,01:02.50,10250"), rankingRows());
        assertEquals(" Mika ", prefs().getString("deuaulf_name", null));
        assertEquals(Screen1MainActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
        assertTrue(result.isFinishing());

        // 59:58.50 plus 4 seconds would pass the hour, so the total is held at 59:59.99.
        assertEquals("59:59.99", text(result(1, 2, "59:58.50", 2), R.id.txtResultTimeV));
    }

    @Test
    public void rankCountsFasterStoredRowsOfTheSameGameAndEndsAfterTwenty() {
        // Only the (3,1) rows count: 1000 and 1200 beat 1300 and the faster rows of other games
        // are ignored, giving rank 3.
        store(3, 1, 1000, 1200, 1500);
        store(3, 2, 100);
        store(2, 1, 100);
        Screen4ResultActivity result = result(3, 1, "00:13.00", 0);
        // With no misses the penalty reads a bare 0, not +0.00.
        assertEquals("0", text(result, R.id.txtPenaltyTimeV));
        assertEquals(context.getString(R.string.txt_text_ranking) + " 3" + context.getString(R.string.txt_text_ranking_suffix),
                text(result, R.id.txtRanking));

        // 18 more faster rows put 20 ahead of this time, so it would rank 21st, past the list's
        // end.
        int[] faster = new int[18];
        Arrays.fill(faster, 900);
        store(3, 1, faster);
        result = result(3, 1, "00:13.00", 0);
        assertEquals(View.INVISIBLE, result.findViewById(R.id.txtRanking).getVisibility());
        assertEquals(View.INVISIBLE, result.findViewById(R.id.txtNameV).getVisibility());
        // The main button still leaves the screen, but adds no row for a time that did not rank.
        int stored = rankingRows().size();
        click(result, R.string.btn_text_main);
        assertEquals(stored, rankingRows().size());
        assertTrue(result.isFinishing());
    }

    @Test
    public void emptyNameIsRefusedAndStoresNothing() {
        Settings.defaultName = "";
        Screen4ResultActivity result = result(1, 1, "00:20.00", 0);
        ((EditText) result.findViewById(R.id.txtNameV)).setText("   ");

        // A name of only spaces counts as empty.
        click(result, R.string.btn_text_again);

        assertEquals(context.getString(R.string.msg_input_your_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, rankingRows().size());
        assertNull(shadowOf(result).getNextStartedActivity());
        // The screen stays open so the player can type a name.
        assertFalse(result.isFinishing());
    }

    @Test
    public void defaultNameIsPrefilledAndKeptWhenAnotherNameIsEntered() {
        Settings.defaultName = "Aki";
        Screen4ResultActivity result = result(5, 3, "01:00.00", 0);
        EditText name = result.findViewById(R.id.txtNameV);
        assertEquals("Aki", name.getText().toString());
        name.setText("Ben");

        click(result, R.string.btn_text_again);

        assertEquals(Collections.singletonList("5,3,Ben,01:00.00,10000"), rankingRows());
        // Storing another name changes neither the default in Settings nor the saved preference.
        assertEquals("Aki", Settings.defaultName);
        assertNull(prefs().getString("deuaulf_name", null));
        // The again button restarts the game with the same card type and difficulty.
        Intent again = shadowOf(result).getNextStartedActivity();
        assertEquals(Screen3GameActivity.class.getName(), again.getComponent().getClassName());
        assertEquals(5, again.getIntExtra("card_type", 0));
        assertEquals(3, again.getIntExtra("difficulty", 0));
    }

    private Screen4ResultActivity result(int cardType, int difficulty, String clearTime, int missCount) {
        Intent intent = new Intent(context, Screen4ResultActivity.class).putExtra("card_type", cardType)
                .putExtra("difficulty", difficulty).putExtra("date_time", "2026/12/17 10:00")
                .putExtra("clear_time", clearTime).putExtra("miss_count", missCount);
        return Robolectric.buildActivity(Screen4ResultActivity.class, intent).setup().get();
    }
}
