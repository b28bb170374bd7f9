/*
 * Screen that shows, in a single text view, the "transStatus" string extra carried by the intent
 * that launched it.
 */
package com.belvelia.india.CCAvanue_Payment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.belvelia.india.R;

public class StatusActivity extends AppCompatActivity {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_status);
        
        Intent mainIntent = getIntent();
        TextView textView = (TextView) findViewById(R.id.textView1);
        // If the extra is absent, getStringExtra yields null, which a TextView shows as empty
        // text.
        textView.setText(mainIntent.getStringExtra("transStatus"));
    }
}
