/*
 * Shows a searchable list of city names and opens the weather screen for the one the user taps.
 * onCreate loads a banner ad and, on some launches, an interstitial. It then parses the embedded
 * city JSON into a list and binds that list to the ListView through an ArrayAdapter. Text typed
 * into the search box is passed to the adapter's filter. A tap sends the chosen name to
 * MainWeatherActivity as the "city" extra. The city saved in preferences is written into the
 * search box last, so the list opens already filtered to it.
 */
package com.renrolix.weather;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityListView extends Activity {
	ArrayAdapter<String> adapter;
	EditText inputSearch;
	// Interstitial ad
	private InterstitialAd interstitial;
	SharedPreferences settings;
	String city;
	/**
	 * A JSON object whose "cities" array holds id/city pairs. Only the "city" value is read, so
	 * the ids play no part here, and rows appear in array order rather than sorted by name.
	 */
	String Cities = "{\"cities\":[{\"id\":\"1\",\"city\":\"Karachi\"},{\"id\":\"3\",\"city\":\"Islamabad\"},{\"id\":\"5\",\"city\":\"Lahore\"},{\"id\":\"9\",\"city\":\"Rawalpindi\"},{\"id\":\"7\",\"city\":\"Peshawar\"},{\"id\":\"8\",\"city\":\"Quetta\"},{\"id\":\"10\",\"city\":\"Arifwala\"},{\"id\":\"11\",\"city\":\"Attock\"},{\"id\":\"12\",\"city\":\"Bahawalnagar\"},{\"id\":\"13\",\"city\":\"Bannu\"},{\"id\":\"14\",\"city\":\"Burewala\"},{\"id\":\"15\",\"city\":\"Chakwal\"},{\"id\":\"16\",\"city\":\"Charsadda\"},{\"id\":\"76\",\"city\":\"Chatta Bakhtawar\"},{\"id\":\"17\",\"city\":\"Chawinda\"},{\"id\":\"18\",\"city\":\"Chichawatni\"},{\"id\":\"19\",\"city\":\"Chiniot\"},{\"id\":\"75\",\"city\":\"Chunian\"},{\"id\":\"20\",\"city\":\"Dadu\"},{\"id\":\"21\",\"city\":\"Daska\"},{\"id\":\"88\",\"city\":\"Dera Allah Yar\"},{\"id\":\"22\",\"city\":\"Dera Ghazi Khan\"},{\"id\":\"23\",\"city\":\"Dera Ismail Khan\"},{\"id\":\"4\",\"city\":\"Faisalabad\"},{\"id\":\"77\",\"city\":\"Fatehpur\"},{\"id\":\"24\",\"city\":\"Ghotki\"},{\"id\":\"25\",\"city\":\"Gilgit\"},{\"id\":\"26\",\"city\":\"Gojra\"},{\"id\":\"27\",\"city\":\"Gujranwala\"},{\"id\":\"28\",\"city\":\"Gujrat\"},{\"id\":\"78\",\"city\":\"Gwadar\"},{\"id\":\"29\",\"city\":\"Hafizabad\"},{\"id\":\"30\",\"city\":\"Hala\"},{\"id\":\"31\",\"city\":\"Haripur\"},{\"id\":\"32\",\"city\":\"Hasilpur\"},{\"id\":\"79\",\"city\":\"Hazara\"},{\"id\":\"2\",\"city\":\"Hyderabad\"},{\"id\":\"33\",\"city\":\"Jacobabad\"},{\"id\":\"34\",\"city\":\"Jaranwala\"},{\"id\":\"35\",\"city\":\"Jhang\"},{\"id\":\"36\",\"city\":\"Jhelum\"},{\"id\":\"37\",\"city\":\"Kabirwala\"},{\"id\":\"80\",\"city\":\"Kalam\"},{\"id\":\"38\",\"city\":\"Kamalia\"},{\"id\":\"39\",\"city\":\"Kamoke\"},{\"id\":\"40\",\"city\":\"Kandhkot\"},{\"id\":\"41\",\"city\":\"Kasur\"},{\"id\":\"42\",\"city\":\"Khairpur\"},{\"id\":\"43\",\"city\":\"Khanewal\"},{\"id\":\"44\",\"city\":\"Kharian\"},{\"id\":\"45\",\"city\":\"Khushab\"},{\"id\":\"46\",\"city\":\"Khuzdar\"},{\"id\":\"47\",\"city\":\"Kohat\"},{\"id\":\"81\",\"city\":\"Kotri\"},{\"id\":\"82\",\"city\":\"Kundian\"},{\"id\":\"83\",\"city\":\"Kunri\"},{\"id\":\"48\",\"city\":\"Larkana\"},{\"id\":\"49\",\"city\":\"Lodhran\"},{\"id\":\"50\",\"city\":\"Loralai\"},{\"id\":\"51\",\"city\":\"Mailsi\"},{\"id\":\"52\",\"city\":\"Mardan\"},{\"id\":\"53\",\"city\":\"Mastung\"},{\"id\":\"87\",\"city\":\"Matiari\"},{\"id\":\"54\",\"city\":\"Mianwali\"},{\"id\":\"6\",\"city\":\"Multan\"},{\"id\":\"55\",\"city\":\"Murree\"},{\"id\":\"56\",\"city\":\"Muzaffargarh\"},{\"id\":\"57\",\"city\":\"Narowal\"},{\"id\":\"85\",\"city\":\"Naushahro Feroze\"},{\"id\":\"58\",\"city\":\"Nawabshah\"},{\"id\":\"59\",\"city\":\"Nowshera\"},{\"id\":\"60\",\"city\":\"Okara\"},{\"id\":\"61\",\"city\":\"Sadiqabad\"},{\"id\":\"62\",\"city\":\"Sahiwal\"},{\"id\":\"63\",\"city\":\"Sanghar\"},{\"id\":\"64\",\"city\":\"Sargodha\"},{\"id\":\"65\",\"city\":\"Shahdadpur\"},{\"id\":\"66\",\"city\":\"Sheikhupura\"},{\"id\":\"67\",\"city\":\"Shikarpur\"},{\"id\":\"68\",\"city\":\"Sialkot\"},{\"id\":\"69\",\"city\":\"Sibi\"},{\"id\":\"84\",\"city\":\"Sukkur\"},{\"id\":\"74\",\"city\":\"Swabi\"},{\"id\":\"70\",\"city\":\"Talagang\"},{\"id\":\"71\",\"city\":\"Thatta\"},{\"id\":\"86\",\"city\":\"Umerkot\"},{\"id\":\"72\",\"city\":\"Wah\"},{\"id\":\"73\",\"city\":\"Wazirabad\"}]}";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_listview);

		// Banner ad
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		// Show an interstitial roughly one time in three
		Random rn = new Random();
		// nextInt(3) yields 0, 1 or 2 with equal chance; only 1 builds the interstitial, so it
		// appears on about one launch in three.
		int adrandom = rn.nextInt(3);
		if (adrandom == 1) {
			// Interstitial ad
			interstitial = new InterstitialAd(this);

			// Insert the Ad Unit ID
			interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

			interstitial.loadAd(adRequest);
			// The listener shows the ad as soon as loading finishes, so it pops over the list
			// without any user action; the isLoaded check guards against showing an ad that is not
			// ready.
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					if (interstitial.isLoaded()) {
						interstitial.show();
					}
				}

				// A failed load is ignored, so the screen simply continues without the
				// interstitial.
				@Override
				public void onAdFailedToLoad(int errorCode) {
				}

			});
		}
		inputSearch = (EditText) findViewById(R.id.inputSearch);

		// Get Saved Values
		settings = getSharedPreferences("com.renrolix.weather", MODE_PRIVATE);
		// The empty default means no saved city, which leaves the search box empty and the full
		// list visible.
		city = settings.getString("city", "");

		List<String> cityList = new ArrayList<String>();
		// A JSONException stops the loop; names parsed before the failing entry stay in cityList,
		// and the list shows only those.
		try {
			JSONObject jsonResponse = new JSONObject(Cities);
			JSONArray jsonMainNode = jsonResponse.optJSONArray("cities");

			for (int i = 0; i < jsonMainNode.length(); i++) {
				JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
				String name = jsonChildNode.optString("city");
				cityList.add(name);
			}
		} catch (JSONException e) {
			Toast.makeText(getApplicationContext(), "Error" + e.toString(), Toast.LENGTH_SHORT).show();
		}

		final ListView listView = (ListView) findViewById(R.id.listView1);
		// Each string is shown in the city_name view of the list_item row layout. ArrayAdapter's
		// filter matches case-insensitively on the start of the name or of any word in it, so
		// "khan" keeps "Dera Ghazi Khan" and "Dera Ismail Khan".
		adapter = new ArrayAdapter<String>(this, R.layout.list_item, R.id.city_name, cityList);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reading the item from the ListView, not from cityList by position, gives the
				// right name while a filter is active. Position counts within the filtered rows,
				// so index 0 can be any city.
				String city = listView.getItemAtPosition(position).toString();
				// The name goes to the next screen as a plain string extra under the key "city".
				Intent i = new Intent(getApplicationContext(), MainWeatherActivity.class);
				i.putExtra("city", city);
				startActivity(i);
			}
		});

		inputSearch.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
				// Filtering runs asynchronously, so the ListView updates shortly after each
				// keystroke rather than within this call.
				adapter.getFilter().filter(cs);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// This must come after the adapter and the text listener are set up, because setting the
		// text is what triggers the filter. For example, a saved "Lahore" leaves a single row on
		// screen.
		inputSearch.setText(city);
	}
}
