/*
 * Names the attribute arrays of two custom views, together with the index of each attribute inside
 * its array. The array goes to obtainStyledAttributes and each index to the returned TypedArray's
 * getters. An index only means something with the array of the same prefix, and the TypedArray
 * must be recycled after reading.
 */
package app.resources;

import com.prisalor.womanlogbaby.R;

/**
 * Declare-styleable arrays and their indexes, as the generated R numbers them.
 */
public abstract class StyleableResources {
    public static final int[] NavigationView = R.styleable.NavigationView;
    public static final int NavigationView_titleText = R.styleable.NavigationView_titleText;
    public static final int[] TwoLabelButtonView = R.styleable.TwoLabelButtonView;
    public static final int TwoLabelButtonView_tlbEnabled = R.styleable.TwoLabelButtonView_tlbEnabled;
    public static final int TwoLabelButtonView_tlbShowsDate = R.styleable.TwoLabelButtonView_tlbShowsDate;
    public static final int TwoLabelButtonView_tlbShowsTime = R.styleable.TwoLabelButtonView_tlbShowsTime;
    public static final int TwoLabelButtonView_tlbTitleText = R.styleable.TwoLabelButtonView_tlbTitleText;
    public static final int TwoLabelButtonView_tlbValueText = R.styleable.TwoLabelButtonView_tlbValueText;
}
