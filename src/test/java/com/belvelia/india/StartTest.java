/*
 * Checks where the splash screen routes. With no signed-in user it leads to the login screen with
 * its sign-in button; after signIn, a fresh splash leads to the main screen, which greets the user
 * by first name.
 */
package com.belvelia.india;

import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import com.belvelia.india.Activity.LoginRegisterActivity;
import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTestSupport {

    @Test
    public void splashRoutesToLoginWithoutUserAndToMainWithOne() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        LoginRegisterActivity login = follow(splash, LoginRegisterActivity.class);
        assertTrue(texts(login.getWindow().getDecorView()).contains("SIGN IN WITH GOOGLE"));

        signIn("1", "Ravi", "Kumar");
        // A second SplashActivity is built because the first one has already routed. The new one
        // starts after signIn has run, so it routes with that user signed in.
        SplashActivity again = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        MainActivity main = follow(again, MainActivity.class);
        assertTrue(texts(main.getWindow().getDecorView()).contains("Welcome, Ravi"));
    }
}
