/*
 * Gives a runnable entry point that prints the list and, optionally, the weather screen, with the
 * search and the row passed in as system properties.
 */
package com.renrolix.weather;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: opens the city list as Android's launcher does, types -Dsearch, prints the
 * cities shown and, with -Dpick, clicks that row and prints the city of the weather screen it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void start() {
		ActivityListView list = Robolectric.buildActivity(ActivityListView.class).setup().get();
		// With no -Dsearch the text is empty, so every city is printed.
		ActivityListViewTest.type(list, System.getProperty("search", ""));
		for (String city : ActivityListViewTest.shown(list)) {
			System.out.println(city);
		}
		String pick = System.getProperty("pick");
		if (pick != null) {
			// pick is a zero-based row in the filtered list. A value that is not a number makes
			// parseInt throw, which fails the run.
			shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(Integer.parseInt(pick));
			Intent intent = shadowOf(list).getNextStartedActivity();
			MainWeatherActivity weather = Robolectric.buildActivity(MainWeatherActivity.class, intent).setup().get();
			System.out.println("Weather screen: " + ((TextView) weather.findViewById(R.id.city)).getText());
		}
	}
}
