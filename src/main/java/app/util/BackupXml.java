/*
 * The XML has a WomanlogBaby root holding each Baby's toXml output followed by each ValueType's.
 * restoreDatabase saves the database file, rebuilds it, then runs restoreFromXml twice: a settings
 * pass and then a babies pass. readWomanlogBaby hands each child tag to a reader or to skipTag.
 * Measurements arrive as Parameters elements nested in each Baby and are tied to that baby's id.
 */
package app.util;

import android.content.Context;
import android.util.Log;
import android.util.Xml;

import com.prisalor.womanlogbaby.AppWomanLogBaby;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.data.Baby;
import app.data.GenericData;
import app.data.Measurement;
import app.data.ValueType;

/**
 * Writes babies and value types to one XML document and restores them with a pull parser.
 */
public abstract class BackupXml {
  /**
   * A null namespace makes require skip the namespace check, and namespace processing is switched
   * off in any case.
   */
  public static final String NAMESPACE = null;

  /**
   * All babies are written before all value types, and the fragments are joined as they are, so
   * each toXml result must already be well-formed XML.
   */
  public static String buildBackupXml() {
	StringBuilder babiesXml = new StringBuilder();
	Baby[] babies = Baby.loadAll(false);
	int count = babies.length;

	for(int index = 0; index < count; ++index) {
	  Baby baby = babies[index];
	  babiesXml.append(baby.toXml());
	}

	String valueTypesXml = "";
	ValueType[] valueTypes = ValueType.loadAll();
	count = valueTypes.length;

	for(int i = 0; i < count; ++i) {
	  ValueType valueType = valueTypes[i];
	  valueTypesXml = valueTypesXml + valueType.toXml();
	}

	return "<?xml version=\"1.0\" encoding=\"utf-8\"?>" + "<WomanlogBaby>" + babiesXml.toString() + valueTypesXml + "</WomanlogBaby>";
  }

  /**
   * Sums Measurement.countForBaby over the babies that loadAll(false) returns, and gives 0 when
   * there are none.
   */
  public static int countBackupEntries() {
	int total = 0;
	Baby[] babies = Baby.loadAll(false);
	int count = babies.length;

	for(int index = 0; index < count; ++index) {
	  Baby baby = babies[index];
	  total += Measurement.countForBaby(baby.getId());
	}

	return total;
  }

  /**
   * Returns true only when parsing reaches the root's end tag. Only XmlPullParserException and
   * IOException are caught, so other exceptions, such as the IllegalStateException from skipTag,
   * reach the caller.
   */
  public static boolean restoreFromXml(String xml, boolean restoreUserSettings, boolean restoreBabies) {
	boolean res = false;
	Log.e("Backup", "String to parse: " + xml);

	try {
	  XmlPullParser parser = Xml.newPullParser();
	  parser.setFeature("http://xmlpull.org/v1/doc/features.html#process-namespaces", false);
	  parser.setInput(new StringReader(xml));
	  // Moves to the root start tag, which readWomanlogBaby requires as its first step.
	  parser.nextTag();
	  readWomanlogBaby(parser, restoreUserSettings, restoreBabies);
	  res = true;
	} catch (XmlPullParserException e) {
	  e.printStackTrace();
	} catch (IOException e) {
	  e.printStackTrace();
	}

	return res;
  }

  /**
   * Copies the database file to a "-tmp" file before rebuilding, and copies it back if either
   * restore pass fails or the backup holds no baby. If that first copy fails, nothing is changed
   * and false is returned.
   */
  public static boolean restoreDatabase(String xml) {
	Context context = AppWomanLogBaby.getAppContext();
	File dbFile = context.getDatabasePath(DatabaseHelper.databaseFileName());
	String dbName = dbFile.getAbsolutePath();
	String dbBackupName = dbName + "-tmp";
	// Opened first, so a fresh install has a database file to copy; it is closed before the copy.
	AppWomanLogBaby.getDatabase();
	AppWomanLogBaby.closeDatabase();
	boolean backupSucceeded;
	// If the safety copy fails, the database is never rebuilt.
	if (!AppUtils.copyFile(dbName, dbBackupName)) {
	  backupSucceeded = false;
	} else {
	  DatabaseHelper dh = new DatabaseHelper(AppWomanLogBaby.getAppContext());
	  dh.rebuildDatabase();
	  boolean parseUserSettings = restoreFromXml(xml, true, false);
	  // The short-circuit means the babies pass runs only after the settings pass succeeds.
	  boolean parseMeasurementsAndBabies = parseUserSettings && restoreFromXml(xml, false, true);
	  // The first loaded baby becomes the default. The "-tmp" copy is left in place on both paths.
	  if (parseUserSettings && parseMeasurementsAndBabies && Baby.loadAll(false).length > 0) {
		backupSucceeded = true;
		Baby[] babies = Baby.loadAll(false);
		Baby curBaby = babies[0];
		Baby.setDefault(curBaby);
	  } else {
		// Closes the database before copying the saved file back over it.
		AppWomanLogBaby.closeDatabase();
		if (!AppUtils.copyFile(dbBackupName, dbName)) {
		  Log.e("Backup", "Backup unsuccessful and DB corrupted");
		} else {
		  Log.e("Backup", "Backup unsuccessful, but got the DB back");
		}

		backupSucceeded = false;
	  }
	}

	return backupSucceeded;
  }

  /**
   * Turns the Baby attributes into a row through Baby.fromMap and uses the returned id for nested
   * Parameters.
   */
  public static void readBaby(XmlPullParser parser) throws IOException, XmlPullParserException {
	parser.require(XmlPullParser.START_TAG, NAMESPACE, "Baby");
	HashMap<String, String> fieldsValues = new HashMap();
	int attrCount = parser.getAttributeCount();

	for(int i = 0; i < attrCount; ++i) {
	  String key = parser.getAttributeName(i);
	  String value = parser.getAttributeValue(i);
	  fieldsValues.put(key, value);
	}

	GenericData babyData = Baby.fromMap(fieldsValues);

	// The inner loop skips text events. The first END_TAG seen is the Baby's own, because
	// readParameters and skipTag each consume their child element fully.
	while(true) {
	  do {
		if (parser.next() == XmlPullParser.END_TAG) {
		  return;
		}
	  } while(parser.getEventType() != XmlPullParser.START_TAG);

	  String name = parser.getName();
	  if (name.equals("Parameters")) {
		readParameters(parser, babyData.getId());
	  } else {
		Log.d("Backup", "Skipping-2: " + name);
		skipTag(parser);
	  }
	}
  }

  /**
   * The element must be empty, like <ParameterValueType a="1"/>. Any text or child between its
   * tags makes the closing require throw.
   */
  public static void readParameterValueType(XmlPullParser parser) throws IOException, XmlPullParserException {
	parser.require(XmlPullParser.START_TAG, NAMESPACE, "ParameterValueType");
	HashMap<String, String> fieldsValues = new HashMap();
	int attrCount = parser.getAttributeCount();

	for(int vt = 0; vt < attrCount; ++vt) {
	  String key = parser.getAttributeName(vt);
	  String value = parser.getAttributeValue(vt);
	  fieldsValues.put(key, value);
	}

	ValueType.fromMap(fieldsValues);
	parser.next();
	parser.require(XmlPullParser.END_TAG, NAMESPACE, "ParameterValueType");
  }

  /**
   * Same shape rule as readParameterValueType, but each row is stored under babyId.
   */
  public static void readParameters(XmlPullParser parser, long babyId) throws IOException, XmlPullParserException {
	parser.require(XmlPullParser.START_TAG, NAMESPACE, "Parameters");
	HashMap<String, String> fieldsValues = new HashMap();
	int attrCount = parser.getAttributeCount();

	for(int i = 0; i < attrCount; ++i) {
	  String key = parser.getAttributeName(i);
	  String value = parser.getAttributeValue(i);
	  fieldsValues.put(key, value);
	}

	Measurement.fromMap(fieldsValues, babyId);
	parser.next();
	parser.require(XmlPullParser.END_TAG, NAMESPACE, "Parameters");
  }

  /**
   * Consumes an empty UserSettings element. The collected attributes are not passed to any other
   * call.
   */
  public static void readUserSettings(XmlPullParser parser) throws IOException, XmlPullParserException {
	parser.require(XmlPullParser.START_TAG, NAMESPACE, "UserSettings");
	HashMap<String, String> fieldsValues = new HashMap();
	int attrCount = parser.getAttributeCount();

	for(int i = 0; i < attrCount; ++i) {
	  String key = parser.getAttributeName(i);
	  String value = parser.getAttributeValue(i);
	  fieldsValues.put(key, value);
	}

	parser.next();
	parser.require(XmlPullParser.END_TAG, NAMESPACE, "UserSettings");
  }

  /**
   * The flags decide which children are read and the rest are skipped. That lets the (true, false)
   * and (false, true) passes in restoreDatabase handle separate sets of elements.
   */
  public static void readWomanlogBaby(XmlPullParser parser, boolean restoreUserSettings, boolean restoreBabies) throws IOException, XmlPullParserException {
	parser.require(XmlPullParser.START_TAG, NAMESPACE, "WomanlogBaby");

	while(true) {
	  do {
		if (parser.next() == XmlPullParser.END_TAG) {
		  return;
		}
	  } while(parser.getEventType() != XmlPullParser.START_TAG);

	  String name = parser.getName();
	  if (name.equals("Baby") && restoreBabies) {
		readBaby(parser);
	  } else if (name.equals("ParameterValueType") && restoreUserSettings) {
		readParameterValueType(parser);
	  } else if (name.equals("UserSettings") && restoreUserSettings) {
		readUserSettings(parser);
	  } else {
		Log.d("Backup", "Skipping-1: " + name);
		skipTag(parser);
	  }
	}
  }

  /**
   * Must start on a START_TAG. For <a><b/></a> the depth goes 1, 2, 1, 0, and the loop stops on
   * a's own end tag.
   */
  public static void skipTag(XmlPullParser parser) throws IOException, XmlPullParserException {
	if (parser.getEventType() != XmlPullParser.START_TAG) {
	  throw new IllegalStateException();
	} else {
	  int depth = 1;
	  while(depth != 0) {
		switch(parser.next()) {
		case XmlPullParser.START_TAG:
		  depth += 1;
		  break;
		case XmlPullParser.END_TAG:
		  depth -= 1;
		  break;
		default:
		  break;
		}
	  }

	}
  }
}
