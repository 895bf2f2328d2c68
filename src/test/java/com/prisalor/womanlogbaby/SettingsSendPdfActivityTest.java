/*
 * Stores a baby with a height and a diary entry and opens the PDF screen directly. It checks every
 * section except height and sends the report through the server AccountServerRule runs. It then
 * reads the mailed PDF's text. The baby's name, the weight line and the note must appear, and
 * height must not.
 */
package com.prisalor.womanlogbaby;

import static com.prisalor.womanlogbaby.AccountServerRule.dialogText;
import static com.prisalor.womanlogbaby.Ui.click;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import app.data.Baby;
import app.resources.IdResources;
import app.resources.StringIds;

import com.prisalor.womanlogbaby.model.Diary;
import com.prisalor.womanlogbaby.model.Height;

import org.joda.time.DateTime;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The PDF report (pro edition). The test begins behind the edition check: it opens the screen
 * that only the pro edition's settings offer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsSendPdfActivityTest {
    @Rule
    public AccountServerRule server = new AccountServerRule();

    @Test
    public void reportOfTheCheckedTypesIsMailed() throws Exception {
        // The name holds an ampersand and double quotes, which must reach the PDF text as written.
        Baby baby = AccountServerRule.baby("Mia & \"Bee\"", 1);
        Height height = new Height(baby);
        height.setCentimeters(51);
        height.setDateTime(new DateTime(2024, 2, 3, 10, 0));
        height.insert();
        // TestBabies.entry makes the entry through the model by its code, so "diary" gives an
        // object the Diary cast accepts.
        Diary diary = (Diary) TestBabies.entry(baby, "diary", new DateTime(2024, 2, 3, 11, 0));
        diary.setNote("First bath\nat home");
        diary.insert();
        SettingsSendPdfActivity screen = Robolectric.buildActivity(SettingsSendPdfActivity.class).setup().get();
        ((EditText) screen.findViewById(IdResources.email)).setText("ann@example.com");
        // pdfSections and sectionCheckBoxes are indexed alike. Every box is checked except the
        // height box.
        for (int i = 0; i < screen.pdfSections.length; i++) {
            screen.sectionCheckBoxes[i].setChecked(!screen.pdfSections[i].getCode().equals("height"));
        }
        click(screen, R.string.action_send);
        // The dialog shown after sending carries the sent message.
        assertTrue(dialogText().contains(screen.getString(StringIds.pdf_email_sent)));
        String pdf = server.mail("your-report.pdf");
        // Tj is the PDF operator that draws the string in parentheses before it. Inside a PDF
        // literal string only parentheses and backslashes need escapes, so the ampersand and
        // quotes appear as is.
        assertTrue(pdf.contains("(Mia & \"Bee\") Tj"));
        assertTrue(pdf.contains("Weight: 3kg 0g) Tj"));
        // The app's line break in an entry's text reads as a space.
        assertTrue(pdf.contains("First bath at home"));
        // With height unchecked, the word appears nowhere in the file, headings included.
        assertFalse(pdf.contains("Height"));
    }
}
