/*
 * Models one dated record for a baby, stored as a row of the PARAMETERS table and represented by a
 * subclass picked from the row's type code. The static finders build WHERE clauses over baby_id,
 * parameter_type_code and parameter_datetime and pass them to queryAll, which reads each row's _id
 * and type code and hands them to newOfType to create the matching model class reflectively.
 * Instances go to storage through toContentValues, to export through toAttributeMap and
 * toReportXml, and come back from export maps through fromMap. setDateTime and loadFromMap keep
 * dateOnly at the start of dateTime's day.
 */
package app.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.prisalor.womanlogbaby.AppWomanLogBaby;

import app.util.AppUtils;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public abstract class Measurement extends GenericData implements Parameter {

    /**
     * -1L marks no owner: isValid rejects it, and newOfType assigns a real babyId only to new
     * instances created with id -1.
     */
    public long babyId;
    public DateTime dateOnly;
    public DateTime dateTime;
    /**
     * Defaults to the subclass's simple name in lower case, using Locale.US so the result does not
     * change with the device language; newOfType maps such a code back to its class.
     */
    public String typeCode = this.getClass().getSimpleName().toLowerCase(Locale.US);

    public Measurement() {
    }

    public Measurement(long id) {
        super(id);
    }

    public Measurement(Baby baby) {
        this();
        this.babyId = baby.getId();
    }

    /**
     * Returns null when the map has no typeCode or no model class exists for it; otherwise creates
     * an instance with id -1 owned by babyId, fills it from the map and calls insert before
     * returning it.
     */
    public static Measurement fromMap(HashMap map, long babyId) {
        String typeCode = getString(map, "typeCode");
        if (typeCode == null)
            return null;
        if (isImplemented(typeCode)) {
            Measurement p = newOfType(-1L, typeCode, babyId);
            p.loadFromMap(map);
            p.insert();
            return p;
        }
        else
        {
            Log.d("parameter", typeCode + " not implemented, skipping");
        }
        return null;
    }

    /**
     * Groups one baby's rows of one type by parameter_dateonly, oldest day first, and returns one
     * long[] per day: the day's millis at index 0, then the aggregate when sumColumn is given,
     * then the row count when returnCount is set. sumColumn goes into the column list as written,
     * aliased agreg. With a sumColumn and returnCount true, varCount is 3 and each entry is {day,
     * aggregate, count}; with returnCount only, it is {day, count}.
     */
    public static ArrayList getDailyAggregates(Baby baby, String parameterCode, String sumColumn, boolean returnCount) {
        final int COL_DATE = 0;
        final int COL_AGREGAT = 1;

        SQLiteDatabase db = AppWomanLogBaby.getDatabase();

        int varCount = 1;
        if (sumColumn != null)
            varCount++;
        if (returnCount)
            varCount++;

        String[] colNames = new String[varCount];
        colNames[0] = "parameter_dateonly";
        // After the two checks below, curPos is the count column's index: 2 when an aggregate
        // precedes it, else 1; the read loop reuses it.
        int curPos = 1;
        if (sumColumn != null)
        {
            colNames[curPos] = sumColumn + " agreg";
            curPos++;
        }
        if (returnCount)
        {
            colNames[curPos] = "COUNT(1) cnt";
        }

        String selection = "baby_id = ? AND parameter_type_code = ?";
        String[] selectionArgs = new String[]{Long.toString(baby.getId()), parameterCode};

        Cursor cursor = Preconditions.checkNotNull(db.query("PARAMETERS", colNames, selection, selectionArgs, "parameter_dateonly", null, "parameter_dateonly ASC"), "Error executing query");
        ArrayList result = new ArrayList();
        // An empty result gives getCount() 0, so the loop never reads and an empty list is
        // returned.
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            long[] data = new long[varCount];
            data[COL_DATE] = cursor.getLong(cursor.getColumnIndexOrThrow("parameter_dateonly"));
            if (sumColumn != null)
            {
                data[COL_AGREGAT] = cursor.getLong(cursor.getColumnIndexOrThrow("agreg"));
            }
            if (returnCount)
            {
                // The count follows the aggregate column when there is one
                data[curPos] = cursor.getLong(cursor.getColumnIndexOrThrow("cnt"));
            }
            result.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    /**
     * queryAll sorts ascending by parameter_datetime, so the last element is the latest; with no
     * rows a new unsaved instance with id -1 and the given babyId is returned instead of null.
     */
    public static Measurement findLatestOrNew(Long babyId, String parameterCode) {
        Measurement result = null;

        Measurement[] data = queryAll("baby_id = ? AND parameter_type_code = ?", new String[]{Long.toString(babyId), parameterCode}, true);
        if (data.length > 0)
        {
            result = data[data.length -1];
        } else {
            result = newOfType(-1L, parameterCode, babyId);
        }
        return result;
    }

    public static int countWhere(String whereClause, String[] whereArgs) {
        SQLiteDatabase db = null;
        Cursor tmpCursor = null;
        int result = 0;

        Log.i("getParameterCount", "start");
        db = AppWomanLogBaby.getDatabase();
        // The aggregate query yields a single row, so column 0 of the first row is the count; the
        // _id column is never read.
        tmpCursor = Preconditions.checkNotNull(db.query("PARAMETERS", new String[]{"count(1),_id"}, whereClause, whereArgs, null, null, null), "Error executing query");
        tmpCursor.moveToFirst();
        result = tmpCursor.getInt(0);
        tmpCursor.close();
        Log.i("getParameterCount", "end");

        return result;
    }

    public static int countForBaby(Long id) {
        return countWhere("baby_id=?", new String[]{Long.toString(id)});
    }

    /**
     * Both bounds are inclusive. They are compared through getMillis(), the same value toContentValues
     * stores in parameter_datetime.
     */
    public static Measurement[] findForBabyBetween(Long babyId, DateTime dateStart, DateTime dateEnd) {
        // The start moves back to 00:00:00.000 of its day and the end forward to 23:59:59.999 of
        // its day, so whole days are covered: a start at 10:00 still matches a record at 08:00
        // that same day.
        return queryAll("baby_id = ? AND parameter_datetime >= ? AND parameter_datetime <= ?", new String[]{Long.toString(babyId), Long.toString(dateStart.withTimeAtStartOfDay().getMillis()), Long.toString(dateEnd.withTime(23, 59, 59, 999).getMillis())}, true);
    }

    public static Measurement[] findForBabyOnDay(Long babyId, DateTime date) {
        return queryAll("baby_id = ? AND parameter_datetime >= ? AND parameter_datetime <= ?", new String[]{Long.toString(babyId), Long.toString(date.withTimeAtStartOfDay().getMillis()), Long.toString(date.withTime(23, 59, 59, 999).getMillis())}, true);
    }

    public static Measurement[] findVisibleBetween(DateTime dateStart, DateTime dateEnd) {
       // Spans every baby whose BABIES row has is_visible = 1, through the subquery, with the same
       // whole-day bounds.
       return queryAll("parameter_datetime >= ? AND parameter_datetime <= ? AND baby_id in (SELECT _id FROM BABIES WHERE is_visible = 1)", new String[]{Long.toString(dateStart.withTimeAtStartOfDay().getMillis()), Long.toString(dateEnd.withTime(23, 59, 59, 999).getMillis())}, true);
    }

    public static Measurement[] findForBaby(Long babyId) {
        return queryAll("baby_id=?", new String[]{Long.toString(babyId)}, true);
    }

    public static Measurement[] findByType(Long babyId, String parameterCode, boolean ascending) {
        // The only finder that lets the caller choose the sort direction.
        return queryAll("baby_id = ? AND parameter_type_code = ?", new String[]{Long.toString(babyId), parameterCode}, ascending);
    }

    public static Measurement[] findByTypeOnDay(Long babyId, String parameterCode, DateTime date) {
        return queryAll("baby_id = ? AND parameter_type_code = ? AND parameter_datetime >= ? AND parameter_datetime <= ?", new String[]{Long.toString(babyId), parameterCode, Long.toString(date.withTimeAtStartOfDay().getMillis()), Long.toString(date.withTime(23, 59, 59, 999).getMillis())}, true);
    }

    /**
     * Needs a class with a public constructor taking a primitive long, into which the Long id is
     * unboxed. Any failure, from a missing class to an exception in the constructor, becomes a
     * RuntimeException, so check isImplemented first when the code may be unknown. queryAll passes
     * real ids, so its -1L babyId is never applied.
     */
    public static Measurement newOfType(Long id, String typeCode, Long babyId) {
        Measurement result;

        // The model class is named after the capitalized type code
        String modelClassName = "com.prisalor.womanlogbaby.model." + AppUtils.capitalize(typeCode);
        try {
            Class<?> modelClass = Class.forName(modelClassName);
            Constructor cons = modelClass.getConstructor(Long.TYPE);

            result = (Measurement) cons.newInstance(id);
            if (id == -1L)
                result.babyId = babyId;
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("Incorrect use of the method getTypedParameter");
        }
        return result;
    }

    /**
     * Uses the same class-name rule as newOfType but only checks that the class loads; a class
     * lacking the long constructor still counts as implemented.
     */
    public static boolean isImplemented(String typeCode) {
        String modelClassName = "com.prisalor.womanlogbaby.model." + AppUtils.capitalize(typeCode);
        try {
            Class.forName(modelClassName);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static Measurement[] queryAll(String whereClause, String[] whereArgs, boolean ascending) {
        SQLiteDatabase db = AppWomanLogBaby.getDatabase();
        String ascString = " ASC";
        if (!ascending)
            ascString = " DESC";
        // Only _id and parameter_type_code are read; the array is sized from getCount(), so no
        // matching rows gives an empty array.
        Cursor cursor = Preconditions.checkNotNull(db.query("PARAMETERS", new String[]{"_id", "parameter_type_code"}, whereClause, whereArgs, null, null, "parameter_datetime " + ascString), "Error executing query");
        Measurement[] result = new Measurement[cursor.getCount()];
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            result[i] = newOfType(cursor.getLong(0), cursor.getString(1), -1L);
            cursor.moveToNext();
        }
        cursor.close();
        return result;
    }

    @Override
    public void loadFromCursor(Cursor cursor) {
        super.loadFromCursor(cursor);
        babyId = cursor.getLong(cursor.getColumnIndexOrThrow("baby_id"));
        typeCode = cursor.getString(cursor.getColumnIndexOrThrow("parameter_type_code"));
        // The stored millis become DateTime values in the default time zone.
        dateTime = new DateTime(cursor.getLong(cursor.getColumnIndexOrThrow("parameter_datetime")));
        dateOnly = new DateTime(cursor.getLong(cursor.getColumnIndexOrThrow("parameter_dateonly")));
    }

    @Override
    public void loadFromMap(HashMap map) {
        // typeCode comes from the field initializer, not from the map; fromMap already used the
        // map's typeCode to pick the class.
        Preconditions.checkNotNull(typeCode,"parameterTypeCode_ should already be initialized by the constructor");
        super.loadFromMap(map);
        dateTime = getDate(map, "parameterDate");
        // dateOnly is computed from dateTime rather than read from the exported parameterDateOnly,
        // so both stay on the same day; the map therefore needs parameterDate.
        dateOnly = dateTime.withTimeAtStartOfDay();
    }

    @Override
    public String getTableName() {
        return "PARAMETERS";
    }

    /**
     * Newlines become _br_ before escaping. & is replaced first among the entities; done later, it
     * would turn "&lt;" into "&amp;lt;". Only the label name is returned when the short info is
     * null or empty.
     */
    public final String getEscapedInfo() {
        // For example, a short info of "a<b", a newline and "c" yields the type name, ": " and
        // "a&lt;b_br_c".
        String shortInfo = getShortInfo();
        if (Strings.isNullOrEmpty(shortInfo))
            return this.getParameterType().getName();
        else
            return this.getParameterType().getName() + ": " + shortInfo.replace("\n", "_br_").replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    public abstract String getShortInfo();

    /**
     * Produces <Parameter date="…" time="…" info="…"/> with the short date and short time styles;
     * when the type does not set its own time, the time part is an empty string and two spaces
     * separate the attributes.
     */
    public String toReportXml() {
        final DateTimeFormatter df = DateTimeFormat.forStyle("S-");
        final StringBuilder dateStr = new StringBuilder("date=\"").append(df.print(getDisplayDate())).append("\"");
        StringBuilder timeStrBuilder = new StringBuilder("");
        if (this.getParameterType().isSetsOwnTime()) {
            final DateTimeFormatter tf = DateTimeFormat.forStyle("-S");
            timeStrBuilder = new StringBuilder("time=\"").append(tf.print(getDisplayDate())).append("\"");
        }

        final StringBuilder parameterInfo = new StringBuilder("info=\"").append(getEscapedInfo()).append("\"");

        return new StringBuilder("<Parameter ").append(dateStr).append(" ").append(timeStrBuilder).append(" ").append(parameterInfo).append("/>").toString();
    }

    public void setBabyId(long babyId) {
        this.babyId = babyId;
    }

    @Override
    public String getTypeCode() {
        return typeCode;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    /**
     * Needs a non-null date, since dateOnly is derived from it.
     */
    public void setDateTime(DateTime date) {
        dateTime = date;
        dateOnly = date.withTimeAtStartOfDay();
    }

    @Override
    public Drawable getMonthIcon() {
        return this.getParameterType().getMonthDrawable();
    }

    @Override
    public Baby getBaby() {
        return new Baby(babyId);
    }

    /**
     * The time part appears only for types that set their own time, and ": " joins the parts only
     * when both are non-empty: "9:30 AM" and "120 ml" give "9:30 AM: 120 ml", while an empty short
     * info gives just "9:30 AM".
     */
    @Override
    public String getInfoString() {
        String parameterShortInfo = Preconditions.checkNotNull(getShortInfo(), "TODO: Short info should NEVER be null");
        String timeStr = "";
        if (getParameterType().isSetsOwnTime())
            timeStr = DateTimeFormat.forStyle("-S").print(getDisplayDate());

        if (!timeStr.equals("") && !parameterShortInfo.equals(""))
        {
            timeStr += ": ";
        }
        return timeStr + parameterShortInfo;
    }

    @Override
    public View createView(Context c) {
        ImageView imageView = new ImageView(c);
        imageView.setImageDrawable(this.getParameterType().getMonthDrawable());
        return imageView;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // Exact class equality means two different subclasses are never equal even with matching
        // fields; the fields compared here are the ones hashCode mixes in.
        if (getClass() != obj.getClass())
            return false;
        Measurement other = (Measurement) obj;
        if (babyId != other.babyId)
            return false;
        if (dateOnly == null) {
            if (other.dateOnly != null)
                return false;
        } else if (!dateOnly.equals(other.dateOnly))
            return false;
        if (dateTime == null) {
            if (other.dateTime != null)
                return false;
        } else if (!dateTime.equals(other.dateTime))
            return false;
        if (typeCode == null) {
            if (other.typeCode != null)
                return false;
        } else if (!typeCode.equals(other.typeCode))
            return false;
        return true;
    }

    @Override
    public DateTime getDate() {
        return dateOnly;
    }

    @Override
    public ParameterType getParameterType() {
        return Preconditions.checkNotNull(new ParameterType(typeCode));
    }

    @Override
    public DateTime getDisplayDate() {
        return this.dateTime;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + (int) (babyId ^ (babyId >>> 32));
        result = prime * result + ((dateOnly == null) ? 0 : dateOnly.hashCode());
        result = prime * result + ((dateTime == null) ? 0 : dateTime.hashCode());
        result = prime * result + ((typeCode == null) ? 0 : typeCode.hashCode());
        return result;
    }

    @Override
    public Drawable getDayIcon() {
        return this.getParameterType().getDayDrawable();
    }

    @Override
    public boolean isValid() {
        // A null typeCode, or one ParameterType does not know, makes this throw rather than return
        // false, because the ParameterType constructor checks the code.
        return (super.isValid() && babyId != -1L && new Baby(babyId).getId() == babyId && new ParameterType(typeCode).getCode().equals(typeCode) && dateTime != null && dateOnly != null);
    }

    @Override
    public final String buildElement(String attributesStr, String insideStr) {
        // The element is self-closing and named Parameters, unlike the Parameter element written
        // by toReportXml.
        return "<Parameters " + attributesStr + insideStr + " />";
    }

    @Override
    public final String getChildElements() {
        return "";
    }

    @Override
    public HashMap toAttributeMap() {
        // These keys must match what loadFromMap and fromMap read (typeCode and parameterDate);
        // parameterDateOnly is written but recomputed on load.
        final HashMap map = super.toAttributeMap();
        putEscapedString(map, "typeCode", typeCode);
        putDate(map, "parameterDate", dateTime);
        putDate(map, "parameterDateOnly", dateOnly);
        return map;
    }

    @Override
    public String toString() {
        return "Parameter [baby_id_=" + babyId + ", parameterTypeCode_="
                + typeCode + ", parameterDateTime_=" + dateTime
                + ", parameterDateOnly_=" + dateOnly + ", toString()="
                + super.toString() + "]";
    }

    @Override
    public ContentValues toContentValues() {
        final ContentValues values = super.toContentValues();
        values.put("baby_id", babyId);
        values.put("parameter_type_code", typeCode);
        values.put("parameter_datetime", dateTime.getMillis());
        values.put("parameter_dateonly", dateOnly.getMillis());
        return values;
    }
}
