/*
 * Drives the game screen: each test builds it with card_type and difficulty extras, confirms the
 * start dialog so the board shows and the clock runs, then taps cards in pairs and reads the
 * dialog each pair opens. The checks cover wrong and right pairs with their sound and vibration,
 * how many pairs and which faces each card type and difficulty deals, taps that must be ignored,
 * the clock's format and upper limit, and a recreation while a pair dialog is open. cards() walks
 * the board's columns and turn() returns the dialog left after two taps.
 */
package jp.caldelix.memorygame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import jp.caldelix.memorygame.settings.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J4: a played round. */
public class Screen3GameActivityTest extends AppTestBase {
    @Test
    public void roundPlaysFromStartDialogToResult() {
        // Settings fields are static and outlive a test, so this test sets all three switches
        // itself before the screen is created.
        Settings.isEnableSound = true;
        Settings.isEnableEffect = true;
        Settings.isEnableVibrate = true;
        Screen3GameActivity game = game(1, 1);
        // With music on the game plays its own track, bgm2, rather than the menu's bgm1.
        assertTrue(game.mMediaPlayer.isPlaying());
        assertEquals(R.raw.bgm2, shadowOf(game.mMediaPlayer).getSourceResId());
        assertEquals(context.getString(R.string.txt_text_card_type_1),
                ((Toolbar) game.findViewById(R.id.toolbar)).getTitle().toString());
        LinearLayout board = game.findViewById(R.id.linearLayoutP);
        // Difficulty 1 lays 16 cards in four column views, and the board stays invisible until the
        // start dialog is confirmed.
        assertEquals(4, board.getChildCount());
        assertEquals(View.INVISIBLE, board.getChildAt(0).getVisibility());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(View.VISIBLE, board.getChildAt(0).getVisibility());
        String started = text(game, R.id.txtTime);
        // The regex proves the clock has started and reads under ten seconds, shown as mm:ss.xx
        // after the time label.
        assertTrue(started.matches(context.getString(R.string.txt_text_time) + "00:0\\d\\.\\d\\d"));

        List<ImageButtonEx> cards = cards(game);
        assertEquals(16, cards.size());
        ImageButtonEx first = cards.get(0);
        // Any card with a different number makes a wrong pair, so this turn is the round's one
        // miss.
        ImageButtonEx other = cards.stream().filter(c -> c.getNumber() != first.getNumber()).findFirst().get();
        Dialog pair = turn(first, other);
        // The pair dialog shows the first card's name and the second card's image, both looked up
        // by number and card type 1.
        assertEquals(game.getCardName(first.getNumber(), 1), ((TextView) pair.findViewById(R.id.txtCard1)).getText());
        assertEquals(game.getResId(other.getNumber(), 1), imageOf(pair.findViewById(R.id.imgCard2)));
        assertEquals(context.getString(R.string.msg_text_incorrect), ((TextView) pair.findViewById(R.id.txtResult)).getText());
        // mSoundPool is private, so reflection reads it; the miss played ng.
        assertTrue(shadowOf(ReflectionHelpers.<android.media.SoundPool>getField(game, "mSoundPool")).wasResourcePlayed(R.raw.ng));
        // A miss with vibration on buzzes for 50 ms.
        assertEquals(50, shadowOf(context.getSystemService(Vibrator.class)).getMilliseconds());
        pair.findViewById(R.id.btnOK).performClick();
        idle();
        // Confirming a miss turns the card face down again: no longer selected and showing the
        // back image all00.
        assertFalse(first.isSelected());
        assertEquals(R.mipmap.all00, imageOf(first));

        // Groups the 16 cards by number into 8 pairs; matching them all, in any order, ends the
        // round.
        Map<Integer, List<ImageButtonEx>> pairs = new HashMap<>();
        cards.forEach(c -> pairs.computeIfAbsent(c.getNumber(), n -> new ArrayList<>()).add(c));
        for (List<ImageButtonEx> same : pairs.values()) {
            pair = turn(same.get(0), same.get(1));
            assertEquals(context.getString(R.string.msg_text_correct), ((TextView) pair.findViewById(R.id.txtResult)).getText());
            pair.findViewById(R.id.btnOK).performClick();
            idle();
        }
        assertTrue(shadowOf(ReflectionHelpers.<android.media.SoundPool>getField(game, "mSoundPool")).wasResourcePlayed(R.raw.ok));

        // Clearing the last pair starts the result screen with the game's card type and difficulty
        // and the miss count, 1 from the wrong pair above.
        Intent result = shadowOf(game).getNextStartedActivity();
        assertEquals(Screen4ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("card_type", 0));
        assertEquals(1, result.getIntExtra("difficulty", 0));
        assertEquals(1, result.getIntExtra("miss_count", 0));
        // The clock stops at the clear time: the label now shows exactly the clear_time extra,
        // which has moved on from the start reading.
        assertNotEquals(started, text(game, R.id.txtTime));
        assertEquals(context.getString(R.string.txt_text_time) + result.getStringExtra("clear_time"), text(game, R.id.txtTime));
        assertTrue(result.getStringExtra("date_time").matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void everyFaceStandsTwiceWithinItsCardTypesFaces() {
        // Each row is card type, difficulty, the highest face number that type may deal, and the
        // pairs that difficulty deals: 8, 12 and 18 for difficulties 1, 2 and 3.
        int[][] games = {{1, 1, 18, 8}, {1, 2, 18, 12}, {1, 3, 18, 18}, {4, 1, 14, 8}, {4, 2, 14, 12}};
        for (int[] g : games) {
            Screen3GameActivity game = game(g[0], g[1]);
            int pairs = cards(game).size() / 2;
            assertEquals(g[3], pairs);
            int lowest = 99;
            int highest = 0;
            // 300 draws make it very likely that face 1 and the type's highest face each come up,
            // so the bounds are taken over all runs, not one.
            for (int run = 0; run < 300; run++) {
                // Calls the private generator directly with a pair count; it must return each
                // chosen number exactly twice.
                int[] numbers = ReflectionHelpers.callInstanceMethod(game, "createRandomNumbersDuplication",
                        ReflectionHelpers.ClassParameter.from(int.class, pairs));
                // 100 slots cover every face number the listed types deal, at most 18.
                int[] count = new int[100];
                for (int n : numbers) {
                    count[n]++;
                    lowest = Math.min(lowest, n);
                    highest = Math.max(highest, n);
                }
                for (int n : numbers) {
                    assertEquals(2, count[n]);
                }
                assertEquals(pairs * 2, numbers.length);
            }
            assertEquals(1, lowest);
            assertEquals(g[2], highest);
        }
    }

    @Test
    public void tapOnATurnedOrClearedCardChangesNothing() {
        // Effects and vibration off keep the taps quiet; this test only watches which dialog is
        // latest.
        Settings.isEnableEffect = false;
        Settings.isEnableVibrate = false;
        Screen3GameActivity game = game(2, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<ImageButtonEx> cards = cards(game);
        ImageButtonEx a = cards.get(0);
        ImageButtonEx b = cards.stream().filter(c -> c != a && c.getNumber() == a.getNumber()).findFirst().get();
        // The start dialog is the latest one now and must stay so while the ignored taps below
        // run.
        Dialog start = ShadowDialog.getLatestDialog();

        // Tapping the same card twice must not count as a pair, so no dialog opens.
        a.performClick();
        a.performClick();
        idle();
        assertSame(start, ShadowDialog.getLatestDialog());

        Dialog pair = turn(a, b);
        assertNotEquals(start, pair);
        pair.findViewById(R.id.btnOK).performClick();
        idle();
        // a and b share a number, so confirming their dialog clears both.
        assertTrue(a.isCleared() && b.isCleared());

        ImageButtonEx c = cards.stream().filter(x -> !x.isCleared()).findFirst().get();
        ImageButtonEx d = cards.stream().filter(x -> x != c && x.getNumber() == c.getNumber()).findFirst().get();
        // The tap on cleared card a is ignored, so c becomes the first of a new pair, no dialog
        // opens and a keeps showing its face.
        a.performClick();
        c.performClick();
        idle();
        assertSame(pair, ShadowDialog.getLatestDialog());
        assertEquals(game.getResId(a.getNumber(), 2), imageOf(a));
        // d completes c's pair at once, proving the tap on a was not counted.
        d.performClick();
        idle();
        assertEquals(context.getString(R.string.msg_text_correct),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtResult)).getText());
    }

    @Test
    public void clockIgnoresTheTimeZoneAndStopsAtTheHour() {
        // This zone is offset by five and a half hours, so a clock formatted in local time would
        // be shifted; the expected strings prove it is not.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Screen3GameActivity game = game(1, 1);
        // 61 seconds back reads 01:01.00, which holds while under 10 ms pass before update().
        ReflectionHelpers.setField(game, "startDatetime", System.currentTimeMillis() - 61_000);
        game.update();
        assertEquals(context.getString(R.string.txt_text_time) + "01:01.00", text(game, R.id.txtTime));
        // A full hour would read 60:00.00, so 59:59.99 shows the clock is held at its last value
        // below the hour.
        ReflectionHelpers.setField(game, "startDatetime", System.currentTimeMillis() - 3_600_000);
        game.update();
        assertEquals(context.getString(R.string.txt_text_time) + "59:59.99", text(game, R.id.txtTime));
    }

    @Test
    public void pairDialogKeptOverARecreationClosesAndTheNewBoardPlays() {
        // Keeps the controller, since recreate() replaces the activity and get() then returns the
        // new one.
        ActivityController<Screen3GameActivity> controller = controller(1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        List<ImageButtonEx> cards = cards(controller.get());
        // Cards 0 and 1 may or may not match; either way a pair dialog is open when the activity
        // is recreated.
        turn(cards.get(0), cards.get(1));

        controller.recreate();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
        idle();
        // The start dialog is the showing one without an OK view, since only the pair dialog has
        // btnOK.
        Dialog start = ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.btnOK) == null).findFirst().get();
        ((AlertDialog) start).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ImageButtonEx card = cards(controller.get()).get(0);
        // The first tap on the new board turns the card face up, showing the new activity takes
        // taps.
        card.performClick();
        assertEquals(controller.get().getResId(card.getNumber(), 1), imageOf(card));
    }

    private Screen3GameActivity game(int cardType, int difficulty) {
        return controller(cardType, difficulty).get();
    }

    private ActivityController<Screen3GameActivity> controller(int cardType, int difficulty) {
        Intent intent = new Intent(context, Screen3GameActivity.class)
                .putExtra("card_type", cardType).putExtra("difficulty", difficulty);
        // setup() runs the activity through resume, so the start dialog is already shown when this
        // returns.
        return Robolectric.buildActivity(Screen3GameActivity.class, intent).setup();
    }

    /**
     * Every board child must be a column ViewGroup holding only ImageButtonEx, or a cast throws;
     * cards come column by column in child order.
     */
    private static List<ImageButtonEx> cards(Screen3GameActivity game) {
        List<ImageButtonEx> cards = new ArrayList<>();
        ViewGroup board = game.findViewById(R.id.linearLayoutP);
        for (int i = 0; i < board.getChildCount(); i++) {
            ViewGroup column = (ViewGroup) board.getChildAt(i);
            for (int j = 0; j < column.getChildCount(); j++) {
                cards.add((ImageButtonEx) column.getChildAt(j));
            }
        }
        return cards;
    }

    /** Taps two cards and returns the dialog that the second tap shows. */
    private static Dialog turn(ImageButtonEx first, ImageButtonEx second) {
        // If the taps open no dialog, the previously latest dialog is returned.
        first.performClick();
        second.performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }
}
