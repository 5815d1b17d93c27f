/*
 * Checks the ranking screen against rows seeded with store(): two spinners pick card type and
 * difficulty, and the list shows that game's rows fastest first with rank, date, name and time. An
 * empty list shows one placeholder row, and the list stops at twenty rows.
 */
package jp.caldelix.memorygame;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** J6: the ranking lists. */
public class Screen5RankingActivityTest extends AppTestBase {
    @Test
    public void spinnersPickTheListAndRowsRunFastestFirst() {
        // Stored out of order, so the list must sort by time to put p1000 first.
        store(1, 1, 3000, 1000, 2000);
        store(4, 2, 500);
        Screen5RankingActivity ranking = Robolectric.setupActivity(Screen5RankingActivity.class);

        // The screen opens on card type 1 and difficulty 1, so only the three (1,1) rows count.
        assertEquals(3, list(ranking).getCount());
        assertEquals("1|2026/12/01 09:00|p1000|00:10.00", row(ranking, 0));
        assertEquals("3|2026/12/01 09:00|p3000|00:30.00", row(ranking, 2));

        ((Spinner) ranking.findViewById(R.id.spinnerCardType)).setSelection(3);
        assertEquals(list(ranking).getCount(), ((ListView) ranking.findViewById(R.id.lstRanking)).getCount());
        // The spinner's selection is handled on the main looper, so the list changes only after
        // idle().
        idle();
        ((Spinner) ranking.findViewById(R.id.spinnerDifficulty)).setSelection(1);
        idle();
        // Positions are zero-based: 3 is card type 4 and 1 is difficulty 2, so the single (4,2)
        // row shows.
        assertEquals(1, list(ranking).getCount());
        assertEquals("1|2026/12/01 09:00|p500|00:05.00", row(ranking, 0));
    }

    @Test
    public void emptyRankingShowsOneNoDataRowAndAFullOneTwentyRows() {
        Screen5RankingActivity ranking = Robolectric.setupActivity(Screen5RankingActivity.class);
        assertEquals(1, list(ranking).getCount());
        // The placeholder has rank 0, an empty date and time, and the no-data text as its name.
        assertEquals("0||" + context.getString(R.string.txt_list_no_data) + "|", row(ranking, 0));

        // 21 rows from 1001 to 1021; the slowest, 1021, falls off the list.
        for (int i = 1; i <= 21; i++) {
            store(1, 1, 1000 + i);
        }
        ranking = Robolectric.setupActivity(Screen5RankingActivity.class);
        assertEquals(20, list(ranking).getCount());
        assertEquals("20|2026/12/01 09:00|p1020|00:10.20", row(ranking, 19));
    }

    private static ListAdapter list(Screen5RankingActivity ranking) {
        return ((ListView) ranking.findViewById(R.id.lstRanking)).getAdapter();
    }

    /** The texts of one list row as the list view shows them, joined by "|". */
    private static String row(Screen5RankingActivity ranking, int position) {
        ListView list = ranking.findViewById(R.id.lstRanking);
        View row = list.getAdapter().getView(position, null, list);
        int[] ids = {R.id.txtNo, R.id.txtDatetime, R.id.txtName, R.id.txtTime};
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
        }
        return texts.toString();
    }
}
