/*
 * Encodes text as a QR code with ZXing's Encoder and scales the module grid into a BitMatrix of at
 * least the requested size. encode checks its arguments and takes the error correction level and
 * quiet zone from the hints, defaulting to L and 4 modules. renderMatrix then maps every dark
 * module to a square block of pixels centred in the output.
 */
package app.qrcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Map;

public final class QrCodeWriter implements Writer {
  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType,?> hints) throws WriterException {
    if (contents.isEmpty()) {
      throw new IllegalArgumentException("Found empty contents");
    }
    if (format != BarcodeFormat.QR_CODE) {
      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
    }
    // Zero is accepted and means the smallest size that fits the code plus its quiet zone.
    if (width < 0 || height < 0) {
      throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' +
          height);
    }
    ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
    int quietZone = 4;
    if (hints != null) {
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        // The hint may be an ErrorCorrectionLevel or its name as a string, since both become the
        // name through toString; an unknown name throws IllegalArgumentException.
        errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }

      if (hints.containsKey(EncodeHintType.MARGIN)) {
        // A margin whose text is not an integer throws NumberFormatException.
        quietZone = Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
      }        
    }

    QRCode code = Encoder.encode(contents, errorCorrectionLevel, hints);
    return renderMatrix(code, width, height, quietZone);
  }

  private static BitMatrix renderMatrix(QRCode code, int width, int height,
                                              int quietZone) {
    ByteMatrix matrix = code.getMatrix();
    if (matrix == null) {
      throw new IllegalStateException();
    }
    int matrixWidth = matrix.getWidth();
    int matrixHeight = matrix.getHeight();
    int qrWidth = matrixWidth + (quietZone << 1);
    int qrHeight = matrixHeight + (quietZone << 1);
    int outputWidth = Math.max(width, qrWidth);
    int outputHeight = Math.max(height, qrHeight);

    // Example: a 21x21 matrix with quiet zone 4 gives qrWidth 29. A 100x100 request then gives
    // multiple 100 / 29 = 3 and leftPadding (100 - 63) / 2 = 18, so at least 4 * 3 blank pixels
    // surround the code. With width 0 the output is 29 wide, with multiple 1 and padding 4.
    int multiple = Math.min(outputWidth / qrWidth, outputHeight / qrHeight);
    int leftPadding = (outputWidth - (matrixWidth * multiple)) / 2;
    int topPadding = (outputHeight - (matrixHeight * multiple)) / 2;

    BitMatrix output =
        new BitMatrix(outputWidth, outputHeight);
    for (int inputY = 0, outputY = topPadding; inputY < matrixHeight; inputY++, outputY += multiple) {
      for (int inputX = 0, outputX = leftPadding; inputX < matrixWidth; inputX++, outputX += multiple) {
        if (matrix.get(inputX, inputY) == 1) {
          output.setRegion(outputX, outputY, multiple,
              multiple);
        }
      }
    }
    return output;
  }
}
