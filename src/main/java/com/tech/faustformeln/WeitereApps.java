package com.tech.faustformeln;

import android.app.Activity;
import android.os.Bundle;

/**
 * Screen that names the other apps of the maker; their store links are buttons of the start screen.
 */
public class WeitereApps extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weitere_apps);
    }
}
