/*
 * Box blur done as a horizontal averaging pass and then a vertical one over an ARGB pixel array;
 * the result is a new bitmap and the source is left untouched.
 */
package com.pelbelor.yomaiclient.ui.view.blureffect;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 模糊处理：水平与竖直两遍均值模糊
 */
public class Blur {

	/** 返回src模糊后的副本；src为null时返回一个半透明黑点 */
	public static Bitmap fastblur(Context context, Bitmap src, int radius) {
		if (src == null) {
			Bitmap dark = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
			dark.eraseColor(0x88000000);
			return dark;
		}
		int w = src.getWidth();
		int h = src.getHeight();
		int[] pixels = new int[w * h];
		src.getPixels(pixels, 0, w, 0, 0, w, h);
		// The first pass walks rows (step 1, rows w apart); the second walks columns (step w,
		// columns 1 apart).
		pixels = pass(pass(pixels, w, h, radius, 1, w), w, h, radius, w, 1);
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(pixels, 0, w, 0, 0, w, h);
		return out;
	}

	/** 沿一个方向(步长step)做均值，line为行间距 */
	private static int[] pass(int[] in, int w, int h, int radius, int step, int line) {
		int[] out = new int[in.length];
		int length = step == 1 ? w : h;
		int lines = step == 1 ? h : w;
		for (int l = 0; l < lines; l++) {
			int start = l * line;
			for (int i = 0; i < length; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the edges and n counts only the pixels taken, so with
				// radius 1 a channel row of 10, 20, 60 becomes 15, 30, 40. A radius of 0 copies
				// the pixels unchanged.
				for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
					int p = in[start + k * step];
					// The unsigned shift keeps alpha in 0..255 even when the top bit is set.
					a += p >>> 24;
					r += (p >> 16) & 0xff;
					g += (p >> 8) & 0xff;
					b += p & 0xff;
					n++;
				}
				// Integer division truncates each channel average.
				out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
		return out;
	}
}
