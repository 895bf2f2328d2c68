/*
 * Renders text as an Aztec barcode bitmap through the ZXing encoder. The hint-taking encode reads
 * an optional character set, error correction percentage and layer count, falling back to
 * ISO-8859-1, 33 and 0, and passes them to encodeWithCharset. That method encodes the text's bytes
 * in the chosen charset. It then hands the resulting symbol to scaleMatrix, which enlarges it by a
 * whole-number factor and centres it in the requested size.
 */
package aztec;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.Writer;
import com.google.zxing.aztec.encoder.AztecCode;
import com.google.zxing.aztec.encoder.Encoder;
import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.util.Map;

public final class AztecWriter implements Writer {

  public static final Charset ISO_8859_1 = Charset.forName("ISO-8859-1");

  @Override
  public BitMatrix encode(String contents, BarcodeFormat format, int width, int height) {
    return encode(contents, format, width, height, null);
  }

  @Override
  public BitMatrix encode(String contents,
      BarcodeFormat format,
      int width,
      int height,
      Map hints) {
    Charset charset = ISO_8859_1;
    int eccPercent = 33;
    int layers = 0;
    if (hints != null) {
      // Hint values are read through toString, so a Charset object and its name both work, and
      // number hints may be an Integer or a numeric String. A non-numeric string makes parseInt
      // throw NumberFormatException.
      if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
        charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
      }
      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
        eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
      }
      if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
        layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
      }
    }
    return encodeWithCharset(contents, format, width, height, charset, eccPercent, layers);
  }

  public static BitMatrix encodeWithCharset(String contents,
      BarcodeFormat format,
      int width,
      int height,
      Charset charset,
      int eccPercent,
      int layers) {
    // Any other format is refused before encoding starts.
    if (format != BarcodeFormat.AZTEC) {
      throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
    }
    AztecCode aztec = Encoder.encode(
        contents.getBytes(charset), eccPercent, layers);
    return scaleMatrix(aztec, width, height);
  }

  public static BitMatrix scaleMatrix(AztecCode aztec, int width, int height) {
    BitMatrix matrix = aztec.getMatrix();
    if (matrix == null) {
      throw new IllegalStateException();
    }
    int inputWidth = matrix.getWidth();
    int inputHeight = matrix.getHeight();
    // The output never shrinks below the symbol itself, so a request smaller than the matrix
    // yields the matrix at scale 1 with no padding.
    int outputWidth = Math.max(width, inputWidth);
    int outputHeight = Math.max(height, inputHeight);
    // One factor is used for both axes so modules stay square. For example, a 15x15 symbol in
    // 100x80 gives min(6, 5) = 5.
    int scaleX = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
    int scaleY = scaleX;

    // Leftover space is split evenly: (100 - 75) / 2 = 12 on the left and (80 - 75) / 2 = 2 on
    // top. Any odd pixel lands on the right or bottom.
    int leftPadding = (outputWidth - (inputWidth * scaleX)) / 2;
    int topPadding = (outputHeight - (inputHeight * scaleY)) / 2;

    BitMatrix output = new BitMatrix(outputWidth, outputHeight);

    for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += scaleY) {
      for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += scaleX) {
        // Each set module becomes a filled scaleX by scaleY block at its shifted position.
        if (matrix.get(inputX, inputY)) {
          output.setRegion(outputX, outputY, scaleX, scaleY);
        }
      }
    }
    return output;
  }

}
