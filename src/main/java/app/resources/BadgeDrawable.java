/*
 * Draws a count badge as a red disc with a white ring and centered white text near the top right
 * of its bounds. setBadgeText stores the text, hides the badge when the text is "0" and requests a
 * redraw. draw then sizes the discs and places the text from the current bounds on each call.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

public class BadgeDrawable extends Drawable {

	  public boolean visible;
	  public Paint circlePaint;
	  public Paint backgroundPaint;
	  public Paint textPaint;
	  public Rect textBounds = new Rect();
	  public String text = "";

	  public BadgeDrawable(Context context) {
	    Resources resources = context.getResources();
	    float textSize = resources.getDimension(DimenResources.badge_text_size);

	    circlePaint = new Paint();
	    circlePaint.setColor(Color.RED);
	    circlePaint.setAntiAlias(true);
	    circlePaint.setStyle(Paint.Style.FILL);

	    backgroundPaint = new Paint();
		backgroundPaint.setColor(ContextCompat.getColor(context.getApplicationContext(), ColorResources.white));
	    backgroundPaint.setAntiAlias(true);
	    backgroundPaint.setStyle(Paint.Style.FILL);

	    textPaint = new Paint();
	    textPaint.setColor(Color.WHITE);
	    textPaint.setTypeface(Typeface.DEFAULT);
	    textPaint.setTextSize(textSize);
	    textPaint.setAntiAlias(true);
	    textPaint.setTextAlign(Paint.Align.CENTER);
	  }
	  
	  public void setBadgeText(String text) {
	    this.text = text;
	    // Only the exact string "0" hides the badge. An empty string or "00" still shows it, and
	    // null text throws here.
	    this.visible = !text.equalsIgnoreCase("0");
	    invalidateSelf();
	  }

	  @Override
	  public void draw(Canvas canvas) {
	    if (!visible) {
	      return;
	    }

	    Rect bounds = getBounds();
	    float width = bounds.right - bounds.left;
	    float height = bounds.bottom - bounds.top;
	    // Example: 96 by 96 bounds give radius 96 / 2 / 2 = 24, centerX 96 - 24 - 1 + 5 = 76 and
	    // centerY 24 - 5 = 19. These are measured from a zero origin, since bounds.left and
	    // bounds.top are not added.
	    float radius = Math.max(width, height) / 2 / 2; // 아이콘 중심을 기준으로 한 크기, 작을 수록 아이콘에 가깝게 위치
	
	    float centerX = width - radius - 1 + 5;
	    float centerY = radius - 5;
	    // The white disc is drawn first and the red one over it, two pixels smaller, which leaves
	    // a ring. With radius 24, the radii are 31 and 29 for up to two characters and 32 and 30
	    // for longer text.
	    if (text.length() <= 2) {
	      // Draw badge circle.	      
	      canvas.drawCircle(centerX, centerY, (int)(radius + 7.5), backgroundPaint);
	      canvas.drawCircle(centerX, centerY, (int)(radius + 5.5), circlePaint);
	    } else {
	      // Draw badge.
	      canvas.drawCircle(centerX, centerY, (int)(radius + 8.5), backgroundPaint);
	      canvas.drawCircle(centerX, centerY, (int)(radius + 6.5), circlePaint);
	    }
	    // Draw badge text.
	    textPaint.getTextBounds(text, 0, text.length(), textBounds);
	    float textY = centerY + (textBounds.bottom - textBounds.top) / 2f;
	    // Any text longer than two characters, such as "150", is drawn as "99+". The vertical
	    // offset is still measured from the stored text.
	    if (text.length() > 2) {
	      canvas.drawText("99+", centerX, textY, textPaint);
	    } else {
	      canvas.drawText(text, centerX, textY, textPaint);
	    }
	  }

	  @Override
	  public void setAlpha(int i) {
	    // Do nothing.
	  }

	  @Override
	  public void setColorFilter(ColorFilter colorFilter) {
	    // Do nothing.
	  }

	  @Override
	  public int getOpacity() {
	    return PixelFormat.UNKNOWN;
	  }

	}
