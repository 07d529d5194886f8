/*
 * Hosts two tab fragments in one container and switches between them by hiding one and showing the
 * other. It also forwards the JD sign-in result to the smart-home fragment.
 */
package com.example.jdddlife;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.example.jdddlife.MVP.fragment.mainScm.MainScmFragment;
import com.example.jdddlife.MVP.fragment.smart.mainSmartElevator.MainSmartElevatorFragment;

/**
 * The launcher: hosts the smart-home and elevator tabs (one shown, the other hidden), and takes
 * the JD sign-in page's answer (request 10001) that the smart-home tab asked for.
 */
public class MainActivity extends AppCompatActivity {
    private MainScmFragment scmFragment;
    private MainSmartElevatorFragment elevatorFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        scmFragment = MainScmFragment.newInstance("scm");
        elevatorFragment = new MainSmartElevatorFragment();
        // Both fragments are added at once, so switching only hides and shows; the elevator
        // fragment starts hidden, so its own isHidden check delays its first ladder room query
        // until its tab is shown.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, scmFragment)
                .add(R.id.fl_content, elevatorFragment)
                .hide(elevatorFragment)
                .commit();
        findViewById(R.id.tv_tab_scm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(scmFragment, elevatorFragment, R.id.tv_tab_scm, R.id.tv_tab_elevator);
            }
        });
        findViewById(R.id.tv_tab_elevator).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTab(elevatorFragment, scmFragment, R.id.tv_tab_elevator, R.id.tv_tab_scm);
            }
        });
    }

    private void showTab(Fragment shown, Fragment hidden, int shownTab, int hiddenTab) {
        // Tapping the tab already shown commits nothing and only sets the colors again.
        if (shown.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(hidden).show(shown).commit();
        }
        ((TextView) findViewById(shownTab)).setTextColor(getResources().getColor(R.color.themeRed));
        ((TextView) findViewById(hiddenTab)).setTextColor(getResources().getColor(R.color.color_BBBBBB));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful answer that carries data is forwarded, with the code passed before the
        // pin.
        if (requestCode == 10001 && resultCode == RESULT_OK && data != null) {
            scmFragment.oauthAfterLogin(data.getStringExtra("code"), data.getStringExtra("pin"));
        }
    }
}
