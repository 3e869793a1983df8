package lib.ruckygames;

import java.util.Locale;
import java.util.Random;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import ralvira.framework.impl.GLGame;

/**
 * The game's constants and helpers.
 */
public class RKLib {
	/** Logical screen width; the height follows the display's aspect. */
	public static final int gwidth = 320;
	public static final int gfps = 60;
	public static boolean debug_flg = false;
	/** Where "More apps." leads. */
	public static Uri url;

	/** Frames a fade takes, out before a state change and in after it. */
	static final int FADE_CTT = 12;
	static int fadeOut = 0;
	static int fadeIn = 0;
	private static Random random = new Random();

	public static void PackageSet(String pkg, boolean debuggable) {
		debug_flg = debuggable;
		url = Uri.parse("market://search?q=" + pkg.substring(0, pkg.lastIndexOf('.')));
	}

	public static void Log(String msg) {
		Log.d("RKLib", msg);
	}

	/** Starts the fade out; RKGameState changes the state at its end. */
	public static void FadeInit() {
		fadeOut = FADE_CTT;
	}

	/** No fade: the screen shows at once. */
	public static void FadeNo() {
		fadeOut = 0;
		fadeIn = 0;
	}

	public static boolean langJp() {
		return Locale.getDefault().getLanguage().equals("ja");
	}

	/** 0 to n-1. */
	public static int rand(int n) {
		return random.nextInt(n);
	}

	/** The number of decimal digits of n; 1 for 0. */
	public static int KetaGet(int n) {
		int keta = 1;
		while (n >= 10) {
			n /= 10;
			keta++;
		}
		return keta;
	}

	/** Eases from 0 to 1 as ctt goes from 0 to max, along half a sine period. */
	public static float getSinf180(float ctt, float max) {
		return (float) (1 - Math.cos(Math.PI * ctt / max)) / 2;
	}

	/** Offers msg to the apps that share text. */
	public static void sharePush(final GLGame game, String msg) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, msg);
		start(game, Intent.createChooser(intent, null));
	}

	/** Opens url. */
	public static void serverRKPush(GLGame game) {
		start(game, new Intent(Intent.ACTION_VIEW, url));
	}

	private static void start(final GLGame game, final Intent intent) {
		game.runOnUiThread(new Runnable() {
			public void run() {
				game.startActivity(intent);
			}
		});
	}

	/** Stand-in: the maker's cross-promotion service is not rebuilt; does nothing. */
	public static void rkAppLoad(GLGame game) {
	}

	/** Stand-in: the maker's cross-promotion service is not rebuilt; does nothing. */
	public static void serverRKLoad(GLGame game) {
	}

	/** Stand-in: the maker's cross-promotion service is not rebuilt; does nothing. */
	public static void rkAppReload() {
	}

	/** Stand-in: the maker's cross-promotion service is not rebuilt; does nothing. */
	public static void serverRKReload() {
	}
}
