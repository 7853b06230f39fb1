/*
 * Encodes a bitmap as PNG bytes in memory, optionally recycling it afterwards.
 */
package cn.priravan.loc.support

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * 图片工具
 */
object ImageUtils {

    /**
     * 将位图压缩为 PNG 字节数组（用作微信分享缩略图）
     *
     * @param needRecycle 为 true 时压缩后回收位图
     */
    fun bitmapToThumbData(bmp: Bitmap, needRecycle: Boolean): ByteArray {
        val output = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output)
        // Recycling comes after compress, so the bitmap is still readable while it is encoded. The
        // caller must not touch it afterwards.
        if (needRecycle) {
            bmp.recycle()
        }
        return output.toByteArray()
    }
}
