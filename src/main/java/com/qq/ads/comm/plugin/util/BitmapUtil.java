/*
 * Decodes bitmaps from Base64 text, byte arrays, resources and files, decodes GIF files into Movie
 * objects, and offers helpers to resize bitmaps and encode them as PNG. File decoding runs
 * decodeFile, decodeSampledFile, computeImageSize, calculateInSampleSize and scaleBitmap in turn.
 * It reads the bounds first, then picks a target size from the ImageView or the screen, then does
 * a sampled decode and an optional exact resize. decodeMovie relies on isGif to check the file
 * signature before it reads the whole file.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qq.e.comm.managers.GDTADManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import app.ad.splash.util.decoder.StringDecoder;
import app.ad.splash.util.decoder.StringDecoder3;

public class BitmapUtil {

    public static Bitmap decodeBitmap(String path) {
        Bitmap b = null;
        if (!TextUtils.isEmpty(path)) {
            // The argument is Base64 text, not a file path; malformed input makes Base64.decode
            // throw IllegalArgumentException, which is not caught here.
            byte[] buffer = Base64.decode(path, Base64.DEFAULT);
            if (buffer != null && buffer.length > 0) {
                b = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
            }
        }
        return b;
    }

    public static Bitmap decodeScaledBitmap(String path, int desiredWidth, int desiredHeight) {
        Bitmap bitmap = decodeBitmap(path);
        if (bitmap != null) {
            // Resizes only when both targets are positive and differ from the decoded size; for
            // example, a 200x100 image with 100x50 requested becomes a new 100x50 bitmap and the
            // 200x100 one is recycled.
            if (desiredWidth > 0 && desiredHeight > 0
                    && (bitmap.getWidth() != desiredWidth || bitmap.getHeight() != desiredHeight)) {
                Bitmap newB = Bitmap.createScaledBitmap(bitmap, desiredWidth, desiredHeight, true);
                if (newB != bitmap) {
                    bitmap.recycle();
                    bitmap = newB;
                }
            }
        }
        return bitmap;
    }

    public static Drawable getDrawableByName(Context context, String imgDrawableName) {
        if (context != null && !TextUtils.isEmpty(imgDrawableName)) {
            Resources res = context.getResources();
            if (res != null) {
                try {
                    // getIdentifier returns 0 for an unknown name and getDrawable then throws, so
                    // a missing resource ends in the log and a null result.
                    return res.getDrawable(res.getIdentifier(imgDrawableName, StringDecoder.decode(new byte[]{}, 166), context.getPackageName()));
                } catch (Exception e) {
                    Logger.log(StringDecoder3.decode(new byte[]{}, 184));
                }
            }
        }
        return null;
    }

	/**
	 * Target size from computeImageSize; scaleDown tells decodeSampledFile to do an exact resize
	 * after the sampled decode.
	 */
	public static class ImageSize {
		private int width;
		private int height;
		private boolean scaleDown;

		public final int getHeight() {
			return height;
		}

		public final int getWidth() {
			return width;
		}

	}

	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {

		// 源图片的高度和宽度
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		// Divides the source size by the target size on each side and rounds the larger ratio; for
		// example, 4000x3000 for 1080x1920 gives 3.70 and 1.56, so the result is 4. An image no
		// larger than the target on both sides keeps 1.
		if (height > reqHeight || width > reqWidth) {
			float heightRatio = height * 1.0f / reqHeight;
			float widthRatio = width * 1.0f / reqWidth;
			inSampleSize = Math.round(Math.max(widthRatio, heightRatio));
		}
		return inSampleSize;
	}

	public static Bitmap decodeResource(Context context, int resourceId) {
		// Non-positive ids skip decoding; exceptions are logged and give null.
		if (resourceId > 0) {
			try {
				return BitmapFactory
						.decodeResource(context.getResources(), resourceId);
			} catch (Exception e) {
				Logger.logException(e.getMessage(),e);
			}
		}
		return null;
	}

	private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
		if (origin != null && newWidth != 0 && newHeight != 0) {
			int width = origin.getWidth();
			int height = origin.getHeight();
			// A null origin, a zero target or an unchanged size returns the origin itself.
			// Otherwise a new filtered bitmap is made and the origin is not recycled, so the
			// caller still owns it; for example, 2000x1000 to 1000x500 scales both axes by 0.5.
			if (width != newWidth || newHeight != height) {
				Matrix matrix = new Matrix();
				matrix.postScale(newWidth * 1.0f / width, newHeight * 1.0f
						/ height);
				Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height,
						matrix, true);
				return newBM;
			} else {
				return origin;
			}
		}
		return origin;
	}

	public static Bitmap decodeFile(File file, ImageView imageView) {
		return decodeSampledFile(file.getAbsolutePath(), imageView);
	}

	private static Bitmap decodeSampledFile(String filename, ImageView imageView) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only outWidth and outHeight without allocating pixels, and the
		// second pass below decodes with the sample size; RGB_565 uses two bytes per pixel and has
		// no alpha.
		options.inJustDecodeBounds = true;
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		BitmapFactory.decodeFile(filename, options);

		ImageSize imageSize = computeImageSize(imageView, options.outWidth,
				options.outHeight);
		options.inSampleSize = calculateInSampleSize(options,
				imageSize.width, imageSize.height);
		options.inJustDecodeBounds = false;
		Bitmap bm = BitmapFactory.decodeFile(filename, options);
		// Sampling alone shrinks only by whole factors, so this exact resize brings the result to
		// the computed target; a null decode passes through as null.
		if(imageSize.scaleDown){
			bm = scaleBitmap(bm, imageSize.width,imageSize.height);
		}
		return bm;
	}

	public static Bitmap decodeBytes(byte[] data) {

		// Null or empty data returns null without calling the decoder.
		if (data != null && data.length > 0) {
			try {
				Bitmap data2 = BitmapFactory.decodeByteArray(data, 0,
						data.length);
				return data2;
			} catch (Exception e) {
				Logger.logException(e.getMessage(),e);
			}

		}

		return null;
	}

	public static Movie decodeMovie(File file) {
		long start = System.currentTimeMillis();
		if(isGif(file)){
			FileInputStream is = null;
			ByteArrayOutputStream byteArrayOutputStream = null;
			Movie movie = null;
			try {
				is = new FileInputStream(file);
				byteArrayOutputStream = new ByteArrayOutputStream(1024);
				byte[] buffer = new byte[1024];
				int len = 0;
				// Reads the whole file into memory in 1 KB chunks before Movie.decodeByteArray;
				// any Throwable, including OutOfMemoryError, is logged and leaves movie null.
				while ((len = is.read(buffer)) > 0) {
					byteArrayOutputStream.write(buffer, 0, len);
				}
				byteArrayOutputStream.flush();
				byte[] data = byteArrayOutputStream.toByteArray();
				movie = Movie.decodeByteArray(data, 0, data.length);
			} catch (Throwable e) {
				Logger.logException(StringDecoder3.INSTANCE(new byte[]{},185)
						+ e.getMessage(),e);
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (Exception e) {
						Logger.logException(e.getMessage(),e);
					}
				}
				if (byteArrayOutputStream != null) {
					try {
						byteArrayOutputStream.close();
					} catch (Exception e) {
						Logger.logException(e.getMessage(),e);
					}
				}
			}

			if (movie != null) {
				long ended = System.currentTimeMillis();
				// Logs the size in KB (2048 bytes gives 2.0) together with the dimensions, the
				// duration and the elapsed milliseconds.
				float fileSize = file.length() * 1.0f / 1024;
				int width = movie.width();
				int height = movie.height();
				Logger.logFormatted(String.format(StringDecoder
						.timer(new byte[]{},23),
						fileSize, width, height, movie.duration(),
						(ended - start), file.getAbsoluteFile()), new Object[0]);
				// A movie with zero width or height counts as a failed decode.
				if (width == 0 || height == 0) {
					Logger.logMessage(StringDecoder3.INSTANCE(new byte[]{},189)
							+ width + StringDecoder3.INSTANCE(new byte[]{},222) + height);
					return null;
				}
			}

			return movie;
		}else{
			return null;
		}


	}

	public static ImageSize computeImageSize(ImageView targetImageView, int width,
			int height) {
		ImageSize imageSize = new ImageSize();
		int viewWidth = 0;
		int viewHeight = 0;
		// Size comes from the view's laid-out width and height, or else from positive layout
		// params. Any side still at 0 or below falls back to the screen size, as do both sides
		// when there is no view.
		if (targetImageView != null) {
			viewWidth = targetImageView.getWidth();
			viewHeight = targetImageView.getHeight();

			ViewGroup.LayoutParams params = targetImageView.getLayoutParams();

			if (params != null) {
				if (viewWidth <= 0) {
					viewWidth = params.width > 0 ? params.width : 0;
				}
				if (viewHeight <= 0) {
					viewHeight = params.height > 0 ? params.height : 0;
				}

				// When one side is fixed and the other is WRAP_CONTENT, the wrapped side follows
				// the image's aspect ratio; for example, an 800x400 image in a 400-wide view gets
				// height round(400*400/800)=200, and scaleDown is true because 800 > 400.
				if (width > 0 && height > 0) {
					if (viewWidth > 0 && params.width != ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
						viewHeight = Math.round((float) (height * viewWidth) / width);
						imageSize.scaleDown = width > viewWidth;
					} else if (viewHeight > 0 && params.height != ViewGroup.LayoutParams.WRAP_CONTENT && params.width == ViewGroup.LayoutParams.WRAP_CONTENT
							) {
						viewWidth = Math.round((float) (width * viewHeight) / height);
						imageSize.scaleDown = height > viewHeight;
					}
				}
			}
		}
		Context context = GDTADManager.getInstance().getAppContext();

		if (viewWidth <= 0) {
			viewWidth = DisplayUtil.getScreenWidth(context);
		}

		if (viewHeight <= 0) {
			viewHeight = DisplayUtil.getScreenHeight(context);
		}

		imageSize.width = viewWidth;
		imageSize.height = viewHeight;
		return imageSize;
	}

	public static byte[] bitmapToPng(Bitmap bitmap, boolean needExternal) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 is ignored; when needExternal is true, the input
		// bitmap is recycled after compression and must not be used again.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
		if (needExternal) {
			bitmap.recycle();
		}
		byte[] btyes = baos.toByteArray();
		try {
			baos.close();
		} catch (Exception e) {
			Logger.logException(e.getMessage(),e);
		}

		return btyes;
	}

	public static boolean isGif(File file) {
		boolean result = false;
		if (file == null) {
			Logger.logMessage(StringDecoder3.INSTANCE(new byte[]{},30));
			return result;
		}

		if (!file.exists()) {
			Logger.logMessage(file.getAbsolutePath() + StringDecoder3.INSTANCE(new byte[]{},186));
			return result;
		}

		long len = file.length();
		// A GIF signature needs 6 bytes, so shorter files are rejected before the file is opened.
		if (len < 6) {
			Logger.logMessage(file.getAbsolutePath() + StringDecoder
					.timer(new byte[]{},24) + len);
			return result;
		}

		FileInputStream is = null;
		try {

			is = new FileInputStream(file);
			byte[] header = new byte[6];
			int tempLen = is.read(header);
			if (tempLen < 6) {
				Logger.logMessage(file.getAbsolutePath() + StringDecoder3.INSTANCE(new byte[]{},236)
						+ tempLen + StringDecoder.timer(new byte[]{},107));
				return result;
			}

			// Accepts only the GIF87a and GIF89a signatures; read errors are logged and give
			// false.
			if (header[0] == 'G' && header[1] == 'I' && header[2] == 'F'
					&& header[3] == '8' && (header[4] == '7' || header[4] == '9')
					&& header[5] == 'a') {
				result = true;
			}
		} catch (Exception e) {
			Logger.logException(e.getMessage(),e);
		} finally {

			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					Logger.logException(e.getMessage(),e);
				}
			}
		}
		return result;

	}
}
