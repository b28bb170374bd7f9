package com.belvelia.india;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.belvelia.india.Activity.MainActivity;
import com.belvelia.india.Fragment.WorkshopFragmentWebview;
import com.belvelia.india.Utills.CommonApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WorkshopTest extends AppTestSupport {

    private MainActivity main() {
        signIn("1", "Ravi", "Kumar");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void onlineWorkshopsOpenInTheWebView() {
        MainActivity main = main();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.frame, new WorkshopFragmentWebview()).addToBackStack(null).commit();
        waitFor(() -> main.findViewById(R.id.webviewWorkshop) != null);
        WebView web = main.findViewById(R.id.webviewWorkshop);
        assertEquals("ONLINE WORKSHOP", MainActivity.tv_title.getText().toString());
        assertEquals(CommonApi.WORKSHOP_WEBPAGE_URL + "online_workshops", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, CommonApi.WORKSHOP_WEBPAGE_URL + "level/1");
        assertEquals(CommonApi.WORKSHOP_WEBPAGE_URL + "level/1", shadowOf(web).getLastLoadedUrl());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("PRODUCTDEATILSWEB") != null);
        shadowOf(web).getWebViewClient().onPageFinished(web, CommonApi.WORKSHOP_WEBPAGE_URL + "level/1");
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("PRODUCTDEATILSWEB") == null);
    }
}
