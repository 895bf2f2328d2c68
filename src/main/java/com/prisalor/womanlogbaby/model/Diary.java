/*
 * Free-text diary entry that adds a note to Measurement. The note goes to the database column
 * parameter_note and to the attribute map key note. An entry counts as valid only when the note is
 * non-empty, and its short info is the note itself.
 */
package com.prisalor.womanlogbaby.model;

import android.content.ContentValues;
import android.database.Cursor;

import app.data.GenericData;
import app.data.Measurement;

import com.google.common.base.Strings;

import java.util.HashMap;

public class Diary extends Measurement {

  /**
   * Body of the entry. It is null until set or loaded.
   */
  public String note;

  public Diary() {
  }

  public Diary(long id) {
    super(id);
  }

  @Override public ContentValues toContentValues() {
    ContentValues contentValues = super.toContentValues();
    contentValues.put("parameter_note", note);
    return contentValues;
  }

  @Override public void loadFromCursor(Cursor cursor) {
    super.loadFromCursor(cursor);
    note = cursor.getString(cursor.getColumnIndexOrThrow("parameter_note"));
  }

  /**
   * Returns a map containing the key-value pairs
   *
   * @return the map
   */
  @Override
  public HashMap toAttributeMap() {
    HashMap map = super.toAttributeMap();
    // A null or empty note is left out of the map, so loadFromMap then keeps whatever note the
    // object already holds.
    if (!Strings.isNullOrEmpty(note)) {
      GenericData.putEscapedString(map, "note", note);
    }
    return map;
  }

  /**
   * Reads the parameter data from a hash map.
   */
  @Override
  public void loadFromMap(HashMap map) {
    super.loadFromMap(map);
    // Only a present key overwrites the note. toAttributeMap leaves the key out for a null or
    // empty note.
    if (map.containsKey("note")) {
      note = GenericData.getString(map, "note");
    }
  }

  @Override public boolean isValid() {
    // Rejects a null or empty note even when the parent considers the entry valid.
    return super.isValid() && !Strings.isNullOrEmpty(note);
  }

  public String getNote() {
    return note;
  }

  public void setNote(String note) {
    this.note = note;
  }

  @Override public int hashCode() {
    final int prime = 31;
    int result = super.hashCode();
    // A null note hashes as 0, consistent with equals treating two null notes as equal.
    result = prime * result + ((note == null) ? 0 : note.hashCode());
    return result;
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!super.equals(obj)) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    Diary other = (Diary) obj;
    if (note == null) {
      if (other.note != null) {
        return false;
      }
    } else if (!note.equals(other.note)) {
      return false;
    }
    return true;
  }

  @Override public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("Diary [note_=");
    builder.append(note);
    builder.append(", toString()=");
    builder.append(super.toString());
    builder.append("]");
    return builder.toString();
  }

  @Override public String getShortInfo() {
    // Returns the raw note, which is null if none was set.
    return note;
  }
}
