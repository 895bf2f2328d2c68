/*
 * A JUnit rule that starts an AccountServer on a free local port before each test, with its mail
 * outbox in a temporary folder. It points PaaNetAccountApi.serverUrl at the server and resets the
 * app to a fresh install. After the test it stops the server and restores the earlier address.
 * Static helpers press dialog buttons, gather dialog text, sign in through a screen and make a
 * baby with entries. Instance helpers read mail from the outbox, follow the confirmation link and
 * create confirmed accounts.
 */
package com.prisalor.womanlogbaby;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import accountserver.AccountServer;
import app.backup.PaaNetAccountApi;
import app.data.Baby;
import app.resources.IdResources;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import org.joda.time.DateTime;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the stand-in server (stubs/server) on a free local port for each test of a fresh install,
 * and points the client's base address at it.
 */
public class AccountServerRule extends TemporaryFolder {
    /**
     * Public so tests can reach the outbox directly.
     */
    public AccountServer server;
    /**
     * The address the client used before; after() puts it back, so later tests see it unchanged.
     */
    private String otherUrl;

    @Override
    protected void before() throws Throwable {
        // super.before creates the temporary root that newFolder needs.
        super.before();
        // Port 0 lets the system choose a free port; url() reports the address the server actually
        // got.
        server = AccountServer.start(0, newFolder("outbox").toPath());
        otherUrl = PaaNetAccountApi.serverUrl;
        PaaNetAccountApi.serverUrl = server.url();
        TestBabies.freshInstall();
    }

    @Override
    protected void after() {
        // The server stops first, then the address is restored, and super.after deletes the outbox
        // folder last.
        server.stop();
        PaaNetAccountApi.serverUrl = otherUrl;
        super.after();
    }

    /** The text of the newest mail whose file name contains the part. */
    public String mail(String part) throws IOException {
        try (Stream<Path> files = Files.list(server.outbox())) {
            // Matching names are sorted and the last one is taken as the newest; orElseThrow fails
            // when no mail matches.
            Path last = files.filter(p -> p.toString().contains(part)).sorted().reduce((a, b) -> b).orElseThrow();
            // ISO-8859-1 maps every byte to one char, so any byte in the file decodes.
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
        // The newest dialog may be an AndroidX or a platform AlertDialog. The two share no type
        // with getButton, hence the two casts.
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        }
        // Runs the work the click queued, such as a server reply and the dialog it opens.
        Ui.idle();
    }

    /** All the texts the newest dialog shows, one a line. */
    public static String dialogText() {
        StringBuilder text = new StringBuilder();
        // Starting at the decor view collects the title, message and button texts alike.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // Visibility is checked only on TextViews, and their children are not visited. A hidden
        // ViewGroup is still walked.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            text.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /** Makes a confirmed e-mail account on the server. */
    public void account(String email, String password) throws Exception {
        // Creates the account through the API and then confirms it from its mail, so it can sign
        // in at once.
        PaaNetAccountApi.getInstance().createNativeAccount(AppWomanLogBaby.getAppContext(), email, password);
        confirm();
    }

    /** Types the e-mail and password into a sign-in screen and presses its sign-in button. */
    public static void signIn(Activity screen, String email, String password) {
        ((EditText) screen.findViewById(IdResources.login_email)).setText(email);
        ((EditText) screen.findViewById(IdResources.login_password)).setText(password);
        Ui.click(screen.findViewById(IdResources.login_button));
    }

    /** A baby with the given number of weight entries, made the default baby. */
    public static Baby baby(String name, int entries) {
        Baby baby = TestBabies.installWith(name, new DateTime(2024, 1, 1, 0, 0));
        for (int i = 0; i < entries; i++) {
            // One entry per day, with values 3000, 3001, 3002 for three entries, so no two entries
            // are the same.
            TestBabies.weigh(baby, new DateTime(2024, 2, 1, 10, 0).plusDays(i), 3000 + i);
        }
        return baby;
    }

    /**
     * The button that confirms a dialog, as press takes it.
     */
    public static final int OK = DialogInterface.BUTTON_POSITIVE;
}
