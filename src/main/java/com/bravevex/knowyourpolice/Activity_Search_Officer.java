/*
 * Loads the list of districts from a server into a spinner, then lets the user pick a district,
 * type a name and search for matching police officers, whose details are shown in a list. The
 * district load runs in an AsyncTask: doSomeWork_district calls execute_query, which sends a
 * form-encoded HTTP POST. It parses the reply into districtarray and sets the static flag str_chk,
 * which onPostExecute reads before it fills the spinner. A search starts from the Search button or
 * the keyboard search action. After validation, doSomeWork_area sends a Retrofit call, and
 * handleServiceResponse parses its JSON into area_array and binds it to the result list.
 * execute_query_area is a blocking helper that posts a district and area as form fields and
 * returns the trimmed reply.
 */
package com.bravevex.knowyourpolice;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravevex.knowyourpolice.api_services.RetroFitClient;
import com.bravevex.knowyourpolice.utility_files.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All view wiring happens in onCreate. When no network is active, only the "No Internet
 * Connection" dialog is shown: no district load starts and no button or keyboard listener is
 * attached.
 */
public class Activity_Search_Officer extends ActivityBase {

    Spinner spinner_district;
    ListView list_area;
    Button btn_cancel, btn_search;
    EditText edit_area;
    /**
     * Set to this activity in onCreate and used for dialogs, adapters, toasts and the Retrofit
     * service, so it must be assigned before any of those run.
     */
    private Context context;
    /**
     * These are static, so they are shared by every instance of this screen. Each district load
     * clears str_chk first, so an earlier instance's success does not count for a later one.
     */
    private static String str_module = "", str_chk = "", server_ip;
    /**
     * Shared by both AsyncTasks below. Each onPreExecute assigns a new dialog, and each
     * onPostExecute dismisses whichever dialog this field refers to at that moment.
     */
    ProgressDialog progDialog;
    ArrayAdapter<String> dataAdapter;
    /**
     * Header row that stays as the layout defines it until the first search answer arrives;
     * handleServiceResponse then makes it visible together with the result list.
     */
    LinearLayout head;

    /**
     * Filled on the background thread by doSomeWork_district and read on the main thread in
     * onPostExecute. It is only appended to, so its contents depend on a single load per activity
     * instance.
     */
    ArrayList<BeanParameter> districtarray = new ArrayList<BeanParameter>();
    /**
     * Holds the prompt from R.string.District at index 0, followed by the district names in server
     * order. The spinner therefore starts with the prompt selected.
     */
    List<String> listdistrict = new ArrayList<String>();
    /**
     * Replaced by a new list at the start of each search and filled by handleServiceResponse. The
     * list adapter is built on it once the answer comes back.
     */
    List<BeanParameter> area_array = new ArrayList<BeanParameter>();
    protected ProgressBar mProgressBar;
    /**
     * Reset to 0 when a task starts and assigned the return value of doSomeWork_district, which is
     * 100 on every path of that method.
     */
    private int progressBarStatus = 0;


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the one LocaleHelper.setLocale returns for the language that
        // setupLanguage reports. Every resource this activity reads, including the spinner prompt,
        // is then looked up through that context.
        super.attachBaseContext(LocaleHelper.setLocale(newBase, LocaleHelper.setupLanguage(newBase)));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchofficer_activity_layout);
        context = this;
        getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa2a0c")));
        // Fixes the screen to portrait, so rotation never recreates the activity while a task is
        // running.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //to set the screen always in potrait
        // permitAll turns off StrictMode thread-policy detection for the main thread, so disk or
        // network access there is not reported or penalised.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // Any exception during setup is printed and swallowed. Whatever views and listeners were
        // attached before it stay in place.
        try {

            spinner_district = (Spinner) findViewById(R.id.Spinnerdistrict);
            list_area = (ListView) findViewById(R.id.listView1);
            btn_cancel = (Button) findViewById(R.id.knowps_cancel);
            btn_search = (Button) findViewById(R.id.knowps_search);
            edit_area = (EditText) findViewById(R.id.edit_area);
            head = (LinearLayout) findViewById(R.id.head);

            // Assigned to the static field, so every instance of this screen sees the last value
            // read.
            server_ip = getResources().getString(R.string.ipaddress);

            ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            // getActiveNetworkInfo returns null when the device has no active network. That is the
            // only case that takes the dialog branch.
            if (connectivity.getActiveNetworkInfo() == null) {

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("No Internet Connection!!!!");
                // Because the dialog cannot be cancelled, the Ok button is the only way out, and
                // it closes the screen through onBackPressed.
                builder.setCancelable(false);
                builder.setIcon(R.drawable.alert);
                builder.setMessage("Your Internet Connection Lost!!!");
                // Add the buttons
                builder.setPositiveButton("Ok",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                onBackPressed();
                            }
                        });

                //Create the AlertDialog
                AlertDialog dialog = builder.create();
                dialog.show();
            } else {
                // The blocking HTTP call runs in doInBackground, off the main thread. The spinner
                // is built in onPostExecute, which runs on the main thread.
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

                            // Blocks until execute_query returns. Its 25000 ms connect and 25000
                            // ms read limits bound how long the dialog can stay up for a stalled
                            // server.
                            progressBarStatus = doSomeWork_district();

                            // Adds 500 ms after the load finishes, before onPostExecute dismisses
                            // the dialog.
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

                            // The spinner is left empty unless parsing succeeded. str_chk is
                            // static, so doSomeWork_district clears it before it loads.
                            if (str_chk.equals("Success")) {

                                // Example: a reply with districts A and B gives listdistrict =
                                // [prompt, A, B], so spinner position 0 is always the prompt.
                                listdistrict.add(getResources().getString(R.string.District));
                                for (int i = 0; i < districtarray.size(); i++) {
                                    listdistrict.add(districtarray.get(i)
                                            .getStr_district());
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                                        context,
                                        android.R.layout.simple_spinner_item,
                                        listdistrict);
                                adapter
                                        .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                // With a fresh adapter the spinner selects position 0, which is
                                // the prompt. The Search button's district check relies on that
                                // selection.
                                spinner_district.setAdapter(adapter);
                            }
                        }
                    }
                }.execute((Void[]) null);

                // The keyboard search action waits 500 ms and then runs the Search button's checks
                // and query with what was typed.
                edit_area.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        // Only the search action is handled here. Any other action returns false,
                        // so the platform's default handling still applies.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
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
                                        // The 500 ms pause runs off the main thread, so the
                                        // progress dialog stays responsive while it waits.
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

                                        // performClick calls the Search button's listener at once
                                        // on the main thread, so the same district and name checks
                                        // apply as for a tap.
                                        btn_search.performClick();
                                    }
                                }
                            }.execute((Void[]) null);
                            // Returning true marks the action as consumed, so the platform does no
                            // further handling of it.
                            return true;
                        }
                        return false;
                    }
                });


                btn_cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // Closes the screen the same way the system back key does.
                        onBackPressed();
                    }
                });

                btn_search.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // The spinner's first entry comes from R.string.District, so this literal
                        // matches only when that resource resolves to exactly "Select District".
                        // getSelectedItem() is null when the spinner has no adapter, for example
                        // after a failed district load; that too asks for a district.
                        if (spinner_district.getSelectedItem() == null || spinner_district.getSelectedItem().equals("Select District")) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(
                                    context);
                            builder.setCancelable(false);
                            builder.setMessage("District is not selected!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            spinner_district.setFocusable(true);
                                            spinner_district.requestFocus();

                                        }
                                    });

                            builder.create().show();

                        }
                        else if (edit_area.getText().length()==0) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(
                                    context);
                            builder.setCancelable(false);
                            builder.setMessage("Must type Officer name!!");
                            builder.setPositiveButton("Ok",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            edit_area.requestFocus();
                                        }
                                    });

                            builder.create().show();

                        } else {

                            // toString() of the selected item is the district name exactly as
                            // shown in the spinner, which is what the search request sends.
                            doSomeWork_area(spinner_district.getSelectedItem().toString(), edit_area.getText().toString());

                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The return value is always 100. The outcome reaches the caller only through districtarray
     * and str_chk, so the caller must read those fields and not the return value.
     */
    private int doSomeWork_district() {

        str_chk = "";
        String response;
        // When Utilities.hasConnection reports no connection, the method returns with str_chk
        // cleared, and the spinner is left without an adapter.
        if (!Utilities.hasConnection(context))
            return 100;
        else {
            // "DISTRICT" is sent as the value of the module form field in execute_query.
            str_module = "DISTRICT";

            // On a network error execute_query returns an empty body. The JSON parse below rejects
            // it, so the catch runs and str_chk stays cleared.
            response = execute_query(context, str_module);

            Log.d("Response: ", "> " + response);

            if (response != null) {
                // The server returns "{}" when there is nothing to list. It is skipped and
                // str_chk stays cleared.
                if (response.equals("{}")) {
                    // empty response: nothing to parse
                } else {
                    try {

                        System.out.println(response);
                        JSONObject jobj = new JSONObject(response);

                        // Expects {"district_psname":[{"district":...},...]}. A missing key or
                        // field throws, is caught below, and leaves str_chk cleared.
                        JSONArray jobj_district = jobj.getJSONArray("district_psname");

                        // Rows are appended in the order the server lists them, and that order is
                        // kept in the spinner.
                        for (int i = 0; i < jobj_district.length(); i++) {

                            JSONObject jobj_row = jobj_district.getJSONObject(i);

                            BeanParameter parameter = new BeanParameter();

                            parameter.setStr_district(jobj_row.getString("district"));

                            // If a later row fails to parse, the rows added so far remain in
                            // districtarray. They are not shown, because str_chk is never set.
                            districtarray.add(parameter);
                        }

                        // Reached only after every row parsed, so "Success" means the whole array
                        // was read.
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
     * Blocks the calling thread. It posts one form field, module, over HTTPS to a fixed path on
     * the host named by R.string.ipaddress. It returns the trimmed response body whatever the HTTP
     * status is. If a ClientProtocolException or IOException is caught, it returns the empty
     * string it started with.
     */
    public static String execute_query(Context ctx, String str_param) {
        server_ip = ctx.getResources().getString(R.string.ipaddress);
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://" + server_ip + "/Citizen_apis/Forms/get_district_kyp.jsp");

        final HttpParams params = httpclient.getParams();
        // Gives up if a connection is not made within 25000 ms.
        HttpConnectionParams.setConnectionTimeout(params, 25000); //Timeout Limit
        // Gives up if the socket waits 25000 ms for data.
        HttpConnectionParams.setSoTimeout(params, 25000);
        String str_response = "";

        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
            nameValuePairs.add(new BasicNameValuePair("module", str_param));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request

            HttpResponse response = httpclient.execute(httppost);

            str_response = EntityUtils.toString(response.getEntity());

            // Trimming lets callers compare the body to "{}" exactly, even when the server adds
            // whitespace or a trailing newline.
            str_response = str_response.trim();

            Utilities.LogDebug(str_response);

        } catch (ClientProtocolException e) {
            Utilities.LogDebug("error " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Utilities.LogDebug("error " + e.getMessage());
            e.printStackTrace();
        }
        // Runs after success and after either caught exception, releasing the connections this
        // client opened.
        httpclient.getConnectionManager().shutdown();

        return str_response;
    }

    /**
     * Without a connection it returns silently, with no message and the old results kept.
     * Otherwise a new list for the results is started before the request is sent; the list on
     * screen keeps the previous results until the answer is shown.
     */
    private void doSomeWork_area(String dis_name, String area) {


        // Utilities.hasConnection decides this. When it reports no connection, no dialog or
        // request is started.
        if (!Utilities.hasConnection(context))
            return;
        else {
            area_array = new ArrayList<BeanParameter>();
            // Shown before the call is queued. Both onResponse and onFailure dismiss it, so it
            // closes on every callback path.
            showProgressDialog();
            // The service method takes the typed text first and the district second. enqueue runs
            // the request in the background, and on Android Retrofit delivers the callbacks on the
            // main thread, so they can update views directly.
            RetroFitClient.getAppService(context).searchOfficer(area, dis_name).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    dismissProgressDialog();
                    // isSuccessful is true only for HTTP status codes 200 to 299. Any other status
                    // shows the error message instead of the list.
                    if (response.isSuccessful()) {
                        handleServiceResponse(response.body());
                    } else {
                        // getErrorMsgFrom returns a pair whose second element is the text shown to
                        // the user.
                        String message = Utilities.getErrorMsgFrom(response).second;
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    dismissProgressDialog();
                    // The throwable's message is shown as it is. The result list keeps whatever it
                    // showed before.
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * Reads seven arrays in a fixed order: DCPO, Officers, SHO, Incharge, Post1incharge,
     * Post2incharge, Post3incharge. Each row becomes a BeanParameter whose str_pstation is the
     * name, a newline and the phone number, and whose str_area is the station or post. Every key
     * is required: a missing array or field throws, and parsing stops in the catch, but rows added
     * before that are still shown.
     */
    private void handleServiceResponse(String body) {
        Log.d("Response: ", "> " + body);

        // A null body or "{}" skips parsing. The list is still shown, using the empty area_array
        // started in doSomeWork_area.
        if (body != null) {
            if (body.equals("{}")) {
                // empty response: nothing to parse
            } else {
                try {
                    JSONObject jobj = new JSONObject(body);

                    JSONArray jobj_dcposet = jobj
                            .getJSONArray("DCPO");

                    for (int i = 0; i < jobj_dcposet.length(); i++) {

                        JSONObject jobj_row = jobj_dcposet.getJSONObject(i);

                        BeanParameter parameter = new BeanParameter();

                        // Example: {"dcponame":"N","dcpomobile":"9","psname":"P"} gives
                        // str_pstation "N\n9" and str_area "P".
                        parameter.setStr_pstation(jobj_row.getString("dcponame").concat("\n").concat(jobj_row.getString("dcpomobile")));
                        parameter.setStr_area(jobj_row.getString("psname"));

                        area_array.add(parameter);
                    }

                    jobj_dcposet = jobj
                            .getJSONArray("Officers");

                    for (int i = 0; i < jobj_dcposet.length(); i++) {

                        JSONObject jobj_row = jobj_dcposet.getJSONObject(i);

                        BeanParameter parameter = new BeanParameter();

                        // Officer rows join name and ppips with a space before the newline. For
                        // name "N", ppips "Q" and mobileno "9", str_pstation becomes "N Q\n9", and
                        // str_area comes from post.
                        parameter.setStr_pstation(jobj_row.getString("name").concat(" ").concat(jobj_row.getString("ppips")).concat("\n").concat(jobj_row.getString("mobileno")));
                        parameter.setStr_area(jobj_row.getString("post"));

                        area_array.add(parameter);
                    }

                    jobj_dcposet = jobj
                            .getJSONArray("SHO");

                    for (int i = 0; i < jobj_dcposet.length(); i++) {

                        JSONObject jobj_row = jobj_dcposet.getJSONObject(i);

                        BeanParameter parameter = new BeanParameter();

                        parameter.setStr_pstation(jobj_row.getString("shoname").concat("\n").concat(jobj_row.getString("shomobile")));
                        parameter.setStr_area(jobj_row.getString("psname"));

                        area_array.add(parameter);
                    }

                    jobj_dcposet = jobj
                            .getJSONArray("Incharge");

                    for (int i = 0; i < jobj_dcposet.length(); i++) {

                        JSONObject jobj_row = jobj_dcposet.getJSONObject(i);

                        BeanParameter parameter = new BeanParameter();

                        parameter.setStr_pstation(jobj_row.getString("incharge").concat("\n").concat(jobj_row.getString("inchargemobile")));
                        parameter.setStr_area(jobj_row.getString("psname"));

                        area_array.add(parameter);
                    }

                    jobj_dcposet = jobj
                            .getJSONArray("Post1incharge");

                    for (int i = 0; i < jobj_dcposet.length(); i++) {

                        JSONObject jobj_row = jobj_dcposet.getJSONObject(i);

                        BeanParameter parameter = new BeanParameter();

                        // The three post arrays use their own keys for name, phone and post name,
                        // with the number in each key matching the array it comes from.
                        parameter.setStr_pstation(jobj_row.getString("post1incharge").concat("\n").concat(jobj_row.getString("post1mobile")));
                        parameter.setStr_area(jobj_row.getString("post1name"));

                        area_array.add(parameter);
                    }
                    jobj_dcposet = jobj
                            .getJSONArray("Post2incharge");

                    for (int i = 0; i < jobj_dcposet.length(); i++) {

                        JSONObject jobj_row = jobj_dcposet.getJSONObject(i);

                        BeanParameter parameter = new BeanParameter();

                        parameter.setStr_pstation(jobj_row.getString("post2incharge").concat("\n").concat(jobj_row.getString("post2mobile")));
                        parameter.setStr_area(jobj_row.getString("post2name"));

                        area_array.add(parameter);
                    }
                    jobj_dcposet = jobj
                            .getJSONArray("Post3incharge");

                    for (int i = 0; i < jobj_dcposet.length(); i++) {

                        JSONObject jobj_row = jobj_dcposet.getJSONObject(i);

                        BeanParameter parameter = new BeanParameter();

                        parameter.setStr_pstation(jobj_row.getString("post3incharge").concat("\n").concat(jobj_row.getString("post3mobile")));
                        parameter.setStr_area(jobj_row.getString("post3name"));

                        area_array.add(parameter);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs whether or not parsing succeeded, so each answer replaces the list with a new
        // adapter over the current area_array.
        head.setVisibility(View.VISIBLE);
        list_area.setVisibility(View.VISIBLE);
        Area_Array_Adapter adapter = new Area_Array_Adapter(context, R.layout.area_text_activity, area_array);
        list_area.setAdapter(adapter);
    }


    /**
     * Blocks the calling thread. It posts the form fields pdistrict and area over HTTPS to a fixed
     * search address and returns the trimmed body of any response. If a ClientProtocolException or
     * IOException is caught, it returns an empty string.
     */
    public static String execute_query_area(Context ctx, String dis_name, String area) {
        server_ip = ctx.getResources().getString(R.string.ipaddress);
        HttpClient httpclient = new DefaultHttpClient();
        HttpPost httppost = new HttpPost("https://api.example:4458/knowpolice/faq/apisearchofficer.php");

        final HttpParams params = httpclient.getParams();
        HttpConnectionParams.setConnectionTimeout(params, 25000); //Timeout Limit
        HttpConnectionParams.setSoTimeout(params, 25000);
        String str_response = "";

        try {
            // The initial capacity of 2 matches the two form fields added below.
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
            nameValuePairs.add(new BasicNameValuePair("pdistrict", dis_name));
            nameValuePairs.add(new BasicNameValuePair("area", area));
            httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
            // Execute HTTP Post Request

            HttpResponse response = httpclient.execute(httppost);

            str_response = EntityUtils.toString(response.getEntity());

            str_response = str_response.trim();

            Utilities.LogDebug(str_response);

        } catch (ClientProtocolException e) {
            Utilities.LogDebug("error " + e.getMessage());
            e.printStackTrace();
        } catch (IOException e) {
            Utilities.LogDebug("error " + e.getMessage());
            e.printStackTrace();
        }
        // Runs after success and after either caught exception, so the client's connections are
        // released before the method returns.
        httpclient.getConnectionManager().shutdown();

        return str_response;
    }

}
