/*
 * Checks that the info screen shows the version 1.3.2 and a ten-entry history list, newest first,
 * from the 1.3.2 entry down to 1.0.0.
 */
package jp.caldelix.memorygame;

import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** J9: the info screen. */
public class Screen9InfoActivityTest extends AppTestBase {
    @Test
    public void showsVersionAndHistoryNewestFirst() {
        Screen9InfoActivity info = Robolectric.setupActivity(Screen9InfoActivity.class);

        assertEquals("1.3.2", text(info, R.id.txtInfoVersionV));
        ListAdapter history = ((ListView) info.findViewById(R.id.listHistory)).getAdapter();
        assertEquals(10, history.getCount());
        assertEquals(context.getString(R.string.history_1_3_2), history.getItem(0));
        assertEquals(context.getString(R.string.history_1_0_0), history.getItem(9));
    }
}
