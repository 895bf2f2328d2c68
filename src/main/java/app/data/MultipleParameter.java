/*
 * Presents a non-empty list of measurements as one Parameter, so several entries can be shown
 * together as a single item. Type, baby, dates and day icon all come from the first element.
 * getInfoString joins the entries' text and, for time intervals, adds their total duration.
 * createView builds its own text view for temperatures and uses the first element's view
 * otherwise.
 */
package app.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.Temperature;
import com.prisalor.womanlogbaby.model.TimeIntervalParameter;

import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.DateTime;

public class MultipleParameter implements Parameter {
	/**
	 * Every element is cast to Measurement. Values taken from the first element stand for the
	 * whole list, so all elements are read as the same parameter type.
	 */
	public ArrayList parameters;

    /**
     * An empty or null list throws IllegalArgumentException, so later get(0) calls always find an
     * element.
     */
    public MultipleParameter(
            final ArrayList parameters) {
        Preconditions.checkArgument(parameters != null &&
                (parameters.size() > 0));
        this.parameters = parameters;
    }

	@Override
	public String getTypeCode() {
		return "multiple";
	}

    @Override
    public long getId() {
		// checkArgument(false) always throws IllegalArgumentException, so the return below is
		// never reached.
		Preconditions.checkArgument(false, "Should never be called");
		return 0;
    }

    @Override
    public Baby getBaby() {
        Preconditions.checkArgument(this.parameters != null &&
                (this.parameters.size() > 0));
        return ((Measurement) this.parameters.get(0)).getBaby();
    }

    @Override
    public ParameterType getParameterType() {
        Preconditions.checkArgument(this.parameters != null &&
                (this.parameters.size() > 0));
        return ((Measurement) this.parameters.get(0)).getParameterType();
    }

	@Override
	public String getInfoString() {
        Preconditions.checkArgument(this.parameters != null &&
                (this.parameters.size() > 0));

        // A single element returns its own info string and skips the full or short choice below.
        if (this.parameters.size() == 1) {
            return ((Measurement) this.parameters.get(0)).getInfoString();
        } else {
            String allstr = "";

            long duration = 0;

            for (Measurement p : (ArrayList<Measurement>) this.parameters) {
                String datastr;
                // The parameter type decides whether each entry shows its full info or its short
                // info.
                if (p.getParameterType().needsFullInfoForDayView()) {
                    datastr = p.getInfoString();
                } else {
                    datastr = p.getShortInfo();
                }

                // The first entry starts the text; later ones follow " | ", giving "a | b | c".
                if (allstr.isEmpty()) {
                    allstr = datastr;
                } else {
                    allstr = allstr + " | " + datastr;
                }
            }

            // prefix the joined entries with the total duration as h:mm
            if (this.parameters.get(0) instanceof TimeIntervalParameter) {
                // Every element is cast to TimeIntervalParameter, based only on the first
                // element's type.
                for (Measurement p : (ArrayList<Measurement>) this.parameters) {
                    duration += ((TimeIntervalParameter) p).getDuration();
                }

                // Durations are divided by 1000 to get seconds. For example 5,430,000 gives 5430
                // seconds, which is 1 hour and 30 minutes, so the prefix is "1:30: ". Leftover
                // seconds are dropped.
                long seconds = duration / 1000;
                allstr = String.format(Locale.US, "%d:%02d: %s",
                        seconds / 3600,
                        (seconds % 3600) / 60,
                        allstr);
            }

            return allstr;
        }
    }

    @Override
    public DateTime getDate() {
        Preconditions.checkArgument(this.parameters != null &&
                (this.parameters.size() > 0));

        return ((Measurement) this.parameters.get(0)).getDate();
    }

    @Override
    public DateTime getDisplayDate() {
        Preconditions.checkArgument(this.parameters != null &&
                (this.parameters.size() > 0));

        return ((Measurement) this.parameters.get(0)).getDisplayDate();
    }

    @Override
    public Drawable getDayIcon() {
        Preconditions.checkArgument(this.parameters != null &&
                (this.parameters.size() > 0));

        return ((Measurement) this.parameters.get(0)).getDayIcon();
    }

    @Override
    public Drawable getMonthIcon() {
        // Always null, so callers must handle a missing month icon.
        return null;
    }

    @Override
    public View createView(Context ctx) {
        Preconditions.checkArgument(this.parameters != null &&
                (this.parameters.size() > 0));

        // Temperatures get a single-line marquee text; any other type shows only the first
        // element's view.
        if (this.parameters.get(0) instanceof Temperature) {
            TextView textview = new TextView(ctx);
            textview.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textview.setSingleLine(true);

            if (this.parameters.size() == 1) {
                textview.setText(((Measurement) this.parameters.get(0)).getShortInfo());
            } else {
                textview.setText(getInfoString());
            }

            return textview;
        }

        return ((Measurement) this.parameters.get(0)).createView(ctx);
    }

    /**
     * Returns the list held by this object, so changes made through it change this object.
     */
    public ArrayList getParameters() {
		return this.parameters;
	}

}
