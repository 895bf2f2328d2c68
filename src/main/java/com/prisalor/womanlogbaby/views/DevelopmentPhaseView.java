/*
 * Shows a development phase as a tappable item with an image, a title and a description, built
 * from an inflated layout. The constructors only inflate and wire the children, so nothing is
 * shown until setDevelopmentPhase stores a phase. It then calls updateViews, which copies the
 * phase's drawable and texts in and sizes the two resizable text views. Taps go to the registered
 * PhaseClickedListener with the stored phase.
 */
package com.prisalor.womanlogbaby.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.data.DevelopmentPhase;
import app.resources.ColorResources;
import app.resources.DimenResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.util.ThemeUtils;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.utils.AutoResizeTextView;

public class DevelopmentPhaseView extends FrameLayout implements View.OnClickListener {

    public interface PhaseClickedListener {
        public void onPhaseClicked(DevelopmentPhase phase);
    }

    public Context context;
    public DevelopmentPhase phase;

    public ImageView phaseImage;
    public AutoResizeTextView titleText;
    public AutoResizeTextView descriptionText;

    public PhaseClickedListener phaseClickedListener;

    public DevelopmentPhaseView(Context context) {
        super(context);
        initViews(context);
    }

    public DevelopmentPhaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DevelopmentPhaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Throws NullPointerException with this message when called before any phase has been stored.
     */
    public final void updateViews() {
        Preconditions.checkNotNull(phase,"Development phase should not be null");
        phaseImage.setImageDrawable(phase.getDrawable());
        // The title may go down to half the body text size, while the description's floor is the
        // full body size.
        titleText.setMinTextSize(getResources().getDimension(DimenResources.dev_phase_view_text_size) / 2);
        titleText.setAddEllipsis(true);
        // getDimension returns pixels, so the size is applied in pixel units to avoid scaling it a
        // second time.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResources.dev_phase_view_title_size));
        titleText.setText(phase.getTitle());
        descriptionText.setMinTextSize(getResources().getDimension(DimenResources.dev_phase_view_text_size));
        descriptionText.setAddEllipsis(true);
        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(DimenResources.dev_phase_view_text_size));
        descriptionText.setText(phase.getText());
    }

    public final void initViews(Context context) {
        this.context = Preconditions.checkNotNull(context);

        View root = Preconditions.checkNotNull(View.inflate(this.context, LayoutResources.view_development_phase, null));
        root.setBackgroundDrawable(ThemeUtils.getColorSelector(this.context, ColorResources.transparentColor, ColorResources.selected_item_color));

        phaseImage = Preconditions.checkNotNull((ImageView) root.findViewById(IdResources.phase_image));
        titleText = Preconditions.checkNotNull((AutoResizeTextView) root.findViewById(IdResources.phase_title));
        descriptionText = Preconditions.checkNotNull((AutoResizeTextView) root.findViewById(IdResources.phase_text));
        root.setOnClickListener(this);
        root.setLongClickable(true);
        addView(root);
    }

    public DevelopmentPhase getDevelopmentPhase() {
        return phase;
    }

    @Override
    public void onClick(View view) {
        Preconditions.checkNotNull(phaseClickedListener, "Phase clicked listener not set");
        // Passes null if the view is tapped before any phase has been set.
        phaseClickedListener.onPhaseClicked(phase);
    }

    public void setDevelopmentPhase(DevelopmentPhase phase) {
        Preconditions.checkNotNull(phase, "Cannot change phase to null");
        // A phase equal to the current one causes no redraw.
        if (!phase.equals(this.phase)) {
            this.phase = phase;
            updateViews();
        }
    }

    public void setOnPhaseClickedListener(PhaseClickedListener phaseClickedListener) {
        this.phaseClickedListener = Preconditions.checkNotNull(phaseClickedListener, "Phase clicked listener should not be null");
    }
}
