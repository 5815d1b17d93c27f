/*
 * Gives each test the application context and lets MediaPlayer start before it, then puts back the
 * default Locale and TimeZone so one test's changes do not reach the next. The helpers run the
 * main looper, read a TextView's text or an ImageView's source resource, click a view found by its
 * label, and read or seed the RANKING table through MySQLHelper.
 */
package jp.caldelix.memorygame;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.caldelix.memorygame.utils.MySQLHelper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Runs each test under Robolectric, the app's host here. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so these hold the defaults from before the test
     * body and the After method can restore them.
     */
    private final Locale locale = Locale.getDefault();
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Each data source gets a 1000 ms duration and no preparation delay, so the screens' music
     * players can start and report isPlaying.
     */
    @Before
    public void describeMedia() {
        // Robolectric's MediaPlayer plays no file until the test describes it.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void restoreLocaleAndZone() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
    }

    protected SharedPreferences prefs() {
        return context.getSharedPreferences("TouchOrderNumbersSettings", Context.MODE_PRIVATE);
    }

    /**
     * Runs the tasks queued on the main looper, so posted clicks, dialog changes and UI updates
     * finish before a test asserts.
     */
    protected static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The resource id of the image that an ImageView shows. */
    protected static int imageOf(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    /** Clicks the view that shows the given string, as a player taps a labelled button. */
    protected static void click(Activity activity, int stringId) {
        // If no view shows the text, view is null and performClick throws a NullPointerException.
        View view = findByText(activity.getWindow().getDecorView(), activity.getString(stringId));
        view.performClick();
        idle();
    }

    /**
     * Depth-first in child order, so the first matching TextView wins; buttons match too, being
     * TextViews.
     */
    private static View findByText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findByText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The stored RANKING rows as "card_type,difficulty,user_name,time_string,time_int", by id. */
    protected List<String> rankingRows() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = new MySQLHelper(context).getReadableDatabase().rawQuery(
                "SELECT card_type,difficulty,user_name,time_string,time_int FROM RANKING ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                // For example card type 1, difficulty 2, Mika, 01:02.50 and 10250 give
                // 1,2,Mika,01:02.50,10250.
                rows.add(cursor.getInt(0) + "," + cursor.getInt(1) + "," + cursor.getString(2) + ","
                        + cursor.getString(3) + "," + cursor.getInt(4));
            }
        }
        return rows;
    }

    /** Stores a RANKING row for each time, given as the number mmssxx. */
    protected void store(int cardType, int difficulty, int... times) {
        SQLiteDatabase db = new MySQLHelper(context).getWritableDatabase();
        for (int time : times) {
            ContentValues values = new ContentValues();
            values.put("card_type", cardType);
            values.put("difficulty", difficulty);
            // Names each row after its time, as p1000 for 1000, so a shown row tells which time it
            // is.
            values.put("user_name", "p" + time);
            values.put("date_time", "2026/12/01 09:00");
            // Splits mmssxx into minutes, seconds and hundredths: 1500 gives 00:15.00 and 10250
            // gives 01:02.50.
            values.put("time_string", String.format("%02d:%02d.%02d", time / 10000, time / 100 % 100, time % 100));
            values.put("time_int", time);
            db.insert("RANKING", null, values);
        }
        db.close();
    }
}
