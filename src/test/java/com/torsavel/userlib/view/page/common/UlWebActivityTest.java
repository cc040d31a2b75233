package com.torsavel.userlib.view.page.common;

import static com.torsavel.userlib.view.page.UlPages.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.torsavel.userlib.R;
import com.torsavel.userlib.UlUserManager;
import com.torsavel.userlib.view.page.signin.UlSignInActivity;
import com.torsavel.userlib.view.page.signup.UlSignUpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class UlWebActivityTest {

    @Test
    public void theSignInLinksAndTheManagerOpenTheShippedDocuments() throws Exception {
        UlSignInActivity signIn = Robolectric.buildActivity(UlSignInActivity.class).setup().get();
        TextView contract = signIn.findViewById(R.id.tv_contract);
        Spanned spanned = (Spanned) contract.getText();
        ClickableSpan[] links = spanned.getSpans(0, spanned.length(), ClickableSpan.class);
        // The span order is pinned here: the first span must open ul_yinsi.html and the second
        // ul_xieyi.html, so reordering the contract text breaks this test.
        links[0].onClick(contract);
        assertShows(next(UlWebActivity.class), "隐私政策", "ul_yinsi.html");
        links[1].onClick(contract);
        assertShows(next(UlWebActivity.class), "用户协议", "ul_xieyi.html");
        click(signIn, R.id.tv_sign_up);
        next(UlSignUpActivity.class);

        UlUserManager.getInstance().toYinsi(signIn);
        assertShows(next(UlWebActivity.class), "隐私政策", "ul_yinsi.html");
        UlUserManager.getInstance().toXieyi(signIn);
        assertShows(next(UlWebActivity.class), "用户协议", "ul_xieyi.html");
    }

    private static void assertShows(UlWebActivity page, String title, String asset) throws Exception {
        assertEquals(title, text(page, R.id.tv_title));
        WebView web = page.findViewById(R.id.web_view);
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        try (InputStream in = page.getAssets().open(asset)) {
            // The \A delimiter makes the Scanner return the whole stream as one token, so the
            // heading check sees the full file; an empty asset would make next() throw
            // NoSuchElementException.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(html.contains("<h3>" + title + "</h3>"));
        }
    }
}
