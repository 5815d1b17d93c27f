/*
 * Checks the two choice screens before a game: the card type screen passes its choice to the
 * difficulty screen, which starts the game with the card type and the chosen difficulty. On each,
 * the home item closes the screen. Card type 4 disables the hard button, while card type 5 allows
 * it.
 */
package jp.caldelix.memorygame;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J2 and J3: the choice of card type and of difficulty. */
public class SelectActivitiesTest extends AppTestBase {
    @Test
    public void cardTypeButtonOpensDifficultyChoiceAndUpCloses() {
        Screen2SelectCardTypeActivity select = Robolectric.setupActivity(Screen2SelectCardTypeActivity.class);

        // The button labelled with card type 3's name must send card_type 3.
        click(select, R.string.txt_text_card_type_3);

        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(Screen2SelectDifficultyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("card_type", 0));
        // onOptionsItemSelected returns true for the home item, having finished the screen.
        assertTrue(select.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(select.isFinishing());
    }

    @Test
    public void difficultyOpensGameWithCardTypeAndHardIsOffForPlayingCards() {
        Screen2SelectDifficultyActivity select = difficulty(4);
        assertFalse(select.findViewById(R.id.btnDifficulty3).isEnabled());

        click(select, R.string.btn_text_normal);

        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(Screen3GameActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("card_type", 0));
        // Normal is difficulty 2 and hard is 3.
        assertEquals(2, next.getIntExtra("difficulty", 0));
        assertTrue(select.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(select.isFinishing());

        select = difficulty(5);
        assertTrue(select.findViewById(R.id.btnDifficulty3).isEnabled());
        click(select, R.string.btn_text_hard);
        assertEquals(3, shadowOf(select).getNextStartedActivity().getIntExtra("difficulty", 0));
    }

    private Screen2SelectDifficultyActivity difficulty(int cardType) {
        Intent intent = new Intent(context, Screen2SelectDifficultyActivity.class).putExtra("card_type", cardType);
        return Robolectric.buildActivity(Screen2SelectDifficultyActivity.class, intent).setup().get();
    }
}
