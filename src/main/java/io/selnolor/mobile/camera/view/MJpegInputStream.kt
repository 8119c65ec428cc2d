package io.selnolor.mobile.camera.view

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Reads a multipart/x-mixed-replace stream of JPEG frames (the answer to camera.getLivePreview)
 * one frame at a time. Each frame starts at the JPEG start-of-image marker FFD8; its length comes
 * from the part's Content-Length header when there is one, else the frame runs to the
 * end-of-image marker FFD9. Boundary lines and part headers before the marker are skipped.
 */
class MJpegInputStream(inputStream: InputStream) {

    private val input = BufferedInputStream(inputStream, 64 * 1024)

    /**
     * Returns the next frame, skipping frames that do not decode, or null at the end of the stream.
     */
    fun readFrame(): Bitmap? {
        while (true) {
            val jpeg = readJpeg() ?: return null
            val bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
            if (bitmap != null) {
                return bitmap
            }
        }
    }

    private fun readJpeg(): ByteArray? {
        // Part headers up to the start-of-image marker
        val headers = ByteArrayOutputStream()
        var previous = -1
        while (true) {
            val b = input.read()
            if (b == -1) {
                return null
            }
            if (previous == 0xFF && b == 0xD8) {
                break
            }
            if (previous != -1) {
                headers.write(previous)
            }
            previous = b
        }
        val contentLength = CONTENT_LENGTH.find(headers.toString("ISO-8859-1"))?.groupValues?.get(1)?.toInt()

        val frame = ByteArrayOutputStream(contentLength ?: 32 * 1024)
        frame.write(0xFF)
        frame.write(0xD8)
        if (contentLength != null && contentLength > 2) {
            // Content-Length counts the whole JPEG, markers included
            val rest = ByteArray(contentLength - 2)
            var read = 0
            while (read < rest.size) {
                val n = input.read(rest, read, rest.size - read)
                if (n == -1) {
                    return null
                }
                read += n
            }
            frame.write(rest)
        } else {
            previous = -1
            while (true) {
                val b = input.read()
                if (b == -1) {
                    return null
                }
                frame.write(b)
                if (previous == 0xFF && b == 0xD9) {
                    break
                }
                previous = b
            }
        }
        return frame.toByteArray()
    }

    private companion object {
        val CONTENT_LENGTH = Regex("content-length\\s*:\\s*(\\d+)", RegexOption.IGNORE_CASE)
    }
}
