/*
 * Provides a title bar with previous and next buttons whose taps are forwarded to a
 * NavigationListener. The two- and three-argument constructors keep the XML attributes so
 * initViews can read an optional titleText attribute; without one, the title starts empty. The
 * title is kept in a field and mirrored to the text view by setTitleText.
 */
package com.prisalor.womanlogbaby.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StyleableResources;

import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

public class NavigationView extends FrameLayout implements View.OnClickListener {

    public interface NavigationListener {
        public void onPreviousClicked();
        public void onNextClicked();
    }

    public TextView titleView;
    public ImageButton previousButton;
    public ImageButton nextButton;
    public Context context;
    public AttributeSet attrs;
    public String titleText;

    public NavigationListener navigationListener;


    public NavigationView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Must be stored before initViews, which reads these attributes for the title.
        this.attrs = attrs;
        initViews();
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attrs = attrs;
        initViews();
    }

    public final void initViews() {
        Preconditions.checkNotNull(context);

        View rootView = View.inflate(context, LayoutResources.view_navigation, null);

        titleView = Preconditions.checkNotNull((TextView) rootView.findViewById(IdResources.title_text_view));
        previousButton = Preconditions.checkNotNull((ImageButton) rootView.findViewById(IdResources.previous_button));
        nextButton = Preconditions.checkNotNull((ImageButton) rootView.findViewById(IdResources.next_button));
        previousButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        String title = null;
        if (attrs != null) {
            // Reads the titleText attribute declared for this view; the typed array is recycled in
            // finally even if reading fails.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableResources.NavigationView, 0, 0);

            try {
                title = a.getString(StyleableResources.NavigationView_titleText);
            } finally {
                a.recycle();
            }
        }
        // A missing attribute yields null, which becomes an empty string because setTitleText
        // rejects null. This runs after titleView is assigned, which setTitleText needs.
        setTitleText(Strings.nullToEmpty(title));

        addView(rootView);
    }

    public String getTitleText() {
        return titleText;
    }

    @Override
    public void onClick(View view) {
        Preconditions.checkNotNull(navigationListener, "Navigation listener not set");

        // Buttons are told apart by identity. A click from any other view is ignored, though the
        // listener check above still runs first.
        if (view == previousButton) {
            navigationListener.onPreviousClicked();
        } else if (view == nextButton) {
            navigationListener.onNextClicked();
        }
    }

    public void setOnNavigationListener(NavigationListener listener) {
        this.navigationListener = Preconditions.checkNotNull(listener, "Navigation listener should not be null");
    }

    public void setTitleText(String text) {
        Preconditions.checkNotNull(text, "Should not set Navigation view title to null");
        this.titleText = text;
        this.titleView.setText(text);
    }
}
