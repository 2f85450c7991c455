/*
 * Extension helpers that redraw a bitmap upright from the EXIF orientation found in a stream or
 * path, and that write a bitmap or raw bytes to a file. Both orientation helpers share one matrix
 * builder and pass its result to Bitmap.createBitmap with filtering on.
 */
package app.util

import android.graphics.Bitmap
import android.graphics.Matrix
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

@Throws(IOException::class)
fun Bitmap.fixOrientation(inputStream: InputStream): Bitmap {
    val matrix = orientationMatrix(ExifInterface(inputStream))
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Bitmap.fixOrientation(path: String): Bitmap {
    val matrix = orientationMatrix(ExifInterface(path))
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

// Builds the matrix that turns the image upright according to its EXIF orientation tag.
private fun orientationMatrix(exif: ExifInterface): Matrix {
    val orientation = exif.getAttributeInt("Orientation", 0)
    val matrix = Matrix()
    // Values outside 2 to 8, including the 0 default for a missing tag, leave the identity matrix.
    when (orientation) {
        2 -> matrix.setScale(-1f, 1f)
        3 -> matrix.setRotate(180f)
        4 -> { matrix.setRotate(180f); matrix.postScale(-1f, 1f) }
        5 -> { matrix.setRotate(90f); matrix.postScale(-1f, 1f) }
        6 -> matrix.setRotate(90f)
        7 -> { matrix.setRotate(-90f); matrix.postScale(-1f, 1f) }
        8 -> matrix.setRotate(-90f)
    }
    return matrix
}

fun Bitmap.saveToFile(file: File) {
    // When there is no parent directory, nothing is written and no error is raised.
    if (file.parentFile == null) return
    FileOutputStream(file).use {
        // Always writes JPEG at quality 100, whatever the file's extension.
        this.compress(Bitmap.CompressFormat.JPEG, 100, it)
        it.flush()
    }
}

fun ByteArray.saveToFile(file: File) {
    FileOutputStream(file).use {
        it.write(this)
    }
}
