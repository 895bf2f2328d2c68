/*
 * Displays one numbered skin as a preview image with a caption. Each constructor calls initView,
 * which inflates the item layout, keeps its image and title views and adds the layout to this
 * frame. Nothing is filled in until setSkin stores a new number and calls refresh, which draws the
 * preview, picks the caption from the current skin and the free skin count, and dims skins beyond
 * that count.
 */
package com.prisalor.womanlogbaby.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ColorResources;
import app.resources.IdResources;
import app.resources.LayoutResources;
import app.resources.StringIds;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import app.util.ThemeUtils;

/**
 * Shows the preview image and title of a skin
 */
public class SkinView extends FrameLayout {


    public Context context;
    public ImageView previewImage;
    public TextView titleView;
    /**
     * Starts at 0, which is outside the 1 to premium-count range that refresh and setSkin accept,
     * so refresh must not run before a valid skin is set.
     */
    public int skin;


    public final void refresh() {
        checkArgument(skin >= 1 && skin <= ThemeUtils.getPremiumSkinCount(), "Skin number should be set to allowable bounds");
        previewImage.setImageDrawable(ThemeUtils.getSkinPreview(skin, true));

        if (ThemeUtils.getCurrentSkin() == skin) { //current skin
            titleView.setText(StringIds.current_skin);
        } else {
            // Caption for any skin other than the current one, with the skin number filling the
            // pattern's placeholder.
            String titleText = String.format((String) context.getResources().getText(StringIds.skin_no_pi), skin);

            // Suppose the skin count is 5: skin 3 keeps the plain caption, while skin 7 gets the
            // caption followed by the pro label in parentheses and is drawn at half opacity below.
            if (skin <= ThemeUtils.getSkinCount())
                titleView.setText(titleText);
            else
                titleView.setText(String.format("%s (%s)", titleText, context.getResources().getText(StringIds.app_pro)));
        }

        // Skins above the available count are shown dimmed
        if (skin <= ThemeUtils.getSkinCount())
            setAlpha(1);
        else
            setAlpha(0.5f);
    }

    public final void initView(Context context) {
        this.context = checkNotNull(context);

        // Inflated with no parent, so the layout is attached only by the addView call at the end.
        View view = checkNotNull(View.inflate(this.context, LayoutResources.view_settings_skin, null));

        view.setBackgroundDrawable(ThemeUtils.getColorSelector(this.context, ColorResources.transparentColor, ColorResources.selected_item_color));

        previewImage = checkNotNull((ImageView) view.findViewById(IdResources.image_preview));
        titleView = checkNotNull((TextView) view.findViewById(IdResources.skin_title));

        this.addView(view);
    }

    ///
    /// Param's getters/setters
    ///
    public int getSkin() {
        return skin;
    }

    public void setSkin(int skin) {
        checkArgument(skin >= 1 && skin <= ThemeUtils.getPremiumSkinCount(), "Skin number should be set to allowable bounds");
        // Equal values skip the redraw; because skin starts at 0, the first valid call always
        // refreshes.
        if (skin != this.skin) {
            this.skin = skin;
            refresh();
        }
    }

    ///
    /// Standard view constructors
    ///
    public SkinView(Context context) {
        super(context);
        initView(context);
    }

    public SkinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SkinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
