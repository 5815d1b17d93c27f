/*
 * Ranking screen. Two spinners choose a card type and a difficulty, and each change reloads the
 * list with the stored records for that pair, fastest first. getRankingData fills itemList from
 * the RANKING table and then notifies the list view; itemList is the same list the adapter was
 * built on. The toolbar's up arrow closes the screen. No banner is set up here, so BaseActivity's
 * ad calls are skipped.
 */
package jp.caldelix.memorygame;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import jp.caldelix.memorygame.constraints.Constraints;
import jp.caldelix.memorygame.settings.RankingBean;
import jp.caldelix.memorygame.utils.MySQLHelper;

/**
 * ランキング画面。
 *
 */
public class Screen5RankingActivity extends BaseSound1Activity {
    private Spinner spinnerCardType;
    private Spinner spinnerDifficulty;
    private ItemAdapter adapter;
    /**
     * Backing list of the adapter; it is emptied and refilled on each query.
     */
    private List<RankingBean> itemList;
    private MySQLHelper mySql;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen5_ranking);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        this.spinnerCardType = findViewById(R.id.spinnerCardType);
        this.spinnerDifficulty = findViewById(R.id.spinnerDifficulty);

        // カードタイプ選択ボックス選択時処理
        this.spinnerCardType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // ランキングデータ取得
                getRankingData(position+1, spinnerDifficulty.getSelectedItemPosition()+1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 難易度選択ボックス選択時処理
        this.spinnerDifficulty.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // ランキングデータ取得
                getRankingData(spinnerCardType.getSelectedItemPosition()+1, position+1);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        this.itemList = new ArrayList<>();
        // Resource id 0 is passed because getView inflates its own row layout; the inflater comes
        // from the application context.
        this.adapter = new ItemAdapter(this.getApplicationContext(), 0, this.itemList);
        ListView lstRanking = findViewById(R.id.lstRanking);
        lstRanking.setAdapter(this.adapter);

        // The helper must exist before the first getRankingData call below.
        this.mySql = new MySQLHelper(this);

        // ランキングデータ取得
        this.getRankingData(1, 1);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        switch (item.getItemId()) {
            // アクションバーの戻るボタン
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    /**
     * ランキングデータを取得する。
     *
     * @param cardType カードタイプ
     * @param difficulty 難易度
     */
    private void getRankingData(int cardType, int difficulty) {
        SQLiteDatabase db = mySql.getReadableDatabase();

        // Rows are added later to itemList, the list the adapter was built on; the list view is
        // told of them at the end.
        this.itemList.clear();
        this.adapter.clear();

        // Sorting by time_int, then id, puts equal times in insertion order, the same order the
        // result screen uses to assign a rank.
        String sql = "SELECT user_name,date_time,time_string,time_int"
                + " FROM RANKING"
                + " WHERE card_type = ?"
                + " AND difficulty = ?"
                + " ORDER BY time_int,id";
        String[] whereArray = new String[] {String.valueOf(cardType), String.valueOf(difficulty)};
        Cursor cursor = db.rawQuery(sql, whereArray);

        // Rows are numbered from 1 upward, and the loop stops after Constraints.MAX_RANKING of
        // them; slower rows past that stay in the table but are not shown.
        cursor.moveToFirst();
        int dispNo = 0;
        for (int i = 0; i < cursor.getCount(); i++) {
            dispNo ++;
            RankingBean item = new RankingBean();
            item.no = dispNo;
            item.username = cursor.getString(0);
            item.datetime = cursor.getString(1);
            item.timestring = cursor.getString(2);
            item.timeint = cursor.getInt(3);

            this.itemList.add(item);
            cursor.moveToNext();

            if (dispNo >= Constraints.MAX_RANKING) {
                break;
            }
        }
        cursor.close();

        // データがない場合
        if (dispNo == 0) {
            // A single placeholder row shows number 0 and the no-data text in the name column,
            // with blank date and time.
            RankingBean item = new RankingBean();
            item.no = 0;
            item.username = getString(R.string.txt_list_no_data);
            item.datetime = "";
            item.timestring= "";
            item.timeint = 0;

            this.itemList.add(item);
        }
        // One notification after filling lets the list view redraw once with all the new rows.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * ランキングデータアダプター。
     */
    private class ItemAdapter extends ArrayAdapter<RankingBean> {
        private LayoutInflater inflater;

        public ItemAdapter(Context context, int textViewResourceId, List<RankingBean> objects) {
            super(context, textViewResourceId, objects);
            this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call; convertView is not reused.
            View view = this.inflater.inflate(R.layout.ranking_data_row, null, false);

            // The bean's fields map one to one onto the four text views; the placeholder row shows
            // 0 as its number.
            RankingBean item = this.getItem(position);

            TextView txtNo = view.findViewById(R.id.txtNo);
            TextView txtDatetime = view.findViewById(R.id.txtDatetime);
            TextView txtName = view.findViewById(R.id.txtName);
            TextView txtTime = view.findViewById(R.id.txtTime);
            txtNo.setText(String.valueOf(item.no));
            txtDatetime.setText(item.datetime);
            txtName.setText(item.username);
            txtTime.setText(item.timestring);

            return view;
        }
    }
}
