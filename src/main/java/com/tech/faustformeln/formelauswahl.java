/*
 * Computes stopping distances from a speed typed into one text field, recalculating on every edit
 * through a TextWatcher. The reaction distance is a tenth of the speed times 3, normal braking is
 * the square of a tenth of the speed, emergency braking halves that, and each stopping distance
 * adds the reaction distance to its braking distance. The five results are written as
 * locale-formatted numbers with a " m" suffix into their TextViews, which onCreate first styles
 * with the bundled fonts.
 */
package com.tech.faustformeln;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import java.text.NumberFormat;

public class formelauswahl extends Activity {

    TextView  tGeschwindigkeit, tReaktionsweg, tBremswegNormal, tAnhaltewegNormal, tBremswegGefahr, tAnhaltewegGefahr, ttitelNormaleBremsung, ttitelGefahrenBremsung;
    EditText tEingabeGeschwindigkeit, texteingabeV;

    private
    // Schriftarten
    Typeface OpenSansBold, OpenSansLight;

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.formelauswahl);


        OpenSansBold = Typeface.createFromAsset(getAssets(), "OpenSans-ExtraBoldItalic.ttf");
        OpenSansLight = Typeface.createFromAsset(getAssets(), "OpenSans-SemiboldItalic.ttf");

        tGeschwindigkeit = findViewById(R.id.textGeschwindigkeit);
        tGeschwindigkeit.setTypeface(OpenSansBold);

        tEingabeGeschwindigkeit = findViewById(R.id.texteingabeGeschwindigkeit);
        tEingabeGeschwindigkeit.setTypeface(OpenSansBold);

        ttitelNormaleBremsung = findViewById(R.id.titelNormaleBremsung);
        ttitelNormaleBremsung.setTypeface(OpenSansBold);

        ttitelGefahrenBremsung = findViewById(R.id.titelGefahrenBremsung);
        ttitelGefahrenBremsung.setTypeface(OpenSansBold);

        tReaktionsweg = findViewById(R.id.textReaktionsweg);
        tReaktionsweg.setTypeface(OpenSansBold);

        tBremswegNormal = findViewById(R.id.textBremswegNormal);
        tBremswegNormal.setTypeface(OpenSansBold);

        tAnhaltewegNormal = findViewById(R.id.textAnhaltewegNormal);
        tAnhaltewegNormal.setTypeface(OpenSansBold);

        tBremswegGefahr = findViewById(R.id.textBremswegGefahr);
        tBremswegGefahr.setTypeface(OpenSansBold);

        tAnhaltewegGefahr = findViewById(R.id.textAnhaltewegGefahr);
        tAnhaltewegGefahr.setTypeface(OpenSansBold);

        Display disp = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        int windowwidth = disp.getWidth();
        int windowheight = disp.getHeight();

        DisplayMetrics mtx = getResources().getDisplayMetrics();
        int xMax = mtx.widthPixels;
        float xdpi = mtx.xdpi;


        texteingabeV = findViewById(R.id.texteingabeGeschwindigkeit);
        // Results depend only on the current text, so recomputing after each change keeps them in
        // step with every keystroke, deletion or paste.
        texteingabeV.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {

                EditText text = findViewById(R.id.texteingabeGeschwindigkeit);


                // Stays 0 when parsing fails, so every result field then shows "0 m".
                double fGeschwindigkeit = 0;

                try {


                    // A comma is turned into a dot so "50,5" parses; empty text, "-" or "." throw
                    // and leave the speed at 0, while "-50" parses and gives a reaction distance
                    // of -15 with a braking distance of 25.
                    fGeschwindigkeit= Double.parseDouble(text.getText().toString().replace(',', '.'));
                } catch (NumberFormatException nfe){
                }

                // Uses the device locale with at most two decimals, so 12.5 appears as "12,5"
                // under a German locale and one third as 0.33 (or 0,33).
                NumberFormat nf = NumberFormat.getInstance();
                nf.setMaximumFractionDigits(2);


                // Reaktionsweg
                TextView tReaktionsweg = findViewById(R.id.textReaktionsweg);
                // For an input of 50: 50 / 10 * 3 = 15.
                double dReaktionsweg = fGeschwindigkeit / 10 * 3;
                // Textfeld mit Inhalt füllen
                tReaktionsweg.setText(nf.format(dReaktionsweg) + " m");

                // Bremsweg Normale Bremsung
                TextView tBremsweg = findViewById(R.id.textBremswegNormal);
                // For 50: 5 * 5 = 25; doubling the speed to 100 gives 10 * 10 = 100, four times as
                // much.
                double dBremsweg = fGeschwindigkeit / 10 * (fGeschwindigkeit / 10);
                // Textfeld mit Inhalt füllen
                tBremsweg.setText(nf.format(dBremsweg) + " m");

                // Anhalteweg Normale Bremsung
                TextView tAnhaltewegNormal = findViewById(R.id.textAnhaltewegNormal);
                // For 50: 15 + 25 = 40.
                double dAnhalteweg = dReaktionsweg + dBremsweg;
                // Textfeld mit Inhalt füllen
                tAnhaltewegNormal.setText(nf.format(dAnhalteweg) + " m");

                // Bremsweg Gefahrenbremsung
                TextView tBremswegGefahr = findViewById(R.id.textBremswegGefahr);
                // For 50: 25 / 2 = 12.5.
                double dBremsweg_gefahrenbremsung = fGeschwindigkeit / 10 * (fGeschwindigkeit / 10) / 2;
                // Textfeld mit Inhalt füllen
                tBremswegGefahr.setText(nf.format(dBremsweg_gefahrenbremsung) + " m");

                // Anhalteweg Gefahrenbremsung
                TextView tAnhaltewegGefahr = findViewById(R.id.textAnhaltewegGefahr);
                // For 50: 15 + 12.5 = 27.5.
                double dAnhaltewegGefahr = dReaktionsweg + dBremsweg_gefahrenbremsung;
                // Textfeld mit Inhalt füllen
                tAnhaltewegGefahr.setText(nf.format(dAnhaltewegGefahr) + " m");

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });


    }


    public void alleBerechnen(View v) {
    }



    public void anwendungBeendenFormelauswahl(View v) {
        // Closes only this screen; the start screen launched it without finishing itself, so
        // returning leads back there.
        finish();
    }

}
