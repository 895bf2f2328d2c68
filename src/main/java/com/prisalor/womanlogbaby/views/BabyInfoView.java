/*
 * Shows one baby as a clickable row with a photo, name, age and measurement summary, inflated from
 * a layout and wrapped in this frame. Construction inflates the children and wires clicks. The
 * baby-taking constructor, setBaby and refresh then copy the Baby's data into those children
 * through updateViews. A click on the row is passed to the registered BabyClickedListener together
 * with the current baby, so a listener must be set before the row can be tapped.
 */
package com.prisalor.womanlogbaby.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.Baby;
import app.resources.ColorResources;
import app.resources.DimenResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.util.PhotoUtils;
import app.util.ThemeUtils;

import com.google.common.base.Preconditions;
import com.prisalor.womanlogbaby.model.Photo;

public class BabyInfoView extends FrameLayout implements View.OnClickListener {

    public interface BabyClickedListener {
        public void onBabyClicked(Baby baby);
    }

    public Context context;
    public Baby baby;

    public ImageView babyImage;
    public TextView nameText;
    public TextView ageText;
    public TextView weightHeightText;

    public BabyClickedListener babyClickedListener;

    public BabyInfoView(Context context) {
        super(context);
        this.context = Preconditions.checkNotNull(context);
        initViews();
    }

    /**
     * Only this constructor fills the views. The others leave baby null, so updateViews or refresh
     * throws NullPointerException until setBaby is called.
     */
    public BabyInfoView(Context context, Baby baby) {
        this(context);
        this.baby = Preconditions.checkNotNull(baby);
        updateViews();
    }

    public BabyInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = Preconditions.checkNotNull(context);
        initViews();
    }

    public BabyInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = Preconditions.checkNotNull(context);
        initViews();
    }

    public final void updateViews() {
        Preconditions.checkNotNull(baby);
        Photo photo = baby.getMainPhoto();
        // The photo is requested as a square whose side is the action bar height dimension,
        // rounded to whole pixels.
        babyImage.setImageDrawable(PhotoUtils.getPhotoDrawable(photo, Math.round(getResources().getDimension(DimenResources.action_bar_height)), Math.round(getResources().getDimension(DimenResources.action_bar_height)), false));
        nameText.setText(baby.getName());
        ageText.setText(baby.getAgeText());
        weightHeightText.setText(baby.getMeasurementSummary());
    }

    public final void initViews() {
        Preconditions.checkNotNull(context);
        View root = Preconditions.checkNotNull(View.inflate(context, LayoutResources.view_baby_info, null));
        // The context must be an Activity because it is cast here; a plain Context throws
        // ClassCastException.
        root.setBackgroundDrawable(ThemeUtils.getColorSelector((Activity)context, ColorResources.whiteColor, ColorResources.selected_item_color));
        babyImage = Preconditions.checkNotNull((ImageView) root.findViewById(IdResources.baby_image));
        nameText = Preconditions.checkNotNull((TextView) root.findViewById(IdResources.baby_name));
        ageText = Preconditions.checkNotNull((TextView) root.findViewById(IdResources.baby_age));
        weightHeightText = Preconditions.checkNotNull((TextView) root.findViewById(IdResources.baby_weight_height));
        root.setOnClickListener(this);
        root.setLongClickable(true);
        addView(root);
    }

    public void refresh() {
        updateViews();
    }

    public Baby getBaby() {
        return baby;
    }

    @Override
    public void onClick(View view) {
        Preconditions.checkNotNull(babyClickedListener, "Baby clicked listener not set");
        // Passes the current baby, which is null if the view was built without one and setBaby was
        // never called.
        babyClickedListener.onBabyClicked(baby);
    }

    public void setBaby(Baby baby) {
        Preconditions.checkNotNull(baby, "Cannot change baby to null");
        // Passing a baby equal to the current one redraws nothing; call refresh to redraw after
        // its data changes.
        if (!baby.equals(this.baby)) {
            this.baby = baby;
            updateViews();
        }
    }

    public void setOnBabyClickedListener(BabyClickedListener babyClickedListener) {
        this.babyClickedListener = Preconditions.checkNotNull(babyClickedListener, "Baby clicked listener should not be null");
    }
}
