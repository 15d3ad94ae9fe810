/*
 * savePicIntoSdCard draws the activity's decor view into a bitmap and writes it as a JPEG named
 * after picName; getPicPathFromSdCard later maps the same name to that file's path. Both go
 * through picFile, so the rule turning a name into a path lives in one place.
 */
package com.talnora.facebook.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.talnora.core.tools.EfunLogUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Screenshots of an activity's window, kept as JPEG files in the app's external files directory.
 */
public class FacebookScreenShot {

	private static File picFile(Activity activity, String picName) {
		// The same picName always maps to the same file, so saving again overwrites the earlier
		// shot.
		return new File(activity.getExternalFilesDir(null), picName + ".jpg");
	}

	/** Writes the activity's window to the file named picName. Nothing is written if it has no size yet. */
	public static void savePicIntoSdCard(Activity activity, String picName) {
		View view = activity.getWindow().getDecorView();
		if (view.getWidth() <= 0 || view.getHeight() <= 0) {
			EfunLogUtil.logW("screenshot: window has no size");
			return;
		}
		// ARGB_8888 takes four bytes per pixel, so a 1080×1920 window needs about 8.3 MB, which
		// the finally block frees with recycle whether or not the write worked.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = picFile(activity, picName);
		FileOutputStream out = null;
		try {
			// Creates the directory when it does not exist yet.
			file.getParentFile().mkdirs();
			out = new FileOutputStream(file);
			// JPEG quality 90 on the 0 to 100 scale.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (Exception e) {
			EfunLogUtil.logW("screenshot: " + e);
		} finally {
			bitmap.recycle();
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				EfunLogUtil.logW("screenshot: " + e);
			}
		}
	}

	/** The path of the screenshot named picName, or null if there is none. */
	public static String getPicPathFromSdCard(Activity activity, String picName) {
		File file = picFile(activity, picName);
		return file.isFile() ? file.getAbsolutePath() : null;
	}
}
