/*
 * Robolectric tests that build ActivityListView, type into its inputSearch field, read the rows of
 * listView1 and click them, then check that MainWeatherActivity shows and saves the picked city.
 * The type, settle and shown helpers are static and package-visible, so Launch reuses them.
 */
package com.renrolix.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ActivityListViewTest {

	/** Types into the search field and waits for the filter, which runs on its own thread. */
	static void type(ActivityListView activity, String text) {
		activity.inputSearch.setText(text);
		settle();
	}

	/**
	 * Runs everything queued on every looper and then on the main looper. Background work goes
	 * first, so the results it posts back to the main thread are handled by the final idle.
	 */
	static void settle() {
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Reads rows through the ListView rather than the source data, so the result is the filtered
	 * list as displayed.
	 */
	static List<String> shown(ActivityListView activity) {
		ListView listView = (ListView) activity.findViewById(R.id.listView1);
		List<String> cities = new ArrayList<String>();
		for (int i = 0; i < listView.getCount(); i++) {
			cities.add(listView.getItemAtPosition(i).toString());
		}
		return cities;
	}

	@Test
	public void listsAllCitiesInOrder() {
		List<String> cities = shown(Robolectric.buildActivity(ActivityListView.class).setup().get());
		assertEquals(88, cities.size());
		assertEquals("Karachi", cities.get(0));
		assertEquals("Wazirabad", cities.get(87));
	}

	@Test
	public void searchKeepsNamesWithAWordStartingWithTheText() {
		ActivityListView activity = Robolectric.buildActivity(ActivityListView.class).setup().get();
		// Upper-case "KHAN" matching "Khan" shows that the filter ignores case and matches at the
		// start of any word.
		type(activity, "KHAN");
		assertEquals(Arrays.asList("Dera Ghazi Khan", "Dera Ismail Khan", "Khanewal"), shown(activity));
	}

	@Test
	public void opensFilteredToTheSavedCity() {
		RuntimeEnvironment.getApplication().getSharedPreferences("com.renrolix.weather", Context.MODE_PRIVATE)
				.edit().putString("city", "Sialkot").commit();
		ActivityListView activity = Robolectric.buildActivity(ActivityListView.class).setup().get();
		// The saved city is applied through the same asynchronous filter, so the queues must drain
		// before the list is checked.
		settle();
		assertEquals("Sialkot", activity.inputSearch.getText().toString());
		assertEquals(Arrays.asList("Sialkot"), shown(activity));
	}

	@Test
	public void badEntryToastsAndKeepsTheNamesBeforeIt() {
		ActivityController<ActivityListView> controller = Robolectric.buildActivity(ActivityListView.class);
		// The JSON is replaced before setup() so that onCreate parses it. The bare 5 is not an
		// object, so parsing stops there and Multan never appears.
		controller.get().Cities = "{\"cities\":[{\"city\":\"Karachi\"},{\"city\":\"Lahore\"},5,{\"city\":\"Multan\"}]}";
		ActivityListView activity = controller.setup().get();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Error"));
		assertEquals(Arrays.asList("Karachi", "Lahore"), shown(activity));
	}

	@Test
	public void pickingACityOpensTheWeatherScreenAndSavesIt() {
		ActivityListView list = Robolectric.buildActivity(ActivityListView.class).setup().get();
		type(list, "mu");
		// Position 1 is the second row of the list filtered by "mu", which is expected to be
		// Murree.
		shadowOf((ListView) list.findViewById(R.id.listView1)).performItemClick(1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(MainWeatherActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("Murree", intent.getStringExtra("city"));

		// The intent the list started is reused as is, so the extra crosses both screens as it
		// would on a device.
		MainWeatherActivity weather = Robolectric.buildActivity(MainWeatherActivity.class, intent).setup().get();
		assertEquals("Murree", ((TextView) weather.findViewById(R.id.city)).getText().toString());
		assertEquals("Murree", weather.getSharedPreferences("com.renrolix.weather", Context.MODE_PRIVATE)
				.getString("city", null));
	}
}
