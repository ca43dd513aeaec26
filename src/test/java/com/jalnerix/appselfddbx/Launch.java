package com.jalnerix.appselfddbx;

import android.app.Activity;

import org.junit.Test;

/**
 * Starts the app the way the launcher does, in Robolectric, and prints the screen it reaches and its
 * visible texts. With -Dinsurer.host=... it talks to that server; without, to a stand-in it starts.
 */
public class Launch extends AppTestBase {

    @Test
    public void run() {
        Activity screen = launch();
        System.out.println("screen: " + screen.getClass().getName());
        System.out.println("texts: " + visibleText(screen));
    }
}
