/*
 * Hosts the main question-and-answer screen by putting a WendaMainFragment into
 * fragment_container; on recreation the fragment manager restores the fragment, so no second one
 * is added.
 */
package net.velrotia.wenda;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import net.velrotia.wenda.fragment.WendaMainFragment;

/**
 * 问答主界面
 */
public class WendaMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wenda_main);

        // Adds a new WendaMainFragment into fragment_container when there is no saved state.
        if (savedInstanceState == null) {
            showMainFragment();
        }

    }

    private void showMainFragment() {
        WendaMainFragment wendaMainFragment = new WendaMainFragment();
        // commit() schedules the add, so the fragment is attached after this method returns, not
        // during it.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, wendaMainFragment).commit();
    }
}
