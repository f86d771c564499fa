/*
 * Shows the contact details of a chosen Saanjh Kender, picked by district, kender type and station
 * name, and offers map buttons for the kender and its posts. onCreate checks connectivity and then
 * starts a background task that fills the district spinner from the local DatabaseHandler2 cache,
 * downloading and storing the full station list first when the cache holds fewer than two
 * districts. Choosing a district or a type reloads the station spinner through doSomeWork_ps, and
 * Search runs doSomeWork_area, which fills area_array and the coordinate fields that decide which
 * map buttons appear. Worker threads pass results to onPostExecute through shared fields such as
 * str_chk, str_chk2, listdistrict and listpsname, and the refresh menu item clears the cache and
 * downloads it again.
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
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.Menu;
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

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every network and database call runs in an AsyncTask, and each task's onPostExecute rebuilds a
 * spinner adapter or the list from fields its doInBackground wrote.
 */
public class Activity_Knowps_saanjh extends Activity {

	/**
	 * Name of the private SharedPreferences file that onCreate reads the saved language from.
	 */
	public static final String MyPREFERENCES = "MyPrefs";

	/**
	 * Key in MyPREFERENCES whose value ("pa", "hi" or anything else) selects the label set used by
	 * doSomeWork_area.
	 */
	public static final String languages = "languages";

	/**
	 * Filled from the ipaddress string resource in onCreate and again in execute_query.
	 */
	private static String server_ip;

	Spinner spinner_district;

	Spinner spinner_psname;

	Spinner spinner_pstype;

	Button btn_cancel;

	Button btn_search;

	Button psmap;

	Button post1map;

	Button post2map;

	Button post3map;

	public TextView txt_head1;

	private Context context;

	SharedPreferences sharedpreferences;

	ArrayAdapter<String> dataAdapter;

	ProgressDialog progDialog;

	LinearLayout head;

	LinearLayout button2;

	/**
	 * Coordinate strings for the kender and its three posts, with an empty string meaning none;
	 * the Search handler shows a map button only when both halves of its pair are non-empty.
	 */
	public String psnamplat;

	public String psnamplong;

	public String post1lat;

	public String post1long;

	public String post2lat;

	public String post2long;

	public String post3lat;

	public String post3long;

	public String dcpolat;

	public String dcpolong;

	/**
	 * Name that post1map sends to wim13: the chosen station itself for a district-level kender,
	 * otherwise the name in the district-level record of the same district.
	 */
	public String dcpopsnam;

	/**
	 * First set by LocaleHelper in attachBaseContext, then overwritten in onCreate with "en" or
	 * "pa"; doSomeWork_area compares it with "pa" to choose between its two label sets.
	 */
	public String lang;

	/**
	 * Label and value rows shown in list_area; doSomeWork_area clears and refills it on the worker
	 * thread before the adapter is built in onPostExecute.
	 */
	List<BeanParameter> area_array = new ArrayList<BeanParameter>();

	/**
	 * After a successful district load, its getStr_district values are appended to listdistrict
	 * before the spinner adapter is built.
	 */
	ArrayList<BeanParameter> districtarray = new ArrayList<BeanParameter>();

	ArrayList<BeanParameter> psarray = new ArrayList<BeanParameter>();

	private Menu optionsMenu;

	/**
	 * Set to "Success" by the district and area loaders and read in onPostExecute before the UI
	 * changes; being static, its value outlives this activity instance, so each loader clears it
	 * first.
	 */
	private static String str_chk = "";

	/**
	 * Set to "Success" by doSomeWork_ps when the device is online; the district listener clears it
	 * after refilling the station spinner.
	 */
	private static String str_chk2 = "";

	private static String str_module = "";

	/**
	 * Receives the value returned by the work methods, which is always 100; nothing in this class
	 * displays it.
	 */
	private int progressBarStatus = 0;

	protected ProgressBar mProgressBar;

	/**
	 * District names backing spinner_district; replaced with db.getAllDistrict() by the loaders
	 * and then appended to in onPostExecute.
	 */
	List<String> listdistrict = new ArrayList<String>();

	/**
	 * The three kender types in spinner order; doSomeWork_area compares the selected text with
	 * these exact strings, so changing a label means changing those comparisons too.
	 */
	List<String> listpstype = new ArrayList<String>();

	List<String> listpsname = new ArrayList<String>();

	/**
	 * Record of the selected station returned by db.getPs; doSomeWork_area reads its fields by
	 * fixed position.
	 */
	List<String> listps = new ArrayList<String>();

	/**
	 * Record returned by db.getPscp for the station's district, used for the DCPO details of
	 * sub-division and police-station kenders.
	 */
	List<String> listpscp = new ArrayList<String>();

	ListView list_area;

	DatabaseHandler2 db;

	/**
	 * Wraps the base context with the language chosen by LocaleHelper before any resources are
	 * resolved, so layouts and string resources load in that locale.
	 */
	@Override
	protected void attachBaseContext(Context newBase) {
		lang = LocaleHelper.setupLanguage(newBase);
		super.attachBaseContext(LocaleHelper.setLocale(newBase, lang));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.knowsaanjh_activity_layout);

		context = Activity_Knowps_saanjh.this;

		// Paints the action bar with a fixed solid colour instead of the theme colour.
		getActionBar().setBackgroundDrawable(
				new ColorDrawable(Color.parseColor("#aa2a0c")));

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Relaxes the StrictMode thread policy so disk or network work on this thread is not
		// flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
				.permitAll().build();
		StrictMode.setThreadPolicy(policy);

		try {

			sharedpreferences = getSharedPreferences(MyPREFERENCES,
					Context.MODE_PRIVATE);
			lang = "en";

			try {
				// When no language has been saved, getString returns null and equals throws; the
				// empty catch then leaves lang at "en". Both "pa" and "hi" select the "pa" labels.
				String savedLang = sharedpreferences.getString(languages, null);
				if (savedLang.equals("pa") || savedLang.equals("hi"))
					lang = "pa";
			} catch (Exception e) {

			}

			// Starting from empty coordinates keeps every map button's visibility check false
			// until a search finds real values.
			psnamplat = "";
			psnamplong = "";
			post1lat = "";
			post1long = "";
			post2lat = "";
			post2long = "";
			post3lat = "";
			post3long = "";
			dcpolat = "";
			dcpolong = "";
			dcpopsnam = "";

			db = new DatabaseHandler2(this);

			spinner_district = (Spinner) findViewById(R.id.Spinnerdistrict);
			spinner_psname = (Spinner) findViewById(R.id.Spinnerpsname);

			spinner_pstype = (Spinner) findViewById(R.id.Spinnerstype);

			list_area = (ListView) findViewById(R.id.listView1);

			btn_cancel = (Button) findViewById(R.id.knowps_cancel);
			btn_search = (Button) findViewById(R.id.knowps_search);
			psmap = (Button) findViewById(R.id.psmap);
			post1map = (Button) findViewById(R.id.post1map);
			post2map = (Button) findViewById(R.id.post2map);
			post3map = (Button) findViewById(R.id.post3map);
			head=(LinearLayout) findViewById(R.id.head);
			button2=(LinearLayout) findViewById(R.id.button2);

			txt_head1 = (TextView) findViewById(R.id.txt_head1);

			// Order matters only for display, but the text must match the literals tested in
			// doSomeWork_area.
			listpstype.add("District Level Saanjh Kender");
			listpstype.add("Sub Division Saanjh Kender");
			listpstype.add("Police Station Saanjh Kender");

			ArrayAdapter<String> pstypeAdapter = new ArrayAdapter<String>(
					context, android.R.layout.simple_spinner_item, listpstype);
			pstypeAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			spinner_pstype.setAdapter(pstypeAdapter);

			// Keep the parent from stealing scroll gestures from the list
			list_area.setOnTouchListener(new ListView.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					// Returning false leaves the event unconsumed, so the ListView still scrolls
					// and handles taps itself.
					return false;
				}
			});

			server_ip = getResources().getString(R.string.ipaddress);

			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo activeNetworkInfo = connectivityManager
					.getActiveNetworkInfo();
			// With no active network, only the blocking dialog is shown; its Ok button leaves
			// through onBackPressed, and no spinner listeners or button handlers are installed on
			// this path.
			if (activeNetworkInfo == null) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);

				builder.setTitle("No Internet Connection!!!!");
				builder.setCancelable(false);

				builder.setIcon(R.drawable.alert);
				builder.setMessage("Your Internet Connection Lost!!!");

				builder.setPositiveButton("Ok",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {

								onBackPressed();

							}
						});
				AlertDialog alert = builder.create();
				alert.show();

			} else {

				// Loads the district list off the main thread; the progress dialog cannot be
				// cancelled, so the user waits until onPostExecute dismisses it.
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected void onPreExecute() {
						progDialog = new ProgressDialog(context);
						progDialog.setMessage("Please wait.");
						progDialog.setCancelable(false);
						progDialog.setIndeterminate(true);
						progDialog.show();
						progressBarStatus = 0;
					}

					@Override
					protected Void doInBackground(Void... params) {
						try {
							progressBarStatus = doSomeWork_district();
							// The half-second pause keeps the dialog on screen a minimum time even
							// when the cache answers at once.
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {

						if (progDialog != null) {
							progDialog.dismiss();

							// listdistrict was already replaced by the worker with the cached
							// districts, so this loop adds districtarray's names after them.
							if (str_chk.equals("Success")) {

								for (int i = 0; i < districtarray.size(); i++) {
									listdistrict.add(districtarray.get(i)
											.getStr_district());
								}
								ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(
										context,
										android.R.layout.simple_spinner_item,
										listdistrict);
								districtAdapter
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinner_district.setAdapter(districtAdapter);

								str_chk2 = "";

							}

						}
					}
				}.execute((Void[]) null);

				// Setting the district adapter in onPostExecute selects its first item, which
				// fires CustomOnItemSelectedListener and loads the matching stations.
				spinner_district
						.setOnItemSelectedListener(new CustomOnItemSelectedListener());

				spinner_pstype
						.setOnItemSelectedListener(new CustomOnItemSelectedListener2());

				btn_cancel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						onBackPressed();
					}
				});

				// The heading text is the station name that the last successful search wrote into
				// txt_head1.
				psmap.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								wim13.class);

						intent.putExtra("psname", txt_head1.getText()
								.toString());
						startActivity(intent);
					}
				});

				// Opens the same wim13 screen as psmap, but with dcpopsnam, so for sub-division
				// and police-station kenders it shows the district-level kender.
				post1map.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								wim13.class);

						intent.putExtra("psname", dcpopsnam);
						startActivity(intent);
					}
				});

				// Post 2 and post 3 open wim17 with raw coordinates plus a post number, instead of
				// a name that wim13 looks up.
				post2map.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								wim17.class);
						intent.putExtra("lat", String.valueOf(post2lat));
						intent.putExtra("longit", String.valueOf(post2long));
						intent.putExtra("psname", txt_head1.getText()
								.toString());

						intent.putExtra("postnum", "2");
						startActivity(intent);
					}
				});

				post3map.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(getApplicationContext(),
								wim17.class);
						intent.putExtra("lat", String.valueOf(post3lat));
						intent.putExtra("longit", String.valueOf(post3long));
						intent.putExtra("psname", txt_head1.getText()
								.toString());

						intent.putExtra("postnum", "3");
						startActivity(intent);
					}
				});

				btn_search.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The selected item is compared as a String with the placeholder text, so
						// a placeholder only blocks the search if the spinner list contains that
						// exact entry.
						if (spinner_district.getSelectedItem() == null || spinner_district.getSelectedItem().equals(
								"Select District")) {
							AlertDialog.Builder alertbox = new AlertDialog.Builder(
									context);
							alertbox.setCancelable(false);
							alertbox.setMessage("District is not selected!!");
							alertbox.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();

											spinner_district.setFocusable(true);
											spinner_district.requestFocus();

										}
									});
							alertbox.create().show();

						} else if (spinner_psname.getSelectedItem() == null || spinner_psname.getSelectedItem().equals(
								"Select Police Station")) {

							AlertDialog.Builder alertbox = new AlertDialog.Builder(
									context);
							alertbox.setCancelable(false);
							alertbox.setMessage("Police Station is not selected!!");
							alertbox.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog, int which) {
											dialog.dismiss();

											spinner_district.setFocusable(true);
											spinner_district.requestFocus();

										}
									});
							alertbox.create().show();
						} else {

							// Runs the record lookup for the three current spinner selections; the
							// spinners are read in doInBackground, so the values are those at the
							// moment the task runs.
							new AsyncTask<Void, Void, Void>() {
								@Override
								protected void onPreExecute() {
									progDialog = new ProgressDialog(context);
									progDialog.setMessage("Please wait.");
									progDialog.setCancelable(false);
									progDialog.setIndeterminate(true);
									progDialog.show();
									progressBarStatus = 0;
								}

								@Override
								protected Void doInBackground(Void... params) {
									try {
										progressBarStatus = doSomeWork_area(
												spinner_district
														.getSelectedItem()
														.toString(),
												spinner_pstype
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

								@Override
								protected void onPostExecute(Void result) {

									if (progDialog != null) {
										progDialog.dismiss();

										if (str_chk.equals("Success")) {

											// Hiding every map button first stops buttons from a
											// previous station lingering when the new record lacks
											// those coordinates.
											button2.setVisibility(View.GONE);
											psmap.setVisibility(View.GONE);
											post1map.setVisibility(View.GONE);
											post2map.setVisibility(View.GONE);
											post3map.setVisibility(View.GONE);
											head.setVisibility(View.VISIBLE);
											
											list_area.setVisibility(View.VISIBLE);
											Area_Array_Adapter myAdapter = new Area_Array_Adapter(
													context,
													R.layout.area_text_activity,
													area_array);

											list_area.setAdapter(myAdapter);
											// Written before the visibility checks because psmap,
											// post2map and post3map read the station name back
											// from this TextView.
											txt_head1.setText(spinner_psname
													.getSelectedItem()
													.toString());

											// Example: lati "30.7" and longi "76.7" with post2lat
											// "" show button2 and psmap, while post2map stays
											// hidden because one half of its pair is empty.
											if (!psnamplat.equals("")
													&& !psnamplong
															.equals("")) {

												button2.setVisibility(View.VISIBLE);
												psmap.setVisibility(View.VISIBLE);

											}
											if (!dcpolat.equals("")
													&& !dcpolong.equals("")) {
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

											str_chk2 = "";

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

	/**
	 * Keeps the menu so setRefreshActionButtonState can find the refresh item later.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		optionsMenu = menu;
		getMenuInflater().inflate(R.menu.ps_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {

		// Refresh always downloads again through doSomeWork_district2, which deletes the cached
		// rows first, and replaces the refresh icon with a progress view while it runs.
		case R.id.airport_menuRefresh:
			new AsyncTask<Void, Void, Void>() {
				@Override
				protected void onPreExecute() {

					setRefreshActionButtonState(true);
				}

				@Override
				protected Void doInBackground(Void... params) {
					try {
						progressBarStatus = doSomeWork_district2();
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					return null;
				}

				@Override
				protected void onPostExecute(Void result) {

					setRefreshActionButtonState(false);

					// The spinner refill happens only inside this block, when progDialog is
					// non-null and the load succeeded.
					if (progDialog != null) {
						progDialog.dismiss();

						if (str_chk.equals("Success")) {

							// As in onCreate, the names are appended to the list that the worker
							// just reloaded from the database.
							for (int i = 0; i < districtarray.size(); i++) {
								listdistrict.add(districtarray.get(i)
										.getStr_district());
							}
							ArrayAdapter<String> districtAdapter = new ArrayAdapter<String>(
									context, android.R.layout.simple_spinner_item,
									listdistrict);
							districtAdapter
									.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

							spinner_district.setAdapter(districtAdapter);

							str_chk2 = "";

						}

					}
				}
			}.execute((Void[]) null);

			return true;
		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Does nothing until onCreateOptionsMenu has stored the menu, or when the refresh item is
	 * missing.
	 */
	public void setRefreshActionButtonState(final boolean refreshing) {

		if (optionsMenu != null) {

			final MenuItem refreshItem = optionsMenu
					.findItem(R.id.airport_menuRefresh);

			if (refreshItem != null) {

				if (refreshing) {
					refreshItem
							.setActionView(R.layout.actionbar_indeterminate_progress);
				} else {
					refreshItem.setActionView(null);
				}
			}

		}
	}

	/**
	 * Reads station names for a district and type from the local database but still requires
	 * Utilities.hasConnection; offline it leaves str_chk2 unchanged, so the spinner is not
	 * rebuilt.
	 */
	private int doSomeWork_ps(String str_distnam, String str_pstype) {

		if (Utilities.hasConnection(context)) {

			// Both tests reject only the empty string. For an empty district, listpsname keeps its
			// old contents, yet str_chk2 still becomes "Success" and the spinner is rebuilt with
			// them.
			if (!str_distnam.isEmpty() && !str_distnam.equals("")) {

				listpsname = db.getAllPs(str_distnam, str_pstype);
				System.out.println(str_pstype);

			}

			str_chk2 = "Success";
		}
		return 100;
	}

	/**
	 * Fills the district list from the cache and downloads the station list only when the cache
	 * has fewer than two districts. Offline, str_chk stays cleared.
	 */
	private int doSomeWork_district() {
		str_chk = "";

		if (Utilities.hasConnection(context)) {

			listdistrict = db.getAllDistrict();
			System.out.println(listdistrict.size());

			if (listdistrict.size() < 2) {

				String res;
				str_module = "DISTRICT";
				res = execute_query(context, str_module);

				Log.d("Response: ", "> " + res);

				if (res != null) {
					// A body of exactly "{}" is treated as no data. A failed request returns "",
					// which reaches JSONObject, throws, and is caught below without setting
					// str_chk again.
					if (!res.equals("{}")) {

						try {
							System.out.println(res);
							JSONObject jsonObj = new JSONObject(res);
							JSONArray psdetail = jsonObj.getJSONArray("Psdetail");

							// Each element of the Psdetail array becomes one 66-slot array whose
							// index order is the column order given to Contact2. getString throws
							// on a missing key, which stops the loop in the catch: rows already
							// added stay in the database and str_chk is not set.
							for (int i = 0; i < psdetail.length(); i++) {
								String[] addval = new String[66];
								JSONObject jo = psdetail.getJSONObject(i);

								addval[0] = jo.getString("psname");
								addval[1] = jo.getString("max");
								addval[2] = jo.getString("psaddress");
								
								addval[3] = jo.getString("cpsc");
								addval[4] = jo.getString("shoname");
								addval[5] = jo.getString("shomobile");

								addval[6] = jo.getString("psphone");
								addval[7] = jo.getString("psemail");
								
								addval[8] = jo.getString("incharge");
								addval[9] = jo.getString("inchargemobile");
								
								addval[10] = jo.getString("lati");
								addval[11] = jo.getString("longi");
								addval[12] = jo.getString("psdistrict");
								
								addval[13] = jo.getString("post1name");
								addval[14] = jo.getString("post1address");
								addval[15] = jo.getString("post1incharge");
								addval[16] = jo.getString("post1mobile");
								
								addval[17] = jo.getString("post1lat");
								addval[18] = jo.getString("post1long");
								addval[19] = jo.getString("post2name");
								
								addval[20] = jo.getString("post2address");
								addval[21] = jo.getString("post2incharge");
								addval[22] = jo.getString("post2mobile");
								
								addval[23] = jo.getString("post2lat");
								addval[24] = jo.getString("post2long");
								addval[25] = jo.getString("post3name");
								
								addval[26] = jo.getString("post3address");
								addval[27] = jo.getString("post3incharge");
								addval[28] = jo.getString("post3mobile");
								
								addval[29] = jo.getString("post3lat");
								addval[30] = jo.getString("post3long");
								
								addval[31] = jo.getString("saanjhphone");
								addval[32] = jo.getString("saanjhemail");
								
								addval[33] = jo.getString("dcponame");
								
								addval[34] = jo.getString("dcpomobile");
								addval[35] = jo.getString("dcpoemail");
								
								addval[36] = jo.getString("dcpolat");
								addval[37] = jo.getString("dcpolong");
								
								addval[38] = jo.getString("dcr1");
								addval[39] = jo.getString("dcr2");
								addval[40] = jo.getString("dcr3");
								addval[41] = jo.getString("dcr4");
								
								
								addval[42] = jo.getString("pcr1");
								addval[43] = jo.getString("pcr2");
								addval[44] = jo.getString("pcr3");
								addval[45] = jo.getString("pcr4");
														
								addval[46] = jo.getString("psaddresspn");
								
								addval[47] = jo.getString("inchargepn");
								addval[48] = jo.getString("dcponamepn");
								
								addval[49] = jo.getString("name181pn");
								addval[50] = jo.getString("namedcppn");
								addval[51] = jo.getString("namecompn");
								addval[52] = jo.getString("namessppn");
								addval[53] = jo.getString("namedigpn");
								addval[54] = jo.getString("nameigpn");
								
								addval[55] = jo.getString("shonamepn");
								addval[56] = jo.getString("dspnamepn");
								
								addval[57] = jo.getString("post1namepn");
								addval[58] = jo.getString("post1addresspn");
								addval[59] = jo.getString("post1inchargepn");
								
								addval[60] = jo.getString("post2namepn");
								addval[61] = jo.getString("post2addresspn");
								addval[62] = jo.getString("post2inchargepn");
								
								addval[63] = jo.getString("post3namepn");
								addval[64] = jo.getString("post3addresspn");
								addval[65] = jo.getString("post3inchargepn");
								
								
								Contact2 contact = new Contact2(addval);
								db.addContact(contact);
							}

							// Re-reads the districts so the spinner reflects the rows just
							// inserted.
							listdistrict = db.getAllDistrict();

							str_chk = "Success";
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {

				// The cache already holds enough districts, so success is reported without any
				// request.
				str_chk = "Success";
			}
		}
		// The method returns 100 whether or not anything loaded; callers rely on str_chk, not on
		// this value.
		return 100;
	}

	/**
	 * Unlike doSomeWork_district, always downloads, and once every record has parsed it wipes the
	 * cached table before inserting the fresh rows.
	 */
	private int doSomeWork_district2() {
		str_chk = "";

		if (Utilities.hasConnection(context)) {

			String res;
			str_module = "DISTRICT";
			res = execute_query(context, str_module);

			Log.d("Response: ", "> " + res);

			if (res != null) {
				if (!res.equals("{}")) {

					try {

						System.out.println(res);
						JSONObject jsonObj = new JSONObject(res);
						JSONArray psdetail = jsonObj.getJSONArray("Psdetail");
						// deleteAll runs after parsing, so a parse failure leaves the table as
						// it was.
						List<Contact2> contacts = new ArrayList<Contact2>();

						for (int i = 0; i < psdetail.length(); i++) {
							String[] addval = new String[66];
							JSONObject jo = psdetail.getJSONObject(i);

							addval[0] = jo.getString("psname");
							addval[1] = jo.getString("max");
							addval[2] = jo.getString("psaddress");
							
							addval[3] = jo.getString("cpsc");
							addval[4] = jo.getString("shoname");
							addval[5] = jo.getString("shomobile");

							addval[6] = jo.getString("psphone");
							addval[7] = jo.getString("psemail");
							
							addval[8] = jo.getString("incharge");
							addval[9] = jo.getString("inchargemobile");
							
							addval[10] = jo.getString("lati");
							addval[11] = jo.getString("longi");
							addval[12] = jo.getString("psdistrict");
							
							addval[13] = jo.getString("post1name");
							addval[14] = jo.getString("post1address");
							addval[15] = jo.getString("post1incharge");
							addval[16] = jo.getString("post1mobile");
							
							addval[17] = jo.getString("post1lat");
							addval[18] = jo.getString("post1long");
							addval[19] = jo.getString("post2name");
							
							addval[20] = jo.getString("post2address");
							addval[21] = jo.getString("post2incharge");
							addval[22] = jo.getString("post2mobile");
							
							addval[23] = jo.getString("post2lat");
							addval[24] = jo.getString("post2long");
							addval[25] = jo.getString("post3name");
							
							addval[26] = jo.getString("post3address");
							addval[27] = jo.getString("post3incharge");
							addval[28] = jo.getString("post3mobile");
							
							addval[29] = jo.getString("post3lat");
							addval[30] = jo.getString("post3long");
							
							addval[31] = jo.getString("saanjhphone");
							addval[32] = jo.getString("saanjhemail");
							
							addval[33] = jo.getString("dcponame");
							
							addval[34] = jo.getString("dcpomobile");
							addval[35] = jo.getString("dcpoemail");
							
							addval[36] = jo.getString("dcpolat");
							addval[37] = jo.getString("dcpolong");
							
							addval[38] = jo.getString("dcr1");
							addval[39] = jo.getString("dcr2");
							addval[40] = jo.getString("dcr3");
							addval[41] = jo.getString("dcr4");
							
							
							addval[42] = jo.getString("pcr1");
							addval[43] = jo.getString("pcr2");
							addval[44] = jo.getString("pcr3");
							addval[45] = jo.getString("pcr4");
													
							addval[46] = jo.getString("psaddresspn");
							
							addval[47] = jo.getString("inchargepn");
							addval[48] = jo.getString("dcponamepn");
							
							addval[49] = jo.getString("name181pn");
							addval[50] = jo.getString("namedcppn");
							addval[51] = jo.getString("namecompn");
							addval[52] = jo.getString("namessppn");
							addval[53] = jo.getString("namedigpn");
							addval[54] = jo.getString("nameigpn");
							
							addval[55] = jo.getString("shonamepn");
							addval[56] = jo.getString("dspnamepn");
							
							addval[57] = jo.getString("post1namepn");
							addval[58] = jo.getString("post1addresspn");
							addval[59] = jo.getString("post1inchargepn");
							
							addval[60] = jo.getString("post2namepn");
							addval[61] = jo.getString("post2addresspn");
							addval[62] = jo.getString("post2inchargepn");
							
							addval[63] = jo.getString("post3namepn");
							addval[64] = jo.getString("post3addresspn");
							addval[65] = jo.getString("post3inchargepn");
							
							
							Contact2 contact = new Contact2(addval);
							contacts.add(contact);
						}

						db.deleteAll();
						for (Contact2 contact : contacts) {
							db.addContact(contact);
						}
						listdistrict = db.getAllDistrict();

						str_chk = "Success";

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			}

		}
		return 100;
	}

	/**
	 * Issues a GET to Constants.getBaseUrl() plus the pstations path, with 25-second connect and
	 * read timeouts, and returns the trimmed UTF-8 body. On a protocol or I/O failure it logs the
	 * error and returns "".
	 */
	public static String execute_query(Context con, String model) {
		String str_ret = "";

		server_ip = con.getResources().getString(R.string.ipaddress);

		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(Constants.getBaseUrl()
				+ "/kyp_apis/pstations");

		// Configure connection and socket timeouts
		HttpParams httpParams = httpClient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, 25000);
		HttpConnectionParams.setSoTimeout(httpParams, 25000);

		try {
			HttpResponse response = httpClient.execute(httpGet);
			str_ret = EntityUtils.toString(response.getEntity(), "UTF-8");
			str_ret = str_ret.trim();

			Utilities.LogDebug(str_ret);
		} catch (ClientProtocolException e) {
			Utilities.LogDebug("error " + e.getMessage());
			e.printStackTrace();
		} catch (IOException e) {
			Utilities.LogDebug("error " + e.getMessage());
			e.printStackTrace();
		}
		httpClient.getConnectionManager().shutdown();

		return str_ret;
	}

	/**
	 * Fires on every district selection, including the first one set by the adapter, and reloads
	 * the station spinner for that district and the current kender type.
	 */
	public class CustomOnItemSelectedListener implements
			AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {

			try {

				System.out.println("hi");

				new AsyncTask<Void, Void, Void>() {
					@Override
					protected void onPreExecute() {
						progDialog = new ProgressDialog(context);
						progDialog.setMessage("Please wait.");
						progDialog.setCancelable(false);
						progDialog.setIndeterminate(true);
						progDialog.show();
						progressBarStatus = 0;
					}

					@Override
					protected Void doInBackground(Void... params) {
						try {
							progressBarStatus = doSomeWork_ps(
									spinner_district.getSelectedItem()
											.toString(),
									spinner_pstype.getSelectedItem().toString());
							Thread.sleep(500);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {

						if (progDialog != null) {
							progDialog.dismiss();

							// Clearing the flag means a later load must set it again before the
							// station spinner is rebuilt.
							if (str_chk2.equals("Success")) {

								ArrayAdapter<String> psAdapter = new ArrayAdapter<String>(
										context,
										android.R.layout.simple_spinner_item,
										listpsname);
								psAdapter
										.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
								spinner_psname.setAdapter(psAdapter);

								str_chk2 = "";

							}

						}
					}
				}.execute((Void[]) null);

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Handles changes of kender type; it reuses doSomeWork_ps but starts a task only when no
	 * progress dialog is showing.
	 */
	public class CustomOnItemSelectedListener2 implements
			AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int pos,
				long id) {

			try {

				System.out.println("hi2");

				// Skips the reload while another task's dialog is still up, for example during the
				// first district load.
				if (!progDialog.isShowing()) {
					new AsyncTask<Void, Void, Void>() {
						@Override
						protected void onPreExecute() {
							progDialog = new ProgressDialog(context);
							progDialog.setMessage("Please wait.");
							progDialog.setCancelable(false);
							progDialog.setIndeterminate(true);
							progDialog.show();
							progressBarStatus = 0;
						}

						@Override
						protected Void doInBackground(Void... params) {
							try {
								progressBarStatus = doSomeWork_ps(
										spinner_district.getSelectedItem()
												.toString(),
										spinner_pstype.getSelectedItem()
												.toString());
								Thread.sleep(500);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {

							if (progDialog != null) {
								progDialog.dismiss();

								if (str_chk2.equals("Success")) {

									ArrayAdapter<String> psAdapter = new ArrayAdapter<String>(
											context,
											android.R.layout.simple_spinner_item,
											listpsname);
									psAdapter
											.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									spinner_psname.setAdapter(psAdapter);

								}

							}
						}
					}.execute((Void[]) null);

				}

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> parent) {

		}
	}

	/**
	 * Builds the label and value rows for the chosen station. English, Police Station kender:
	 * Address, Incharge Name, Incharge Mobile, the three DCPO rows from the district record, Phone
	 * No, Email and SUB Division, 9 rows in all; a District Level kender gives 8 rows with the
	 * DCPO rows taken from its own record. str_chk is cleared first and set to "Success" only when
	 * the station's record is found; offline, nothing else changes.
	 */
	private int doSomeWork_area(String str_distnam, String str_pstype, String pstation) {

		str_chk = "";

		if (Utilities.hasConnection(context)) {

			listps = db.getPs(pstation,str_pstype);

			// When no record matches, area_array and the coordinates keep the previous station's
			// values, and the screen keeps showing them.
			if (listps.size() > 0) {
				str_chk = "Success";
				// Clearing the coordinates first means a record without them leaves those map
				// buttons hidden after the search.
				psnamplat = "";
				psnamplong = "";
				post1lat = "";
				post1long = "";
				post2lat = "";
				post2long = "";
				post3lat = "";
				post3long = "";
				dcpolat = "";
				dcpolong = "";
				dcpopsnam = "";
				
				// Any lang other than "pa" uses the English labels and the English field positions
				// of the record.
				if (!lang.equals("pa")) {

					area_array = new ArrayList<BeanParameter>();

					BeanParameter para8 = new BeanParameter();
					para8.str_pstation = "Address";
					para8.str_area = listps.get(2);
					area_array.add(para8);

					// A district-level kender is its own DCPO office, so the DCPO details, its
					// coordinates and dcpopsnam all come from this record.
					if (str_pstype.equals("District Level Saanjh Kender")) {
						
						BeanParameter para9 = new BeanParameter();
						para9.str_pstation = "DCPO Name";
						para9.str_area = listps.get(33);
						area_array.add(para9);
						
						
						BeanParameter para10 = new BeanParameter();
						para10.str_pstation = "DCPO Mobile";
						para10.str_area = listps.get(34);
						area_array.add(para10);
						
						BeanParameter para11 = new BeanParameter();
						para11.str_pstation = "DCPO Email";
						para11.str_area = listps.get(35);
						area_array.add(para11);
						
						BeanParameter para11a = new BeanParameter();
						para11a.str_pstation = "Incharge Name";
						para11a.str_area = listps.get(8);
						area_array.add(para11a);
						
						BeanParameter para11b = new BeanParameter();
						para11b.str_pstation = "Incharge Mobile No:";
						para11b.str_area = listps.get(9);
						area_array.add(para11b);
						
						
						dcpolat = listps.get(36);
						dcpolong = listps.get(37);
						dcpopsnam = pstation;
					}

					else {
						
						BeanParameter para11 = new BeanParameter();
						para11.str_pstation = "Incharge Name";
						para11.str_area = listps.get(8);
						area_array.add(para11);
						
						
						BeanParameter para12 = new BeanParameter();
						para12.str_pstation = "Incharge Mobile No:";
						para12.str_area = listps.get(9);
						area_array.add(para12);
						
						

						// Other kender types take the DCPO details from the record db.getPscp
						// returns for the station's district, field 12.
						listpscp=db.getPscp(listps.get(12));
						
						
						BeanParameter para9 = new BeanParameter();
						para9.str_pstation = "DCPO Name";
						para9.str_area = listpscp.get(33);
						area_array.add(para9);
						
						BeanParameter para10 = new BeanParameter();
						para10.str_pstation = "DCPO Mobile";
						para10.str_area = listpscp.get(34);
						area_array.add(para10);
						
						BeanParameter para11c = new BeanParameter();
						para11c.str_pstation = "DCPO Email";
						para11c.str_area = listpscp.get(35);
						area_array.add(para11c);
						
						dcpolat = listpscp.get(36);
						dcpolong = listpscp.get(37);
						dcpopsnam = listpscp.get(0);
						
					}

					BeanParameter para13 = new BeanParameter();
					para13.str_pstation = "Phone No";
					para13.str_area = listps.get(31);
					area_array.add(para13);

					

					BeanParameter para14 = new BeanParameter();
					para14.str_pstation = "Email";
					para14.str_area = listps.get(32);
					area_array.add(para14);

					if (str_pstype.equals("Police Station Saanjh Kender")) {

						BeanParameter para15 = new BeanParameter();
						para15.str_pstation = "SUB Division";
						para15.str_area = listps.get(3);
						area_array.add(para15);
					}

					// Fields 10 and 11 are the station's own coordinates; psmap appears only when
					// both are non-empty.
					psnamplat = listps.get(10);
					psnamplong = listps.get(11);

				
				}
				else{
				
				
				// Gurmukhi label set: it mirrors the English branch but reads address and names
				// from fields 38, 39 and 40, and keeps the phone, mobile, email and coordinate
				// positions unchanged.
				area_array = new ArrayList<BeanParameter>();

					BeanParameter para8 = new BeanParameter();
					para8.str_pstation = "Address";
					para8.str_area = listps.get(38);
					area_array.add(para8);

					if (str_pstype.equals("District Level Saanjh Kender")) {
						
						BeanParameter para9 = new BeanParameter();
						para9.str_pstation = "ਡੀ.ਸੀ.ਪੀ.ਓ. ਦਾ ਨਾਮ";
						para9.str_area = listps.get(40);
						area_array.add(para9);
						
						
						BeanParameter para10 = new BeanParameter();
						para10.str_pstation = "ਡੀ.ਸੀ.ਪੀ.ਓ. ਦਾ ਮੋਬਾਈਲ ਨੋਂ ";
						para10.str_area = listps.get(34);
						area_array.add(para10);
						
						BeanParameter para11 = new BeanParameter();
						para11.str_pstation = "ਡੀ.ਸੀ.ਪੀ.ਓ. ਦੀ  ਈ-ਮੇਲ";
						para11.str_area = listps.get(35);
						area_array.add(para11);
						
						BeanParameter para11a = new BeanParameter();
						para11a.str_pstation = "ਇੰਚਾਰਜ ਦਾ ਨਾਮ";
						para11a.str_area = listps.get(39);
						area_array.add(para11a);
						
						BeanParameter para11b = new BeanParameter();
						para11b.str_pstation = "ਇੰਚਾਰਜ ਦਾ ਮੋਬਾਈਲ ਨੋਂ:";
						para11b.str_area = listps.get(9);
						area_array.add(para11b);
						
						
						dcpolat = listps.get(36);
						dcpolong = listps.get(37);
						dcpopsnam = pstation;
						
						
					}

					else {
						
						
						
						BeanParameter para11 = new BeanParameter();
						para11.str_pstation = "ਇੰਚਾਰਜ  ਦਾ ਨਾਮ";
						para11.str_area = listps.get(39);
						area_array.add(para11);
						
						
						BeanParameter para12 = new BeanParameter();
						para12.str_pstation = "ਇੰਚਾਰਜ  ਦਾ ਮੋਬਾਈਲ ਨੋਂ:";
						para12.str_area = listps.get(9);
						area_array.add(para12);
						
						
						listpscp=db.getPscp(listps.get(12));
						
						
						BeanParameter para9 = new BeanParameter();
						para9.str_pstation = "ਡੀ.ਸੀ.ਪੀ.ਓ. ਦਾ ਨਾਮ";
						para9.str_area = listpscp.get(40);
						area_array.add(para9);
						
						BeanParameter para10 = new BeanParameter();
						para10.str_pstation = "ਡੀ.ਸੀ.ਪੀ.ਓ. ਦਾ ਮੋਬਾਈਲ ਨੋਂ";
						para10.str_area = listpscp.get(34);
						area_array.add(para10);
						
						BeanParameter para11c = new BeanParameter();
						para11c.str_pstation = "ਡੀ.ਸੀ.ਪੀ.ਓ. ਦੀ  ਈ-ਮੇਲ";
						para11c.str_area = listpscp.get(35);
						area_array.add(para11c);
						
						
						
						dcpolat = listpscp.get(36);
						dcpolong = listpscp.get(37);
						dcpopsnam = listpscp.get(0);
						
					}

					BeanParameter para13 = new BeanParameter();
					para13.str_pstation = "ਫੋਨ ਨੋਂ";
					para13.str_area = listps.get(31);
					area_array.add(para13);


					BeanParameter para14 = new BeanParameter();
					para14.str_pstation = "ਈ-ਮੇਲ";
					para14.str_area = listps.get(32);
					area_array.add(para14);

					if (str_pstype.equals("Police Station Saanjh Kender")) {

						BeanParameter para15 = new BeanParameter();
						para15.str_pstation = "ਸਬ  ਡਿਵਿਸਨ";
						// Replaces the text "CPSC" inside the stored sub-division value with the
						// Gurmukhi label; values without it are shown unchanged.
						String dcsp = listps.get(3).replace("CPSC", "ਸਬ  ਡਿਵਿਸਨ");
						para15.str_area = dcsp;
						area_array.add(para15);
					}

					psnamplat = listps.get(10);
					psnamplong = listps.get(11);
				
					}


			}
		}

		// Always 100; the Search handler checks str_chk, not this value, to decide whether to
		// redraw the list.
		return 100;
	}
}
