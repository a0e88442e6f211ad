/*
 * Shows the splash layout and starts GetInitialDataTask on AppContext.INITIAL_DATA_URL; that task,
 * not this activity, decides what opens next and when the splash closes.
 */
package com.obravan.context;

import android.app.Activity;
import android.os.Bundle;

import com.obravan.asynctask.GetInitialDataTask;

/**
 * Launcher screen: shows a progress bar while GetInitialDataTask loads the config, which then
 * opens MainTabStyled.
 */
public class SplashActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_act);

		new GetInitialDataTask(this).execute(AppContext.INITIAL_DATA_URL);
	}
}
