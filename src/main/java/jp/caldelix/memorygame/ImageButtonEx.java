/*
 * Extends ImageButton only to carry two values for a game card, its number and a cleared flag,
 * each read and written through a plain getter and setter with no checks.
 */
package jp.caldelix.memorygame;

import android.content.Context;
import android.widget.ImageButton;

/**
 * カードボタンクラス。
 * カードの番号と、ペアがクリア済みかどうかを持つ。選択中かどうかはViewのselectedで持つ。
 */
public class ImageButtonEx extends ImageButton {
    /** カードの番号 */
    private int number = 0;
    /** クリア済みかどうか */
    private boolean isCleared = false;

    public ImageButtonEx(Context context) {
        super(context);
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public boolean isCleared() {
        return isCleared;
    }

    public void setCleared(boolean cleared) {
        this.isCleared = cleared;
    }
}
