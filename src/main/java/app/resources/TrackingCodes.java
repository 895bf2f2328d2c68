/*
 * Holds 28 named int constants with consecutive values in declaration order and no behavior. The
 * names fall into groups: single code entries, a dp_ block, a pt_ block, and name and value arrays
 * for each unit.
 */
package app.resources;

public abstract class TrackingCodes {
	public static final int blood_type_code = 2130903040;
	public static final int blood_type_code_backup = 2130903041;
	public static final int diaper_type_code = 2130903042;
    /**
     * The five dp_ constants sit on adjacent values, from dp_code through dp_startWeek.
     */
    public static final int dp_code = 2130903043;
    public static final int dp_endWeek = 2130903044;
    public static final int dp_image = 2130903045;
    public static final int dp_months = 2130903046;
    public static final int dp_startWeek = 2130903047;
    /**
     * Each unit's name array and value array are declared as an adjacent pair, name first, on
     * consecutive values.
     */
    public static final int height_unit_name_array = 2130903048;
	public static final int height_unit_value_array = 2130903049;
	public static final int mood_type_code = 2130903050;

	/**
	 * The eight pt_ constants likewise sit on adjacent values, from pt_code through
	 * pt_singleLineInDay.
	 */
	public static final int pt_code = 2130903051;
    public static final int pt_futurePossible = 2130903052;
    public static final int pt_multiplePerDay = 2130903053;
    public static final int pt_needsFullInfoForDayView = 2130903054;
    public static final int pt_proOnly = 2130903055;
    public static final int pt_setsOwnTime = 2130903056;
    public static final int pt_singleIconInMonth = 2130903057;
    public static final int pt_singleLineInDay = 2130903058;
	public static final int symptom_type_code = 2130903059;
	public static final int temperature_unit_name_array = 2130903060;
	public static final int temperature_unit_value_array = 2130903061;
	public static final int volume_unit_name_array = 2130903062;
	public static final int volume_unit_value_array = 2130903063;
	public static final int weekday_name_array = 2130903064;
	public static final int weekday_value_array = 2130903065;

	public static final int weight_unit_name_array = 2130903066;
	public static final int weight_unit_value_array = 2130903067;
}
