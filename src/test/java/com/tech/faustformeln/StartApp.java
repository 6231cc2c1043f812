/*
 * Launches whichever activity the manifest marks as launcher and renders its window to a PNG; it
 * checks that startup works and asserts nothing.
 */
package com.tech.faustformeln;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Startet die App wie Android über den Launcher-Eintrag des Manifests und legt ein Bildschirmfoto
 * des Startbildschirms in target/startbildschirm.png ab: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void starten() throws Exception {
        // If the package had no launcher entry, the intent or its component would be null and the
        // next line would fail.
        Intent start = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.tech.faustformeln");
        Class<? extends Activity> launcher = Class.forName(start.getComponent().getClassName())
                .asSubclass(Activity.class);
        // setup runs create, start, resume and layout, so the decor view has a real size; a zero
        // width or height would make createBitmap throw.
        Activity aktivitaet = Robolectric.buildActivity(launcher, start).setup().get();

        View bild = aktivitaet.getWindow().getDecorView();
        Bitmap foto = Bitmap.createBitmap(bild.getWidth(), bild.getHeight(), Bitmap.Config.ARGB_8888);
        bild.draw(new Canvas(foto));
        try (FileOutputStream datei = new FileOutputStream("target/startbildschirm.png")) {
            // PNG is lossless, so the quality value is ignored; the relative path needs a target
            // directory under the working directory.
            foto.compress(Bitmap.CompressFormat.PNG, 100, datei);
        }
        System.out.println("Bildschirmfoto: target/startbildschirm.png");
    }
}
