/*
 * Shows the trends layout with only the back button set up; nothing is loaded here.
 */
package net.velrotia.wenda;

import android.os.Bundle;

public class MineTrendsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_trends);
		initBackButton();
	}
	
}
