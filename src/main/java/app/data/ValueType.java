/*
 * Stores the preset values offered for a parameter type as rows of PARAMETER_VALUE_TYPES, each
 * pairing a type code with a value string. The three finders add is_visible = 1 to their clauses
 * and call queryWhere, which reads only the matching _id values, sorted by value, and builds each
 * instance through the id constructor. Instances go to storage through toContentValues, to export
 * through toAttributeMap under parameterTypeCode and value, and back from such maps through
 * fromMap.
 */
package app.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.prisalor.womanlogbaby.AppWomanLogBaby;

import java.util.HashMap;

public class ValueType extends GenericData {
	public String typeCode;
	public String value;
	
	public ValueType(long id) {
		super(id);
	}

    public ValueType()
    {
        super();
    }
	
	public static ValueType[] loadAll() {
		// The clause has no placeholders, so an empty argument array is passed.
		return queryWhere("is_visible = 1", new String[]{});
	}
	
	public static ValueType[] getAllOfType(ParameterType parameterType) {
		return queryWhere("parameter_type_code = ? AND is_visible = 1", new String[]{parameterType.getCode()});
	}
	
	/**
	 * Matches code and value exactly and returns null when nothing matches; with duplicates every
	 * row shares the value, so the value ordering does not fix which row comes first.
	 */
	public static ValueType findByTypeAndValue(String typeCode, String value) {
		ValueType result = null;
		ValueType[] tmp = ValueType.queryWhere("parameter_type_code = ? AND value = ? AND is_visible = 1", new String[]{typeCode, value});
		
		if (tmp.length > 0)
			result = tmp[0];
		
		return result;
	}
	
	/**
	 * Calls insert every time without looking for an existing row with the same code and value.
	 */
	public static ValueType fromMap(HashMap map) {
		final ValueType result = new ValueType();
		result.loadFromMap(map);
		result.insert();
		return result;
	}

	public static ValueType[] queryWhere(String whereClause, String[] whereArgs) {
		SQLiteDatabase db = AppWomanLogBaby.getDatabase();
		// Only _id is selected; the array is sized from getCount(), so no match gives an empty
		// array.
		Cursor cursor = Preconditions.checkNotNull(db.query("PARAMETER_VALUE_TYPES", new String[]{"_id"}, whereClause, whereArgs, null, null, "value ASC"), "Error executing query");
		ValueType[] result = new ValueType[cursor.getCount()];
		cursor.moveToFirst();
		for (int i = 0; i < cursor.getCount(); i++)
		{
			result[i] = new ValueType(cursor.getLong(0));
			cursor.moveToNext();
		}
		cursor.close();
		return result;
	}
	
	@Override
	public void loadFromCursor(Cursor cursor)
	{
		super.loadFromCursor(cursor);
		typeCode = cursor.getString(cursor.getColumnIndexOrThrow("parameter_type_code"));
		value = cursor.getString(cursor.getColumnIndexOrThrow("value"));
	}
	
	@Override
	public void loadFromMap(HashMap map)
	{
		super.loadFromMap(map);
		typeCode = getString(map, "parameterTypeCode");
		value = getString(map, "value");
	}

	@Override
	public String getTableName() {
		return "PARAMETER_VALUE_TYPES";
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * Only the code is kept; a null type, or one with a null code, throws.
	 */
	public void setType(ParameterType type) {
		Preconditions.checkNotNull(type, "Should not set null ParameterType");
		typeCode = Preconditions.checkNotNull(type.getCode());
	}
	
	public void setValue(String value) {
		this.value = value;
	}

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        ValueType other = (ValueType) obj;
        if (typeCode == null) {
            if (other.typeCode != null)
                return false;
        } else if (!typeCode.equals(other.typeCode))
            return false;
        if (value == null) {
            if (other.value != null)
                return false;
        } else if (!value.equals(other.value))
            return false;
        return true;
    }

    /**
     * A new ParameterType is built on each call, so a null or unknown code throws here.
     */
    public ParameterType getType() {
		return Preconditions.checkNotNull(new ParameterType(Preconditions.checkNotNull(typeCode)));
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((typeCode == null) ? 0 : typeCode.hashCode());
		result = prime * result + ((value == null) ? 0 : value.hashCode());
		return result;
	}

	@Override
	public boolean isValid() {
		// Needs a non-empty code and value; a code that ParameterType does not know throws rather
		// than yielding false.
		return (super.isValid() && !Strings.isNullOrEmpty(typeCode) && new ParameterType(typeCode).getCode().equals(typeCode) && !Strings.isNullOrEmpty(value));
	}

    @Override
    public String buildElement(String attributesStr, String insideStr) {
        return "<ParameterValueType " + attributesStr + insideStr + " />";
    }

	@Override
	public String getChildElements() {
		return "";
	}

	@Override
	public HashMap toAttributeMap() {
		final HashMap map = super.toAttributeMap();
		putEscapedString(map, "parameterTypeCode", typeCode);
		putEscapedString(map, "value", value);
		return map;
	}

	@Override
	public String toString() {
		return "ParameterValueType [parameterTypeCode_=" + typeCode
				+ ", value_=" + value + ", toString()=" + super.toString() + "]";
	}
	
	@Override
	public ContentValues toContentValues() {
		final ContentValues values = super.toContentValues();
		values.put("parameter_type_code", this.typeCode);
		values.put("value", this.value);
		return values;
	}
}
