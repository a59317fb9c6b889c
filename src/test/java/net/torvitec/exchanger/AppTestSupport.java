package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.nonfree.R;
import quoteservice.QuoteServer;

/**
 * Runs the app under Robolectric in an en-US locale with the quote service stand-in as its HTTP
 * proxy. Background tasks wait until runBackground(), so a test sees the screen before and after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS")
public abstract class AppTestSupport {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected QuoteServer server;
    protected File rateTable;
    private PausedExecutorService background;

    @Before
    public void startStandIns() throws IOException {
        rateTable = folder.newFile("rates.txt");
        setRates("USD=1\nEUR=0.8\nGBP=0.5\nJPY=100\nCHF=0.9\nCNY=6.5\nCAD=1.25\nMXN=20\nISK=120\n");
        server = QuoteServer.start(rateTable, 0);
        server.useAsProxy();
        background = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(background);
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    protected void setRates(String table) throws IOException {
        Files.write(rateTable.toPath(), table.getBytes("UTF-8"));
    }

    /**
     * Runs the queued background work, then what it posted back to the main thread.
     */
    protected void runBackground() {
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected ActivityController<ForexBoardActivity> startBoard() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(ForexBoardActivity.class, launch).setup();
    }

    protected static ListView boardList(Activity activity) {
        return (ListView) activity.findViewById(R.id.BoardListView);
    }

    protected static View row(Activity activity, int position) {
        ListView list = boardList(activity);
        return list.getAdapter().getView(position, null, list);
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * A row as "name | value | rate".
     */
    protected static String rowText(Activity activity, int position) {
        View row = row(activity, position);
        return text(row, R.id.CurrencyName) + " | " + text(row, R.id.CurrencyValue) + " | "
                + text(row, R.id.CurrencyRate);
    }

    protected static void setPreference(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean(key, value).commit();
    }

    protected ForexBoardActivity startOfflineBoard() {
        setPreference("offline.mode", true);
        return startBoard().get();
    }

    /**
     * Long-presses a row, scrolled into view first, and returns the dialog of its context menu.
     */
    protected static AlertDialog openRowMenu(Activity activity, int position) {
        ListView list = boardList(activity);
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> titles(AlertDialog menu) {
        ListAdapter items = menu.getListView().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(items.getItem(i).toString());
        }
        return titles;
    }

    /**
     * The titles the row menu shows, as one string.
     */
    protected static String rowMenu(Activity activity, int position) {
        AlertDialog menu = openRowMenu(activity, position);
        menu.dismiss();
        return String.join(", ", titles(menu));
    }

    protected static void chooseFromRowMenu(Activity activity, int position, String title) {
        AlertDialog menu = openRowMenu(activity, position);
        int index = titles(menu).indexOf(title);
        assertTrue(title, index >= 0);
        menu.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void press(Activity activity, int... buttons) {
        for (int button : buttons) {
            activity.findViewById(button).performClick();
        }
    }

    protected static String display(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.CalculatorDisplay);
    }

    /**
     * Picks a currency in SelectActivity as it returns to the board.
     */
    protected static void addCurrency(ForexBoardActivity activity, String code) {
        shadowOf(activity).clickMenuItem(R.id.AddCurrencyMenuItem);
        Intent select = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("code", code));
    }

    /**
     * Answers the activity the board started last for a result, as AmountActivity and
     * OverrideActivity answer.
     */
    protected static void answer(ForexBoardActivity activity, Intent result) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
    }

    protected static void assertUpdateProblemShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        assertEquals(dialog.getContext().getString(R.string.UpdateProblemDialogMessage),
                shadowOf(dialog).getMessage().toString());
    }
}
