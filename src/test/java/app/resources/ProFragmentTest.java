/*
 * Checks the free edition's Pro tab: its text lists the pro features, starting with the photo
 * album, and its buy button sends a view intent for the pro app's store page. The tab is chosen by
 * its position, 3, in the main screen's tab layout, and Ui.idle lets the page show before its
 * views are read.
 */
package app.resources;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.prisalor.womanlogbaby.MainActivity;
import com.prisalor.womanlogbaby.TestBabies;
import com.prisalor.womanlogbaby.Ui;

/** The Pro tab of the free edition's main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ProFragmentTest {

    @Test
    public void proListsItsFeaturesAndItsBuyButtonOpensTheStorePage() {
        TestBabies.installWith("Anna", 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.tabLayout.getTabAt(3).select();
        Ui.idle();
        String features = ((TextView) main.findViewById(IdResources.pro_text)).getText().toString();
        // The whole text is the failure message, so a mismatch shows what was listed.
        assertTrue(features, features.startsWith("+ Photo album of your baby\n"));
        Ui.click(main.findViewById(IdResources.buy_pro_button));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // A market: URI that names the pro edition's package.
        assertEquals(Uri.parse("market://details?id=com.prisalor.womanlogbaby.pro"), store.getData());
    }
}
