// Stand-in for the text-recognition model, which cannot be had here: Debian's tesseract-ocr reads
// the frame's luma (as a PGM on its standard input), and its TSV rows become the recognised lines.
package app.text

import android.graphics.Rect
import app.input.InputFrame
import app.options.TextOptions
import com.google.mlkit.vision.text.Text
import java.util.concurrent.atomic.AtomicInteger

class RecognizerEngine(val options: TextOptions) {
    /** How many open detectors hold this engine. */
    val pins = AtomicInteger()

    fun process(input: InputFrame): Text {
        val width = input.width
        val height = input.height
        val luma = ByteArray(width * height)
        val image = input.image
        if (image != null) {
            val plane = image.planes[0]
            for (row in 0 until height) {
                plane.buffer.position(row * plane.rowStride)
                plane.buffer.get(luma, row * width, width)
            }
        } else {
            val pixels = IntArray(width * height)
            input.bitmap!!.getPixels(pixels, 0, width, 0, 0, width, height)
            for (i in pixels.indices) {
                val rgb = pixels[i]
                luma[i] = ((299 * (rgb shr 16 and 255) + 587 * (rgb shr 8 and 255) + 114 * (rgb and 255)) / 1000).toByte()
            }
        }
        val process = ProcessBuilder("tesseract", "stdin", "stdout", "tsv")
            .redirectError(ProcessBuilder.Redirect.DISCARD).start()
        process.outputStream.use {
            it.write("P5\n$width $height\n255\n".toByteArray())
            it.write(luma)
        }
        // Columns: level page_num block_num par_num line_num word_num left top width height conf
        // text; level 4 rows are lines and level 5 rows their words.
        val rows = process.inputStream.bufferedReader().readLines().drop(1).map { it.split('\t') }
        process.waitFor()
        val lines = rows.filter { it[0] == "4" }.map { line ->
            val words = rows.filter { it[0] == "5" && it.subList(1, 5) == line.subList(1, 5) }
            val (left, top, boxWidth, boxHeight) = line.subList(6, 10).map(String::toInt)
            Text.Line(words.joinToString(" ") { it[11] }, Rect(left, top, left + boxWidth, top + boxHeight))
        }
        return Text(lines)
    }
}
