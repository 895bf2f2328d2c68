/*
 * Base for measurements that span a start time, taken from the inherited getDateTime, and an end
 * time held in timeTo. Subclasses inherit loading from a cursor (epoch millis in
 * "parameter_time_to") or from a map ("timeTo"), the matching writes, and text built from the two
 * times. getShortInfo prints both as short times, getDuration measures the gap between them, and
 * getInfoString joins the two texts. Both times must be set before any of the text, duration or
 * write methods run.
 */
package com.prisalor.womanlogbaby.model;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.common.base.Preconditions;

import app.data.GenericData;
import app.data.Measurement;

import java.util.HashMap;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Represents base class for all 'time-interval' parameters, i.e.
 * parameters that have a start time and an end time. 
 *
 */
public abstract class TimeIntervalParameter extends Measurement {
	
	/**
	 * End time of the time-interval.
	 */
	public DateTime timeTo;
	
	public TimeIntervalParameter() {
		super();
	}
	
	public TimeIntervalParameter(long anId) {
		super(anId);
	}
	
	@Override
	public void loadFromCursor(Cursor aCursor) {
		super.loadFromCursor(aCursor);
		// The column holds epoch milliseconds, which become a DateTime in the default time zone.
		setTimeTo(new DateTime(aCursor.getLong(aCursor
				.getColumnIndexOrThrow("parameter_time_to"))));
	}

	@Override
	public void loadFromMap(HashMap paramMap) {
		super.loadFromMap(paramMap);
		timeTo = GenericData.getDate(paramMap, "timeTo");
	}

	@Override
	public String getShortInfo() {
		Preconditions.checkNotNull(getDateTime());
		Preconditions.checkNotNull(getTimeTo());
		
		// The style "-S" omits the date and prints a short time, so the text reads like "22:30 -
		// 06:15" in the current locale.
		DateTimeFormatter dtf = DateTimeFormat.forStyle("-S");
		return dtf.print(getDateTime())
				+ " - " + dtf.print(getTimeTo());
	}
	
	/**
	 * Duration of the parameter in milliseconds. If the end time is
	 * before the start time, the end time is taken on the next day.
	 * 
	 * @return duration of the parameter.
	 */
	public long getDuration() {
		Preconditions.checkNotNull(getDateTime());
		Preconditions.checkNotNull(getTimeTo());
		
		// Seconds and milliseconds are dropped from both ends first, so 22:30:59 to 22:31:00
		// counts as one minute, not one second.
		BaseDateTime startTime = getDateTime().withSecondOfMinute(0).withMillisOfSecond(0);
		DateTime endTime = getTimeTo().withSecondOfMinute(0).withMillisOfSecond(0);

        long duration = endTime.getMillis()  - startTime.getMillis();
        // An end before the start is read as the next day: start 22:30 and end 06:15 on the same
        // date give -16h15m, so a day is added, giving 7h45m.
        if (duration < 0) {
        	duration = endTime.plusDays(1).getMillis() - startTime.getMillis();
        }
		return duration;
	}
	
	public String getDurationText() {
		// The duration is added to a fixed midnight base time and printed as a short time in a
		// fixed locale. Only the time of day is printed, so 7h45m prints as a clock reading for
		// 7:45, and 25 hours would print like 1 hour.
		return DateTimeFormat.forStyle("-S").withLocale(Locale.GERMANY).print(
					new DateTime(2013, 1, 1, 0, 0, 0, 0)
						.plus(getDuration())
						.withSecondOfMinute(0)
						.withMillisOfSecond(0)
				);
	}

	@Override
	public String getInfoString() {
		return getShortInfo() + " (" + getDurationText() + ")";
	}
	
	public DateTime getTimeTo() {
		return timeTo;
	}

	public void setTimeTo(final DateTime endTime) {
		this.timeTo = endTime;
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
		TimeIntervalParameter other = (TimeIntervalParameter) obj;
		if (timeTo == null) {
			if (other.timeTo != null) {
				return false;
			}
		} else if (!timeTo.equals(other.timeTo)) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + (timeTo == null ? 0 : timeTo.hashCode());
		return result;
	}

	@Override
	public boolean isValid() {
		// Adding one millisecond before isBefore lets the end equal the start, so a zero-length
		// interval passes.
		return super.isValid() && (getTimeTo()!=null)
				&& getDateTime().isBefore(getTimeTo().plusMillis(1));
	}
	
	@Override
	public HashMap toAttributeMap() {
		HashMap map = super.toAttributeMap();
		GenericData.putDate(map, "timeTo", timeTo);
		return map;
	}

	@Override
	public String toString() {
		return "TimeIntervalParameter [timeTo_=" + timeTo + ", toString()=" + super.toString()
				+ "]";
	}
 
	@Override
	public ContentValues toContentValues() {
		ContentValues cv = super.toContentValues();
		// timeTo must be non-null here, since its millis are read directly.
		cv.put("parameter_time_to", getTimeTo().getMillis());
		return cv;
	}

}
