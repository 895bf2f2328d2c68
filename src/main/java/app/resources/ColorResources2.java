package app.resources;

import com.prisalor.womanlogbaby.R;

/**
 * Plain colour resources, as the generated R numbers them.
 */
public abstract class ColorResources2 {
    public static final int black_color = R.color.black_color;
    public static final int gray_color = R.color.gray_color;
    public static final int light_gray = R.color.light_gray;
    public static final int light_gray_color = R.color.light_gray_color;
    public static final int light_gray_text_color = R.color.light_gray_text_color;
    public static final int white = R.color.white;
    public static final int white_color = R.color.white_color;
}
