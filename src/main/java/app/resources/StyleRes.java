/*
 * Names the ten app themes, numbered with two digits from S01 to S10. This matches the two-digit
 * numbering that AppUtils.getThemeDrawable puts in drawable suffixes, "_s01" to "_s10".
 */
package app.resources;

import com.prisalor.womanlogbaby.R;

/**
 * Styles and themes, as the generated R numbers them.
 */
public abstract class StyleRes {
    public static final int AppTheme_S01 = R.style.AppTheme_S01;
    public static final int AppTheme_S02 = R.style.AppTheme_S02;
    public static final int AppTheme_S03 = R.style.AppTheme_S03;
    public static final int AppTheme_S04 = R.style.AppTheme_S04;
    public static final int AppTheme_S05 = R.style.AppTheme_S05;
    public static final int AppTheme_S06 = R.style.AppTheme_S06;
    public static final int AppTheme_S07 = R.style.AppTheme_S07;
    public static final int AppTheme_S08 = R.style.AppTheme_S08;
    public static final int AppTheme_S09 = R.style.AppTheme_S09;
    public static final int AppTheme_S10 = R.style.AppTheme_S10;
}
