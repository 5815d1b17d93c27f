package jp.caldelix.memorygame.utils;

import java.util.Random;

/**
 * 乱数をまとめたクラスです。
 */
public class RandomUtility {

	private static final Random random = new Random();

	/**
	 * 1からmaxまで（maxを含む）の乱数を取得します。
	 *
	 * @param max 最大値
	 * @return 乱数
	 */
	public static int getRandomNumberFrom1(int max) {
		return random.nextInt(max) + 1;
	}

	/**
	 * 0からmaxまで（maxを含む）の乱数を取得します。
	 *
	 * @param max 最大値
	 * @return 乱数
	 */
	public static int getRandomNumberFrom0(int max) {
		return random.nextInt(max + 1);
	}
}
