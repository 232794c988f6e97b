/*
 * Crops a bitmap to a centred circle of diameter min(width, height) on a new ARGB_8888 bitmap.
 */
package com.solletix.abke.Utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

/**
 * 图片工具：头像裁成圆形
 */
public class ViewUtil {
	public static Bitmap getCirlceBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		// The opaque circle is drawn first so that SRC_IN in the next step keeps bitmap pixels
		// only where the circle lies.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Centres the source. For example, 200×100 gives size 100 and offset (-50, 0), so equal
		// strips are cut from the left and right.
		canvas.drawBitmap(bitmap, (size - bitmap.getWidth()) / 2f, (size - bitmap.getHeight()) / 2f, paint);
		return output;
	}
}
