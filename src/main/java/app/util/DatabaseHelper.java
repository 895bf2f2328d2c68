/*
 * Opens babylog.db through SQLiteOpenHelper and keeps its schema in one place, createTables, which
 * onCreate, onUpgrade and rebuildDatabase all call. Any schema change therefore drops and
 * recreates every table; existing rows are never migrated.
 */
package app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Creates the three tables the data classes read and write. No rows are seeded: types, phases and
 * codes come from resource arrays, and value types are entered by the user or restored.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this makes the next open call onUpgrade, which drops all three tables and their data
	 * before creating them again.
	 */
	public static final int VERSION = 1;

	/**
	 * Names must match the CREATE statements. A table missing here would survive a rebuild, and
	 * its CREATE TABLE would then fail because the table already exists.
	 */
	public static final String[] TABLES = {"BABIES", "PARAMETERS", "PARAMETER_VALUE_TYPES"};

	// Every table starts with the columns GenericData reads.
	private static final String COMMON = "_id INTEGER PRIMARY KEY AUTOINCREMENT, is_visible INTEGER DEFAULT 1, "
			+ "date_created INTEGER DEFAULT 0, date_updated INTEGER DEFAULT 0, ";

	public DatabaseHelper(Context context) {
		super(context, databaseFileName(), null, VERSION);
	}

	public static String databaseFileName() {
		return "babylog.db";
	}

	/**
	 * Runs once, when the app first opens its database, so the settings defaults are set once too.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
		// onUpgrade and rebuildDatabase don't call initDefaults, so a restore or an upgrade keeps
		// the current settings.
		SettingsPrefs.initDefaults();
	}

	private static void createTables(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE BABIES (" + COMMON
				+ "name TEXT, sex TEXT, blood_type_code TEXT, birthdate INTEGER)");
		db.execSQL("CREATE TABLE PARAMETERS (" + COMMON
				+ "baby_id INTEGER, parameter_type_code TEXT, parameter_datetime INTEGER, parameter_dateonly INTEGER, "
				+ "parameter_note TEXT, pvt_id INTEGER, parameter_subtype_code TEXT, symptom_severity INTEGER, "
				+ "parameter_time_to INTEGER, parameter_is_birth_value INTEGER DEFAULT 0, weight_grams INTEGER, "
				+ "height_centimeters REAL, temperature_celsius REAL, bottle_ml REAL, "
				+ "photo_is_main_for_baby INTEGER DEFAULT 0, photo_title TEXT, photo_image_url TEXT, "
				+ "doctor_notification_time INTEGER DEFAULT 0)");
		// Serves lookups by baby, then type, then time. Queries that filter on baby_id alone can
		// use it too, since that is its leading column.
		db.execSQL("CREATE INDEX idx_prm ON PARAMETERS(baby_id, parameter_type_code, parameter_datetime)");
		db.execSQL("CREATE TABLE PARAMETER_VALUE_TYPES (" + COMMON
				+ "parameter_type_code TEXT, value TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropTables(db);
		createTables(db);
	}

	/**
	 * Empties the database for a restore, then closes this helper; the app reopens it through
	 * AppWomanLogBaby.getDatabase().
	 */
	public void rebuildDatabase() {
		SQLiteDatabase db = getWritableDatabase();
		dropTables(db);
		createTables(db);
		close();
	}

	private static void dropTables(SQLiteDatabase db) {
		for (String table : TABLES) {
			db.execSQL("DROP TABLE IF EXISTS " + table);
		}
	}
}
