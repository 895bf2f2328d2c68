/*
 * Shows a parameter type as an icon with its name, dimming the view and swapping the icon when the
 * type is locked. setParameterType stores the type and redraws through updateView; the
 * constructors only inflate the layout.
 */
package com.prisalor.womanlogbaby.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.ParameterType;
import app.resources.ColorResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.util.AppUtils;
import app.util.ThemeUtils;

import com.google.common.base.Preconditions;

public class ParameterTypeView extends FrameLayout {
    public Context context;
    public ParameterType parameterType;

    public ImageView image;
    public TextView titleText;

    public ParameterTypeView(Context context) {
        super(context);
        initView(context);
    }

    public ParameterTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParameterTypeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void updateView() {
        Preconditions.checkNotNull(parameterType);
        // A type is usable in the pro version, or in any version when it is not marked pro-only.
        boolean unlocked = AppUtils.isProVersion() || !parameterType.isProOnly();
        titleText.setText(parameterType.getName());
        if (unlocked) {
            image.setImageDrawable(parameterType.getButtonDrawable(context));
            setAlpha(1);
        } else {
            image.setImageDrawable(parameterType.getUnselectedButtonDrawable());
            // Locked types show the unselected icon and fade the whole view to half opacity.
            setAlpha(.5f);
        }
    }

    public final void initView(Context context) {
        this.context = Preconditions.checkNotNull(context);
        View root = Preconditions.checkNotNull(View.inflate(this.context, LayoutResources.prm_select_item, null));
        root.setBackgroundDrawable(ThemeUtils.getColorSelector(this.context, ColorResources.transparentColor, ColorResources.selected_item_color));
        image = Preconditions.checkNotNull((ImageView) root.findViewById(IdResources.prm_image));
        titleText = Preconditions.checkNotNull((TextView) root.findViewById(IdResources.prm_title));
        addView(root);
    }

    public void setParameterType(ParameterType parameterType) {
        // The type is stored before updateView checks it, so a null type stays in the field even
        // though the call throws.
        this.parameterType = parameterType;
        updateView();
    }
}
