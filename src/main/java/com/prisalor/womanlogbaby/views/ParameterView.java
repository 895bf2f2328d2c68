/*
 * Shows a parameter list item with a parameter icon, text and an optional baby image, and reports
 * taps with an integer content id. Callers fill the children through the setters and set contentId
 * to tell items apart; the id stays 0 until set. A tap on the inflated root is passed to the
 * registered ParameterClickedListener.
 */
package com.prisalor.womanlogbaby.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ColorResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.util.ThemeUtils;

import com.google.common.base.Preconditions;

public class ParameterView extends FrameLayout implements View.OnClickListener {

    public interface ParameterClickedListener {
        public void onParameterClicked(View view, int contentId);
    }

    public Context context;
    public TextView text;
    public ImageView parameterImage;
    public ImageView babyImage;
    public int contentId;

    public ParameterClickedListener parameterClickedListener;

    public ParameterView(Context context) {
        super(context);
        initView(context);
    }

    public ParameterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParameterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = Preconditions.checkNotNull(context);
        View root = Preconditions.checkNotNull(View.inflate(this.context, LayoutResources.prm_list_item, null));
        root.setBackgroundDrawable(ThemeUtils.getColorSelector(this.context, ColorResources.transparentColor, ColorResources.selected_item_color));
        babyImage = Preconditions.checkNotNull((ImageView) root.findViewById(IdResources.baby_image));
        parameterImage = Preconditions.checkNotNull((ImageView) root.findViewById(IdResources.parameter_image));
        text = Preconditions.checkNotNull((TextView) root.findViewById(IdResources.parameter_text));
        root.setOnClickListener(this);
        addView(root);
    }

    public int getContentId() {
        return contentId;
    }

    @Override
    public void onClick(View view) {
        // Tapping before a listener is registered throws NullPointerException with this message.
        Preconditions.checkNotNull(parameterClickedListener, "View clicked listener not set");
        // Passes this view, not the inner root that was tapped, along with the stored content id.
        parameterClickedListener.onParameterClicked(this, getContentId());
    }

    public void setBabyImage(Drawable drawable) {
        babyImage.setImageDrawable(drawable);
    }

    public void setBabyImageVisible(boolean visible) {
        if (visible) {
            babyImage.setVisibility(View.VISIBLE);
        } else {
            // Uses GONE rather than INVISIBLE, so a hidden baby image also gives up its space in
            // the layout.
            babyImage.setVisibility(View.GONE);
        }
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setImage(Drawable drawable) {
        parameterImage.setImageDrawable(drawable);
    }

    public void setOnParameterClickedListener(ParameterClickedListener parameterClickedListener) {
        this.parameterClickedListener = Preconditions.checkNotNull(parameterClickedListener, "Parameter clicked listener should not be null");
    }

    public void setText(String text) {
        this.text.setText(text);
    }

}
