package barcode.writer;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Map;

/**
 * Renders contents in one barcode format into a matrix of the given width and height.
 */
public interface BarcodeWriter extends Writer {
  BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException;
}
