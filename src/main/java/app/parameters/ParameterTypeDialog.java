/*
 * Shows a three-column grid of the entry types whose code Measurement reports as implemented, and
 * passes the tapped one to the listener. The filtered list is built each time the dialog is
 * created and is shared by the adapter and the click handler, so a grid position names the same
 * type in both. Taps on locked types do nothing and leave the dialog open.
 */
package app.parameters;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.data.Measurement;
import app.data.ParameterType;
import app.resources.StringIds;
import app.util.AppUtils;

import com.prisalor.womanlogbaby.views.ParameterTypeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the entry types that have a model. A tap on a type that is not locked (pro-only types
 * are locked in the free version) reports it to the listener, which dismisses the dialog.
 */
public class ParameterTypeDialog extends DialogFragment {

    public interface ParameterTypeListener {
        void onParameterTypeSelected(ParameterTypeDialog dialog, ParameterType type);
    }

    /**
     * Must be set through setListener before the user taps an unlocked type, because the click
     * handler calls it without a null check.
     */
    public ParameterTypeListener listener;

    public void setListener(ParameterTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Keeps the order of ParameterType.getAll(). Types without an implemented model are
        // dropped here, so they can never be picked.
        final List<ParameterType> types = new ArrayList<>();
        for (ParameterType type : ParameterType.getAll()) {
            if (Measurement.isImplemented(type.getCode())) {
                types.add(type);
            }
        }
        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return types.size();
            }

            @Override
            public Object getItem(int position) {
                return types.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell handed back by the grid is reused. Every cell this adapter makes
                // is a ParameterTypeView, so the cast holds.
                ParameterTypeView view = convertView != null ? (ParameterTypeView) convertView : new ParameterTypeView(getActivity());
                view.setParameterType(types.get(position));
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ParameterType type = types.get(position);
                // In the pro version every type passes. In the free one a pro-only type is
                // ignored, so nothing is reported and the dialog stays open.
                if (AppUtils.isProVersion() || !type.isProOnly()) {
                    listener.onParameterTypeSelected(ParameterTypeDialog.this, type);
                }
            }
        });
        return new AlertDialog.Builder(getActivity())
                .setTitle(StringIds.action_select_parameter)
                .setView(grid)
                .create();
    }
}
