/*
 * Shows the contact details of a police station, chosen by district and station name, from a local
 * table filled by one server request. onCreate checks for a network. It then runs
 * doSomeWork_district in an AsyncTask, which downloads and stores every record in the response
 * when fewer than two districts are stored, and fills the district spinner. Picking a district
 * runs doSomeWork_ps to fill the station spinner. The search button runs doSomeWork_area, which
 * builds label and value rows plus the coordinates that decide which map buttons appear, and the
 * menu refresh replaces the table through doSomeWork_district2. Background work reports back
 * through the static flags str_chk and str_chk2, not through return values.
 */
package com.bravevex.knowyourpolice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.bravevex.knowyourpolice.utility_files.Constants;
import com.bravevex.knowyourpolice.utility_files.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each load step runs in an AsyncTask: a doSomeWork_ method runs on the background thread and
 * writes fields such as listdistrict, listpsname, area_array and the coordinate strings, which
 * onPostExecute then reads on the UI thread.
 */
public class Activity_Knowps_OFFICER extends Activity {

	Button btn_search, btn_cancel, post1map, post2map, post3map, psmap;
	LinearLayout button2, head;
	Spinner spinner_district, spinner_psname;
	ListView list_area;
	SharedPreferences sharedpreferences;
	public TextView txt_head1;
	DatabaseHandler2 db;
	/**
	 * Map coordinates of the station and its three posts, kept as stored strings; the empty string
	 * means no location, and a map button is shown only when both its latitude and longitude are
	 * non-empty.
	 */
	public String psnamplat, psnamplong, post1lat, post1long, post2lat,
			post2long, post3lat, post3long, lang;
	/**
	 * Name of the preferences file and the key that onCreate reads to pick the language code.
	 */
	public static final String MyPREFERENCES = "MyPrefs";
	public static final String languages = "languages";
	ProgressDialog progDialog;
	private Context context;
	private Menu optionsMenu;
	private int progressBarStatus = 0;
	protected ProgressBar mProgressBar;

	/**
	 * Label and value rows built by doSomeWork_area; each successful search replaces this with a
	 * new list.
	 */
	List<BeanParameter> area_array = new ArrayList<>();
	ArrayList<BeanParameter> districtarray = new ArrayList<>();
	ArrayList<BeanParameter> psarray = new ArrayList<>();
	List<String> listdistrict = new ArrayList<>();
	List<String> listpsname = new ArrayList<>();
	List<String> listps = new ArrayList<>();
	/**
	 * Outcome flag shared by doSomeWork_district, doSomeWork_district2 and doSomeWork_area: each
	 * clears it on entry and sets "Success" only on a usable result. Because it is static, every
	 * instance of this activity shares it.
	 */
	private static String str_chk = "";
	/**
	 * Outcome flag of doSomeWork_ps alone, kept separate from str_chk so a station load cannot
	 * change what the district or search callbacks see.
	 */
	private static String str_chk2 = "";
	private static String str_module = "";
	ArrayAdapter<String> dataAdapter;
	private static String server_ip;

	@Override
	protected void attachBaseContext(Context newBase) {
		// setupLanguage yields the language code and setLocale wraps the base context with it, so
		// resources resolve in that language; onCreate later overwrites lang from the preferences,
		// and only doSomeWork_area reads it.
		lang =LocaleHelper.setupLanguage(newBase);
		super.attachBaseContext(LocaleHelper.setLocale(newBase, lang));
	}
	/**
	 * Builds the views, then either shows a blocking no-network dialog or starts the district load
	 * and installs every listener; on the offline path none of the listeners below is installed.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowpsofficer_activity_layout);
		context = this;
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#aa2a0c")));
		// Force Portrait Mode
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// For Http Requests
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// permitAll lifts the thread checks, so StrictMode does not reject a network call made on
		// the UI thread.
		StrictMode.setThreadPolicy(policy);
		try {
			sharedpreferences = getSharedPreferences(MyPREFERENCES,
					Context.MODE_PRIVATE);
			// Defaults to "en"; a missing preference makes getString return null, so equals throws
			// and the empty catch keeps "en".
			lang="en";
			try{
				String languagemain=sharedpreferences.getString(languages, null);
				// Both "pa" and "hi" map to "pa", which selects the non-English labels in
				// doSomeWork_area; any other code stays "en".
				if(languagemain.equals("pa") || languagemain.equals("hi")){
					lang="pa";
				}
			}catch(Exception e1){

			}
			// Empty strings, not null, because the visibility checks call equals("") on these
			// fields.
			psnamplat = "";
			psnamplong = "";
			post1lat = "";
			post1long = "";
			post2lat = "";
			post2long = "";
			post3lat = "";
			post3long = "";

			// One database helper for the activity; every doSomeWork_ method reads or writes
			// through it.
			db = new DatabaseHandler2(this);
			spinner_district = (Spinner) findViewById(R.id.Spinnerdistrict);
			spinner_psname = (Spinner) findViewById(R.id.Spinnerpsname);

			list_area = (ListView) findViewById(R.id.listView1);
			btn_cancel = (Button) findViewById(R.id.knowps_cancel);
			btn_search = (Button) findViewById(R.id.knowps_search);
			psmap = (Button) findViewById(R.id.psmap);
			post1map = (Button) findViewById(R.id.post1map);
			post2map = (Button) findViewById(R.id.post2map);
			post3map = (Button) findViewById(R.id.post3map);
			head = (LinearLayout) findViewById(R.id.head);
			button2 = (LinearLayout) findViewById(R.id.button2);
			txt_head1 = (TextView) findViewById(R.id.txt_head1);
			// Format list
			list_area.setOnTouchListener(new View.OnTouchListener() {
				// Setting on Touch Listener for handling the touch inside
				// ScrollView
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Disallow the touch request for parent
					// scroll on touch of child view
					v.getParent().requestDisallowInterceptTouchEvent(true);
					// Returning false leaves the event unconsumed so the ListView still scrolls
					// itself; the disallow call only stops the parent from taking over the
					// gesture.
					return false;
				}
			});
			// Fetching Server IP Address
			server_ip = getResources().getString(R.string.ipaddress);
			// If no internet connection is there display error else display
			// district names
			ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
			// A null active network means no connection at all; the dialog cannot be cancelled, so
			// Ok is the only way out and it leaves the screen.
			if (conMgr.getActiveNetworkInfo() == null) {
				// No Network
				AlertDialog.Builder alert_dialog = new AlertDialog.Builder(
						Activity_Knowps_OFFICER.this);
				alert_dialog.setTitle("No Internet Connection!!!!");
				alert_dialog.setCancelable(false);
				alert_dialog.setIcon(R.drawable.alert);
				alert_dialog.setMessage("Your Internet Connection Lost!!!");
				alert_dialog.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// onBackPressed is not overridden here, so it finishes the
								// activity and the offline screen closes without loading anything.
								onBackPressed();
							}
						});
				alert_dialog.create().show();
			} else {
				// Getting district names using Asynctask
				new AsyncTask<Void, Void, Void>() {
					/*
					 * Before starting background thread Show Progress Bar Dialog
					 */

					@Override
					protected void onPreExecute() {
						// The dialog goes into the shared field, which each onPostExecute
						// dismisses; the refresh path creates none and reuses whatever dialog this
						// field last held.
						progDialog = new ProgressDialog(context);
						progDialog.setMessage("Please wait.");
						progDialog.setCancelable(false);
						progDialog.setIndeterminate(true);
						progDialog.show();
						// reset progress bar status
						progressBarStatus = 0;
					}

					/*
					 * Loading district list in background thread
					 */
					@Override
					protected Void doInBackground(Void... params) {

						try {
							// The 500 ms sleep keeps the dialog up at least that long after the
							// work; an interrupt only skips the wait.
							progressBarStatus = doSomeWork_district();
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return null;
					}

					/*
					 * After completing background task Dismiss the progress
					 * dialog
					 */

					protected void onPostExecute(Void result) {
						// Only "Success" fills the spinner; otherwise the district spinner stays
						// empty, and the search button then reports no district because
						// getSelectedItem returns null.
						if (progDialog != null) {
							progDialog.dismiss();
							// Checking for connection
							if (str_chk.equals("Success")) {
								// Adding district which is required for
								// enquiries
								for (int k = 0; k < districtarray.size(); k++) {
									listdistrict.add(districtarray.get(k)
											.getStr_district());

								}
								// listdistrict was replaced in doSomeWork_district by the names
								// read back from the table, so this adapter shows those names.
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										context,
										android.R.layout.simple_spinner_item,
										listdistrict);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinner_district.setAdapter(adapter);

							}
						}
					}

				}.execute((Void[]) null);

				// Installed before the district adapter exists; onPostExecute sets the adapter
				// later, and the spinner's first selection after that fires this listener and
				// loads that district's stations.
				spinner_district.setOnItemSelectedListener(new CustomOnItemSelectedListener());
				btn_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
				// On click listener
				psmap.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Only the station name goes to wim13, with no coordinates; this button is
						// visible only when psnamplat and psnamplong are both non-empty.
						Intent i = new Intent(getApplicationContext(),
								wim13.class);
						// Passing the police station name
						i.putExtra("psname", txt_head1.getText().toString());
						startActivity(i);

					}
				});

				post1map.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Each post button sends its own pair of coordinate fields plus a post
						// number from "1" to "3" to wim17; the fields hold the values from the
						// last successful search.
						Intent i = new Intent(getApplicationContext(),
								wim17.class);
						// Passing the police station name and geo tags for
						// location
						i.putExtra("lat", String.valueOf(post1lat));
						i.putExtra("longit", String.valueOf(post1long));
						i.putExtra("psname", txt_head1.getText().toString());
						i.putExtra("postnum", "1");
						startActivity(i);

					}
				});

				post2map.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(getApplicationContext(),
								wim17.class);
						// Passing the police station name and geo tags for
						// location
						i.putExtra("lat", String.valueOf(post2lat));
						i.putExtra("longit", String.valueOf(post2long));
						i.putExtra("psname", txt_head1.getText().toString());
						i.putExtra("postnum", "2");
						startActivity(i);

					}
				});

				post3map.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent i = new Intent(getApplicationContext(),
								wim17.class);
						// Passing the police station name and geo tags for
						// location
						i.putExtra("lat", String.valueOf(post3lat));
						i.putExtra("longit", String.valueOf(post3long));
						i.putExtra("psname", txt_head1.getText().toString());
						i.putExtra("postnum", "3");
						startActivity(i);

					}
				});
				// On Click Listener for Search button
				btn_search.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// display alert if district is not selected, or none loaded
						if (spinner_district.getSelectedItem() == null || spinner_district.getSelectedItem().equals(
								"Select District")) {
							// The check compares the selected item with a literal prompt text; a
							// null item means the adapter was never set or holds no entries.
							AlertDialog.Builder alert_dialog = new AlertDialog.Builder(
									context);
							alert_dialog.setCancelable(false);
							alert_dialog.setMessage("District is not selected!!");
							alert_dialog.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											spinner_district.setFocusable(true);
											spinner_district.requestFocus();
										}
									});
							alert_dialog.create().show();

						} else if (spinner_psname.getSelectedItem() == null || spinner_psname.getSelectedItem().equals(
								"Select Police Station")) {
							// display alert if police station is not selected
							AlertDialog.Builder alert_dialog = new AlertDialog.Builder(
									context);
							// Reached only when a district is selected; a station spinner that
							// doSomeWork_ps never filled gives a null item here.
							alert_dialog.setCancelable(false);
							alert_dialog
									.setMessage("Police Station is not selected!!");
							alert_dialog.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.dismiss();
											spinner_district.setFocusable(true);
											spinner_district.requestFocus();
										}
									});
							alert_dialog.create().show();
						} else {
							// Else Show results
							new AsyncTask<Void, Void, Void>() {
								/*
								 * Before starting background thread Show
								 * Progress Bar Dialog
								 */
								@Override
								protected void onPreExecute() {
									progDialog = new ProgressDialog(context);
									progDialog.setMessage("Please wait.");
									progDialog.setCancelable(false);
									progDialog.setIndeterminate(true);
									progDialog.show();
									// reset progress bar status
									progressBarStatus = 0;
								}

								/*
								 * Loading police station details in background thread
								 */
								@Override
								protected Void doInBackground(Void... params) {

									// The selected texts are read here, on the background thread,
									// and passed as district and psname; doSomeWork_area looks the
									// record up by psname.
									try {
										// Executing the thread to fetch
										// pslistings from local database
										progressBarStatus = doSomeWork_area(
												spinner_district
														.getSelectedItem()
														.toString(),
												spinner_psname
														.getSelectedItem()
														.toString());
										Thread.sleep(500);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
									return null;
								}

								/*
								 * After completing background task Dismiss the
								 * progress dialog
								 */
								@Override
								protected void onPostExecute(Void result) {
									// Every map button and the button2 row start hidden, and each
									// is shown again only if its coordinate pair is non-empty;
									// doSomeWork_area rebuilt area_array before the adapter is
									// created over it.
									if (progDialog != null) {
										progDialog.dismiss();
										// Display results
										if (str_chk.equals("Success")) {
											// Setting views to specified
											// visibility
											// value.
											button2.setVisibility(View.GONE);
											psmap.setVisibility(View.GONE);
											post1map.setVisibility(View.GONE);
											post2map.setVisibility(View.GONE);
											post3map.setVisibility(View.GONE);
											head.setVisibility(View.VISIBLE);
											list_area
													.setVisibility(View.VISIBLE);
											// Instantiate Area_Array_Adapter
											Area_Array_Adapter adapter_area = new Area_Array_Adapter(
													context,
													R.layout.area_text_activity,
													area_array);
											// A new adapter on each search, over the list
											// doSomeWork_area just built; txt_head1 then carries
											// the station name that the map buttons pass on.
											list_area.setAdapter(adapter_area);
											txt_head1.setText(spinner_psname
													.getSelectedItem()
													.toString());
											// If lat long is present then only
											// map
											if (!(psnamplat.equals(""))
													&& !(psnamplong.equals(""))) {
												button2.setVisibility(View.VISIBLE);
												psmap.setVisibility(View.VISIBLE);
											}
											// Example: post1lat "1.5" with post1long "" keeps
											// post1map hidden, while any map button that is shown
											// also shows the button2 row.
											if (!post1lat.equals("")
													&& !post1long.equals("")) {
												post1map.setVisibility(View.VISIBLE);
												button2.setVisibility(View.VISIBLE);
											}
											if (!post2lat.equals("")
													&& !post2long.equals("")) {
												post2map.setVisibility(View.VISIBLE);
												button2.setVisibility(View.VISIBLE);
											}
											if (!post3lat.equals("")
													&& !post3long.equals("")) {
												post3map.setVisibility(View.VISIBLE);
												button2.setVisibility(View.VISIBLE);
											}
										}
									}
								}
							}.execute((Void[]) null);
						}
					}
				});
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		// Kept so setRefreshActionButtonState can find the refresh item later; until this runs,
		// optionsMenu is null and that method does nothing.
		this.optionsMenu = menu;
		// Inflate the menu items for use in the action bar
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.ps_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Refresh downloads again even when the table already holds districts, and replaces it
		// through doSomeWork_district2.
		case R.id.airport_menuRefresh:

			new AsyncTask<Void, Void, Void>() {
				/*
				 * Before starting background thread show the refresh animation
				 */
				@Override
				protected void onPreExecute() {
					// Set the refresh icon with the animation
					setRefreshActionButtonState(true);
				}

				/*
				 * Reloading district list from server in background thread
				 */
				@Override
				protected Void doInBackground(Void... params) {
					try {
						// doSomeWork_district2 always contacts the server when online, while
						// doSomeWork_district skips the request when two or more districts are
						// stored.
						progressBarStatus = doSomeWork_district2();
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return null;
				}

				/*
				 * After completing background task Dismiss the progress dialog
				 */
				@Override
				protected void onPostExecute(Void result) {
					// Stop the refresh animation, whether or not the reload succeeded
					setRefreshActionButtonState(false);
					// This path creates no dialog, so the spinner is refilled only when an earlier
					// task left a dialog in progDialog.
					if (progDialog != null) {
						progDialog.dismiss();
						if (str_chk.equals("Success")) {
							for (int k = 0; k < districtarray.size(); k++) {
								listdistrict.add(districtarray.get(k)
										.getStr_district());

							}
							ArrayAdapter<String> adapter = new ArrayAdapter<String>(
									context,
									android.R.layout.simple_spinner_item,
									listdistrict);
							adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
							spinner_district.setAdapter(adapter);
						}
					}
				}

			}.execute((Void[]) null);
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	// Set the refresh icon with the animation and stops it
	public void setRefreshActionButtonState(final boolean refreshing) {
		// The menu or the item may be absent, and the call then does nothing; passing null as the
		// action view puts back the normal icon.
		if (optionsMenu != null) {

			final MenuItem refreshItem = optionsMenu
					.findItem(R.id.airport_menuRefresh);
			if (refreshItem != null) {
				if (refreshing) {
					refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
					// Starts the progress
				} else {
					refreshItem.setActionView(null);
					// Stops the progress
				}
			}
		}
	}

	/**
	 * Loads the station names for one district into listpsname. str_chk2 is cleared first and set
	 * only when a connection exists, so an offline call does not report an earlier "Success".
	 */
	private int doSomeWork_ps(String district) {
		str_chk2 = "";

		// checking internet connectivity
		if (Utilities.hasConnection(context)) {

			// The connection check gates only this local table read; db.getAllPs supplies the
			// names and replaces the list reference that onPostExecute hands to the adapter.
			listpsname = db.getAllPs(district);
			System.out.println(listpsname.size());
			str_chk2 = "Success";

		}
		return 100;
	}

	/**
	 * Fills the local table from the server when needed and then loads the district names. It
	 * always returns 100, whatever the outcome; callers must check str_chk instead, which is
	 * cleared first.
	 */
	private int doSomeWork_district() {
		str_chk = "";

		// checking internet connectivity
		if (Utilities.hasConnection(context)) {
			// getting district list from local database
			listdistrict = db.getAllDistrict();
			System.out.println(listdistrict.size());
			// Fewer than two stored district names, zero included, counts as an empty table and
			// triggers the download; with two or more, the stored names are used and no server
			// request is made.
			if (listdistrict.size() < 2) {
				// initiating the http request to get the response from server
				str_module = "DISTRICT";
				String jsonStr = execute_query(context, "DISTRICT");
				Log.d("Response: ", "> " + jsonStr);

				// The same check as in the refresh path: a null or "{}" response leaves the table
				// empty and str_chk cleared, so the district spinner is not filled.
				if (jsonStr != null && !jsonStr.equals("{}")) {

					try {
						System.out.println(jsonStr);
						// A failed request returns "" from execute_query, which passes the check
						// above and makes this constructor throw; the catch then leaves str_chk
						// cleared.
						JSONObject jsonObj = new JSONObject(jsonStr);

						// getJSONArray throws when the key "Psdetail" is absent, and the whole
						// parse ends in the catch below.
						JSONArray psdetail = jsonObj.getJSONArray("Psdetail");
						// Rows are stored one by one as they are parsed, so a failure on record k
						// leaves records 0 to k-1 in the table while str_chk stays cleared.
						for (int i = 0; i < psdetail.length(); i++) {
							// create in Array
							String[] jsonParams = new String[66];

							// Storing each json item in variable

							JSONObject c = psdetail.getJSONObject(i);
							// Contact2 gets these values only by their position in the array, so
							// each key must keep its index; a key missing from a record makes
							// getString throw and stops the load.
							jsonParams[0] = c.getString("psname");
							jsonParams[1] = c.getString("max");
							jsonParams[2] = c.getString("psaddress");
							jsonParams[3] = c.getString("cpsc");
							jsonParams[4] = c.getString("shoname");
							jsonParams[5] = c.getString("shomobile");
							jsonParams[6] = c.getString("psphone");
							jsonParams[7] = c.getString("psemail");
							jsonParams[8] = c.getString("incharge");
							jsonParams[9] = c.getString("inchargemobile");
							jsonParams[10] = c.getString("lati");
							jsonParams[11] = c.getString("longi");
							jsonParams[12] = c.getString("psdistrict");
							jsonParams[13] = c.getString("post1name");
							jsonParams[14] = c.getString("post1address");
							jsonParams[15] = c.getString("post1incharge");
							jsonParams[16] = c.getString("post1mobile");
							jsonParams[17] = c.getString("post1lat");
							jsonParams[18] = c.getString("post1long");
							jsonParams[19] = c.getString("post2name");
							jsonParams[20] = c.getString("post2address");
							jsonParams[21] = c.getString("post2incharge");
							jsonParams[22] = c.getString("post2mobile");
							jsonParams[23] = c.getString("post2lat");
							jsonParams[24] = c.getString("post2long");
							jsonParams[25] = c.getString("post3name");
							jsonParams[26] = c.getString("post3address");
							jsonParams[27] = c.getString("post3incharge");
							jsonParams[28] = c.getString("post3mobile");
							jsonParams[29] = c.getString("post3lat");
							jsonParams[30] = c.getString("post3long");
							jsonParams[31] = c.getString("saanjhphone");
							jsonParams[32] = c.getString("saanjhemail");
							jsonParams[33] = c.getString("dcponame");
							jsonParams[34] = c.getString("dcpomobile");
							jsonParams[35] = c.getString("dcpoemail");
							jsonParams[36] = c.getString("dcpolat");
							jsonParams[37] = c.getString("dcpolong");
							jsonParams[38] = c.getString("dcr1");
							jsonParams[39] = c.getString("dcr2");
							jsonParams[40] = c.getString("dcr3");
							jsonParams[41] = c.getString("dcr4");
							jsonParams[42] = c.getString("pcr1");
							jsonParams[43] = c.getString("pcr2");
							jsonParams[44] = c.getString("pcr3");
							jsonParams[45] = c.getString("pcr4");
							jsonParams[46] = c.getString("psaddresspn");
							jsonParams[47] = c.getString("inchargepn");
							jsonParams[48] = c.getString("dcponamepn");
							jsonParams[49] = c.getString("name181pn");
							jsonParams[50] = c.getString("namedcppn");
							jsonParams[51] = c.getString("namecompn");
							jsonParams[52] = c.getString("namessppn");
							jsonParams[53] = c.getString("namedigpn");
							jsonParams[54] = c.getString("nameigpn");
							jsonParams[55] = c.getString("shonamepn");
							jsonParams[56] = c.getString("dspnamepn");
							jsonParams[57] = c.getString("post1namepn");
							jsonParams[58] = c.getString("post1addresspn");
							jsonParams[59] = c.getString("post1inchargepn");
							jsonParams[60] = c.getString("post2namepn");
							jsonParams[61] = c.getString("post2addresspn");
							jsonParams[62] = c.getString("post2inchargepn");
							jsonParams[63] = c.getString("post3namepn");
							jsonParams[64] = c.getString("post3addresspn");
							jsonParams[65] = c.getString("post3inchargepn");

							// Adding contact to database
							Contact2 contact = new Contact2(jsonParams);
							db.addContact(contact);

						}
						// getting district list from local database
						listdistrict = db.getAllDistrict();
						str_chk = "Success";
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} else {
				// Enough districts are already stored, so no request is made and the stored names
				// count as a success.
				str_chk = "Success";
			}

		}
		return 100;
	}

	private int doSomeWork_district2() {
		// Unlike doSomeWork_district, a success here always comes from a fresh server response.
		str_chk = "";

		// checking internet connectivity
		if (Utilities.hasConnection(context)) {

			// initiating the http request to get the response from server
			str_module = "DISTRICT";
			String jsonStr = execute_query(context, "DISTRICT");
			Log.d("Response: ", "> " + jsonStr);

			// A null body or the literal "{}" counts as no data; the table is then left as it is
			// and str_chk stays cleared.
			if (jsonStr != null && !jsonStr.equals("{}")) {

				try {
					System.out.println(jsonStr);
					JSONObject jsonObj = new JSONObject(jsonStr);

					// The same 66 keys as in doSomeWork_district; a missing key in any record
					// throws before anything is deleted.
					JSONArray psdetail = jsonObj.getJSONArray("Psdetail");
					// Every record is parsed before the stored rows are deleted, so a response
					// that fails to parse leaves the table as it was.
					List<Contact2> contacts = new ArrayList<>();
					for (int i = 0; i < psdetail.length(); i++) {
						// create in Array
						String[] jsonParams = new String[66];

						// Storing each json item in variable

						JSONObject c = psdetail.getJSONObject(i);
						jsonParams[0] = c.getString("psname");
						jsonParams[1] = c.getString("max");
						jsonParams[2] = c.getString("psaddress");
						jsonParams[3] = c.getString("cpsc");
						jsonParams[4] = c.getString("shoname");
						jsonParams[5] = c.getString("shomobile");
						jsonParams[6] = c.getString("psphone");
						jsonParams[7] = c.getString("psemail");
						jsonParams[8] = c.getString("incharge");
						jsonParams[9] = c.getString("inchargemobile");
						jsonParams[10] = c.getString("lati");
						jsonParams[11] = c.getString("longi");
						jsonParams[12] = c.getString("psdistrict");
						jsonParams[13] = c.getString("post1name");
						jsonParams[14] = c.getString("post1address");
						jsonParams[15] = c.getString("post1incharge");
						jsonParams[16] = c.getString("post1mobile");
						jsonParams[17] = c.getString("post1lat");
						jsonParams[18] = c.getString("post1long");
						jsonParams[19] = c.getString("post2name");
						jsonParams[20] = c.getString("post2address");
						jsonParams[21] = c.getString("post2incharge");
						jsonParams[22] = c.getString("post2mobile");
						jsonParams[23] = c.getString("post2lat");
						jsonParams[24] = c.getString("post2long");
						jsonParams[25] = c.getString("post3name");
						jsonParams[26] = c.getString("post3address");
						jsonParams[27] = c.getString("post3incharge");
						jsonParams[28] = c.getString("post3mobile");
						jsonParams[29] = c.getString("post3lat");
						jsonParams[30] = c.getString("post3long");
						jsonParams[31] = c.getString("saanjhphone");
						jsonParams[32] = c.getString("saanjhemail");
						jsonParams[33] = c.getString("dcponame");
						jsonParams[34] = c.getString("dcpomobile");
						jsonParams[35] = c.getString("dcpoemail");
						jsonParams[36] = c.getString("dcpolat");
						jsonParams[37] = c.getString("dcpolong");
						jsonParams[38] = c.getString("dcr1");
						jsonParams[39] = c.getString("dcr2");
						jsonParams[40] = c.getString("dcr3");
						jsonParams[41] = c.getString("dcr4");
						jsonParams[42] = c.getString("pcr1");
						jsonParams[43] = c.getString("pcr2");
						jsonParams[44] = c.getString("pcr3");
						jsonParams[45] = c.getString("pcr4");
						jsonParams[46] = c.getString("psaddresspn");
						jsonParams[47] = c.getString("inchargepn");
						jsonParams[48] = c.getString("dcponamepn");
						jsonParams[49] = c.getString("name181pn");
						jsonParams[50] = c.getString("namedcppn");
						jsonParams[51] = c.getString("namecompn");
						jsonParams[52] = c.getString("namessppn");
						jsonParams[53] = c.getString("namedigpn");
						jsonParams[54] = c.getString("nameigpn");
						jsonParams[55] = c.getString("shonamepn");
						jsonParams[56] = c.getString("dspnamepn");
						jsonParams[57] = c.getString("post1namepn");
						jsonParams[58] = c.getString("post1addresspn");
						jsonParams[59] = c.getString("post1inchargepn");
						jsonParams[60] = c.getString("post2namepn");
						jsonParams[61] = c.getString("post2addresspn");
						jsonParams[62] = c.getString("post2inchargepn");
						jsonParams[63] = c.getString("post3namepn");
						jsonParams[64] = c.getString("post3addresspn");
						jsonParams[65] = c.getString("post3inchargepn");

						Contact2 contact = new Contact2(jsonParams);
						contacts.add(contact);

					}
					// Replacing the stored rows with the parsed ones
					db.deleteAll();
					for (Contact2 contact : contacts) {
						db.addContact(contact);
					}
					// getting district list from local database
					listdistrict = db.getAllDistrict();
					// Success is set only after the rows are written and read back; an exception
					// from the database calls also lands in the catch and leaves str_chk cleared.
					str_chk = "Success";
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
		return 100;
	}

	/**
	 * Sends one GET to the fixed stations endpoint and returns the trimmed body; on a protocol or
	 * I/O error it logs the error and returns the initial "" instead of throwing.
	 */
	public static String execute_query(Context context, String type) {

		// creating string variables
		String returnString = "";
		String server_url = "";
		server_ip = context.getResources().getString(R.string.ipaddress);
		server_url = Constants.getBaseUrl() + "/kyp_apis/pstations";

		// hhtpClient
		HttpClient httpClient = new DefaultHttpClient();
		// Request
		HttpGet httpGet = new HttpGet(server_url);
		// Setting Timeout
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 25000);
		// 25000 ms, that is 25 seconds, for connecting and again for waiting on data; a slow
		// server ends in an IOException that this method absorbs.
		HttpConnectionParams.setSoTimeout(httpClient.getParams(), 25000);

		try {
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity httpEntity = response.getEntity();
			// Converting response to string
			returnString = EntityUtils.toString(httpEntity, "UTF-8").trim();

			Utilities.LogDebug(returnString);
		} catch (ClientProtocolException e) {
			Utilities.LogDebug("error " + e.getMessage());
			e.printStackTrace();

		} catch (IOException e) {
			Utilities.LogDebug("error " + e.getMessage());
			e.printStackTrace();
		}
		// Runs after success and after a caught failure alike, releasing the client's connections
		// before the body is returned.
		httpClient.getConnectionManager().shutdown();

		return returnString;

	}

	/*
	 * Building police station and post details from local database
	 */
	private int doSomeWork_area(String district, String psname) {
		str_chk = "";

		// checking internet connectivity
		if (Utilities.hasConnection(context)) {
			// getPs returns one record as a flat list of strings, and the code below reads it by
			// position, up to index 41 in the "pa" branch and up to 30 otherwise.
			listps = db.getPs(psname);

			// An empty result leaves area_array and the coordinates unchanged and str_chk
			// cleared, so the screen keeps showing whatever the last successful search built.
			if (listps.size() > 0) {
				str_chk = "Success";
				// Every coordinate is cleared before the row is read so that a station without posts
				// does not show map buttons left over from the previous search; onPostExecute treats
				// an empty string as "no location".
				psnamplat = "";
				psnamplong = "";
				post1lat = "";
				post1long = "";
				post2lat = "";
				post2long = "";
				post3lat = "";
				post3long = "";

				// Comparing with a new String works because equals compares contents; onCreate
				// sets lang to "pa" only when the preference held "pa" or "hi".
				if (lang.equals(new String ("pa"))) {


					// This branch builds the same row layout with its own label strings but takes
					// several values from other positions: 31 and 32 for the second and third
					// rows, and 33 to 41 for the post name, address and in-charge rows. The mobile
					// numbers and coordinates use the same positions as the English branch.
					area_array = new ArrayList<>();
					BeanParameter areaVO = new BeanParameter();
					areaVO.str_pstation = "\u0a25\u0a3e\u0a23\u0a47 \u0a26\u0a3e \u0a28\u0a3e\u0a2e";
					areaVO.str_area = listps.get(0);
					area_array.add(areaVO);

					BeanParameter areaVO10 = new BeanParameter();
					areaVO10.str_pstation = "\u0a2a\u0a24\u0a3e";
					areaVO10.str_area = listps.get(31);
					area_array.add(areaVO10);

					BeanParameter areaVO1 = new BeanParameter();
					areaVO1.str_pstation = "\u0a10\u0a38.\u0a10\u0a1a.\u0a13.\u0a26\u0a3e \u0a28\u0a3e\u0a2e";
					areaVO1.str_area = listps.get(32);
					area_array.add(areaVO1);

					BeanParameter areaVO2 = new BeanParameter();
					areaVO2.str_pstation = "\u0a10\u0a38.\u0a10\u0a1a.\u0a13.\u0a26\u0a3e \u0a28\u0a4b\u0a02:";
					areaVO2.str_area = listps.get(5);
					area_array.add(areaVO2);

					BeanParameter areaVO3 = new BeanParameter();
					areaVO3.str_pstation = "\u0a2b\u0a4b\u0a28 \u0a28\u0a4b\u0a02";
					areaVO3.str_area = listps.get(6);
					area_array.add(areaVO3);

					BeanParameter areaVO4 = new BeanParameter();
					areaVO4.str_pstation = "\u0a08-\u0a2e\u0a47\u0a32 ";
					areaVO4.str_area = listps.get(7);
					area_array.add(areaVO4);

					// Station coordinates are copied whatever they hold; only the post coordinates
					// depend on the post tests below.
					psnamplat = listps.get(10);
					psnamplong = listps.get(11);
					// A post is added only when position 13 is neither empty nor the text "null";
					// its rows and the post1 coordinates are then set, and otherwise post1lat and
					// post1long keep the empty strings set above.
					if(! listps.get(13).equals(new String ("")) && !listps.get(13).equals(null) && !listps.get(13).equals("null")){
						BeanParameter areaVO5 = new BeanParameter();
						areaVO5.str_pstation = "\u0a1a\u0a4b\u0a02\u0a15\u0a40  1 \u0a28\u0a3e\u0a2e";
						areaVO5.str_area = listps.get(33);
						area_array.add(areaVO5);

						BeanParameter areaVO6 = new BeanParameter();
						areaVO6.str_pstation = "\u0a1a\u0a4b\u0a02\u0a15\u0a40 1 \u0a2a\u0a24\u0a3e";
						areaVO6.str_area = listps.get(34);
						area_array.add(areaVO6);

						BeanParameter areaVO7 = new BeanParameter();
						areaVO7.str_pstation = "\u0a1a\u0a4b\u0a02\u0a15\u0a40 1 \u0a07\u0a70\u0a1a\u0a3e\u0a30\u0a1c";
						areaVO7.str_area = listps.get(35);
						area_array.add(areaVO7);

						BeanParameter areaVO8 = new BeanParameter();
						areaVO8.str_pstation = "\u0a07\u0a70\u0a1a\u0a3e\u0a30\u0a1c 1 \u0a2e\u0a4b\u0a2c\u0a3e\u0a08\u0a32 \u0a28\u0a4b\u0a02";
						areaVO8.str_area = listps.get(16);
						area_array.add(areaVO8);

						post1lat = listps.get(17);
						post1long = listps.get(18);
					}
					// The same test on position 19 decides post 2, and on position 25 post 3; each
					// post is checked on its own, so post 3 can show while post 2 is absent.
					if(! listps.get(19).equals(new String ("")) && !listps.get(19).equals(null) && !listps.get(19).equals("null")){
						BeanParameter areaVO5 = new BeanParameter();
						areaVO5.str_pstation = "\u0a1a\u0a4b\u0a02\u0a15\u0a40  2 \u0a28\u0a3e\u0a2e";
						areaVO5.str_area = listps.get(36);
						area_array.add(areaVO5);

						BeanParameter areaVO6 = new BeanParameter();
						areaVO6.str_pstation = "\u0a1a\u0a4b\u0a02\u0a15\u0a40 2 \u0a2a\u0a24\u0a3e";
						areaVO6.str_area = listps.get(37);
						area_array.add(areaVO6);

						BeanParameter areaVO7 = new BeanParameter();
						areaVO7.str_pstation = "\u0a1a\u0a4b\u0a02\u0a15\u0a40 2 \u0a07\u0a70\u0a1a\u0a3e\u0a30\u0a1c";
						areaVO7.str_area = listps.get(38);
						area_array.add(areaVO7);

						BeanParameter areaVO8 = new BeanParameter();
						areaVO8.str_pstation = "\u0a07\u0a70\u0a1a\u0a3e\u0a30\u0a1c 2 \u0a2e\u0a4b\u0a2c\u0a3e\u0a08\u0a32 \u0a28\u0a4b\u0a02";
						areaVO8.str_area = listps.get(22);
						area_array.add(areaVO8);

						post2lat = listps.get(23);
						post2long = listps.get(24);
					}
					if(! listps.get(25).equals(new String ("")) && !listps.get(25).equals(null) && !listps.get(25).equals("null")){
						BeanParameter areaVO5 = new BeanParameter();
						areaVO5.str_pstation = "\u0a1a\u0a4b\u0a02\u0a15\u0a40 3 \u0a28\u0a3e\u0a2e";
						areaVO5.str_area = listps.get(39);
						area_array.add(areaVO5);

						BeanParameter areaVO6 = new BeanParameter();
						areaVO6.str_pstation = "\u0a1a\u0a4b\u0a02\u0a15\u0a40 3 \u0a2a\u0a24\u0a3e";
						areaVO6.str_area = listps.get(40);
						area_array.add(areaVO6);

						BeanParameter areaVO7 = new BeanParameter();
						areaVO7.str_pstation = "\u0a1a\u0a4b\u0a02\u0a15\u0a40 3 \u0a07\u0a70\u0a1a\u0a3e\u0a30\u0a1c";
						areaVO7.str_area = listps.get(41);
						area_array.add(areaVO7);

						BeanParameter areaVO8 = new BeanParameter();
						areaVO8.str_pstation = "\u0a07\u0a70\u0a1a\u0a3e\u0a30\u0a1c 3 \u0a2e\u0a4b\u0a2c\u0a3e\u0a08\u0a32 \u0a28\u0a4b\u0a02";
						areaVO8.str_area = listps.get(28);
						area_array.add(areaVO8);

						post3lat = listps.get(29);
						post3long = listps.get(30);
					}
				}else{
					// English labels, each row pairing a fixed label with one position of listps.
					// Example: a record with empty positions 13, 19 and 25 yields just the six
					// station rows and no post map buttons.
					area_array = new ArrayList<>();
					BeanParameter areaVO = new BeanParameter();
					areaVO.str_pstation = "PS Name";
					areaVO.str_area = listps.get(0);
					area_array.add(areaVO);

					BeanParameter areaVO10 = new BeanParameter();
					areaVO10.str_pstation = "Address";
					areaVO10.str_area = listps.get(2);
					area_array.add(areaVO10);

					BeanParameter areaVO1 = new BeanParameter();
					areaVO1.str_pstation = "SHO Name";
					areaVO1.str_area = listps.get(4);
					area_array.add(areaVO1);

					BeanParameter areaVO2 = new BeanParameter();
					areaVO2.str_pstation = "SHO Mobile No:";
					areaVO2.str_area = listps.get(5);
					area_array.add(areaVO2);

					BeanParameter areaVO3 = new BeanParameter();
					areaVO3.str_pstation = "Phone No";
					areaVO3.str_area = listps.get(6);
					area_array.add(areaVO3);

					BeanParameter areaVO4 = new BeanParameter();
					areaVO4.str_pstation = "Email";
					areaVO4.str_area = listps.get(7);
					area_array.add(areaVO4);

					psnamplat = listps.get(10);
					psnamplong = listps.get(11);
					// The same post test as in the other branch; here post 1's name, address,
					// in-charge and mobile rows come from positions 13 to 16.
					if(! listps.get(13).equals(new String ("")) && !listps.get(13).equals(null) && !listps.get(13).equals("null")){
						BeanParameter areaVO5 = new BeanParameter();
						areaVO5.str_pstation = "Post 1 Name";
						areaVO5.str_area = listps.get(13);
						area_array.add(areaVO5);

						BeanParameter areaVO6 = new BeanParameter();
						areaVO6.str_pstation = "Post 1 Address";
						areaVO6.str_area = listps.get(14);
						area_array.add(areaVO6);

						BeanParameter areaVO7 = new BeanParameter();
						areaVO7.str_pstation = "Post 1 Incharge";
						areaVO7.str_area = listps.get(15);
						area_array.add(areaVO7);

						BeanParameter areaVO8 = new BeanParameter();
						areaVO8.str_pstation = "Post 1 Mobile";
						areaVO8.str_area = listps.get(16);
						area_array.add(areaVO8);

						post1lat = listps.get(17);
						post1long = listps.get(18);
					}
					// Post 2 reads positions 19 to 22 for its rows and 23 and 24 for its
					// coordinates.
					if(! listps.get(19).equals(new String ("")) && !listps.get(19).equals(null) && !listps.get(19).equals("null")){
						BeanParameter areaVO5 = new BeanParameter();
						areaVO5.str_pstation = "Post 2 Name";
						areaVO5.str_area = listps.get(19);
						area_array.add(areaVO5);

						BeanParameter areaVO6 = new BeanParameter();
						areaVO6.str_pstation = "Post 2 Address";
						areaVO6.str_area = listps.get(20);
						area_array.add(areaVO6);

						BeanParameter areaVO7 = new BeanParameter();
						areaVO7.str_pstation = "Post 2 Incharge";
						areaVO7.str_area = listps.get(21);
						area_array.add(areaVO7);

						BeanParameter areaVO8 = new BeanParameter();
						areaVO8.str_pstation = "Post 2 Mobile";
						areaVO8.str_area = listps.get(22);
						area_array.add(areaVO8);

						post2lat = listps.get(23);
						post2long = listps.get(24);
					}
					// Post 3 reads positions 25 to 28 and coordinates 29 and 30, the highest
					// positions this branch uses.
					if(! listps.get(25).equals(new String ("")) && !listps.get(25).equals(null) && !listps.get(25).equals("null")){
						BeanParameter areaVO5 = new BeanParameter();
						areaVO5.str_pstation = "Post 3 Name";
						areaVO5.str_area = listps.get(25);
						area_array.add(areaVO5);

						BeanParameter areaVO6 = new BeanParameter();
						areaVO6.str_pstation = "Post 3 Address";
						areaVO6.str_area = listps.get(26);
						area_array.add(areaVO6);

						BeanParameter areaVO7 = new BeanParameter();
						areaVO7.str_pstation = "Post 3 Incharge";
						areaVO7.str_area = listps.get(27);
						area_array.add(areaVO7);

						BeanParameter areaVO8 = new BeanParameter();
						areaVO8.str_pstation = "Post 3 Mobile";
						areaVO8.str_area = listps.get(28);
						area_array.add(areaVO8);

						post3lat = listps.get(29);
						post3long = listps.get(30);
					}
				}
			}
		}
		// Always 100; onPostExecute relies on str_chk, area_array and the coordinate fields
		// instead.
		return 100;
	}

	/**
	 * An inner, non-static class, so its task can reach the activity's fields and doSomeWork_ps;
	 * each selection starts a new task.
	 */
	public class CustomOnItemSelectedListener implements
			android.widget.AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {

			// loading police station names of the selected district
			try {

				new AsyncTask<Void, Void, Void>() {
					/*
					 * Before starting background thread Show Progress Bar
					 * Dialog
					 */
					@Override
					protected void onPreExecute() {
						progDialog = new ProgressDialog(context);
						progDialog.setMessage("Please wait.");
						progDialog.setCancelable(false);
						progDialog.setIndeterminate(true);
						progDialog.show();
						// reset progress bar status
						progressBarStatus = 0;
					}

					/*
					 * Loading police station list in background thread
					 */
					@Override
					protected Void doInBackground(Void... params) {

						try {
							// The district text is read from parent on the background thread when
							// the task runs, not at the moment of the selection.
							progressBarStatus = doSomeWork_ps(parent
									.getSelectedItem().toString());
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return null;
					}

					/*
					 * After completing background task Dismiss the progress
					 * dialog
					 */
					@Override
					protected void onPostExecute(Void result) {
						if (progDialog != null) {
							progDialog.dismiss();
							// doSomeWork_ps sets str_chk2 only when it has read the stations.
							if (str_chk2.equals("Success")) {
								// A new adapter over the list doSomeWork_ps loaded; once it is
								// set, the station spinner's selection comes from that list, and
								// the search reads it from there.
								ArrayAdapter<String> adapter = new ArrayAdapter<String>(
										context,
										android.R.layout.simple_spinner_item,
										listpsname);
								adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinner_psname.setAdapter(adapter);

							}
						}
					}

				}.execute((Void[]) null);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Nothing is cleared when the selection is lost, so the station spinner keeps its last
		 * list.
		 */
		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}

	}
}
