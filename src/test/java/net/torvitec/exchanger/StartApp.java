package net.torvitec.exchanger;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import net.torvitec.exchanger.nonfree.R;
import quoteservice.QuoteServer;

/**
 * The start command: Robolectric stands in for the phone. The app is started the way a launcher
 * starts it, with the quote service stand-in on stubs/quoteservice/rates.txt, and what the board
 * shows is printed when it opens and again once the rates it asks for on start have come in.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Runs this class's one test through JUnit and exits with 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Port 0 takes any free port; the rate table is read again on each quote request, and the
        // relative path is resolved against the working directory.
        QuoteServer server = QuoteServer.start(new File("stubs/quoteservice/rates.txt"), 0);
        // Sets the http.proxyHost and http.proxyPort system properties, so plain HTTP calls made
        // by the app reach the local server.
        server.useAsProxy();
        PausedExecutorService background = new PausedExecutorService();
        // AsyncTasks now wait on this executor instead of running, so the first print shows the
        // board before any fetch completes.
        ShadowPausedAsyncTask.overrideExecutor(background);

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher activity is taken from the manifest's launch intent rather than named here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        print("On start", activity);

        background.runAll();
        // Background results are posted to the main looper; idling it delivers them to the board
        // before the second print.
        shadowOf(Looper.getMainLooper()).idle();
        print("After the rates came in from the quote service stand-in", activity);
        server.stop();
    }

    private static void print(String when, Activity activity) {
        System.out.println("== " + when + ": " + activity.getTitle());
        // The shown-dialogs list can include dismissed dialogs, so only those still showing are
        // printed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                // Every showing dialog must be an AlertDialog, or this cast throws.
                System.out.println("   (dialog showing: " + shadowOf((AlertDialog) dialog).getTitle()
                        + " " + shadowOf((AlertDialog) dialog).getMessage() + ")");
            }
        }
        ListView list = (ListView) activity.findViewById(R.id.BoardListView);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build a fresh row for each position, so every
            // row is printed, not only those laid out on screen.
            View row = adapter.getView(i, null, list);
            // The name is left-aligned in 28 columns and the value right-aligned in 14.
            System.out.printf("   %-28s %14s   %s%n", text(row, R.id.CurrencyName),
                    text(row, R.id.CurrencyValue), text(row, R.id.CurrencyRate));
        }
        // The last-updated view is looked up from the window's decor view rather than from the
        // list.
        System.out.println("   " + text(activity.getWindow().getDecorView(), R.id.LastUpdatedView));
    }

    /**
     * The id must name a TextView under parent; if none is found this throws a
     * NullPointerException.
     */
    private static CharSequence text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText();
    }
}
