package net.velrotia.wenda;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Base of the Q&A screens. The set-up methods below wire the title bar's back button
 * (id backButton) to close the screen; screens with another back button override them.
 */
public class BaseActivity extends AppCompatActivity {

    protected void initBase() {
        initBackButton();
    }

    protected void initBaseViews() {
        initBackButton();
    }

    protected void initTitleBar() {
        initBackButton();
    }

    protected void setupBackButton() {
        initBackButton();
    }

    protected void bindBackButton() {
        initBackButton();
    }

    protected void initBackButton() {
        View backButton = findViewById(R.id.backButton);
        if (backButton != null) {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }
}
