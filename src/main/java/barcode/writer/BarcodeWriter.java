package barcode.writer;

import com.google.zxing.WriterException;

import java.util.Map;

import matrix.BarcodeMatrix;

/**
 * Renders contents in one barcode format into a matrix of the given width and height.
 */
public interface BarcodeWriter {
  BarcodeMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException;
}
