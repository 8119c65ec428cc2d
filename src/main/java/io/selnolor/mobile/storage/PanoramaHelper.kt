/*
 * Rewrites an image in the app's private files as a 2:1 JPEG under the same name. It decodes the
 * image, rotates it 90 degrees clockwise, and draws it onto a white canvas whose height is half
 * the rotated width, made even. The input stream is closed before the same name is reopened for
 * writing, which replaces the original.
 */
package io.selnolor.mobile.storage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable

import kotlin.io.use

class PanoramaHelper {

    companion object {
        fun convertPanorama(context: Context, filename: String) {
            var originalBitmap: Bitmap? = null
            context.openFileInput(filename).use {
                val drawable = BitmapDrawable.createFromStream(it, null) as BitmapDrawable
                originalBitmap = drawable.bitmap
            }
            originalBitmap?.let { bitmap ->
                val matrix = Matrix()
                matrix.postRotate(90f)
                val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                var width = rotatedBitmap.width
                // The result must have a 2:1 ratio, so the width has to be even
                if (width%2 != 0) width-- // ensuring an even width
                val height = width/2 //calculating the height which guarantees the 2:1 ratio
                // Vertical offset that centres the rotated image in the 2:1 frame. A rotated
                // 1000x300 image gives height 500 and offset 100, leaving white bands above and
                // below. A rotated 1000x600 image gives offset -50, so the image overflows and the
                // canvas clips its top and bottom.
                val possibleDistortion = (height-rotatedBitmap.height)/2
                val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(newBitmap)
                val originalRect = Rect(0,0,width,rotatedBitmap.height)
                val destRect = Rect(0,possibleDistortion,width,height-possibleDistortion)
                // Padding the remaining area with white.
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(rotatedBitmap, originalRect, destRect, null);
                context.openFileOutput(filename, Context.MODE_PRIVATE).use {
                    newBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }
                //cleanup
                bitmap.recycle()
                rotatedBitmap.recycle()
                newBitmap.recycle()
            }
        }
    }
}
