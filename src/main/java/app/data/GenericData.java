/*
 * Stores records with the shared columns _id, is_visible, date_created and date_updated in a
 * database table named by each subclass, and turns them to and from string attribute maps for XML.
 * Subclasses supply the table name and build their own XML element. toXml runs toAttributeMap,
 * then attributesToString, then buildElement with getChildElements. insert and update both write
 * the result of toContentValues, which also stamps the dates. insert, update and delete each call
 * AppUtils.refreshWidgets afterwards, whatever the outcome.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;

import app.util.AppUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * rowId -1 means the object is not stored yet. insert needs -1, update and delete need a real
 * id, and a successful delete sets it back to -1.
 */
public abstract class GenericData {
	/**
	 * Table used by load, insert, update and delete; each of them matches rows on its _id column.
	 */
	public abstract String getTableName();

	/**
	 * Passed as the child content to buildElement by toXml.
	 */
	public abstract String getChildElements();

	/**
	 * attributesString arrives from attributesToString, as key="value" pairs each followed by a
	 * space.
	 */
	public abstract String buildElement(
			final String attributesString,
			final String childElements);


    /**
     * Stores the decimal text, e.g. 42 becomes "42", which getInt parses back.
     */
    public static final void putInt(
            final HashMap hashMap,
            final String key, final int value) {
        hashMap.put(key, value + "");
    }

    public static final void putEscapedString(
			final HashMap hashMap,
			final String key,
            final String value) {
		// "&" is replaced first; otherwise the "&" in the entities added below would be escaped
		// again. A newline becomes "&lt;br/&gt;", which reads as "<br/>" once the attribute is
		// unescaped.
		hashMap.put(key, value
                .replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\n", "&lt;br/&gt;")
				.replace("\"", "&quot;"));
	}

    /**
     * Only the exact string "1" is true; "0", "true" or any other text is false. A missing key
     * throws NullPointerException from checkNotNull.
     */
    public static final boolean getBoolean(
            final HashMap hashMap,
            final String key) {
        return Preconditions.checkNotNull((String) hashMap.get(key),
                "Value should not be null")
                .equals("1");
    }

    /**
     * Uses the same pattern as putDate, so a written value parses back with its offset;
     * milliseconds are not in the pattern and so are not kept.
     */
    public static final DateTime getDate(
            final HashMap hashMap,
            final String key) {
        return DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss Z")
                .parseDateTime(Preconditions.checkNotNull((String) hashMap.get(key),
                        "Value should not be null"));
    }

    /**
     * A missing key throws NullPointerException; text that is not a number throws
     * NumberFormatException.
     */
    public static final float getFloat(
            final HashMap hashMap,
            final String key) {
        return java.lang.Float.parseFloat(Preconditions.checkNotNull((String) hashMap.get(key),
                "Value should not be null"));
    }

    /**
     * A missing key throws NullPointerException; text that is not an integer throws
     * NumberFormatException.
     */
    public static final int getInt(
            final HashMap hashMap,
            final String key) {
		return java.lang.Integer.parseInt(Preconditions.checkNotNull((String) hashMap.get(key),
                "Value should not be null"));
	}

    public static final String getString(
            final HashMap hashMap,
            final String key) {
		// The XML parser has already decoded the entities putEscapedString wrote; only "<br/>" is
		// turned back into a newline.
		return Preconditions.checkNotNull((String) hashMap.get(key),
                "Value should not be null")
				.replace("<br/>", "\n");
	}

	/**
	 * Writes "1" or "0", the only forms getBoolean reads as true and false.
	 */
	public static final void putBoolean(
            final HashMap hashMap,
            final String key, final boolean value) {
		hashMap.put(key, value ? "1" : "0");
	}

	/**
	 * Second precision with a numeric zone offset, so the milliseconds of value are dropped.
	 */
	public static final void putDate(
            final HashMap hashMap,
            final String key, final DateTime value) {
		hashMap.put(key, value.toString("yyyy-MM-dd HH:mm:ss Z"));
	}

    /**
     * Uses Java's float-to-text form, e.g. 1.5f becomes "1.5".
     */
    public static final void putFloat(
            final HashMap hashMap,
            final String key, final float value) {
        hashMap.put(key, value + "");
    }



	public long rowId  = -1; // -1 == not stored in the database yet

	/**
	 * Written to is_visible as 1 or 0; loadFromCursor reads any value above 0 as true.
	 */
	public boolean visible = true;

    /**
     * EPOCH marks a creation date that has not been set yet; toContentValues replaces it on the
     * first write.
     */
    public DateTime dateCreated  = AppUtils.EPOCH;
    public DateTime dateUpdated  = AppUtils.EPOCH;

    public GenericData() {
    }

    /**
     * If no row has this id, load changes nothing and the object keeps rowId -1 and EPOCH dates.
     */
    public GenericData(
			final long id) {
        this();

        load(id);
	}

    public long getId() {
		return this.rowId;
	}

	/**
	 * Leaves every field unchanged when no row matches; the cursor is closed in both cases.
	 */
	public final void load(
            final long id) {

		Cursor cursor;

		cursor = Preconditions.checkNotNull(AppWomanLogBaby.getDatabase().query(
									getTableName(),
									null,
									"_id=?",
									new String[] {
											Long.toString(id)
									},
									null,
									null,
									null),
                "Error executing query");

		// On an empty cursor moveToFirst fails and the column reads in loadFromCursor would throw,
		// so they are skipped.
		if (cursor.getCount() != 0) {
			cursor.moveToFirst();
			loadFromCursor(cursor);
		}

		cursor.close();
	}

	/**
	 * Checks only for null dates; the EPOCH defaults are not null, so a fresh object passes.
	 */
	public boolean isValid() {
        return (this.dateCreated != null && this.dateUpdated != null);
	}

	/**
	 * Dates are stored as epoch milliseconds and rebuilt with new DateTime(long).
	 * getColumnIndexOrThrow throws IllegalArgumentException when a column is missing from the
	 * cursor.
	 */
	public void loadFromCursor(
			final Cursor cursor) {
		Preconditions.checkNotNull(cursor);

        this.rowId =
				cursor.getLong(cursor.getColumnIndexOrThrow("_id"));

        this.visible =
				cursor.getInt(cursor.getColumnIndexOrThrow("is_visible")) > 0;


        this.dateCreated =
				new DateTime(cursor.getLong(
                cursor.getColumnIndexOrThrow("date_created")));

        this.dateUpdated =
				new DateTime(cursor.getLong(
                cursor.getColumnIndexOrThrow("date_updated")));
	}

	/**
	 * rowId is not touched here, so an object filled from a map keeps -1 and can be inserted. Both
	 * dates are required; a missing isVisible defaults to true.
	 */
	public void loadFromMap(final HashMap hashMap) {
		this.dateCreated = getDate(hashMap, "dateCreated");
        this.dateUpdated = getDate(hashMap, "dateUpdated");

		if (hashMap.containsKey("isVisible")) {
			this.visible = getBoolean(hashMap, "isVisible");
        } else {
			this.visible = true;
        }
	}

	public void setVisible(
			final boolean visible) {
		this.visible = visible;
	}

    /**
     * Returns true only when exactly one row changed. toContentValues sets dateUpdated to now even
     * if the update then changes no row.
     */
    public boolean update() {
		Preconditions.checkArgument(this.rowId != -1,
                "Objects with no id (==-1) cannot be updated");
		int num = AppWomanLogBaby.getDatabase().update(
						getTableName(),
						toContentValues(),
						"_id=?",
						new String[] {
								Long.toString(getId())
						});
		AppUtils.refreshWidgets();
		return num == 1;
	}

	/**
	 * Compares only the four base fields, and the getClass check means objects of different
	 * subclasses are never equal.
	 */
	@Override
	public boolean equals(
			final Object obj) {
		if (this == obj) {
			return true;
        }
		if (obj == null) {
			return false;
        }
		if (getClass() != obj.getClass()) {
			return false;
        }
		final GenericData other = (GenericData) obj;

		if (this.dateCreated == null) {
			if (other.dateCreated != null) {
				return false;
            }
        } else if (!this.dateCreated.equals(other.dateCreated)) {
			return false;
        }

		if (this.dateUpdated == null) {
			if (other.dateUpdated != null) {
				return false;
            }
        } else if (!this.dateUpdated.equals(other.dateUpdated)) {
			return false;
        }

		if (this.rowId != other.rowId) {
			return false;
        }

		if (this.visible != other.visible) {
			return false;
        }

        return true;
    }

	/**
	 * Built from the same four fields as equals; 1231 and 1237 are the values Boolean.hashCode
	 * uses.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
        result = (prime * result) +
				((this.dateCreated == null) ? 0 : this.dateCreated.hashCode());
        result = (prime * result) +
				((this.dateUpdated == null) ? 0 : this.dateUpdated.hashCode());
        result = (prime * result) + ((int) (this.rowId ^ (this.rowId >>> 32)));
        result = (prime * result) + (this.visible ? 1231 : 1237);
        return result;
    }

	@Override
	public String toString() {
		return "GenericData [id_=" + this.rowId +
				", isVisible_=" + this.visible +
				", dateCreated_=" + this.dateCreated +
				", dateUpdated_=" + this.dateUpdated + "]";
	}

    /**
     * rowId goes back to -1 only when exactly one row was removed; otherwise it is left as it was.
     */
    public boolean delete() {
		Preconditions.checkArgument(this.rowId != -1,
                "Objects with no id (==-1) cannot be deleted");
		int num = AppWomanLogBaby.getDatabase().delete(
						getTableName(),
						"_id=?",
						new String[] {
								Long.toString(getId())
						});
		if (num == 1) {
			this.rowId = -1;
        }
		AppUtils.refreshWidgets();
		return num == 1;
	}

	/**
	 * Values are copied in unchanged, so string values must already be escaped by
	 * putEscapedString. A map with key a and value 1 gives a="1" with a trailing space. Order
	 * follows HashMap iteration, not the order of the put calls.
	 */
	public final String attributesToString(
            final HashMap attributes) {
		String str = "";
		Iterator<Entry<String,String>> it = attributes.entrySet().iterator();
		while (it.hasNext()) {
			Entry pairs = it.next();
			str += pairs.getKey() + "=\"" + pairs.getValue() + "\" ";
        }
        return str;
    }

    /**
     * Keys match the ones loadFromMap reads, so the map round-trips through loadFromMap.
     */
    public HashMap toAttributeMap() {
        HashMap attributes = new HashMap();

        putDate(attributes, "dateCreated", this.dateCreated);
        putDate(attributes, "dateUpdated", this.dateUpdated);
        putBoolean(attributes, "isVisible", this.visible);

        return attributes;
    }

	public String toXml() {
        return buildElement(attributesToString(toAttributeMap()),
                getChildElements());
    }

    /**
     * insertOrThrow throws SQLException when the insert fails rather than returning -1.
     */
    public boolean insert() {
        Preconditions.checkArgument(this.rowId == -1,
                "Cannot insert same object two times");

        this.rowId = AppWomanLogBaby.getDatabase().insertOrThrow(
						getTableName(),
                null,
                toContentValues());

		AppUtils.refreshWidgets();
		return this.rowId != -1;
	}

	/**
	 * Fills only the base columns and has side effects: dateCreated is set if it is still EPOCH,
	 * and dateUpdated always becomes now. Outside debug mode an invalid object throws
	 * IllegalArgumentException before anything is written.
	 */
	public ContentValues toContentValues() {
		ContentValues values = new ContentValues();

		if (! AppWomanLogBaby.isDebugMode()) {
			Preconditions.checkArgument(isValid(),
                    "Cannot update data to DB: " + toString());
        }

		DateTime now = new DateTime();

		// dateCreated is set only on the first save, so an update keeps the creation time and a
		// restored row keeps the backed-up one. A new row gets the same value for both dates.
		if (this.dateCreated.equals(AppUtils.EPOCH)) {
            this.dateCreated = now;
		}
        values.put("date_created", this.dateCreated.getMillis());

        this.dateUpdated = now;
        values.put("date_updated", this.dateUpdated.getMillis());

        values.put("is_visible", this.visible ? 1 : 0);

		return values;
	}

}
