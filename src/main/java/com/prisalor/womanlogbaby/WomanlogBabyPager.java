/*
 * ViewPager that lets a swipe begin only near the left or right edge, and can turn paging off
 * altogether through setPagingEnabled. The screen width used for the edge test is read once in the
 * constructor.
 */
package com.prisalor.womanlogbaby;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.WindowManager;

import androidx.viewpager.widget.ViewPager;

public class WomanlogBabyPager extends ViewPager {
	
	public boolean pagingEnabled;
	public int screenWidth;

	public WomanlogBabyPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(metrics);
		// Stored once at construction and not refreshed here.
		screenWidth = metrics.widthPixels;
		pagingEnabled = true;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		// Only touches near the left or right screen edge may start paging
		if (pagingEnabled) {
			// With a width of 1080, x between 162 and 918 (exclusive) returns false, so child
			// views keep the touch. x = 100 or exactly 162 goes to ViewPager.
			if (event.getX()/screenWidth > .15 && event.getX()/screenWidth < .85) {
				return false;
			} else {
				return super.onInterceptTouchEvent(event);
			}
		} else {
			// When disabled, touches are never intercepted, so children receive them and no swipe
			// starts.
			return false;
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (pagingEnabled) {
			return super.onTouchEvent(event);
		} else {
			// Not consuming the event means the pager never scrolls while paging is off.
			return false;
		}
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}

}
