/*
 * Shows the city named by the launching intent's "city" extra and stores it under "city" in the
 * private "com.renrolix.weather" preferences, where the city list reads it on its next start.
 */
package com.renrolix.weather;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;

public class MainWeatherActivity extends Activity {
	SharedPreferences settings;
	String city;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_weather);

		city = getIntent().getStringExtra("city");
		((TextView) findViewById(R.id.city)).setText(city);

		// Save the city, so the list opens filtered to it next time
		settings = getSharedPreferences("com.renrolix.weather", MODE_PRIVATE);
		// commit() writes synchronously, so the value is on disk before the activity can be left.
		settings.edit().putString("city", city).commit();
	}
}
