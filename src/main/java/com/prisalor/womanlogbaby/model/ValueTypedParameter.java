/*
 * Measurement linked by pvtId to a persisted ValueType row of the same parameter type, plus a
 * free-text note. Loading from a cursor reads both columns directly. Loading from a map resolves
 * the "ofValueType" string through ValueType.findByTypeAndValue, inserting a new ValueType when
 * none matches, and then links it through setValueType. getValueType, getShortInfo, toAttributeMap
 * and toString all expect pvtId to be positive.
 */
package com.prisalor.womanlogbaby.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import app.data.GenericData;
import app.data.Measurement;
import app.data.ParameterType;
import app.data.ValueType;

import java.util.HashMap;

public abstract class ValueTypedParameter extends Measurement {

    /**
     * Id of ParameterValueType corresponding to the parameter.
     */
    public long pvtId;

    /**
     * Note that user can enter to the parameter.
     */
    public String note;

    public ValueTypedParameter() {
        super();
    }

    public ValueTypedParameter(long anId) {
        super(anId);
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        super.loadFromCursor(cursor);
        note = cursor.getString(cursor
                .getColumnIndexOrThrow("parameter_note"));
        pvtId = cursor.getLong(cursor
                .getColumnIndexOrThrow("pvt_id"));
    }

    @Override
    public void loadFromMap(HashMap paramMap) {
        super.loadFromMap(paramMap);

        // A missing key keeps the current note.
        if (paramMap.containsKey("note")) {
            note = GenericData.getString(paramMap, "note");
        }

        if (paramMap.containsKey("ofValueType")) {
            ValueType loadedValueType =
                    ValueType.findByTypeAndValue(getTypeCode(), GenericData.getString(paramMap, "ofValueType"));

            // With no matching row, a new ValueType is built for this parameter's type code and
            // inserted, so it has a persisted id and passes the checks in setValueType.
            if (loadedValueType == null) {
                loadedValueType = new ValueType();
                loadedValueType.setType(new ParameterType(getTypeCode()));
                loadedValueType.setValue(GenericData.getString(paramMap, "ofValueType"));

                loadedValueType.insert();
                Log.e("ValueTypedParameter", "Created new PVT due to " +
                        "missing in backup: " + loadedValueType);
            }

            setValueType(loadedValueType);
        }

    }

    @Override
    public String getShortInfo() {
        // Guava's checkArgument throws IllegalArgumentException when no value type has been linked
        // yet.
        Preconditions.checkArgument(pvtId > 0, "ParameterValueType id should be assigned");

        String valueTypeName = getValueType().getValue();
        if (Strings.isNullOrEmpty(getNote())) {
            return valueTypeName;
        } else {
            // Example: value "A" with note "n" gives "A (n)"; a null or empty note gives just "A".
            return valueTypeName + " (" + getNote() + ")";
        }
    }

    public String getNote() {
        return note;
    }

    public ValueType getValueType() {
        // Zero or a negative id means no link yet; otherwise a new ValueType object is built from
        // the id on every call.
        if (pvtId <= 0) {
            return null; // may be defined later, for example from the backup.
        } else {
            return new ValueType(pvtId);
        }
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setValueType(ValueType aType) {
        // The type must be non-null, persisted (id above zero) and of this parameter's own
        // ParameterType; otherwise Guava throws NullPointerException or IllegalArgumentException,
        // and pvtId stays unchanged.
        Preconditions.checkNotNull(aType, "Should not set null PVT");
        Preconditions.checkArgument(aType.getId() > 0, "Should set only persisted PVT");
        Preconditions.checkArgument(getParameterType().equals(aType.getType()),
                "Should only set PVT-s which correspond to the ParameterType of this parameter");
        pvtId = aType.getId();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        ValueTypedParameter other = (ValueTypedParameter) obj;
        if (note == null) {
            if (other.note != null) {
                return false;
            }
        } else if (!note.equals(other.note)) {
            return false;
        }
        return pvtId == other.pvtId;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (note == null ? 0 : note.hashCode());
        // Folds the high and low halves of the long id into one int.
        result = prime * result + (int)(pvtId ^ (pvtId >>> 32));
        return result;
    }

    @Override
    public boolean isValid() {
        // Rebuilds the ValueType from pvtId and rejects a link to a value type of another
        // parameter type.
        return super.isValid() && pvtId > 0
                && getParameterType().equals((new ValueType(pvtId)).getType());
    }

    @Override
    public HashMap toAttributeMap() {
        HashMap map = super.toAttributeMap();
        // getValueType returns null when pvtId is not positive, so a value type must be linked
        // before this map is built.
        GenericData.putEscapedString(map, "ofValueType", getValueType().getValue());
        if (!Strings.isNullOrEmpty(note)) {
            GenericData.putEscapedString(map, "note", note);
        } else {
            // The "note" key is always written, as an empty string when there is no note.
            GenericData.putEscapedString(map, "note", "");
        }
        return map;
    }

    @Override
    public String toString() {
        // This calls getShortInfo, so toString also fails when pvtId is not yet positive.
        return "ValueTypedParameter [pvt_id_=" + pvtId + ", note_=" + note + ", getShortInfo()=" + getShortInfo()
                + "]";
    }

    @Override
    public ContentValues toContentValues() {
        ContentValues cv = super.toContentValues();
        cv.put("parameter_note", note);
        cv.put("pvt_id", pvtId);
        return cv;
    }

}
