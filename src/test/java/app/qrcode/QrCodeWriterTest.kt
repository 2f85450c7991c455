/*
 * Checks QrCodeWriter.encode: QR output is scaled to the requested size, and
 * IllegalArgumentException is thrown for empty text, any other barcode format or a negative size.
 */
package app.qrcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class QrCodeWriterTest {

    @Test
    fun textIsEncodedAsAQrCodeScaledToTheRequestedSize() {
        val matrix = QrCodeWriter().encode("https://orders.example/order/42", BarcodeFormat.QR_CODE, 200, 200)
        assertEquals(200 to 200, matrix.width to matrix.height)
        // The quiet zone stays white and the finder pattern's corner is black.
        assertTrue(!matrix.get(0, 0))
        // With zero width and height there is no scaling, and the margin hint removes the quiet
        // zone. The matrix is therefore the bare 21-module code, whose corner is a black finder
        // module.
        val small = QrCodeWriter().encode("a", BarcodeFormat.QR_CODE, 0, 0, mapOf(EncodeHintType.MARGIN to 0))
        assertEquals(21, small.width)
        assertTrue(small.get(0, 0))
    }

    @Test
    fun emptyTextOtherFormatsAndNegativeSizesAreRefused() {
        assertThrows(IllegalArgumentException::class.java) { QrCodeWriter().encode("", BarcodeFormat.QR_CODE, 10, 10) }
        assertThrows(IllegalArgumentException::class.java) { QrCodeWriter().encode("a", BarcodeFormat.EAN_13, 10, 10) }
        assertThrows(IllegalArgumentException::class.java) { QrCodeWriter().encode("a", BarcodeFormat.QR_CODE, -1, 10) }
    }
}
