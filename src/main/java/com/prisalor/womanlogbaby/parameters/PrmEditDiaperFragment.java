/*
 * Editor for diapers that adds pee and poop radio buttons to the time editor. prepareParameter
 * gives a new diaper a subtype, setupViews checks the matching radio button, and onClick writes
 * the chosen subtype back to the diaper. submitParameter hands the diaper to the listener as it
 * is.
 */
package com.prisalor.womanlogbaby.parameters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import app.resources.IdResources;
import app.resources.LayoutResources;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.Diaper;
import com.prisalor.womanlogbaby.model.DiaperType;

public class PrmEditDiaperFragment extends PrmWithTimeEditFragment {

    public RadioButton peeRadio;
    public RadioButton poopRadio;
    public Diaper diaper;

    @Override
    public void setupViews(View v) {
        super.setupViews(v);
        peeRadio = Preconditions.checkNotNull((RadioButton) v.findViewById(IdResources.radio_pee));
        poopRadio = Preconditions.checkNotNull((RadioButton) v.findViewById(IdResources.radio_poop));
        peeRadio.setOnClickListener(this);
        poopRadio.setOnClickListener(this);
        selectTypeRadio();
    }

    @Override
    public void submitParameter() {
        editListener.onParameterEdited(this, diaper);
    }

    @Override
    public void prepareParameter() {
        super.prepareParameter();
        diaper = (Diaper) parameter;
        // A new diaper takes the subtype of the template, or "pee" without one
        if (isNew) {
            if (templateParameter != null) {
                diaper.setSubtype(((Diaper) templateParameter).getSubtype());
            } else {
                diaper.setSubtype(new DiaperType("pee"));
            }
        }
    }

    /**
     * Any subtype code other than "pee" is shown as poop.
     */
    public final void selectTypeRadio() {
        if (diaper.getSubtype().getCode().equals("pee")) {
            peeRadio.setChecked(true);
        } else {
            poopRadio.setChecked(true);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(LayoutResources.prm_edit_diaper_fragment, container, false);

        // prepareParameter must run before setupViews, because setupViews reads the diaper's
        // subtype.
        prepareParameter();
        setupViews(v);

        return v;
    }

    @Override
    public void onClick(View v) {
        // The base handling runs first; the subtype changes only when the clicked radio button
        // ended up checked, so clicks on other views leave it unchanged.
        super.onClick(v);
        if (v.getId() == IdResources.radio_pee && peeRadio.isChecked()) {
            diaper.setSubtype(new DiaperType("pee"));
        } else if (v.getId() == IdResources.radio_poop && poopRadio.isChecked()) {
            diaper.setSubtype(new DiaperType("poop"));
        }
    }
}
