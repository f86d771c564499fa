/*
 * Lets the user pick a district and then shows the DCR and PCR numbers stored for it. At start-up
 * the activity checks for a network. A background task then loads district names from a local
 * DatabaseHandler2 store and binds them to the spinner; if the store holds fewer than two
 * districts, it first fills it from the pstations web endpoint. The search button starts a second
 * task that turns the chosen district's stored values into BeanParameter rows for the list. The
 * refresh menu item empties the store and reloads it from the server. Tasks signal success through
 * the static str_chk flag; lists filled in doInBackground are only bound to views in
 * onPostExecute, after the work has finished.
 */
package com.bravevex.knowyourpolice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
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

public class Activity_Knowps_Control extends Activity {
	/**
	 * JSON key of the first value read from each Psdetail record; it becomes slot 0 of the
	 * 66-field array passed to Contact2.
	 */
	private static final String TAG_PSNAME = "psname";

	private static String server_ip;
	/**
	 * Status flag shared by every task in this class; onPostExecute binds views only when a worker
	 * method has set it to "Success". Being static, it is shared by instances of the activity, so
	 * each worker method clears it before it starts.
	 */
	private static String str_chk = "";
	private static String str_chk2 = "";

	Spinner spinner_district;
	protected ProgressBar mProgressBar;
	/**
	 * Rows shown in list_area; doSomeWork_area builds a new list on the worker thread, and the
	 * search task's onPostExecute binds it.
	 */
	List<BeanParameter> area_array = new ArrayList<BeanParameter>();
	ArrayAdapter<String> dataAdapter;
	private int progressBarStatus = 0;
	private static String str_module = "";
	ArrayList<BeanParameter> districtarray = new ArrayList<BeanParameter>();
	ArrayList<BeanParameter> psarray = new ArrayList<BeanParameter>();
	ListView list_area;
	Button btn_search,btn_cancel;
	DatabaseHandler2 db2;
	/**
	 * District names for the spinner; the worker methods replace it with db2.getAllDistrict()
	 * before onPostExecute hands it to the adapter.
	 */
	List<String> listdistrict = new ArrayList<String>(); 
	List<String> listarea = new ArrayList<String>();
	/**
	 * Values read for one district by db2.getDistrict; doSomeWork_area reads its first eight
	 * entries, indexes 0 to 7.
	 */
	List<String> listps = new ArrayList<String>();
	/**
	 * Kept from onCreateOptionsMenu so setRefreshActionButtonState can find the refresh item; it
	 * stays null until the menu has been created.
	 */
	private Menu optionsMenu;
	private Context context;

	public TextView txt_head1;
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    public static final String languages="languages";
	LinearLayout head,button2;
    /**
     * Language code that chooses the list labels in doSomeWork_area; only "pa" selects the
     * non-English labels.
     */
    public String lang;

	@Override
	protected void attachBaseContext(Context newBase) {
		// Wraps the base context in the locale from LocaleHelper before the activity is attached,
		// so resources resolve in that language from onCreate onward. The lang value set here is
		// overwritten in onCreate from the shared preferences.
		lang = LocaleHelper.setupLanguage(newBase);
		newBase = LocaleHelper.setLocale(newBase, lang);

		super.attachBaseContext(newBase);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.knowpscontrol_activity_layout);
		context=this;
		getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa2a0c")));
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Turns off StrictMode thread checks for this thread, so disk or network access on the UI
		// thread is not flagged.
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);  
		 
		// Every step of setup is inside this try; if any step throws, the trace is printed and the
		// activity stays up with whatever was set up before the failure.
		try{  
		 sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
			// Starts from "en". A stored "pa" or "hi" maps to "pa", and any other value maps to
			// "en". With no stored value, getString returns null, equals throws, the empty catch
			// swallows it, and lang stays "en".
			lang="en";
			try{String langs=sharedpreferences.getString(languages, null);		
			if(langs.equals("pa") || langs.equals("hi"))
			{
				lang="pa";
			}
			else
			{
				lang="en";
			}}catch(Exception s){}
		// Clears the coordinate fields each time the activity is created.
		psnamplat="";
		psnamplong="";
		post1lat="";
		post1long="";
		post2lat="";
		post2long="";
		post3lat="";
		post3long="";
		db2 = new DatabaseHandler2(this);         

		spinner_district = (Spinner) findViewById(R.id.Spinnerdistrict);            
		list_area = (ListView) findViewById(R.id.listView1);

		btn_cancel=(Button) findViewById(R.id.knowps_cancel);
		btn_search=(Button) findViewById(R.id.knowps_search);
		head = (LinearLayout) findViewById(R.id.head);
		button2 = (LinearLayout) findViewById(R.id.button2);
		txt_head1=(TextView)findViewById(R.id.txt_head1);
		
		// Asks the parent not to intercept touches while the finger is on the list, so a scrolling
		// container does not take the list's scroll gestures. Returning false still lets the list
		// handle the event itself.
		list_area.setOnTouchListener(new View.OnTouchListener() { 
			@Override 
			public boolean onTouch(View v, MotionEvent event) { 
				v.getParent().requestDisallowInterceptTouchEvent(true); 
				return false; 
			} 
		});  

		server_ip=getResources().getString(R.string.ipaddress);

		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);        
		// With no active network, the only thing shown is a non-cancelable alert whose OK button
		// leaves the activity. No task is started and the buttons get no listeners.
		if (connectivity.getActiveNetworkInfo() == null)
		{
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setTitle("No Internet Connection!!!!");
			alert.setCancelable(false);
			alert.setIcon(R.drawable.alert);
			alert.setMessage("Your Internet Connection Lost!!!");
			alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					onBackPressed();
				} 
			});
			alert.create().show();
		}
		else
		{
			// Loads district names behind a modal, non-cancelable progress dialog. The work runs
			// on a worker thread, and the spinner is filled back on the UI thread.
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
						// Adds half a second before onPostExecute runs, so the dialog stays up a
						// little after the work is done.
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
						// The spinner is filled only when doSomeWork_district reported success.
						// Otherwise the dialog closes and the spinner keeps its old contents.
						if (str_chk.equals("Success"))
						{
							for (int i=0;i<districtarray.size();i++) {
								listdistrict.add(districtarray.get(i).getStr_district());
							}

							// Builds the adapter over listdistrict, which the worker has already
							// replaced with the names read from the store.
							ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
									context, android.R.layout.simple_spinner_item, listdistrict);
					        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					         spinner_district.setAdapter(dataAdapter);
									         
						}
					}
				}
			}.execute((Void[]) null); 

			btn_cancel.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View view) {
					onBackPressed();
				}
			});                    

			btn_search.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View view) {
					// Compares the selected spinner entry with the literal "Select District". On a
					// match, or when the districts did not load and nothing is selected, the user
					// gets an alert and focus goes back to the spinner instead of starting a search.
					if (spinner_district.getSelectedItem() == null || spinner_district.getSelectedItem().equals("Select District"))
					{
						AlertDialog.Builder alert = new AlertDialog.Builder(context);
						alert.setCancelable(false);
						alert.setMessage("District is not selected!!");						
						alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								spinner_district.setFocusable(true);
								spinner_district.requestFocus();
							} 
						});
						alert.create().show();
					}
					else
					{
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
									// Uses the district chosen when the task runs. doSomeWork_area
									// fills area_array for that district before onPostExecute
									// binds it.
									progressBarStatus = doSomeWork_area(spinner_district.getSelectedItem().toString());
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
									// On success, the action buttons are swapped for the header
									// and the list, and the header shows the district name. If the
									// flag is not "Success", the layout is left unchanged.
									if (str_chk.equals("Success"))
									{	
										button2.setVisibility(View.GONE);
										head.setVisibility(View.VISIBLE);
										list_area.setVisibility(View.VISIBLE);
										// area_array is passed in directly, so this adapter shows
										// the rows doSomeWork_area has just built.
										Area_Array_Adapter  allareaAdapter = new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
										list_area.setAdapter(allareaAdapter);
										txt_head1.setText(spinner_district.getSelectedItem().toString());
									}
								}
							}
						}.execute((Void[]) null);
					}
				}
			});
		}
	}catch(Exception e){e.printStackTrace();}	
	}

	/**
	 * Keeps the menu so the refresh item's action view can be swapped while a reload runs.
	 */
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.optionsMenu = menu;
		MenuInflater menuInflater = getMenuInflater();
		menuInflater.inflate(R.menu.ps_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	private ProgressDialog progDialog;
	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		switch(item.getItemId()){
		// Refresh replaces the store's contents with a fresh server copy through
		// doSomeWork_district2. While it runs, the refresh item shows a progress view instead of
		// the modal dialog.
		case R.id.airport_menuRefresh:
			new AsyncTask<Void, Void, Void>() {
				@Override			
				protected void onPreExecute() { 
					// Swaps the refresh item's view for the indeterminate progress layout until
					// the reload finishes.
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
					// Puts the plain refresh item back whether or not the reload succeeded.
					setRefreshActionButtonState(false);
					// This branch depends on progDialog, which is the dialog left by an earlier
					// task. onPreExecute here does not create one.
					if (progDialog != null) {
						progDialog.dismiss(); 
						if (str_chk.equals("Success"))
						{
							for (int i=0;i<districtarray.size();i++) {
								listdistrict.add(districtarray.get(i).getStr_district());
							}
							ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
									context, android.R.layout.simple_spinner_item, listdistrict);
					        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
					         spinner_district.setAdapter(dataAdapter);
						}
					}
				}
			}.execute((Void[]) null);
			return true;
		default:
			return super.onOptionsItemSelected(item);}
	}
    /**
     * Does nothing when the menu or its refresh item is not there. Otherwise, true shows the
     * progress layout in the refresh item and false removes the custom view.
     */
    public void setRefreshActionButtonState(final boolean refreshing) {
        if (optionsMenu != null) {
            final MenuItem refreshItem = optionsMenu.findItem(R.id.airport_menuRefresh);
            if (refreshItem != null) {
                if (refreshing) {
                    refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
                } else {
                    refreshItem.setActionView(null);
                }
            }
        }
    }

	/**
	 * Runs on the worker thread and always returns 100. str_chk becomes "Success" in two cases:
	 * the store already holds two or more districts, or a server response was fully parsed and
	 * stored. With no connection, nothing changes and str_chk stays cleared.
	 */
	private int doSomeWork_district() {  
		str_chk = "";

		if (Utilities.hasConnection(this.context)) 
			{			       
			   listdistrict = db2.getAllDistrict();  System.out.println(listdistrict.size());
				   // Zero or one stored district counts as not loaded, so only then is the server
				   // asked for data.
				   if (listdistrict.size()<2)
				   {
					   str_module = "DISTRICT";
					   // Making a request to url and getting response
					   String jsonStr = execute_query(context,str_module);
					   Log.d("Response: ", "> " + jsonStr);        	  
					   // A null or "{}" body skips parsing. execute_query returns "" when a
					   // request fails; new JSONObject("") then throws, the catch below prints the
					   // trace, and str_chk stays as it was.
					   if (jsonStr != null && !jsonStr.equals("{}")) {     
						try {
								System.out.println(jsonStr);
							   JSONObject jsonObj = new JSONObject(jsonStr);                      
							   JSONArray jsonArray = jsonObj.getJSONArray("Psdetail");     
								for (int i = 0; i < jsonArray.length(); i++) {
									// Each record becomes a 66-slot array. The slot position is
									// the only link between a JSON key and what Contact2 receives,
									// so the order of the assignments below must not change.
									String[] item = new String[66];  
								
									JSONObject data = jsonArray.getJSONObject(i);	
									// getString throws if a key is missing. The catch then ends
									// the loop, records stored before it stay in the database, and
									// str_chk is not set.
									item[0] = data.getString(TAG_PSNAME);      
									item[1] = data.getString("max");
									item[2] = data.getString("psaddress");
									item[3] = data.getString("cpsc");
									item[4] = data.getString("shoname");
									item[5] = data.getString("shomobile");
									item[6] = data.getString("psphone");
									item[7] = data.getString("psemail");
									item[8] = data.getString("incharge");
									item[9] = data.getString("inchargemobile");
									item[10] = data.getString("lati");
									item[11] = data.getString("longi");
									item[12] = data.getString("psdistrict");
									item[13] = data.getString("post1name");
									item[14] = data.getString("post1address");
									item[15] = data.getString("post1incharge");
									item[16] = data.getString("post1mobile");
									item[17] = data.getString("post1lat");
									item[18] = data.getString("post1long");
									item[19] = data.getString("post2name");
									item[20] = data.getString("post2address");
									item[21] = data.getString("post2incharge");
									item[22] = data.getString("post2mobile");
									item[23] = data.getString("post2lat");
									item[24] = data.getString("post2long");
									item[25] = data.getString("post3name");
									item[26] = data.getString("post3address");
									item[27] = data.getString("post3incharge");
									item[28] = data.getString("post3mobile");
									item[29] = data.getString("post3lat");
									item[30] = data.getString("post3long");
									item[31] = data.getString("saanjhphone");
									item[32] = data.getString("saanjhemail");
									item[33] = data.getString("dcponame");
									item[34] = data.getString("dcpomobile");
									item[35] = data.getString("dcpoemail");
									item[36] = data.getString("dcpolat");
									item[37] = data.getString("dcpolong");
									item[38] = data.getString("dcr1");
									item[39] = data.getString("dcr2");
									item[40] = data.getString("dcr3");
									item[41] = data.getString("dcr4");
									item[42] = data.getString("pcr1");
									item[43] = data.getString("pcr2");
									item[44] = data.getString("pcr3");
									item[45] = data.getString("pcr4");
									item[46] = data.getString("psaddresspn");
									item[47] = data.getString("inchargepn");
									item[48] = data.getString("dcponamepn");
									item[49] = data.getString("name181pn");
									item[50] = data.getString("namedcppn");
									item[51] = data.getString("namecompn");
									item[52] = data.getString("namessppn");
									item[53] = data.getString("namedigpn");
									item[54] = data.getString("nameigpn");
									item[55] = data.getString("shonamepn");
									item[56] = data.getString("dspnamepn");
									item[57] = data.getString("post1namepn");
									item[58] = data.getString("post1addresspn");
									item[59] = data.getString("post1inchargepn");
									item[60] = data.getString("post2namepn");
									item[61] = data.getString("post2addresspn");
									item[62] = data.getString("post2inchargepn");
									item[63] = data.getString("post3namepn");
									item[64] = data.getString("post3addresspn");
									item[65] = data.getString("post3inchargepn");
									
									// Rows are stored one at a time as they are parsed. The
									// district list is read back from the store only after the
									// whole array is done.
									Contact2 contact = new Contact2(item);
									db2.addContact(contact);                  		  	                     		 
								} 	                       
								// Reads the names back from the store, so the spinner always shows
								// what was saved rather than the raw response.
								listdistrict = db2.getAllDistrict();
								str_chk = "Success";
							}	
						 	catch (Exception e) { e.printStackTrace();    }         	   
				        }
				   }
				   else
				   {
					   str_chk = "Success";
				   }
			} 
		return 100;
	}

	/**
	 * Same parsing as doSomeWork_district, but it always contacts the server and has no
	 * minimum-count check. It also returns 100 in every case.
	 */
	private int doSomeWork_district2() {  
		str_chk = "";

		if (Utilities.hasConnection(this.context)) {
			   str_module = "DISTRICT";
			   // Making a request to url and getting response
			   String jsonStr = execute_query(context,str_module);
			   Log.d("Response: ", "> " + jsonStr);        	  
			   if (jsonStr != null && !jsonStr.equals("{}")) {     
			try {
					System.out.println(jsonStr);  
				   JSONObject jsonObj = new JSONObject(jsonStr);                      
				   JSONArray jsonArray = jsonObj.getJSONArray("Psdetail");     
				   // Every record is parsed before the store is touched, so a body that fails to
				   // parse leaves the stored rows as they were.
				   List<Contact2> contacts = new ArrayList<Contact2>();
					for (int i = 0; i < jsonArray.length(); i++) {
						String[] item = new String[66];  
					
						JSONObject data = jsonArray.getJSONObject(i);	
						item[0] = data.getString(TAG_PSNAME);      
						item[1] = data.getString("max");
						item[2] = data.getString("psaddress");
						item[3] = data.getString("cpsc");
						item[4] = data.getString("shoname");
						item[5] = data.getString("shomobile");
						item[6] = data.getString("psphone");
						item[7] = data.getString("psemail");
						item[8] = data.getString("incharge");
						item[9] = data.getString("inchargemobile");
						item[10] = data.getString("lati");
						item[11] = data.getString("longi");
						item[12] = data.getString("psdistrict");
						item[13] = data.getString("post1name");
						item[14] = data.getString("post1address");
						item[15] = data.getString("post1incharge");
						item[16] = data.getString("post1mobile");
						item[17] = data.getString("post1lat");
						item[18] = data.getString("post1long");
						item[19] = data.getString("post2name");
						item[20] = data.getString("post2address");
						item[21] = data.getString("post2incharge");
						item[22] = data.getString("post2mobile");
						item[23] = data.getString("post2lat");
						item[24] = data.getString("post2long");
						item[25] = data.getString("post3name");
						item[26] = data.getString("post3address");
						item[27] = data.getString("post3incharge");
						item[28] = data.getString("post3mobile");
						item[29] = data.getString("post3lat");
						item[30] = data.getString("post3long");
						item[31] = data.getString("saanjhphone");
						item[32] = data.getString("saanjhemail");
						item[33] = data.getString("dcponame");
						item[34] = data.getString("dcpomobile");
						item[35] = data.getString("dcpoemail");
						item[36] = data.getString("dcpolat");
						item[37] = data.getString("dcpolong");
						item[38] = data.getString("dcr1");
						item[39] = data.getString("dcr2");
						item[40] = data.getString("dcr3");
						item[41] = data.getString("dcr4");
						item[42] = data.getString("pcr1");
						item[43] = data.getString("pcr2");
						item[44] = data.getString("pcr3");
						item[45] = data.getString("pcr4");
						item[46] = data.getString("psaddresspn");
						item[47] = data.getString("inchargepn");
						item[48] = data.getString("dcponamepn");
						item[49] = data.getString("name181pn");
						item[50] = data.getString("namedcppn");
						item[51] = data.getString("namecompn");
						item[52] = data.getString("namessppn");
						item[53] = data.getString("namedigpn");
						item[54] = data.getString("nameigpn");
						item[55] = data.getString("shonamepn");
						item[56] = data.getString("dspnamepn");
						item[57] = data.getString("post1namepn");
						item[58] = data.getString("post1addresspn");
						item[59] = data.getString("post1inchargepn");
						item[60] = data.getString("post2namepn");
						item[61] = data.getString("post2addresspn");
						item[62] = data.getString("post2inchargepn");
						item[63] = data.getString("post3namepn");
						item[64] = data.getString("post3addresspn");
						item[65] = data.getString("post3inchargepn");
						
						Contact2 contact = new Contact2(item);
						contacts.add(contact);
					} 	                       
					db2.deleteAll();
					for (Contact2 contact : contacts) {
						db2.addContact(contact);
					}
					listdistrict = db2.getAllDistrict();
					str_chk = "Success";
				}	
			 	catch (Exception e) { e.printStackTrace();    }         	   
	   }
		}
		return 100;
	}

	/**
	 * Sends a GET to the pstations path under Constants.getBaseUrl() and returns the trimmed UTF-8
	 * body. Connect and read timeouts are both 25000 ms. A protocol or I/O error is logged and the
	 * result is the empty string, not null.
	 */
	public static String execute_query(Context context, String module)
	{
	 String response="";
    server_ip=context.getResources().getString(R.string.ipaddress);
     HttpClient httpclient = new DefaultHttpClient();
    
     String str_res=Constants.getBaseUrl()+"/kyp_apis/pstations";
     HttpGet httpget = new HttpGet(str_res);
     HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 25000);
     HttpConnectionParams.setSoTimeout(httpclient.getParams(), 25000);
     HttpResponse response_server = null;
     HttpEntity entity = null;
     try {
         response_server = httpclient.execute(httpget);
         entity = response_server.getEntity();
     // Trimming removes surrounding whitespace, so the "{}" comparison in the callers also matches
     // a padded empty object.
     response = EntityUtils.toString(entity,"UTF-8").trim();
     Utilities.LogDebug(response);
     } catch (ClientProtocolException e) {
     Utilities.LogDebug("error " + e.getMessage());
     e.printStackTrace();
     } catch (IOException e) {
     Utilities.LogDebug("error " + e.getMessage());
     e.printStackTrace();
     } 
     httpclient.getConnectionManager().shutdown();
     return response;
	}

	/**
	 * Runs on the worker thread. It turns the first eight values stored for district str into list
	 * rows and always returns 100. Indexes 0 to 3 get the DCR label and indexes 4 to 7 get the PCR
	 * label. An empty value is skipped. For example, values "12", "", "", "", "7", "", "", "" with
	 * English labels give two rows: "DCR No." with 12 and "PCR No." with 7. str_chk becomes
	 * "Success" only when values are found for the district.
	 */
	private int doSomeWork_area(String str) {
		str_chk = "";

		// With no connection, nothing is rebuilt, even though the values are read from the local
		// store.
		if (Utilities.hasConnection(this.context)) {

			listps = db2.getDistrict(str); System.out.println(listps.size());
			// Once any value is returned, indexes up to 7 are read, so getDistrict must supply at
			// least eight entries for a district it knows.
			if (listps.size()>0)
			{
				// A new list is built only when the district has data, so an empty result leaves
				// the previous rows, and the adapter that shows them, in place.
				str_chk = "Success";
				area_array = new ArrayList<BeanParameter>();
				// Any language other than "pa" gets the English labels. "pa" gets the labels in
				// the branch below, which use the same index ranges.
				if (!lang.equals("pa"))
			   {
					if (!listps.get(0).equals(""))
					{
						BeanParameter addingcategory = new BeanParameter();					
							addingcategory.str_pstation = "DCR No.";
							addingcategory.str_area = listps.get(0); 
						area_array.add(addingcategory);
					}
					if (!listps.get(1).equals(""))
					{
						BeanParameter addingcategory = new BeanParameter();					
							addingcategory.str_pstation = "DCR No.";
							addingcategory.str_area = listps.get(1); 
						area_array.add(addingcategory);
					}
					if (!listps.get(2).equals(""))
					{
						BeanParameter addingcategory = new BeanParameter();					
							addingcategory.str_pstation = "DCR No.";
							addingcategory.str_area = listps.get(2); 
						area_array.add(addingcategory);
					}
					if (!listps.get(3).equals(""))
					{
						BeanParameter addingcategory = new BeanParameter();					
							addingcategory.str_pstation = "DCR No.";
							addingcategory.str_area = listps.get(3); 
						area_array.add(addingcategory);
					}
					if (!listps.get(4).equals(""))
					{
						BeanParameter addingcategory = new BeanParameter();					
							addingcategory.str_pstation = "PCR No.";
							addingcategory.str_area = listps.get(4); 
						area_array.add(addingcategory);
					}
					if (!listps.get(5).equals(""))
					{
						BeanParameter addingcategory = new BeanParameter();					
							addingcategory.str_pstation = "PCR No.";
							addingcategory.str_area = listps.get(5); 
						area_array.add(addingcategory);
					}
					if (!listps.get(6).equals(""))
					{
						BeanParameter addingcategory = new BeanParameter();					
							addingcategory.str_pstation = "PCR No.";
							addingcategory.str_area = listps.get(6); 
						area_array.add(addingcategory);
					}
					if (!listps.get(7).equals(""))
					{
						BeanParameter addingcategory = new BeanParameter();					
							addingcategory.str_pstation = "PCR No.";
							addingcategory.str_area = listps.get(7); 
						area_array.add(addingcategory);
					}
				}
			else
			{
				if (!listps.get(0).equals(""))
				{
					BeanParameter addingcategory = new BeanParameter();					
					addingcategory.str_pstation = "ਡੀ.ਸੀ.ਆਰ ਨੋ ";
					addingcategory.str_area = listps.get(0); 
					area_array.add(addingcategory);
				}
				if (!listps.get(1).equals(""))
				{
					BeanParameter addingcategory = new BeanParameter();					
					addingcategory.str_pstation = "ਡੀ.ਸੀ.ਆਰ ਨੋ ";
					addingcategory.str_area = listps.get(1); 
					area_array.add(addingcategory);
				}
				if (!listps.get(2).equals(""))
				{
					BeanParameter addingcategory = new BeanParameter();					
					addingcategory.str_pstation = "ਡੀ.ਸੀ.ਆਰ ਨੋ ";
					addingcategory.str_area = listps.get(2); 
					area_array.add(addingcategory);
				}
				if (!listps.get(3).equals(""))
				{
					BeanParameter addingcategory = new BeanParameter();					
					addingcategory.str_pstation = "ਡੀ.ਸੀ.ਆਰ ਨੋ";
					addingcategory.str_area = listps.get(3); 
					area_array.add(addingcategory);
				}
				if (!listps.get(4).equals(""))
				{
					BeanParameter addingcategory = new BeanParameter();					
					addingcategory.str_pstation = "ਪੀ.ਸੀ.ਆਰ ਨੋ";
					addingcategory.str_area = listps.get(4); 
					area_array.add(addingcategory);
				}
				if (!listps.get(5).equals(""))
				{
					BeanParameter addingcategory = new BeanParameter();					
					addingcategory.str_pstation = "ਪੀ.ਸੀ.ਆਰ ਨੋ";
					addingcategory.str_area = listps.get(5); 
					area_array.add(addingcategory);
				}
				if (!listps.get(6).equals(""))
				{
					BeanParameter addingcategory = new BeanParameter();					
					addingcategory.str_pstation = "ਪੀ.ਸੀ.ਆਰ ਨੋ";
					addingcategory.str_area = listps.get(6); 
					area_array.add(addingcategory);
				}
				if (!listps.get(7).equals(""))
				{
					BeanParameter addingcategory = new BeanParameter();					
					addingcategory.str_pstation = "ਪੀ.ਸੀ.ਆਰ ਨੋ";
					addingcategory.str_area = listps.get(7); 
					area_array.add(addingcategory);
				}
			  }
		    }
	    }
		return 100;
	}

	/**
	 * Coordinate fields that onCreate resets to the empty string.
	 */
	public String psnamplat, psnamplong, post1lat, post1long, post2lat,
			post2long, post3lat, post3long;

}
