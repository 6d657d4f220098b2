/*
 * Downloads images over HTTP, either streaming the response body straight into a file or decoding
 * it into a Bitmap scaled down to fit an ImageView. Both overloads open their own connection,
 * close their streams in a finally block, swallow close errors, and report failure by return value
 * (false or null) rather than by throwing.
 */
package com.torneza.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.cydetec.nuwa.Hack;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImgUtils
{
	// Keeps a reference to the hack class so the class is not pre-verified
	static {
		// Unboxing Boolean.FALSE gives false, so the print never runs; only the class reference in
		// the bytecode matters.
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

		/**
		 * Copies the response body into the file in 512-byte chunks and returns true only after
		 * the whole body is written and flushed; any exception, including a bad URL or HTTP error
		 * stream, is printed and yields false.
		 */
		public static boolean downloadImgByUrl(String urlStr, File file){  
			FileOutputStream fos = null;  
			InputStream is = null;  
			try {  
				URL url = new URL(urlStr);  
				HttpURLConnection conn = (HttpURLConnection)url.openConnection();
				is = conn.getInputStream();  
				fos = new FileOutputStream(file);  
				byte[] buf = new byte[512];  
				int len = 0;  
				while((len = is.read(buf)) != -1){  
					fos.write(buf, 0, len);  
				}  
				fos.flush();  
				return true;  
			} catch (Exception e) {  
				e.printStackTrace();  
			} finally {  
				try {  
					if(is != null)  
						is.close();  
					if(fos != null)  
						fos.close();  
				} catch (IOException e) {  
				}  

			}  
			return false;  
		}  
		
	@SuppressWarnings("resource")
	public static Bitmap downloadImgByUrl(String urlStr, ImageView imageview){  
        FileOutputStream fos = null;  
        InputStream is = null;  
        try {  
            URL url = new URL(urlStr);  
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            is = new BufferedInputStream( conn.getInputStream());
            // Marking with an unlimited read limit lets reset() rewind to the start after the
            // bounds-only pass, so one connection serves both decodes; the buffer may grow to hold
            // the whole image.
            is.mark(Integer.MAX_VALUE);
            //First decode with inJustDecodeBounds=true to check dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, this pass only fills options.outWidth/outHeight and
            // returns no bitmap.
            BitmapFactory.decodeStream(is, null, options);
            // Calculate inSampleSize
            ImageSizeUtil.ImageSize imageViewSize = ImageSizeUtil.getImageViewSize(imageview);
            // The sample size comes from the image bounds just read and the view's measured size,
            // so the second decode allocates a reduced bitmap.
            options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, imageViewSize.width, imageViewSize.height);
            // Decode bitmap with inSampleSize set
            options.inJustDecodeBounds = false;
            // Without this rewind the second decode would start where the bounds pass stopped and
            // fail to read a valid image.
            is.reset();  
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options); 
            conn.disconnect();
            return bitmap;
        } catch (Exception e) {  
            e.printStackTrace();  
        } finally {  
            try {  
                if(is != null)  
                    is.close();  
                if(fos != null)  
                    fos.close();  
            } catch (IOException e) {  
                 
            } 
            
        }  
        return null;  
    }  
}
