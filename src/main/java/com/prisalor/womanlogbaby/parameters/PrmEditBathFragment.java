/*
 * Editor for baths built on the plain time editor: it inflates the bath layout, casts the
 * measurement to Bath and submits it unchanged to the listener.
 */
package com.prisalor.womanlogbaby.parameters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.resources.LayoutResources;

import com.prisalor.womanlogbaby.model.Bath;

public class PrmEditBathFragment extends PrmWithTimeEditFragment {

    public Bath bath;

    @Override
    public void submitParameter() {
        editListener.onParameterEdited(this, bath);
    }

    @Override
    public void prepareParameter() {
        super.prepareParameter();
        bath = (Bath) parameter;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(LayoutResources.prm_edit_bath_fragment, container, false);

        // prepareParameter runs before setupViews, so the typed bath field is set before the views
        // read it.
        prepareParameter();
        setupViews(v);

        return v;
    }
}
