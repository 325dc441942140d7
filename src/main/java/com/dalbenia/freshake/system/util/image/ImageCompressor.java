/*
 * Shrinks an image before upload. It reads only the size first, picks a power-of-two sample factor
 * that brings the long side to 1280 pixels or less, decodes at that factor, and writes a JPEG at
 * quality 80 into a new cache file.
 */
package com.dalbenia.freshake.system.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dalbenia.freshake.system.interf.Tapplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 上传前压缩图片：长边不超过 1280 像素，JPEG 质量 80
 */
public class ImageCompressor {
    private static final int MAX_SIDE = 1280;

    /**
     * 返回压缩后的文件路径；无法解码或写出时返回原路径
     */
    public String compress(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = 1;
        // Integer division. A 4000x3000 photo goes 4000 > 1280 to factor 2, then 2000 > 1280 to
        // factor 4, then 1000 stops, so it is decoded at about 1000x750.
        while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A file that cannot be decoded gives null here, and the original path is returned
        // unchanged.
        if (bitmap == null) {
            return path;
        }
        try {
            // createTempFile picks a unique name each time, so earlier results in the cache
            // directory are not overwritten.
            File out = File.createTempFile("compress_", ".jpg", Tapplication.appContext.getCacheDir());
            FileOutputStream stream = new FileOutputStream(out);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            stream.close();
            return out.getPath();
        } catch (IOException e) {
            return path;
        } finally {
            // The bitmap is recycled after both a successful write and an I/O failure.
            bitmap.recycle();
        }
    }
}
