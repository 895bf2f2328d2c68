/*
 * Describes the notification alarms to set for babies: either an upcoming development phase or a
 * doctor appointment. scheduleDevelopmentAlarms makes at most one phase alarm per baby from the
 * settings, and scheduleDoctorAlarms makes one alarm per stored doctor entry whose notification
 * time is today or later. getRequestCode gives phase alarms an even code keyed by baby id and
 * doctor alarms an odd code keyed by doctor id, so the two kinds never share a code.
 */
package app.data;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.Doctor;

import app.util.SettingsPrefs;

import java.util.ArrayList;

import org.joda.time.DateTime;
import org.joda.time.base.AbstractDateTime;

/**
 * Holds exactly one of phase or doctor, and type records which one.
 */
public class NotificationAlarm {


    public enum AlarmType {
        DEVELOPMENT_PHASE_NOTIFICATION_ALARM,
        DOCTOR_APPOINTMENT_NOTIFICATION_ALARM;

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static AlarmType[] valuesArray() {
            return new AlarmType[] {
                DEVELOPMENT_PHASE_NOTIFICATION_ALARM,
                DOCTOR_APPOINTMENT_NOTIFICATION_ALARM
            };
        }
    }

    public DateTime time;
    public Baby baby;
    public DevelopmentPhase phase;
    public Doctor doctor;

    public AlarmType type;

    public NotificationAlarm(
            final DateTime time,
            final Baby baby,
            final DevelopmentPhase phase,
            final Doctor doctor) {
        this.time = Preconditions.checkNotNull(time);
        this.baby = Preconditions.checkNotNull(baby);
        // exactly one of phase and doctor is given
        Preconditions.checkArgument((phase != null && doctor == null) ||
                (phase == null && doctor != null));

        this.phase = phase;
        this.doctor = doctor;
        // type is derived from which of phase and doctor is set, and getRequestCode relies on it.
        this.type = (phase != null) ?
                AlarmType.DEVELOPMENT_PHASE_NOTIFICATION_ALARM :
                    AlarmType.DOCTOR_APPOINTMENT_NOTIFICATION_ALARM;
    }


    public static int developmentRequestCode(long id) {
        // The cast applies before the multiplication, so id 7 gives 14 here and doctorRequestCode
        // gives 15.
        return (int) id * 2;
    }

    public static int doctorRequestCode(long id) {
        return (int) id * 2 + 1;
    }

    public static ArrayList scheduleDevelopmentAlarms() {
        ArrayList alarms = new ArrayList();
        AbstractDateTime timeSetting = SettingsPrefs.getDate("settings_phase_notifications_time");
        // True when today's notification time of day has already passed.
        boolean presentTimeExceeded = new DateTime().withMillisOfDay(timeSetting.getMillisOfDay())
                .isBefore(new DateTime());

        final int daysBefore =
                SettingsPrefs.getInt("settings_phase_notifications_days");
        // Sets the look-ahead used to find the phase. With 3 days before, the phase is found 2
        // days ahead, or 3 days ahead once today's time has passed.
        int scheduleDays = daysBefore - 1;
        if (presentTimeExceeded) {
            scheduleDays += 1;
        }

        for (Baby baby: Baby.loadAll(false)) {
            // The alarm targets the phase after the one in force on the look-ahead date. No alarm
            // is added if either phase is null.
            DevelopmentPhase p = DevelopmentPhase.phaseFor(baby.getBirthDate(), new DateTime().plusDays(scheduleDays));
            if (p != null) {
                p = p.next();
                if (p != null) {
                    // Fires daysBefore days before the next phase starts, at the time of day from
                    // the settings.
                    final DateTime dt = p.getStartDate(baby.getBirthDate()).minusDays(daysBefore).withMillisOfDay(timeSetting.getMillisOfDay());

                    alarms.add(new NotificationAlarm(dt, baby, p, null));
                }
            }
        }

        return alarms;
    }

    public static ArrayList scheduleDoctorAlarms() {
        ArrayList alarms = new ArrayList();
        for (Baby baby: Baby.loadAll(false)) {
            // Matches doctor entries for this baby whose notification time falls at or after the
            // start of today.
            final Measurement[] doctors = Measurement.queryAll("baby_id = ? AND parameter_type_code = ? AND doctor_notification_time >= ?",
                    new String[]{
                            Long.toString(baby.getId()),
                            "doctor",
                            Long.toString(new DateTime().withTimeAtStartOfDay().getMillis())
                    }, true);

            for (Measurement d: doctors) {
                // Every matched row is cast to Doctor, based on the parameter_type_code filter.
                alarms.add(new NotificationAlarm(((Doctor) d).getNotificationTime(), baby,
                        null, (Doctor) d));
            }
        }
        return alarms;
    }

    public int getRequestCode() {
        return (this.type == AlarmType.DEVELOPMENT_PHASE_NOTIFICATION_ALARM) ?
                    developmentRequestCode(this.baby.getId()) :
                    doctorRequestCode(this.doctor.getId());
    }

    public Baby getBaby() {
        return this.baby;
    }

    public DevelopmentPhase getPhase() {
        return this.phase;
    }

    public Doctor getDoctor() {
        return this.doctor;
    }

    public AlarmType getType() {
        return this.type;
    }

    public DateTime getTime() {
        return this.time;
    }
}
