/*
 * Tests the start screen: its launch counters in shared preferences, the rating dialog on the
 * fifth start, and the report and intent each button triggers. A JVM-wide URL handler stands in
 * for the statistics server by recording each https query in meldungen. AsyncTasks run inline, so
 * every report is in the list by the time a start or click returns. fuenfterStart presets the
 * counter so that one start shows the dialog, and klicken idles the main looper so posted work
 * finishes before the assertions.
 */
package com.tech.faustformeln;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class StartbildschirmTest {

    // Die Statistikmeldungen, die HttpTask abschickt (nur der Teil nach "?"), statt des Servers
    static final List<String> meldungen = new ArrayList<>();

    static {
        // A stream handler factory can be set only once per JVM, hence the static block; returning
        // null for other protocols keeps their default handlers.
        URL.setURLStreamHandlerFactory(protokoll -> !"https".equals(protokoll) ? null : new URLStreamHandler() {
            protected URLConnection openConnection(URL url) {
                return new HttpURLConnection(url) {
                    // The query is recorded when the response code is read, and 200 is returned,
                    // so no request leaves the test.
                    public int getResponseCode() {
                        meldungen.add(url.getQuery());
                        return HTTP_OK;
                    }

                    public void connect() {
                    }

                    public void disconnect() {
                    }

                    public boolean usingProxy() {
                        return false;
                    }
                };
            }
        });
    }

    SharedPreferences appStatus;

    @Before
    public void vorbereiten() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The list is static and outlives each test, so it is emptied before every one.
        meldungen.clear();
        // The file name must match the one the activity writes; otherwise every counter read below
        // stays at its default.
        appStatus = RuntimeEnvironment.getApplication().getSharedPreferences("FaustFormeln2021", Activity.MODE_PRIVATE);
    }

    Startbildschirm starten() {
        return Robolectric.buildActivity(Startbildschirm.class).setup().get();
    }

    AlertDialog fuenfterStart() {
        // commit writes synchronously, so the value is stored before the activity reads it.
        appStatus.edit().putInt("APPSTARTS5", 5).commit();
        starten();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    void klicken(View knopf) {
        knopf.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startZaehltSichUndMeldetSich() {
        starten();

        assertEquals(2, appStatus.getInt("APPSTARTS", 0));
        assertEquals(2, appStatus.getInt("APPSTARTS5", 0));
        assertEquals(List.of("xApp=1"), meldungen);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void fuenfterStartFragtNachBewertungUndJetztNichtZaehltVonVorn() {
        AlertDialog dialog = fuenfterStart();

        assertTrue(dialog.isShowing());
        assertEquals(1, appStatus.getInt("APPSTARTS5", 0));
        klicken(dialog.getButton(AlertDialog.BUTTON_NEGATIVE));
        // The default of -1 distinguishes a stored 0 from a missing key.
        assertEquals(0, appStatus.getInt("APPSTARTS5", -1));
    }

    @Test
    public void jaUndNiemalsFragenNieWieder() {
        AlertDialog dialog = fuenfterStart();
        klicken(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals(1, appStatus.getInt("APP_BEWERTET", 0));
        assertEquals(List.of("xApp=1", "xApp=3"), meldungen);
        Intent laden = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.tech.faustformeln", laden.getDataString());
        // Equality with the earlier dialog shows that no new dialog was created on the next fifth
        // start after rating.
        assertEquals(dialog, fuenfterStart());

        // Clearing the preferences removes APP_BEWERTET, so the neutral button is tested from a
        // clean state.
        appStatus.edit().clear().commit();
        dialog = fuenfterStart();
        klicken(dialog.getButton(AlertDialog.BUTTON_NEUTRAL));
        assertEquals(1, appStatus.getInt("APP_NIE_BEWERTEN", 0));
        assertEquals(dialog, fuenfterStart());
    }

    @Test
    public void knoepfeMeldenSichUndOeffnenIhrZiel() {
        // Each row holds the button text, the expected report query (null for none) and the
        // expected intent data (null for an intent without a URI).
        String[][] knoepfe = {
                {"Zu den Formeln", "xApp=2", null},
                {"App bewerten", "xApp=3", "market://details?id=com.tech.faustformeln"},
                {"KFZ-Kennzeichen App", "xApp=10", "market://details?id=de.celapps.kfzkennzeichen"},
                {"Verkehrsschilder 2021 App", "xApp=11", "market://details?id=de.celapps.verkehrsschilderde2021"},
                {"Facebook", "xApp=5", "https://facebook.example/appseite"},
                {"Twitter", "xApp=6", "https://twitter.example/appseite"},
                {"Instagram", "xApp=7", "https://instagram.example/appseite/"},
                {"Weitere Apps", null, null},
        };
        Startbildschirm start = starten();
        for (String[] knopf : knoepfe) {
            meldungen.clear();
            klicken(knopfMitText(start, knopf[0]));

            assertEquals(knopf[0], knopf[1] == null ? List.of() : List.of(knopf[1]), meldungen);
            // getNextStartedActivity removes the intent it returns, so each pass sees only the
            // intent its own click started.
            Intent ziel = shadowOf(start).getNextStartedActivity();
            assertEquals(knopf[0], knopf[2], ziel.getDataString());
            if (knopf[0].equals("Zu den Formeln")) {
                assertEquals(formelauswahl.class.getName(), ziel.getComponent().getClassName());
            }
            if (knopf[0].equals("Weitere Apps")) {
                // The screen is built from the received intent to check that it shows both app
                // names.
                Activity weitereApps = Robolectric.buildActivity(WeitereApps.class, ziel).setup().get();
                assertTrue(knopfMitText(weitereApps, "KFZ-Kennzeichen").isShown());
                assertTrue(knopfMitText(weitereApps, "Verkehrsschilder 2021").isShown());
            }
        }

        meldungen.clear();
        assertFalse(start.isFinishing());
        // This button is found by id, unlike the others, which are found by their text.
        klicken(start.findViewById(R.id.AppBeenden));
        assertTrue(start.isFinishing());
        assertEquals(List.of("xApp=4"), meldungen);
    }

    static View knopfMitText(Activity aktivitaet, String text) {
        ArrayList<View> gefunden = new ArrayList<>();
        // A view matches if its text contains the search text, ignoring case, so the first match
        // in traversal order wins; if nothing matches, get(0) throws.
        aktivitaet.getWindow().getDecorView().findViewsWithText(gefunden, text, View.FIND_VIEWS_WITH_TEXT);
        return gefunden.get(0);
    }
}
