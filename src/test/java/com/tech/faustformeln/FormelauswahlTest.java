/*
 * Drives the formula screen through its speed field and checks the five distance texts it shows,
 * then its close button. eingeben reads the results right after setting the text, so the tests
 * expect the results to follow the input with no further action.
 */
package com.tech.faustformeln;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class FormelauswahlTest {

    /**
     * JUnit creates a new instance for each test method, so every test starts with a freshly
     * set-up activity.
     */
    formelauswahl formeln = Robolectric.buildActivity(formelauswahl.class).setup().get();

    String[] eingeben(String geschwindigkeit) {
        ((EditText) formeln.findViewById(R.id.texteingabeGeschwindigkeit)).setText(geschwindigkeit);
        int[] ergebnisse = {R.id.textReaktionsweg, R.id.textBremswegNormal, R.id.textAnhaltewegNormal,
                R.id.textBremswegGefahr, R.id.textAnhaltewegGefahr};
        String[] texte = new String[ergebnisse.length];
        for (int i = 0; i < ergebnisse.length; i++) {
            texte[i] = ((TextView) formeln.findViewById(ergebnisse[i])).getText().toString();
        }
        return texte;
    }

    @Test
    public void geschwindigkeitFuelltAlleErgebnisse() {
        // The expected values work out as 15 = 50/10·3, 25 = (50/10)², 40 = 15 + 25, 12,5 = 25/2
        // and 27,5 = 15 + 12,5.
        String[] erwartet = {"15 m", "25 m", "40 m", "12,5 m", "27,5 m"};
        assertArrayEquals(erwartet, eingeben("50"));
    }

    @Test
    public void kommaWirdGelesenUndUnlesbaresGibtNull() {
        assertEquals("24,15 m", eingeben("80,5")[0]);

        String[] null_m = {"0 m", "0 m", "0 m", "0 m", "0 m"};
        // Input with two commas cannot be read, and like the empty text it is expected to give 0
        // in every field.
        assertArrayEquals(null_m, eingeben("8,0,5"));
        assertArrayEquals(null_m, eingeben(""));
    }

    @Test
    public void schliessenBeendetDenBildschirm() {
        StartbildschirmTest.knopfMitText(formeln, "Schließen").performClick();
        assertTrue(formeln.isFinishing());
    }
}
