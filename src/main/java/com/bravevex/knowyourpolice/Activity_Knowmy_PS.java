/*
 * Lets the user pick a district and type an area, then lists the police stations and areas the
 * server returns for them. onCreate checks for an active network. If there is one, a first
 * AsyncTask runs doSomeWork_district, which calls execute_query, and then fills the spinner. The
 * Search button, or the keyboard search action, checks both inputs and runs a second AsyncTask.
 * That task calls doSomeWork_area, which calls execute_query_area, and hands area_array to an
 * Area_Array_Adapter. Background and UI steps pass results through instance fields and the static
 * str_chk, so each onPostExecute reads what its doInBackground left there.
 */
package com.bravevex.knowyourpolice;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.bravevex.knowyourpolice.utility_files.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Activity_Knowmy_PS extends Activity {

    /**
     * Shared by every instance; each worker method clears it first and sets it to "Success" only
     * once its response has parsed, which is what the checks in onPostExecute read.
     */
    private static String str_chk = "";

    EditText edit_area;

    ArrayAdapter<String> dataAdapter;

    /**
     * Replaced with a new list on each search rather than cleared, so the adapter built by an
     * earlier search keeps its own list.
     */
    List<BeanParameter> area_array = new ArrayList<BeanParameter>();
    /**
     * Only appended to by doSomeWork_district, which runs once from onCreate, so it holds one copy
     * of the district names.
     */
    ArrayList<BeanParameter> districtarray = new ArrayList<>();
    /**
     * Spinner items: the R.string.District placeholder at index 0, then the district names in
     * response order.
     */
    List<String> listdistrict = new ArrayList<String>();

    LinearLayout head;

    Button btn_cancel,btn_search;

    /**
     * Shared by both tasks. Each onPreExecute makes and shows a new dialog, and the matching
     * onPostExecute dismisses it.
     */
    ProgressDialog progDialog;

    Spinner spinner_district;

    private int progressBarStatus = 0;

    private static String str_module = "";
    /**
     * Static and reloaded from R.string.ipaddress inside each query method, so those methods build
     * their URL even when onCreate has not run.
     */
    private static String server_ip;

    ListView list_area;

    protected ProgressBar mProgressBar;

    private Context context;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the one LocaleHelper.setLocale returns, so every resource
        // this activity looks up resolves through that context, R.string.District included.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.setupLanguage(newBase)));
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowmyps_activity_layout);
        context = this;

        ActionBar actionBar;

        actionBar = getActionBar();

        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#aa2a0c"));

        // Set BackgroundDrawable
        actionBar.setBackgroundDrawable(colorDrawable);

        // Locks portrait, so rotating the device does not recreate the activity while a task still
        // holds references to its views and dialog.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // permitAll lifts the thread policy for this thread, so network calls made on it do not
        // throw NetworkOnMainThreadException. The queries here still run in doInBackground.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Covers view lookup, the network check and listener setup. An exception is only printed,
        // and the activity keeps whatever was set up before it.
        try {

            spinner_district=(Spinner)findViewById(R.id.Spinnerdistrict);
            list_area=(ListView)findViewById(R.id.listView1);
            btn_cancel=(Button)findViewById(R.id.knowps_cancel);
            btn_search=(Button)findViewById(R.id.knowps_search);
            edit_area=(EditText)findViewById(R.id.edit_area);
            head=(LinearLayout)findViewById(R.id.head);

            server_ip = getResources().getString(R.string.ipaddress);

            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivity.getActiveNetworkInfo();
            // getActiveNetworkInfo gives null only when no network is active. A network that is
            // connected but cannot reach the server takes the else branch, and the requests fail
            // there, leaving str_chk empty.
            if (activeNetwork == null) {
                // There are no active networks.

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        Activity_Knowmy_PS.this);
                builder.setTitle("No Internet Connection!!!!");
                // Not cancelable, so Ok is the only way out, and it leaves the activity through
                // onBackPressed.
                builder.setCancelable(false);
                builder.setIcon(R.drawable.alert);
                builder.setMessage("Your Internet Connection Lost!!!");
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                onBackPressed();

                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();

            } else {

                // onPreExecute and onPostExecute run on the UI thread and doInBackground on a
                // worker thread, so the blocking request never runs between showing and dismissing
                // the dialog on the UI thread.
                new AsyncTask<Void, Void, Void>() {

                    @Override
                    protected void onPreExecute() {
                        progDialog = new ProgressDialog(context);
                        progDialog.setMessage("Please wait.");
                        progDialog.setCancelable(false);
                        progDialog.setIndeterminate(true);
                        progDialog.show();

                        progressBarStatus=0;

                    }

                    @Override
                    protected Void doInBackground(Void... unused) {

                        try {

                            // doSomeWork_district always returns 100. The outcome is carried by
                            // str_chk and districtarray, not by this value.
                            progressBarStatus = doSomeWork_district();

                            // Sleep for 500 milliseconds.

                            Thread.sleep(500);


                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void  unused) {

                        if (progDialog != null) {
                            progDialog.dismiss();

                            // The spinner is filled only on success. Otherwise it stays empty, and
                            // Search then shows the "District is not selected" alert because
                            // nothing is selected.
                            if (str_chk.equals("Success")) {

                                // The placeholder goes in first. For example, a response with two
                                // districts gives three items: the placeholder, then the two
                                // names.
                                listdistrict.add(getResources()
                                        .getString(R.string.District));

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

                            }

                        }
                    }
                }.execute((Void[]) null);

                // The keyboard search action runs the Search button's checks and query.
                edit_area.setOnEditorActionListener(new OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {

                        // Only IME_ACTION_SEARCH is handled. performClick returns true when the
                        // click listener ran, which marks the action consumed. Other actions
                        // return false, so the keyboard's default handling goes on.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            return btn_search.performClick();
                        }
                        return false;
                    }

                });


                btn_cancel.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Cancel leaves the screen the same way the back key does.
                        onBackPressed();

                    }
                });

                btn_search.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Compares against a fixed English string while item 0 comes from
                        // R.string.District, so this check only catches the placeholder when that
                        // resource reads exactly "Select District" in the current locale. With no
                        // districts loaded nothing is selected, and the same alert shows.
                        if (spinner_district.getSelectedItem() == null || spinner_district.getSelectedItem().equals("Select District")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    context);
                            builder.setCancelable(false);
                            builder.setMessage("District is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.dismiss();

                                            // requestFocus does nothing on a view that is not
                                            // focusable, so focusability is set first.
                                            spinner_district.setFocusable(true);
                                            spinner_district.requestFocus();

                                        }
                                    });

                            builder.create().show();

                        }
                       else if (edit_area.getText().length() == 0) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    context);
                            builder.setCancelable(false);
                            builder.setMessage("Must type your Area!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog,
                                                            int id) {
                                            dialog.dismiss();



                                            edit_area.requestFocus();

                                        }
                                    });

                            builder.create().show();


                        } else {

                            // The search runs only after both fields pass the checks above; the
                            // keyboard search action comes here too.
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
                                protected Void doInBackground(Void... unused) {

                                    try {

                                        // Sends the displayed district name and the typed text as
                                        // they are, without trimming, so surrounding spaces reach
                                        // the server.
                                        progressBarStatus = doSomeWork_area(
                                                spinner_district.getSelectedItem()
                                                        .toString(), edit_area
                                                        .getText().toString());

                                        // Sleep for 500 milliseconds.

                                        Thread.sleep(500);


                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void  unused) {

                                    if (progDialog != null) {
                                        progDialog.dismiss();

                                        // Header and list are made visible only on success. A
                                        // failed search leaves the earlier results and their
                                        // visibility unchanged. A successful but empty "object2"
                                        // array shows the header over an empty list.
                                        if (str_chk.equals("Success")) {
                                            head.setVisibility(View.VISIBLE);
                                            list_area.setVisibility(View.VISIBLE);
                                            // Reads area_array after doSomeWork_area has replaced
                                            // it, so the adapter gets this search's list.
                                            Area_Array_Adapter areaAdapter=new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
                                            list_area.setAdapter(areaAdapter);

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
     * Blocking call that must run off the UI thread. Fills districtarray from the
     * "district_psname" array and sets str_chk on a full parse; it always returns 100, whatever
     * happens. str_chk is cleared first, so an earlier success is not reported again.
     */
    private int doSomeWork_district() {
        str_chk = "";

        // When Utilities.hasConnection returns false, nothing is requested and str_chk stays
        // empty, so onPostExecute leaves the spinner unfilled.
        if (Utilities.hasConnection(context))
        {
            str_module="DISTRICT";
            // An empty body from a failed request is not "{}", so it reaches new JSONObject. That
            // throws, and the catch leaves str_chk empty.
            String jsonStr = execute_query(context, "DISTRICT");
            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null)
            {
                // A body of exactly "{}" counts as no data: nothing is parsed and str_chk stays
                // empty.
                if (!jsonStr.equals("{}")) {

                    try {
                        System.out.println(jsonStr);
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        JSONArray districtArray = jsonObj.getJSONArray("district_psname");
                        // If an entry fails partway, the entries added before it stay in
                        // districtarray, but the spinner is not built because str_chk was never
                        // set.
                        for (int i = 0; i < districtArray.length(); i++) {


                            JSONObject c = districtArray.getJSONObject(i);

                            BeanParameter beanParameter = new BeanParameter();

                            // Storing each json item in variable
                            beanParameter.str_district = c.getString("district");
                            districtarray.add(beanParameter);


                        }
                        // Reached only after every entry has parsed.
                        str_chk = "Success";
                    } catch (final Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }

        return 100;
    }

    /**
     * Posts module=<module> as form data to the district endpoint and returns the trimmed body. On a
     * protocol or I/O error it returns "" and never null. Each call makes a new DefaultHttpClient.
     */
    public static String execute_query(Context context, String module) {
        String result = "";

        server_ip = context.getResources().getString(R.string.ipaddress);


        HttpClient httpclient = new DefaultHttpClient();
        // The host comes from the ipaddress string resource. The scheme and path are fixed.
        HttpPost httppost = new HttpPost("https://" + server_ip + "/Citizen_apis/Forms/get_district_kyp.jsp");

        // Both the connect timeout and the wait for response data are 25,000 ms, so an
        // unresponsive server can hold the worker thread for about 25 seconds at each stage.
        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 25000);
        HttpConnectionParams.setSoTimeout(httpclient.getParams(), 25000);

        try {


            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                    1);

            nameValuePairs.add(new BasicNameValuePair("module", module));



            // The request is sent as application/x-www-form-urlencoded, so the body is
            // module=DISTRICT for the district call.
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            // trim strips surrounding whitespace, so a body of "{}" followed by a newline still
            // matches the "{}" checks in the callers.
            result = EntityUtils.toString(entity).trim();
            Utilities.LogDebug(result);

        } catch (ClientProtocolException e) {
            Utilities.LogDebug("error " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {

            Utilities.LogDebug("error " + e.getMessage());
            e.printStackTrace();
        }
        // Runs after a successful request and after either caught exception, releasing this
        // client's connections.
        httpclient.getConnectionManager().shutdown();
        return result;
    }

    /**
     * Blocking; starts a new area_array, then fills it from the "object2" array of the response.
     * str_chk is cleared first and set to "Success" once the whole array has parsed.
     */
    private int doSomeWork_area(String district,String area) {
        str_chk = "";

        if (Utilities.hasConnection(context))
        {
            // A new list, so the adapter that shows the previous results is not changed from this
            // thread; a failed response leaves str_chk cleared and those results in place.
            area_array = new ArrayList<BeanParameter>();
            // execute_query_area also returns "" on failure. As with districts, that empty body
            // fails to parse and leaves str_chk empty.
            String jsonStr = execute_query_area(context, district,area);
            Log.d("Response: ", "> " + jsonStr);

            if (jsonStr != null)
            {
                if (!jsonStr.equals("{}")) {

                    try {
                        JSONObject jsonObj = new JSONObject(jsonStr);

                        // Getting JSON Array node
                        JSONArray areaArray = jsonObj.getJSONArray("object2");
                        for (int i = 0; i < areaArray.length(); i++) {


                            JSONObject c = areaArray.getJSONObject(i);

                            BeanParameter beanParameter = new BeanParameter();

                            // Storing each json item in variable
                            beanParameter.str_pstation = c.getString("psname").replace("PSOC","PS");
                            beanParameter.str_area = c.getString("area");


                            area_array.add(beanParameter);


                        }
                        // Set only after all rows are in the new area_array, which onPostExecute
                        // then hands to the adapter.
                        str_chk = "Success";

                    } catch (final Exception e) {
                        e.printStackTrace();

                    }
                }
            }


        }
        return 100;
    }

    /**
     * Works like execute_query, but posts pdistrict and area to the area endpoint. It returns the
     * trimmed body, or "" after a protocol or I/O error.
     */
    public static String execute_query_area(Context context, String district, String area) {
        String result = "";

        server_ip = context.getResources().getString(R.string.ipaddress);


        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://" + server_ip + "/Citizen_apis/Forms/lostreport_area_android.jsp");

        HttpConnectionParams.setConnectionTimeout(httpclient.getParams(), 25000);
        HttpConnectionParams.setSoTimeout(httpclient.getParams(), 25000);

        try {


            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
                    2);

            // The district value is the spinner's text, which is a name the district endpoint
            // returned, so the server receives its own district names back.
            nameValuePairs.add(new BasicNameValuePair("pdistrict", district));
            nameValuePairs.add(new BasicNameValuePair("area", area));


            // Form encoding escapes the typed area, so an area with spaces is sent with each space
            // as "+".
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            result = EntityUtils.toString(entity).trim();
            Utilities.LogDebug(result);

        } catch (ClientProtocolException e) {
            Utilities.LogDebug("error " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {

            Utilities.LogDebug("error " + e.getMessage());
            e.printStackTrace();
        }
        // The client is shut down after the request and after either caught exception. Each call
        // uses and discards its own client.
        httpclient.getConnectionManager().shutdown();
        return result;

    }

}
