/*
 * Second setup step, titled "long press". It keeps the SSID and Wi-Fi password passed in the
 * "ssid" and "psw" extras and wires back and next buttons to listener classes that hold this
 * activity. Like the earlier step, it registers itself with ActivityStack.
 */
package com.jd.lib.now;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jd.lib.now.utils.ActivityStack;

public class Step2Activity extends Activity {

    TextView titleView;
    String ssid ;
    String wifiPassword;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step2);
        ActivityStack.getInstance().addActivity(this);
        titleView = (TextView) findViewById(R.id.titleText);
        titleView.setText("长按来点");
        // The intent must carry extras. Both values stay in package-visible fields that the
        // listeners built below can reach.
        ssid = getIntent().getExtras().getString("ssid");
        wifiPassword = getIntent().getExtras().getString("psw");
        findViewById(R.id.title_back).setVisibility(View.VISIBLE);
        findViewById(R.id.title_back).setOnClickListener(new Step2FinishClickListener(this));
        findViewById(R.id.next).setOnClickListener(new Step2NextClickListener(this));

    } // onCreate
}
