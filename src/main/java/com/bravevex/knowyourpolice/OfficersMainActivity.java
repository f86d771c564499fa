/*
 * Shows police officers for a district chosen from a spinner. Creation wires up the views, an
 * empty spinner and an empty list, then requests district names; once they arrive the spinner is
 * rebuilt with a placeholder at position 0. Picking a real district sends an officers request with
 * the district name and a language code, and a successful result replaces the adapter's content. A
 * failed request shows a toast and a fixed sample list instead. Any answer whose district no
 * longer matches the spinner's current selection is ignored, so a late reply for an earlier choice
 * cannot overwrite a newer one.
 */
package com.bravevex.knowyourpolice;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.bravevex.knowyourpolice.adapters.OfficersAdapter;
import com.bravevex.knowyourpolice.api_services.RetroFitClient;
import com.bravevex.knowyourpolice.models.Officer;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfficersMainActivity extends AppCompatActivity {

    private static final String TAG = "OfficersMainActivity";

    private Spinner spinnerDistrict;
    private RecyclerView recyclerViewOfficers;
    private ProgressBar progressBar;
    /**
     * Backs the spinner, and the selection listener reads names from it by position, so its order
     * must match the spinner adapter's; after districts load, index 0 holds the placeholder.
     */
    private List<String> districts = new ArrayList<>();
    private OfficersAdapter adapter;
    /**
     * Starting list handed to the adapter; later content changes go through updateOfficers rather
     * than through this field.
     */
    private List<Officer> officersList;
    /**
     * Language code set in attachBaseContext, which runs before onCreate, so it is known before
     * any request is built.
     */
    String lang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be looked up before the spinner and list are configured, and the adapter
        // exists before fetchDistricts starts, so its callbacks can rely on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.officers_list_main);

        initializeViews();
        setupDistrictSpinner();
        setupRecyclerView();
        fetchDistricts();
    }

    private void initializeViews() {
        spinnerDistrict = findViewById(R.id.spinnerDistrict);
        recyclerViewOfficers = findViewById(R.id.recyclerViewOfficers);
        progressBar = findViewById(R.id.progressBar);

        // Setup back button and action bar color
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#aa2a0c")));
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // LocaleHelper picks the language from the incoming context; the base context is then
        // swapped for one set to that locale so resources load in it.
        lang = LocaleHelper.setupLanguage(newBase);
        super.attachBaseContext(LocaleHelper.setLocale(newBase,lang));
    }

    private void setupDistrictSpinner() {
        // Builds a new adapter over the shared districts list; it runs again after districts load,
        // which replaces both the adapter and the listener with fresh ones over the refilled list.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(
                this,
                android.R.layout.simple_spinner_item,
                districts
        );
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerDistrict.setAdapter(spinnerAdapter);

        spinnerDistrict.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) { // Skip "Select District" option
                    // Position indexes straight into districts because the spinner adapter wraps
                    // the same list; e.g. position 2 sends the second real district name.
                    String selectedDistrict = districts.get(position);
                    fetchOfficersData(selectedDistrict);
                } else {
                    // Clear the list when "Select District" is chosen
                    if (adapter != null) {
                        adapter.updateOfficers(new ArrayList<>());
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void setupRecyclerView() {
        officersList = new ArrayList<>();
        adapter = new OfficersAdapter(this, officersList);

        recyclerViewOfficers.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewOfficers.setAdapter(adapter);

        // Add spacing between items
        recyclerViewOfficers.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Offsets are in pixels, so adjacent rows end up 16 px apart: 8 below one plus 8
                // above the next.
                outRect.bottom = 8;
                outRect.top = 8;
            }
        });
    }

    private void fetchOfficersData(String district) {
        showLoading(true);
        Log.d(TAG, "Fetching officers for district: " + district);

        // When lang is "hi" the request carries "pn", otherwise "en"; the district name is sent
        // exactly as it appears in the spinner.
        Call<List<Officer>> call = RetroFitClient.getAppService(this).officersList(district, "hi".equals(lang) ? "pn" : "en");

        call.enqueue(new Callback<List<Officer>>() {
            @Override
            public void onResponse(Call<List<Officer>> call, Response<List<Officer>> response) {
                // The progress bar is hidden before the staleness check, so even a dropped answer
                // makes the list visible again.
                showLoading(false);
                // An answer for a district that is no longer selected is dropped.
                if (!district.equals(spinnerDistrict.getSelectedItem())) return;

                // A null body on a success code is treated like an error and falls into the
                // sample-data path.
                if (response.isSuccessful() && response.body() != null) {
                    List<Officer> officers = response.body();
                    Log.d(TAG, "Received " + officers.size() + " officers");

                    adapter.updateOfficers(officers);

                    // An empty result still replaces what is shown, so the previous district's
                    // officers do not linger under the toast.
                    if (officers.isEmpty()) {
                        Toast.makeText(OfficersMainActivity.this,
                                "No officers found for " + district,
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Log.e(TAG, "Response not successful. Code: " + response.code());
                    handleApiError("Failed to fetch data. Please try again.");

                    // Load sample data for demonstration
                    loadSampleData();
                }
            }

            @Override
            public void onFailure(Call<List<Officer>> call, Throwable throwable) {
                showLoading(false);
                // Same staleness rule as onResponse: a failure for a superseded district neither
                // shows a toast nor loads samples.
                if (!district.equals(spinnerDistrict.getSelectedItem())) return;
                Log.e(TAG, "API call failed", throwable);
                handleApiError("Network error: " + throwable.getMessage());

                // Load sample data for demonstration when API fails
                loadSampleData();
            }
        });
    }

    private void handleApiError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    private void showLoading(boolean isLoading) {
        if (isLoading) {
            progressBar.setVisibility(View.VISIBLE);
            recyclerViewOfficers.setVisibility(View.GONE);
        } else {
            progressBar.setVisibility(View.GONE);
            recyclerViewOfficers.setVisibility(View.VISIBLE);
        }
    }

    private void fetchDistricts() {
        // Districts are requested once per activity creation; until this answers, the spinner has
        // no entries, so no officer request can start.
        Call<JsonObject> call = RetroFitClient.getOtherService(this).fetchAllDistricts("DISTRICT");

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful() && response.body() != null) {
                    JsonObject jsonObject = response.body();

                    // Parse the nested structure
                    if (jsonObject.has("district_psname")) {
                        // Expected shape is an object whose district_psname array holds objects
                        // with a district field; array entries that are not objects or lack that
                        // field are skipped.
                        JsonArray districtsArray = jsonObject.getAsJsonArray("district_psname");

                        List<String> districtNames = new ArrayList<>();
                        // Placeholder at index 0, which the selection listener treats as no
                        // district chosen.
                        districtNames.add("Select District");

                        for (JsonElement element : districtsArray) {
                            if (element.isJsonObject()) {
                                JsonObject districtObj = element.getAsJsonObject();
                                if (districtObj.has("district")) {
                                    String districtName = districtObj.get("district").getAsString();
                                    districtNames.add(districtName);
                                }
                            }
                        }

                        // The shared list is refilled in place rather than reassigned, because
                        // this field is what the selection listener reads.
                        districts.clear();
                        districts.addAll(districtNames);
                        setupDistrictSpinner();

                        // Subtracts the placeholder; e.g. three parsed names give a list of four
                        // and log 3.
                        Log.d(TAG, "Loaded " + (districtNames.size() - 1) + " districts from API");
                    } else {
                        Log.w(TAG, "district_psname field not found in response");
                        Toast.makeText(OfficersMainActivity.this,
                                "Invalid response format", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // On either failure path the districts list keeps its previous contents, empty
                    // on first load, and no retry is made.
                    Log.e(TAG, "Failed to fetch districts. Response code: " + response.code());
                    Toast.makeText(OfficersMainActivity.this,
                            "Failed to load districts", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                Log.e(TAG, "Failed to fetch districts", t);
                Toast.makeText(OfficersMainActivity.this,
                        "Network error while loading districts", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Sample data for demo purposes
    private void loadSampleData() {
        // Replaces the shown list with two fixed entries built in code; both error paths of
        // fetchOfficersData end here.
        List<Officer> sampleOfficers = new ArrayList<>();

        // Sample Officer 1
        Officer officer1 = new Officer();
        officer1.setId(1);
        officer1.setPost("Inspector");
        officer1.setName("Arun Mehta");
        officer1.setPpips("PB001234");
        officer1.setMobileno("9000000001");
        officer1.setOfficeaddress("City Police Station, Amritsar");
        officer1.setEmail("arun.mehta@police.example");
        officer1.setLati("31.6340");
        officer1.setLongi("74.8723");
        officer1.setDistrict("Amritsar");
        officer1.setOrderid(1);
        officer1.setSuborder(1);
        officer1.setPhoneno("0100-0000100");
        officer1.setOfffictyp("Police Station");
        officer1.setPostingDt("2023-01-15");
        officer1.setOfficerImg("https://example.com/images/officer1.jpg");

        // Sample Officer 2
        Officer officer2 = new Officer();
        officer2.setId(3);
        officer2.setPost("Assistant Sub Inspector");
        officer2.setName("Vikram Sandhu");
        officer2.setPpips("PB001236");
        officer2.setMobileno("9000000002");
        officer2.setOfficeaddress("Model Town Police Station, Amritsar");
        officer2.setEmail("vikram.sandhu@police.example");
        officer2.setLati("31.6500");
        officer2.setLongi("74.8800");
        officer2.setDistrict("Amritsar");
        officer2.setOrderid(1);
        officer2.setSuborder(2);
        officer2.setPhoneno("0100-0000200");
        officer2.setOfffictyp("Police Station");
        officer2.setPostingDt("2023-03-10");
        officer2.setOfficerImg("https://example.com/images/officer3.jpg");

        sampleOfficers.add(officer1);
        sampleOfficers.add(officer2);

        adapter.updateOfficers(sampleOfficers);
        Toast.makeText(this, "Showing sample data (API not available)",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow enabled in initializeViews takes the same path as the back key, and
        // returning true marks the event as handled.
        onBackPressed();
        return true;
    }
}
