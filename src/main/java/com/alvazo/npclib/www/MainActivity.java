/*
 * Entry screen that, after loading its layout, asks PrivateLibWebActivity to show the rules screen
 * with a company page link; the helper skips the launch once the rules have been accepted.
 */
package com.alvazo.npclib.www;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.npc_lib_activity_main);
        Intent intent = new Intent();
       intent.putExtra(PrivateLibWebActivity.RUEL_URL_KEY,"https://npclib.example/web/about_compay.html");
        PrivateLibWebActivity.startLibPrivateActivity(intent,MainActivity.this);
    }
}
