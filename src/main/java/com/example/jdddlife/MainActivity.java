package com.example.jdddlife;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.jdddlife.MVP.fragment.mainScm.MainScmFragment;

/**
 * The launcher: hosts the smart-home tab, and takes the JD sign-in page's answer (request 10001)
 * that the tab asked for.
 */
public class MainActivity extends AppCompatActivity {
    private MainScmFragment scmFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        scmFragment = MainScmFragment.newInstance("scm");
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, scmFragment).commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == RESULT_OK && data != null) {
            scmFragment.oauthAfterLogin(data.getStringExtra("code"), data.getStringExtra("pin"));
        }
    }
}
