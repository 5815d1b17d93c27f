/*
 * Base for screens playing bgm2, whose id is set in onCreate before onResume starts playback.
 */
package jp.caldelix.memorygame;

import android.os.Bundle;

/**
 * 音楽ベースクラス。
 *
 */
public class BaseSound2Activity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.idBgm = R.raw.bgm2;
    }
}
