/*
 * Lists every development phase and opens a form for the phase the user taps, with the fragment
 * acting as the click listener on each row's phase view. On start, the list jumps to the phase
 * that matches the baby's age. The exception is the first start after coming back from the form,
 * where the user's scroll position is kept.
 */
package app.resources;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.AppWomanLogBaby;
import com.prisalor.womanlogbaby.DevelopmentFormActivity;
import com.prisalor.womanlogbaby.views.DevelopmentPhaseView;

import app.data.Baby;
import app.data.DevelopmentPhase;
import org.joda.time.DateTime;
import app.util.ThemeUtils;

import java.util.Arrays;
import java.util.List;

public class DevelopmentFragment extends Fragment
        implements DevelopmentPhaseView.PhaseClickedListener {
    private ListView developmentList;
    /**
     * Set after opening the form so that the next onStart skips one scroll; onStart then clears
     * it.
     */
    private boolean returnedFromForm;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View view = inflater.inflate(LayoutResources.development, container, false);
        developmentList = Preconditions.checkNotNull((ListView)view.findViewById(IdResources.development_phase_list));
        DevelopmentPhaseAdapter adapter = new DevelopmentPhaseAdapter(getActivity(), this, DevelopmentPhase.getAll());
        developmentList.setAdapter(adapter);
        return view;
    }

    @Override
    public void onPhaseClicked(DevelopmentPhase phase) {
        Intent intent = new Intent(getActivity(), DevelopmentFormActivity.class);
        // The form receives the calling activity's class name and the tapped phase's code as
        // extras.
        intent.putExtra("com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.callerActivityClassName", getActivity().getClass().getName());
        intent.putExtra("com.prisalor.womanlogbaby.parameters.DevelopmentFormActivity.developmentPhaseCode", phase.getCode());
        startActivity(intent);
        returnedFromForm = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppWomanLogBaby)getActivity().getApplication()).logAdEvent("DEVELOPMENT_TAB");
    }


    @Override
    public void onStart() {
        super.onStart();
        if (returnedFromForm) {
            returnedFromForm = false;
        } else {
            scrollToCurrentPhase();
        }
    }

    public void scrollToCurrentPhase() {
        DateTime birthDate = Baby.getDefault().getBirthDate();
        DateTime now = new DateTime();
        DevelopmentPhase currentPhase = DevelopmentPhase.phaseFor(birthDate, now);
        List phases = Arrays.asList(DevelopmentPhase.getAll());
        // indexOf compares with equals, and a result of -1 leaves the position alone. The index
        // matches the adapter's rows only while getAll returns the phases in the same order as
        // when the adapter was built.
        int currentPhaseIndex = phases.indexOf(currentPhase);
        if (currentPhaseIndex != -1) {
            developmentList.setSelection(currentPhaseIndex);
        }
    }

    /**
     * Backs the rows with its own array; the ArrayAdapter's own item list stays empty, which is
     * why getCount is overridden.
     */
    private class DevelopmentPhaseAdapter extends ArrayAdapter {
        private Context context;
        private DevelopmentFragment listener;
        private DevelopmentPhase[] phases;

        public DevelopmentPhaseAdapter(Context context, DevelopmentFragment listener, DevelopmentPhase[] phases) {
            super(context, LayoutResources.view_development_phase);
            this.context = context;
            this.listener = listener;
            this.phases = phases;
        }

        @Override
        public int getCount() {
            return phases.length;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater;
            // A recycled row keeps its selector background, so the background is set only when a
            // row is inflated. The phase and listener are set on every call because a recycled row
            // may still hold another phase.
            if (convertView == null) {
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(LayoutResources.dev_phase_list_item, parent, false);
                convertView.setBackgroundDrawable(ThemeUtils.getColorSelector(context, ColorResources.transparentColor, ColorResources.selected_item_color));
            }
            DevelopmentPhaseView phaseView = Preconditions.checkNotNull((DevelopmentPhaseView)convertView.findViewById(IdResources.development_phase_view)) ;
            phaseView.setDevelopmentPhase(phases[position]);
            phaseView.setOnPhaseClickedListener(listener);
            return convertView;
        }
    }

}
