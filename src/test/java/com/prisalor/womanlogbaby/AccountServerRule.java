package com.prisalor.womanlogbaby;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import accountserver.AccountServer;
import app.backup.PaaNetAccountApi;
import app.data.Baby;
import app.resources.IdResources;

import com.prisalor.womanlogbaby.model.Weight;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.stream.Stream;

import org.joda.time.DateTime;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the stand-in server (stubs/server) on a free local port for each test, points the
 * client's base address at it, and runs the app's AsyncTasks at once on the calling thread.
 */
public class AccountServerRule extends TemporaryFolder {
    public AccountServer server;
    private String otherUrl;

    @Override
    protected void before() throws Throwable {
        super.before();
        server = AccountServer.start(0, newFolder("outbox").toPath());
        otherUrl = PaaNetAccountApi.serverUrl;
        PaaNetAccountApi.serverUrl = server.url();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppWomanLogBaby.closeDatabase();
    }

    @Override
    protected void after() {
        server.stop();
        PaaNetAccountApi.serverUrl = otherUrl;
        ShadowPausedAsyncTask.reset();
        super.after();
    }

    /** Runs what the UI thread has queued, e.g. the tasks' onPostExecute. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the newest mail whose file name contains the part. */
    public String mail(String part) throws IOException {
        try (Stream<Path> files = Files.list(server.outbox())) {
            Path last = files.filter(p -> p.toString().contains(part)).sorted().reduce((a, b) -> b).orElseThrow();
            return new String(Files.readAllBytes(last), StandardCharsets.ISO_8859_1);
        }
    }

    /** Opens the confirmation link of the newest registration mail. */
    public void confirm() throws IOException {
        String mail = mail("confirm-your-account");
        new URL(mail.substring(mail.indexOf("http://")).trim()).openStream().close();
    }

    /** Presses a button of the newest dialog and runs what follows. */
    public static void press(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        idle();
    }

    /** All the texts the newest dialog shows, one a line. */
    public static String dialogText() {
        StringBuilder text = new StringBuilder();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Clicks the button of a screen that shows the text, as the user would. */
    public static void click(Activity screen, int text) {
        ArrayList<View> views = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(views, screen.getString(text), View.FIND_VIEWS_WITH_TEXT);
        views.removeIf(view -> !(view instanceof Button));
        views.get(0).performClick();
        idle();
    }

    /** Makes a confirmed e-mail account on the server. */
    public void account(String email, String password) throws Exception {
        PaaNetAccountApi.getInstance().createNativeAccount(AppWomanLogBaby.getAppContext(), email, password);
        confirm();
    }

    /** Types the e-mail and password into a sign-in screen and presses its sign-in button. */
    public static void signIn(Activity screen, String email, String password) {
        ((EditText) screen.findViewById(IdResources.login_email)).setText(email);
        ((EditText) screen.findViewById(IdResources.login_password)).setText(password);
        screen.findViewById(IdResources.login_button).performClick();
        idle();
    }

    /** A baby with the given number of weight entries, made the default baby. */
    public static Baby baby(String name, int entries) {
        Baby baby = new Baby();
        baby.setName(name);
        baby.setSex("F");
        baby.setBirthDate(new DateTime(2024, 1, 1, 0, 0));
        baby.insert();
        Baby.setDefault(baby);
        for (int i = 0; i < entries; i++) {
            weigh(baby, 3000 + i);
        }
        return baby;
    }

    public static void weigh(Baby baby, int grams) {
        Weight weight = new Weight(baby);
        weight.setGrams(grams);
        weight.setDateTime(new DateTime(2024, 2, 1, 10, 0).plusDays(grams % 100));
        weight.insert();
    }

    public static final int OK = DialogInterface.BUTTON_POSITIVE;
}
