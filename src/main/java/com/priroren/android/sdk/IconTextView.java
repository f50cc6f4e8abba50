/*
 * Shows an image bundled in the SDK jar as a drawable on the right of a TextView, scaled to 75 dp
 * square, with the text aligned right and centered vertically. The constructor loads the image,
 * scaleToSize rasterizes it through toBitmap, and the result is resized with a scaling matrix.
 */
package com.priroren.android.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

public class IconTextView extends TextView {

	public IconTextView(Context context) {
		super(context);
		
		// The PNG is read from the classpath inside the jar rather than from Android resources.
		Drawable drawable = new BitmapDrawable(getClass().getResourceAsStream("/com/priroren/android/sdk/lba1.png"));
	    int intrinsicWidth = drawable.getIntrinsicWidth();
	    int intrinsicHeight = drawable.getIntrinsicHeight();
	    Rect bounds = drawable.getBounds();
		
	    // Converts 75 dp to pixels. A density of 2.0 gives 150 px, and 1.5 gives 112.5, which the
	    // int cast truncates to 112.
	    float zoom = getResources().getDisplayMetrics().density;
	    int width = (int) (75 * zoom);
	    int height = (int) (75 * zoom);
	    
	    Drawable drawable2 = scaleToSize(drawable, width, height);
	    setCompoundDrawablesWithIntrinsicBounds(null, null, drawable2, null);
	    setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
	}
	
	Bitmap toBitmap(Drawable image){
	    int width = image.getIntrinsicWidth();
	    int height = image.getIntrinsicHeight();
	    // Any drawable not reported as opaque gets an ARGB_8888 bitmap to keep transparency.
	    // Opaque drawables use the smaller RGB_565 format.
	    Bitmap.Config config = image.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
	    Bitmap canvasBitmap = Bitmap.createBitmap(width, height, config);
	    Canvas canvas = new Canvas(canvasBitmap);
	    image.setBounds(0, 0, width, height);
	    image.draw(canvas);

	    return canvasBitmap;
	}

	Drawable scaleToSize(Drawable image, int width, int height){
	    float oldWidth = image.getIntrinsicWidth();
	    float oldHeight = image.getIntrinsicHeight();

	    Bitmap originalBitmap = toBitmap(image);

	    // Separate factors stretch each axis independently. A 50×40 source scaled to 150×150 gives
	    // factors 3.0 and 3.75.
	    float widthFactor =  (float) width / oldWidth;
	    float heightFactor =  (float)height / oldHeight;

	    Matrix matrix = new Matrix();
	    matrix.postScale(widthFactor, heightFactor);

	    Bitmap resizedBitmap =  Bitmap.createBitmap(originalBitmap, 0, 0, (int)oldWidth, (int)oldHeight, matrix, true);
	    return new BitmapDrawable(resizedBitmap);
	}	
}
