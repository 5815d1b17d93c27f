/*
 * Shows the information screen: a version string set as a literal and a list of change-history
 * entries. onCreate sets up the layout and toolbar, then calls setHistoryData, which fills the
 * list from string resources in a fixed order.
 */
package jp.caldelix.memorygame;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * 情報画面クラス
 *
 */
public class Screen9InfoActivity
        extends BaseSound1Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_screen9_info);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // This has to follow setContentView, because setHistoryData looks up listHistory in the
        // inflated layout.
        setHistoryData();

        TextView txtInfoVersionV = findViewById(R.id.txtInfoVersionV);

        // The version shown is this literal, not a value read from the installed package, so it
        // must be edited by hand.
        txtInfoVersionV.setText("1.3.2");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case android.R.id.home:
            {
                // 現在のActivityの終了
                finish();
            }
            return true;
            default:
            {
            }
            break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 変更履歴設定
     *
     */
    private void setHistoryData()
    {
        // simple_list_item_1 shows each string as a single text row.
        ArrayAdapter<String> adapter =
                new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);

        // Rows appear in the order they are added, newest entry first. A new entry therefore goes
        // at the top of this sequence.
        adapter.add(this.getString(R.string.history_1_3_2));
        adapter.add(this.getString(R.string.history_1_3_1));
        adapter.add(this.getString(R.string.history_1_3_0));
        adapter.add(this.getString(R.string.history_1_2_6));
        adapter.add(this.getString(R.string.history_1_2_3));
        adapter.add(this.getString(R.string.history_1_2_1));
        adapter.add(this.getString(R.string.history_1_2_0));
        adapter.add(this.getString(R.string.history_1_1_4));
        adapter.add(this.getString(R.string.history_1_1_0));
        adapter.add(this.getString(R.string.history_1_0_0));

        ((ListView)findViewById(R.id.listHistory)).setAdapter(adapter);
    }
}
