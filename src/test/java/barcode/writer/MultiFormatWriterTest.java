/*
 * Checks MultiFormatWriter by encoding text as Aztec and QR codes and reading each resulting bit
 * matrix back with zxing's reader. A format with no writer must be refused. decode turns the
 * matrix into pixels the reader can take.
 */
package barcode.writer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import org.junit.Test;

public class MultiFormatWriterTest {
  @Test
  public void aztecAndQrCodesDecodeBackToTheText() throws Exception {
    for (BarcodeFormat format : new BarcodeFormat[] {BarcodeFormat.AZTEC, BarcodeFormat.QR_CODE}) {
      // 100 and 80 are the requested width and height.
      BitMatrix matrix = new MultiFormatWriter().encode("Hello", format, 100, 80);
      assertEquals(format, decode(matrix).getBarcodeFormat());
      assertEquals("Hello", decode(matrix).getText());
    }
  }

  @Test
  public void formatWithoutWriterIsRejected() {
    assertThrows(IllegalArgumentException.class,
        () -> new MultiFormatWriter().encode("Hello", BarcodeFormat.MAXICODE, 0, 0));
  }

  /** Renders the matrix black on white with a white border and reads it with zxing. */
  private static com.google.zxing.Result decode(BitMatrix m) throws Exception {
    // b is the white border on every side; a matrix 100 wide and 80 high gives a 120 by 100 image.
    int b = 10, w = m.getWidth() + 2 * b, h = m.getHeight() + 2 * b;
    int[] pixels = new int[w * h];
    for (int y = 0; y < h; y++) {
      for (int x = 0; x < w; x++) {
        // Pixels inside the border map back to matrix cell (x - b, y - b); the border itself
        // always stays white.
        boolean set = x >= b && y >= b && x < w - b && y < h - b && m.get(x - b, y - b);
        // Set modules become opaque black and the rest opaque white, as packed ARGB ints for
        // RGBLuminanceSource.
        pixels[y * w + x] = set ? 0xFF000000 : 0xFFFFFFFF;
      }
    }
    return new MultiFormatReader().decode(
        new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))));
  }
}
