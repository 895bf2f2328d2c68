/*
 * Represents one child stored as a row of the BABIES table, built on GenericData's shared id,
 * visibility and timestamp handling. Rows are read through loadFromCursor and written through
 * toContentValues. Import goes through loadFromMap, and export goes through toAttributeMap,
 * buildElement and getChildElements, while toReportXml builds a separate report element. Static
 * helpers list stored babies in birth order and keep the chosen default baby's id in shared
 * preferences. Height, weight and photo lookups query Measurement rows filtered by this baby's id,
 * so they only find rows saved under that id.
 */
package app.data;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import app.resources.StringIds;
import app.util.AppUtils;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.prisalor.womanlogbaby.AppWomanLogBaby;
import com.prisalor.womanlogbaby.model.BloodType;
import com.prisalor.womanlogbaby.model.Height;
import com.prisalor.womanlogbaby.model.Photo;
import com.prisalor.womanlogbaby.model.Weight;

import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public final class Baby
  extends GenericData
{
  public String name;
  public String sex;
  public String bloodTypeCode;
  public DateTime birthDate;
  
  /**
   * Fills a new baby from imported map values and calls insert() on it before returning it.
   */
  public static Baby fromMap(HashMap map)
  {
    Baby localBaby = new Baby();
    localBaby.loadFromMap(map);
    localBaby.insert();
    
    return localBaby;
  }
  
  public Baby(long id)
  {
    super(id);
  }
  
  /**
   * Only _id is selected, and each Baby is then built from its id through the id constructor.
   * allRows false restricts the query to is_visible = 1. Results are ordered by birthdate
   * ascending, and an empty result gives a zero-length array because the loop never runs.
   */
  public static Baby[] loadAll(boolean allRows)
  {
    SQLiteDatabase localSQLiteDatabase = AppWomanLogBaby.getDatabase();
    String selection = allRows ? null : "is_visible = 1";
    Cursor cursor = Preconditions.checkNotNull(localSQLiteDatabase.query("BABIES", new String[] { "_id" }, selection, null, null, null, "birthdate ASC", null));
    Baby[] arrayOfBaby = new Baby[cursor.getCount()];
    cursor.moveToFirst();
    for (int i = 0; i < cursor.getCount(); i++) {
      arrayOfBaby[i] = new Baby(cursor.getLong(0));
      cursor.moveToNext();
    }
    cursor.close();
    
    return arrayOfBaby;
  }
  
  /**
   * Joins the names of visible babies with " | ", e.g. babies Ann and Ben give "Ann | Ben". With
   * no visible babies the result is the empty string, because the separator is added only once str
   * is non-empty.
   */
  public static String namesSummary()
  {
    String str = "";
    Baby[] arrayOfBaby = loadAll(false);
    int count = arrayOfBaby.length;
    int index = 0;
    while (index < count)
    {
      Baby baby = arrayOfBaby[index];
      if (!str.isEmpty()) {
        str = str + " | ";
      }
      str = str + baby.getName();
      index++;
    }
    
    return str;
  }
  
  /**
   * Reads the id saved by setDefault; -1, the fallback when the preference has never been written,
   * yields null instead of a baby.
   */
  public static Baby getDefault()
  {
    int i = PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext()).getInt("setting_default_baby", -1);
    if (i == -1) {
      return null;
    }
    return Preconditions.checkNotNull(new Baby(i), "Empty baby constructed");
  }
  
  /**
   * The id is narrowed to int to match the getInt read in getDefault, and commit() writes the
   * change before returning.
   */
  public static void setDefault(Baby paramBaby)
  {
    Preconditions.checkNotNull(paramBaby);
    SharedPreferences.Editor localEditor = PreferenceManager.getDefaultSharedPreferences(AppWomanLogBaby.getAppContext()).edit();
    localEditor.putInt("setting_default_baby", (int)paramBaby.getId());
    localEditor.commit();
  }
  
  public Baby() {}
  
  @Override
  public void loadFromCursor(Cursor cursor)
  {
    super.loadFromCursor(cursor);
    name = cursor.getString(cursor.getColumnIndexOrThrow("name"));
    sex = cursor.getString(cursor.getColumnIndexOrThrow("sex"));
    bloodTypeCode = cursor.getString(cursor.getColumnIndexOrThrow("blood_type_code"));
    // birthdate is stored as epoch milliseconds, the same form toContentValues writes.
    birthDate = new DateTime(cursor.getLong(cursor.getColumnIndexOrThrow("birthdate")));
  }
  
  @Override
  public void loadFromMap(HashMap map)
  {
    super.loadFromMap(map);
    
    birthDate = GenericData.getDate(map, "birthDate");
    name = GenericData.getString(map, "name");
    sex = GenericData.getString(map, "sex");
    // bloodTypeCode is replaced only when the key is present, so a map without it keeps the
    // current value (null on a fresh Baby).
    if (map.containsKey("bloodTypeCode")) {
      bloodTypeCode = BloodType.convertBloodType(GenericData.getString(map, "bloodTypeCode"), false);
    }
  }
  
  @Override
  public String getTableName()
  {
    return "BABIES";
  }
  
  public DateTime getBirthDate()
  {
    return birthDate;
  }
  
  public Height getBirthHeight()
  {
    // Returns the first measurement flagged as a birth value for this baby's height. With none
    // stored, a new Height bound to this baby is returned, so the result is never null.
    Measurement[] parameters = Measurement.queryAll("baby_id = ? AND parameter_type_code = ? AND parameter_is_birth_value = 1", new String[] {
      Long.toString(getId()), "height" }, true);
    
    if (parameters.length > 0) {
      return (Height)parameters[0];
    }
    return new Height(this);
  }
  
  public Weight getBirthWeight()
  {
    // Same lookup as getBirthHeight, for the weight type.
    Measurement[] parameters = Measurement.queryAll("baby_id = ? AND parameter_type_code = ? AND parameter_is_birth_value = 1", new String[] {
      Long.toString(getId()), "weight" }, true);
    
    if (parameters.length > 0) {
      return (Weight)parameters[0];
    }
    return new Weight(this);
  }
  
  public BloodType getBloodType()
  {
    // A null or empty code means no blood type is known, and null is returned.
    if (!Strings.isNullOrEmpty(bloodTypeCode)) {
      return new BloodType(bloodTypeCode);
    }
    return null;
  }
  
  public Height getHeight()
  {
    // Delegates to Measurement.findLatestOrNew; the cast relies on it returning a Height for the
    // "height" type.
    return (Height)Measurement.findLatestOrNew(getId(), "height");
  }
  
  public Weight getWeight()
  {
    return (Weight)Measurement.findLatestOrNew(getId(), "weight");
  }
  
  public String getAgeText()
  {
    return AppUtils.formatAgeDuration(birthDate, new DateTime(), true);
  }
  
  public String getMeasurementSummary()
  {
    // An id of -1 counts as no recorded value. Tracing the nested conditions: neither recorded
    // gives "", only weight gives the weight's short info, only height gives the height's short
    // info, and both give "<weight> | <height>".
    Weight weight = getWeight();
    Height height = getHeight();
    
    return (weight.getId() != -1L) || (height.getId() != -1L) ? ((weight.getId() != -1L) || (height.getId() == -1L)) ? ((weight.getId() == -1L) || (height.getId() != -1L)) ? (weight.getId() == -1L) || (height.getId() == -1L) ? "" : weight.getShortInfo() + " | " + height.getShortInfo() : 
      weight.getShortInfo() : height.getShortInfo() : "";
  }
  
  public Photo getMainPhoto()
  {
    Measurement[] parameters = Measurement.queryAll("baby_id = ? AND parameter_type_code = ? AND photo_is_main_for_baby = 1", new String[] {
      Long.toString(getId()), "photo" }, true);
    
    if (parameters.length > 0) {
      return (Photo)parameters[0];
    }
    return null;
  }
  
  public String getName()
  {
    return name;
  }
  
  public String getSex()
  {
    return sex;
  }
  
  public String toReportXml(String paramString)
  {
    // Short date and short time style ("SS"), used for the birthDate attribute.
    DateTimeFormatter dtf = DateTimeFormat.forStyle("SS");
    Resources resources = AppWomanLogBaby.getAppContext().getResources();
    
    // The ampersand is replaced first so the entities produced by the later replacements are not
    // escaped a second time. The other attributes are inserted without escaping.
    String nameAttr = "name=\"" + getName().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;") + "\"";
    String dateInfoAttr = "info=\"" + getAgeText() + "\"";
    // Only "M" selects the male label; every other value selects the female one.
    String sexAttr = "sex=\"" + resources.getString(getSex().equals("M") ? StringIds.sex_male : StringIds.sex_female) + "\"";
    String birthAttr = "birthDate=\"" + resources.getString(StringIds.editbaby_birthdate_label) + " " + dtf.print(getBirthDate()) + "\"";
    
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append("<Baby ").append(nameAttr).append(" ").append(dateInfoAttr).append(" ").append(sexAttr).append(" ").append(birthAttr).append(">");
    // paramString is appended right after IN, so it must be a complete SQL list such as
    // ('height','weight'). A null or empty value omits all measurement children.
    if (!Strings.isNullOrEmpty(paramString))
    {
      Measurement[] arrayOfParameter = Measurement.queryAll("baby_id = ? AND parameter_type_code IN " + paramString, new String[] {
        Long.toString(getId()) }, true);
      for (Measurement localParameter : arrayOfParameter) {
        localStringBuilder.append(localParameter.toReportXml());
      }
    }
    localStringBuilder.append("</Baby>");
    
    return localStringBuilder.toString();
  }
  
  public void setBirthDate(DateTime birthDate)
  {
    this.birthDate = birthDate;
  }
  
  public void setBloodTypeCode(String bloodTypeCode)
  {
    this.bloodTypeCode = bloodTypeCode;
  }
  
  public void setName(String name)
  {
    this.name = name;
  }
  
  public void setSex(String sex)
  {
    this.sex = sex;
  }
  
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    // Base fields are compared by GenericData.equals before the class check. The four Baby fields
    // are then compared, each null-aware.
    if (!super.equals(obj)) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    Baby other = (Baby)obj;
    if (birthDate == null)
    {
      if (other.birthDate != null) {
        return false;
      }
    }
    else if (!birthDate.equals(other.birthDate)) {
      return false;
    }
    if (bloodTypeCode == null)
    {
      if (other.bloodTypeCode != null) {
        return false;
      }
    }
    else if (!bloodTypeCode.equals(other.bloodTypeCode)) {
      return false;
    }
    if (name == null)
    {
      if (other.name != null) {
        return false;
      }
    }
    else if (!name.equals(other.name)) {
      return false;
    }
    if (sex == null)
    {
      if (other.sex != null) {
        return false;
      }
    }
    else if (!sex.equals(other.sex)) {
      return false;
    }
    return true;
  }
  
  @Override
  public int hashCode()
  {
    // Combines the same four fields as equals on top of GenericData's hash, multiplying by 31 per
    // step, with null fields counting as 0.
    int i = 31 * super.hashCode() + (birthDate == null ? 0 : birthDate.hashCode());
    i = 31 * i + (bloodTypeCode == null ? 0 : bloodTypeCode.hashCode());
    i = 31 * i + (name == null ? 0 : name.hashCode());
    i = 31 * i + (sex == null ? 0 : sex.hashCode());
    return i;
  }
  
  @Override
  public boolean isValid()
  {
    if (!super.isValid()) {
      return false;
    }
    // A baby is valid only with a non-empty name, a birth date, and sex exactly "M" or "F";
    // lowercase letters or any other value fail.
    if ((name == null) || (name.equals("")) || (birthDate == null)) {
      return false;
    }
    return (sex != null) && ((sex.equals("M")) || (sex.equals("F")));
  }
  
  @Override
  public String buildElement(String attributes, String content)
  {
    return "<Baby " + attributes + ">" + content + " </Baby>";
  }
  
  @Override
  public String getChildElements()
  {
    StringBuilder childElements = new StringBuilder();
    // Each measurement of this baby contributes its own toXml output, concatenated in the order
    // findForBaby returns them.
    Measurement[] parameters = Measurement.findForBaby(getId());
    for (Measurement parameter : parameters) {
      childElements.append(parameter.toXml());
    }
    return childElements.toString();
  }
  
  @Override
  public HashMap toAttributeMap()
  {
    HashMap babyMap = super.toAttributeMap();
    GenericData.putEscapedString(babyMap, "name", name);
    GenericData.putDate(babyMap, "birthDate", birthDate);
    GenericData.putEscapedString(babyMap, "sex", sex);
    // Blood type is emitted only when non-empty, pairing with loadFromMap, which reads it only
    // when the key exists.
    if ((bloodTypeCode != null) && (!bloodTypeCode.isEmpty())) {
      GenericData.putEscapedString(babyMap, "bloodTypeCode", BloodType.convertBloodType(bloodTypeCode, true));
    }
    return babyMap;
  }
  
  @Override
  public String toString()
  {
    return "Baby [name_=" + name + ", sex_=" + 
      sex + ", bloodTypeCode_=" + bloodTypeCode + 
      ", birthDate_=" + birthDate + ", id_=" + 
      getId() + ", isVisible_=" + visible + 
      ", dateCreated_=" + dateCreated + ", dateUpdated_=" + 
      dateUpdated + "]";
  }
  
  @Override
  public ContentValues toContentValues()
  {
    ContentValues contentValues = super.toContentValues();
    contentValues.put("name", name);
    contentValues.put("sex", sex);
    contentValues.put("blood_type_code", bloodTypeCode);
    // birthDate must be non-null here because getMillis is called on it; isValid requires it.
    contentValues.put("birthdate", birthDate.getMillis());
    
    return contentValues;
  }
}
