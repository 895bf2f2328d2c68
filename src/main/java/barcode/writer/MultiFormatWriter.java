package barcode.writer;

import aztec.AztecWriter;

import com.google.zxing.WriterException;

import datamatrix.DataMatrixWriter;

import java.util.Map;

import linear.CodabarWriter;
import linear.Code128Writer;
import linear.Code39Writer;
import linear.Code93Writer;
import linear.Ean13Writer;
import linear.Ean8Writer;
import linear.ItfWriter;
import linear.UpcAWriter;
import linear.UpcEWriter;
import matrix.BarcodeMatrix;
import pdf417.Pdf417Writer;
import qrcode.QrCodeWriter;

/**
 * Picks a writer by format. A new writer is created on every call, so no state carries over
 * between encodings.
 */
public final class MultiFormatWriter implements BarcodeWriter {
  @Override
  public BarcodeMatrix encode(String contents, BarcodeFormat format, int width, int height, Map hints) throws WriterException {
	BarcodeWriter writer;
	switch(format) {
	case EAN_8:
	  writer = new Ean8Writer();
	  break;
	case UPC_E:
	  writer = new UpcEWriter();
	  break;
	case EAN_13:
	  writer = new Ean13Writer();
	  break;
	case UPC_A:
	  writer = new UpcAWriter();
	  break;
	case QR_CODE:
	  writer = new QrCodeWriter();
	  break;
	case CODE_39:
	  writer = new Code39Writer();
	  break;
	case CODE_93:
	  writer = new Code93Writer();
	  break;
	case CODE_128:
	  writer = new Code128Writer();
	  break;
	case ITF:
	  writer = new ItfWriter();
	  break;
	case PDF_417:
	  writer = new Pdf417Writer();
	  break;
	case CODABAR:
	  writer = new CodabarWriter();
	  break;
	case DATA_MATRIX:
	  writer = new DataMatrixWriter();
	  break;
	case AZTEC:
	  writer = new AztecWriter();
	  break;
	// A format with no case here fails with IllegalArgumentException, not WriterException.
	default:
	  throw new IllegalArgumentException("No encoder available for format " + format);
	}

	// All arguments, hints included, are passed on unchanged.
	return writer.encode(contents, format, width, height, hints);
  }
}
