/*
 * Runs the start screen: it applies bundled fonts, keeps launch counters in the private
 * preferences file "FaustFormeln2021", and on every fifth launch offers a rating dialog unless the
 * user has already rated or chose never to be asked. Most button handlers first send a background
 * GET to the statistics script, tagged with an xApp code, and then open the calculator, a store
 * page or a social page, or close the screen. Those requests go through the inner HttpTask, which
 * ignores the reply, so navigation never waits on the network.
 */
package com.tech.faustformeln;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class Startbildschirm extends Activity {

    TextView appTitelLogo;
    Button b_faustformeln;
    Button b_anwendungBeenden;
    Button zuDenFormeln;
    Button appBewerten;
    Button appBeenden;

    int appStarts = 0;
    int appBewertung = 0;
    int appBewertet = 0;
    int appFormeln = 0;

    int appBewertenNIE = 0;
    int appBewertenJA = 0;
    int appBewertenNEIN = 0;

    int appStarts5 = 0;

    private
    // Schriftarten
    Typeface OpenSansBold, OpenSansLight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startbildschirm);



        // Typefaces are loaded from the app's assets on each onCreate; the bold one goes on the
        // title and the light one on the three buttons.
        OpenSansBold = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBoldItalic.ttf");
        OpenSansLight = Typeface.createFromAsset(getAssets(), "OpenSans-SemiboldItalic.ttf");

        appTitelLogo = findViewById(R.id.AppTitelLogo);
        appTitelLogo.setTypeface(OpenSansBold);

        zuDenFormeln = findViewById(R.id.ZuDenFormeln);
        zuDenFormeln.setTypeface(OpenSansLight);

        appBewerten = findViewById(R.id.AppBewerten);
        appBewerten.setTypeface(OpenSansLight);

        appBeenden = findViewById(R.id.AppBeenden);
        appBeenden.setTypeface(OpenSansLight);


        // The dialog listeners open this same file name again; every read and write must use
        // exactly this name, or the counters end up in separate files.
        SharedPreferences appStatus = getSharedPreferences("FaustFormeln2021", Activity.MODE_PRIVATE);


        // Both counters default to 1 when the key is missing, so the very first launch counts as
        // launch 1.
        appStarts = appStatus.getInt("APPSTARTS", 1);
        appStarts5 = appStatus.getInt("APPSTARTS5", 1);


        appBewertenNIE = appStatus.getInt("APP_NIE_BEWERTEN", 0);
        appBewertet = appStatus.getInt("APP_BEWERTET", 0);


        // Changes collect on this editor and are only stored by the commit() further down, so the
        // dialog check below still sees the values read above.
        SharedPreferences.Editor edit = appStatus.edit();
        edit.putInt("APPSTARTS", appStarts + 1);


        // Prompt only when the five-launch counter is exactly 5 and neither the rated flag nor the
        // never flag is 1.
        if (appStarts5 == 5 && appBewertet != 1 && appBewertenNIE != 1) {
            new AlertDialog.Builder(this)
                    .setTitle("Gefällt Ihnen diese APP?")
                    .setMessage("Dann würden wir uns über eine App-Bewertung sehr freuen. Vielen Dank. Gerne können Sie uns auch auf Facebook, Twitter oder Instagram empfehlen.")
                    .setPositiveButton("Ja", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            SharedPreferences appStatus = getSharedPreferences("FaustFormeln2021", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor edit = appStatus.edit();

                            // Once this is 1, the prompt condition above is false on every later
                            // launch.
                            edit.putInt("APP_BEWERTET", 1);
                            edit.commit();

                            new HttpTask().execute("https://www.statistik.example/DBfaustformeln.php?xApp=3");  //xApp=3 -> Benutzer hat die APP bewertet
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse("market://details?id=com.tech.faustformeln"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Jetzt nicht", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // die Variable APPSTARTS5 soll auf 0 gesetzt werden, der Zähler beginnt damit von Anfang an

                            SharedPreferences appStatus = getSharedPreferences("FaustFormeln2021", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor edit = appStatus.edit();
                            // A stored 0 is raised to 1 on the next launch, so the counter reads
                            // 0, 1, 2, 3, 4, 5 and the prompt returns on the sixth launch after
                            // this click.
                            edit.putInt("APPSTARTS5", 0);
                            edit.commit();
                        }
                    })
                    .setNeutralButton("NIEMALS", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // niemals nach einer App Bewertung fragen
                            // speichere die Variable APP_NIE_BEWERTEN = 1
                            // damit die App nie wieder fragt

                            SharedPreferences appStatus = getSharedPreferences("FaustFormeln2021", Activity.MODE_PRIVATE);
                            SharedPreferences.Editor edit = appStatus.edit();

                            // A 1 here blocks the prompt for good, whatever the launch counter
                            // says.
                            edit.putInt("APP_NIE_BEWERTEN", 1);
                            edit.commit();
                        }
                    })
                    .show();
        }


        // Zähler für die Bewertungsabfrage: nach 5 Starts wieder bei 1 beginnen


        if (appStarts5 == 5) {
            // show() does not block, so this runs before any dialog button is pressed; a 5 is
            // reset to 1 here, and a later 'Jetzt nicht' click overwrites it with 0.
            edit.putInt("APPSTARTS5", 1);
        } else {
            edit.putInt("APPSTARTS5", appStarts5 + 1);
        }


        edit.commit();


        // Sent on every onCreate, which also runs when Android recreates the activity, not only on
        // a cold start.
        new HttpTask().execute("https://www.statistik.example/DBfaustformeln.php?xApp=1");  //xApp=1 -> Nutzer hat die 'startApp' Aktivity gestartet


    }

    public void ja() {
    }


    /**
     * Reports code 2, then opens the speed calculator; the request runs in the background, so the
     * new screen does not wait for it.
     */
    public void zuDenFaustformeln(View v) {
        new HttpTask().execute("https://www.statistik.example/DBfaustformeln.php?xApp=2");  //xApp=2 -> Nutzer fragt Formeln auf

        Intent i = new Intent(this, formelauswahl.class);

        startActivity(i);
    }


    /**
     * The ping starts before finish(), and finish() does not cancel the background task, so the
     * request can still complete after the screen closes.
     */
    public void anwendungBeenden(View v) {
        new HttpTask().execute("https://www.statistik.example/DBfaustformeln.php?xApp=4");  //xApp=4 -> Nutzer hat die Anwendung beendet
        finish();
    }

    public void weitereApps(View v) {

        Intent i = new Intent(this, WeitereApps.class);

        startActivity(i);
    }


    /**
     * Opens the same store page as the dialog's 'Ja' button but does not set APP_BEWERTET, so the
     * periodic prompt can still appear later.
     */
    public void appBewerten(View v) {

        new HttpTask().execute("https://www.statistik.example/DBfaustformeln.php?xApp=3");  //xApp=3 -> Nutzer hat die APP bewertet

        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("market://details?id=com.tech.faustformeln"));
        startActivity(intent);

    }


    /**
     * Code 10 marks a switch to another app's store page; the pattern of ping first, then intent,
     * matches the other handlers.
     */
    public void zurKennzeichenApp(View v) {

        new HttpTask().execute("https://www.statistik.example/DBfaustformeln.php?xApp=10");  //xApp=10 -> Nutzer zur Kennzeichen App

        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("market://details?id=de.celapps.kfzkennzeichen"));
        startActivity(intent);

    }

    /**
     * Code 11, same ping-then-store-page pattern with a different package id.
     */
    public void zurVerkehrszeichenApp(View v) {

        new HttpTask().execute("https://www.statistik.example/DBfaustformeln.php?xApp=11");  //xApp=11 -> Nutzer zur Verkehrsschilder2021 App

        Intent intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse("market://details?id=de.celapps.verkehrsschilderde2021"));
        startActivity(intent);

    }

    /**
     * Codes 5, 6 and 7 mark the three social links; each https URI opens in whatever app handles
     * it.
     */
    public void facebookVerknuepfung(View v) {

        new HttpTask().execute("https://www.statistik.example/DBfaustformeln.php?xApp=5");  //xApp=5 -> Nutzer zur Facebook-Seite
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://facebook.example/appseite"));
        startActivity(intent);

    }

    public void twitterVerknuepfung(View v) {

        new HttpTask().execute("https://www.statistik.example/DBfaustformeln.php?xApp=6");  //xApp=6 -> Nutzer zur Twitter-Seite
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://twitter.example/appseite"));
        startActivity(intent);

    }

    public void instagramVerknuepfung(View v) {

        new HttpTask().execute("https://www.statistik.example/DBfaustformeln.php?xApp=7");  //xApp=7 -> Nutzer zur Instagram-Seite
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://instagram.example/appseite/"));
        startActivity(intent);

    }

    // Ruft die übergebene URL im Hintergrund auf, die Antwort wird ignoriert
    private class HttpTask extends AsyncTask<String, Void, String> {

        /**
         * Uses only the first URL passed to execute(); every failure to connect or read is
         * swallowed and an empty string is returned in all cases.
         */
        protected String doInBackground(String... strURLs) {
            try {

                URL url = new URL(strURLs[0]);
                HttpURLConnection con = (HttpURLConnection) url
                        .openConnection();
                // Reading the response code makes the connection actually send the request and
                // wait for the status line; the body is never read.
                con.getResponseCode();
                con.disconnect();
            } catch (IOException e) {
            }
            return "";
        }

        protected void onPostExecute(String result) {
        }
    }
}
