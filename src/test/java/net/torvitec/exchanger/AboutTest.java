package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.torvitec.exchanger.activity.AboutActivity;
import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.nonfree.R;

public class AboutTest extends AppTestSupport {

    @Test
    public void theBoardMenuOpensTheBundledAboutPage() throws Exception {
        ForexBoardActivity board = startBoard().get();
        shadowOf(board).clickMenuItem(R.id.AboutMenuItem);
        Intent intent = shadowOf(board).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        WebView page = (WebView) about.findViewById(R.id.AboutWebView);
        assertEquals("file:///android_asset/about.html", shadowOf(page).getLastLoadedUrl());
        try (InputStream asset = about.getAssets().open("about.html")) {
            assertTrue(new String(asset.readAllBytes(), StandardCharsets.UTF_8).contains("</html>"));
        }
    }
}
