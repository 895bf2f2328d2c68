/*
 * Shows graphs as tabs of a FragmentTabHost found in the inflated layout, each tab hosting the
 * fragment class that ParameterType gives for its tag. onCreateView finds the host and calls
 * setupTabs, which must call setup before any addTab. addTab builds each tab's icon from theme
 * attributes named after the tag. onResume checks a static premium flag and, when it is set,
 * clears it and asks the selected graph fragment to redraw its chart.
 */
package app.resources;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import com.prisalor.womanlogbaby.AppWomanLogBaby;

import app.data.ParameterType;
import app.util.AppUtils;
import app.util.ThemeUtils;

public class GraphsFragment extends Fragment implements
                                            TabHost.OnTabChangeListener {

    public FragmentTabHost tabHost;

    /**
     * The tag is the key for the theme attributes, the tab spec and the fragment class. For tag
     * "weight" it looks up the attributes "tab_graph_weight" and "prm_button_weight".
     * getIdentifier returns 0 when no attribute has that name.
     */
    public static void addTab(
            FragmentTabHost tabHost,
            String tag) {
        Context context = tabHost.getContext();
        int resTabId = context.getResources().getIdentifier(
                "tab_graph_"+tag,
                "attr",
                context.getPackageName());
        int resPrmId = context.getResources().getIdentifier(
                "prm_button_"+tag,
                "attr",
                context.getPackageName());
        tabHost.addTab(
                tabHost.newTabSpec(tag).setIndicator(
                        createTabView(
                                context,
                                ThemeUtils.getDrawableSelector(
                                        context,
                                        resTabId,
                                        resPrmId)
                        )
                ),
                ParameterType.getGraphFragmentClass(tag),
                null);
    }

    /**
     * Inflates the tab layout without a parent and puts the selector drawable in its image view,
     * so the icon follows the tab's selected state.
     */
    public static View createTabView(
            Context context,
            StateListDrawable drawable) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View tabViewSelector = inflater.inflate(LayoutResources.graph_tabs_bg, null);
        ImageView image = (ImageView) tabViewSelector.findViewById(IdResources.tab_image);
        image.setImageDrawable(drawable);
        return tabViewSelector;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(LayoutResources.graphs, container, false);
        tabHost = (FragmentTabHost) fragmentView.findViewById(IdResources.tabhost);
        setupTabs();
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The host belonged to the destroyed view; refreshCurrentGraph reads it, so it needs a
        // live view.
        tabHost = null;
    }

    public final void setupTabs() {
        // setup the tabHost with layout
        tabHost.setup(
                getActivity(),
                getChildFragmentManager(),
                IdResources.tabFrameLayout
        );
        // Tabs are added in display order; these four are added on every setup.
        addTab(tabHost, "weight");
        addTab(tabHost, "height");
        addTab(tabHost, "diaper");
        addTab(tabHost, "sleep");
        // Breastfeeding and achievement tabs are added only when enabled
        if (AppUtils.showsExtendedParameters()) {
            addTab(tabHost, "breastfeeding");
            addTab(tabHost, "achievement");
        }
        tabHost.setOnTabChangedListener(this);
    }

    @Override
    public void onTabChanged(String tabId) {
        Log.d("GraphsFragment", "Selected tab: "+tabId);
    }

    /**
     * If the premium flag has been raised meanwhile, clear it and refresh the current graph.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(AppWomanLogBaby.isPremiumActive()){
            AppWomanLogBaby.setPremiumActive(false);
            refreshCurrentGraph();
        }
    }

    /**
     * Refresh currently selected graph
     */
    public void refreshCurrentGraph(){
        // FragmentTabHost adds each tab's fragment to the child fragment manager under the tab's
        // tag, so the current tag finds the visible graph. The lookup gives null until that
        // fragment has been created.
        GraphFragment graph = (GraphFragment)getChildFragmentManager().findFragmentByTag(tabHost.getCurrentTabTag());
        if(graph!=null){
            graph.refreshChart(false);
        }
    }

}
