/*
 * Builds the home screen: it inflates its own layout, takes over views that live in the host
 * activity (toolbar title, search, country spinner, cart indicators, bottom bar), and fills the
 * home sections from the server. getCountry loads the country list into the activity's spinner. A
 * country the user then picks is written to SharedPrefManager, and getParentCategories and
 * getCart2 run again, since both read the stored home country. getParentCategories shows or hides
 * each section according to the main-page response. The order list calls back into the reorder and
 * rating dialogs, and when stored data or contact is missing the fragment saves the last known
 * network location.
 */
package com.velleren.alzaeem.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.alzaeem.Api_Service;
import com.velleren.alzaeem.Beans.Cart_Response2;
import com.velleren.alzaeem.Beans.Check;
import com.velleren.alzaeem.Beans.Comment;
import com.velleren.alzaeem.Beans.Con_Tact;
import com.velleren.alzaeem.Beans.Country;
import com.velleren.alzaeem.Beans.NewItem;
import com.velleren.alzaeem.Beans.LookUpResponse;
import com.velleren.alzaeem.Beans.MainPage;
import com.velleren.alzaeem.Beans.Order;
import com.velleren.alzaeem.Beans.ParentCategory;
import com.velleren.alzaeem.Config;
import com.velleren.alzaeem.ConnectionDetection;
import com.velleren.alzaeem.R;
import com.velleren.alzaeem.SharedPrefManager;
import com.velleren.alzaeem.activities.MainActivity;
import com.velleren.alzaeem.adapters.CountryAdapter2;
import com.velleren.alzaeem.adapters.HomeOfferAdapter;
import com.velleren.alzaeem.adapters.MainSliderAdapter;
import com.velleren.alzaeem.adapters.MostSellAdapter;
import com.velleren.alzaeem.adapters.NewItemAdapter;
import com.velleren.alzaeem.adapters.ReOrderAdapter;
import com.velleren.alzaeem.adapters.Recycler_Home_Adapter;
import com.velleren.alzaeem.adapters.ReorderInterface;
import com.smarteist.autoimageslider.SliderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Passes itself to ReOrderAdapter as a ReorderInterface. Most view fields point into the
 * activity's layout rather than this fragment's, so their visibility persists after this fragment
 * leaves; onPause and onStop hide them again.
 */
public class Slider extends Fragment implements ReorderInterface {
    String lang;
    Typeface typeface;
    ImageButton back;
    TextView email;
    ImageView search, delete, image,background;
    ConnectionDetection connectionDetection;
    AppCompatActivity activity;
    RecyclerView newRecycler, mostRecycler, orderRecycler, categoriesRecycler, offerRecycler;
    TextView txt_clientName;
    ArrayList<Con_Tact.Contact> contacts;
    PopupWindow popupWindow;
    View view;
    /**
     * The location requests below pass LOCATION_UPDATE_MIN_TIME as the minimum interval in
     * milliseconds and this value as the minimum distance in meters.
     */
    public static final int LOCATION_UPDATE_MIN_DISTANCE = 10;
    public static final int LOCATION_UPDATE_MIN_TIME = 5000;
    LocationManager locationManager;
    Location location;
    /**
     * Stays 0.0 until a last known location is read; the value is then stored as text through
     * SharedPrefManager.setLatti, as longi is through setLongi.
     */
    double latti = 0.0;
    double longi = 0.0;
    /**
     * Holds the geocoder result. If getFromLocation throws IOException it keeps its previous
     * value, which is null on a fresh fragment, and the size check after the call covers that.
     */
    List<Address> addresses;
    /**
     * Filled from the first address and used only in the location log line.
     */
    String city, country;
    Geocoder geocoder;
    Context context;
    FragmentManager fragmentManager;
    /**
     * Cart indicator shown in the toolbar when the stored cart count is 0; yes is the variant
     * shown when it is above 0, and both open MyCart.
     */
    RelativeLayout no;
    RelativeLayout yes;
    ImageView cart;
    Spinner country_spn;
    /**
     * Count badge inside the yes indicator, set from the stored cart count.
     */
    TextView num;
    LinearLayout cart_layout;
    EditText searchView;
    LinearLayout new_lin, order_lin, most_sell, offer_lin;
    Toolbar toolbar;
    TextView title;
    /**
     * Parent categories from the latest successful main-page response; getParentCategories
     * replaces the list on each reload.
     */
    ArrayList<ParentCategory> dishes;
    SliderView slider;
    /**
     * Becomes true after the spinner's first selection callback. getCountry() sets it back to false
     * whenever it sets a new adapter, so a recreated view skips its first callback too.
     */
    boolean flag=false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_slider, container, false);
        activity = (AppCompatActivity) getActivity();
        context = activity;
        slider = view.findViewById(R.id.slider);
        connectionDetection = new ConnectionDetection(activity);
        // These lookups go through the activity, not the inflated view, because the views belong
        // to the activity's layout.
        email = activity.findViewById(R.id.usermail);
        background=activity.findViewById(R.id.background);
        image = activity.findViewById(R.id.image);
        delete = activity.findViewById(R.id.delete);
        toolbar = getActivity().findViewById(R.id.toolbar);
        // Sets the toolbar as the action bar again each time the view is created, including after
        // returning from MyCart.
        activity.setSupportActionBar(toolbar);
        back = activity.findViewById(R.id.back);
        back.setVisibility(View.GONE);
        search = activity.findViewById(R.id.search);
        search.setVisibility(View.VISIBLE);
        country_spn = activity.findViewById(R.id.country_spn);
        searchView = activity.findViewById(R.id.search_view);
        most_sell = view.findViewById(R.id.most_sell);
        new_lin = view.findViewById(R.id.new_lin);
        offer_lin = view.findViewById(R.id.offer_lin);
        offerRecycler = view.findViewById(R.id.offer_recycler);
        cart_layout = activity.findViewById(R.id.cart_layout);
        cart_layout.setVisibility(View.VISIBLE);
        // The cart indicators and badge are looked up from the toolbar's root view, so their
        // search covers the whole window hierarchy.
        no = toolbar.getRootView().findViewById(R.id.no_cart);
        yes = toolbar.getRootView().findViewById(R.id.yes_cart);
        order_lin = view.findViewById(R.id.order_lin);
        num = toolbar.getRootView().findViewById(R.id.num);
        // Read once per view creation. It is the language parameter of every request here and also
        // picks the font.
        lang = SharedPrefManager.getInstance(activity).getLang();
        // Only "en" and "ar" set a font; any other value leaves typeface null when it is applied
        // to the title and the dialog views.
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(activity, R.font.amaranth_bold);
        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(activity, R.font.bein_black);
        }
        // A stored cart count above 0 picks the yes variant with its own title and cart views; 0
        // picks toolbar_title1 and cart1. For example, a count of 3 shows yes, hides no, and puts
        // "3" in num.
        if (SharedPrefManager.getInstance(getContext()).get_Cart() > 0) {
            title = toolbar.getRootView().findViewById(R.id.toolbar_title);
            cart = toolbar.getRootView().findViewById(R.id.cart);
            no.setVisibility(View.INVISIBLE);
            yes.setVisibility(View.VISIBLE);
            num.setText(String.valueOf(SharedPrefManager.getInstance(getContext()).get_Cart()));
        } else {
            title = toolbar.getRootView().findViewById(R.id.toolbar_title1);
            cart = toolbar.getRootView().findViewById(R.id.cart1);
            yes.setVisibility(View.INVISIBLE);
            no.setVisibility(View.VISIBLE);
        }
        // title and cart now refer to whichever toolbar variant the branch above picked.
        title.setTypeface(typeface);
        title.setText(getResources().getString(R.string.app_name));
        Log.d("cartttt", String.valueOf(SharedPrefManager.getInstance(getContext()).get_Cart()) + "  bbb");
        cart.setVisibility(View.VISIBLE);
        ImageView more = toolbar.findViewById(R.id.menu);
        more.setVisibility(View.VISIBLE);
        categoriesRecycler = view.findViewById(R.id.categories_recycler);
        newRecycler = view.findViewById(R.id.new_recycler);
        mostRecycler = view.findViewById(R.id.most_recycler);
        orderRecycler = view.findViewById(R.id.order_recycler);
        txt_clientName = view.findViewById(R.id.txt_clientName);
        // getCountry, getParentCategories and getCart2 all enqueue asynchronous requests, so their
        // responses can arrive in any order.
        getCountry();
        // Shows only the first space-separated word of the client name, so "A B" shows "A". A name
        // that starts with a space splits into an empty first word, which is what then appears.
        if (SharedPrefManager.getInstance(activity).getUser().getClient_name() != null &&
                SharedPrefManager.getInstance(activity).getUser().getClient_name().length() > 0) {
            String[] words = SharedPrefManager.getInstance(activity).getUser().getClient_name().split(" ");
            txt_clientName.setText(words[0]);
        }
        // Initial load of the home sections and the cart summary for the stored home country.
        getParentCategories();
        getCart2();
        // All three cart listeners replace the container with a new MyCart and add the transaction
        // to the back stack. Back then returns here and creates this view again, which runs
        // onCreateView once more.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCart fragment2 = new MyCart();
                activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment2).addToBackStack("xyz").commit();

            }
        });
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCart fragment2 = new MyCart();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment2).addToBackStack("xyz").commit();

            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyCart fragment2 = new MyCart();
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment2).addToBackStack("xyz").commit();

            }
        });
        // Shows the activity's bottom bar and reports "home" to MainActivity.select_icon.
        RelativeLayout bar = activity.findViewById(R.id.bar);
        bar.setVisibility(View.VISIBLE);
        ((MainActivity) activity).select_icon("home");
        // Location is read only when SharedPrefManager has no stored data or no stored contact.
        if (SharedPrefManager.getInstance(getContext()).get_data() == null || SharedPrefManager.getInstance(getContext()).get_contact() == null) {
            locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            // Asks for both permissions only when neither is granted. The answer arrives in
            // onRequestPermissionsResult with request code 1, which uses the locationManager
            // assigned just above.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 1);
            } else {
                // This branch needs both permissions. With only one of them granted, neither this
                // branch nor the request above runs, so no location is read.
                if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    boolean isNetworkLocationEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    // Checking if network location is enabled.
                    if (isNetworkLocationEnabled) {
                        // mLocationListener's callbacks are empty, so these updates change nothing
                        // here. The coordinates come only from getLastKnownLocation.
                        locationManager.requestLocationUpdates(
                                LocationManager.NETWORK_PROVIDER,
                                LOCATION_UPDATE_MIN_TIME, //5 sec
                                LOCATION_UPDATE_MIN_DISTANCE, //10 meters
                                mLocationListener);

                        // Returns null when the provider has no known fix. If the network provider
                        // is disabled, this call is skipped and location keeps its previous value.
                        location = locationManager.getLastKnownLocation(
                                LocationManager.NETWORK_PROVIDER);
                    }
                    if (location != null) {
                        latti = location.getLatitude();
                        longi = location.getLongitude();
                        // getFromLocation is a synchronous lookup that returns at most one address
                        // here.
                        geocoder = new Geocoder(getContext(), Locale.getDefault());
                        try {
                            addresses = geocoder.getFromLocation(latti, longi, 1);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        // The address feeds only the log line. In this branch city is the first
                        // address line, while onRequestPermissionsResult uses the locality.
                        if (addresses != null && addresses.size() > 0) {
                            city = addresses.get(0).getAddressLine(0);
                            country = addresses.get(0).getCountryName();
                        }
                        Log.e("Maps Fragment", "Location is: " + String.valueOf(latti) + ", " + String.valueOf(longi) + " " + city + " " + country);
                        // Coordinates are stored as decimal text, for example 29.5 becomes "29.5";
                        // without a fix nothing is stored.
                        SharedPrefManager.getInstance(getContext()).setLatti(String.valueOf(latti));
                        SharedPrefManager.getInstance(getContext()).setLongi(String.valueOf(longi));
                    } else {
                        Log.e("Maps fragment", "Unable to find current location.");
                    }
                }
            }
            contacts = new ArrayList<>();
        }
        return view;

    }


    /**
     * Runs only when connected. Failures and unsuccessful responses are ignored, so the spinner
     * keeps its previous adapter, or none.
     */
    private void getCountry() {
        if (connectionDetection.isConnected()) {

            Config.getClient().create(Api_Service.class).getLookUp(lang).enqueue(new Callback<LookUpResponse>() {
                @Override
                public void onResponse(Call<LookUpResponse> call, Response<LookUpResponse> response) {
                    LookUpResponse res = response.body();
                    if (res != null && res.getSuccess() == 1) {
                        // The cast assumes the response list is an ArrayList.
                        ArrayList<Country> countries = (ArrayList<Country>) res.getCountries();
                        // Only the first element is checked for null before the adapter is built.
                        if (countries.get(0) != null) {
                            CountryAdapter2 adapter = new CountryAdapter2(activity, countries);
                            // Resets flag before the new adapter goes in, so the selection
                            // callback that the adapter and setSelection cause does not count as a
                            // user choice.
                            flag=false;
                            country_spn.setAdapter(adapter);
                            country_spn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // The first callback only arms flag. Every later selection
                                    // writes the country and reloads the page.
                                    if(!flag)
                                    {flag=true;}
                                    else {

                                        // Writes the chosen country under both the home keys and
                                        // the general country keys. getFlag goes to CountryImage,
                                        // later drawn into background, and getSecondFlag goes to
                                        // CountryFlag, later drawn into image.
                                        Log.d("ccccccc",countries.get(i).getId()+"   "+countries.get(i).getCurrencySymbol());
                                        SharedPrefManager.getInstance(activity).setCountryHome(countries.get(i).getId());
                                        SharedPrefManager.getInstance(activity).setCountryCurrencyHome(countries.get(i).getCurrencySymbol());

                                        SharedPrefManager.getInstance(activity).setCountry(countries.get(i).getId());
                                        SharedPrefManager.getInstance(activity).setCountryImage(countries.get(i).getFlag());
                                        SharedPrefManager.getInstance(activity).setCountryFlag(countries.get(i).getSecondFlag());

                                        SharedPrefManager.getInstance(activity).setCountryCurrency(countries.get(i).getCurrencySymbol());

                                        SharedPrefManager.getInstance(activity).setCountryName(countries.get(i).getName());

                                        // These reloads run after the preference writes because
                                        // both requests read getCountryHome.
                                        getParentCategories();

                                        getCart2();
                                        // The activity's image shows the country flag, or mainicon
                                        // when none is stored.
                                        if (SharedPrefManager.getInstance(activity).getCountryFlag()
                                                != null && SharedPrefManager.getInstance(activity).getCountryFlag().length() >
                                                0) {
                                            Glide.with(activity).load(SharedPrefManager.getInstance(activity).getCountryFlag()).into(image);

                                        } else {
                                            Glide.with(activity).load(R.drawable.mainicon).into(image);

                                        }
                                        // Only replaces the background when an image is stored;
                                        // otherwise the previous background stays.
                                        if (SharedPrefManager.getInstance(activity).getCountryImage()
                                                != null && SharedPrefManager.getInstance(activity).getCountryImage().length() >
                                                0) {
                                            Glide.with(activity).load(SharedPrefManager.getInstance(activity).getCountryImage()).into(background);

                                        }
                                        // The activity's email text field shows the country name,
                                        // or the app name when none is stored.
                                        if (SharedPrefManager.getInstance(activity).getCountryName() != null && SharedPrefManager.getInstance(activity).getCountryName().length() > 0) {

                                            email.setText(SharedPrefManager.getInstance(activity).getCountryName());
                                            Log.d("ffffff", SharedPrefManager.getInstance(activity).getCountryName() + "    bbb");
                                        } else {
                                            email.setText(getString(R.string.app_name));
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            // Selects the stored home country. If no id matches, the spinner stays
                            // at its default position; if several match, the last one wins.
                            for(int i=0;i<countries.size();i++)
                            {
                                if(countries.get(i).getId().equals(SharedPrefManager.getInstance(activity).getCountryHome()))
                                {   Log.d("countryyyy",SharedPrefManager.getInstance(activity).getCountryName());
                                    country_spn.setSelection(i);
                                }
                            }
                        }
                    }}

                @Override
                public void onFailure(Call<LookUpResponse> call, Throwable t) {

                }
            });

        }
    }

    /**
     * Every callback is empty. requestLocationUpdates needs a listener, and onDestroyView removes
     * this same instance.
     */
    private LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(android.location.Location location) {

        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {

        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    };

    /**
     * Ignores grantResults and checks the live permission state instead, requiring both
     * permissions. It does not check whether the network provider is enabled before reading the
     * location.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationManager.requestLocationUpdates(
                        LocationManager.NETWORK_PROVIDER,
                        LOCATION_UPDATE_MIN_TIME, //5 sec
                        LOCATION_UPDATE_MIN_DISTANCE, //10 meters
                        mLocationListener);

                location = locationManager.getLastKnownLocation(
                        LocationManager.NETWORK_PROVIDER);

                if (location != null) {
                    latti = location.getLatitude();
                    longi = location.getLongitude();
                    geocoder = new Geocoder(getContext(), Locale.getDefault());
                    try {
                        addresses = geocoder.getFromLocation(latti, longi, 1);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (addresses != null && addresses.size() > 0) {
                        // Here city is the locality; it is used only in the log line.
                        city = addresses.get(0).getLocality();
                        country = addresses.get(0).getCountryName();
                    }
                    Log.e("Maps Fragment", "Location is: " + String.valueOf(latti) + ", " + String.valueOf(longi) + " " + city + " " + country);
                    SharedPrefManager.getInstance(getContext()).setLatti(String.valueOf(latti));
                    SharedPrefManager.getInstance(getContext()).setLongi(String.valueOf(longi));
                } else {
                    Log.e("Maps fragment", "Unable to find current location.");
                }
            }
        }
    }

    //get Categories
    public void getParentCategories() {
        // The request sends the language, the stored home country, the client id and two empty
        // strings.
        Api_Service service = Config.getClient().create(Api_Service.class);
        if (connectionDetection.isConnected()) {
            service.getMainPage(lang, SharedPrefManager.getInstance(activity).getCountryHome(), SharedPrefManager.getInstance(activity).getUser().getClient_id(), "", "").enqueue(new Callback<MainPage>() {
                @Override
                public void onResponse(Call<MainPage> call, Response<MainPage> response) {
                    MainPage mainpage = response.body();
                    // Each section below is shown or hidden on its own. A null body or a success
                    // value other than 1 leaves every section as it was.
                    if (mainpage != null && mainpage.getSuccess() == 1) {
                        dishes = (ArrayList<ParentCategory>) mainpage.getParentCategories();
                        // The categories fill a 3-column grid; for example, 7 categories take 3
                        // rows, the last holding one item.
                        if (dishes != null && dishes.size() > 0) {
                            Recycler_Home_Adapter recycler_home_adapter = new Recycler_Home_Adapter(activity, dishes);
                            GridLayoutManager mLayoutManager = new GridLayoutManager(activity, 3);
                            categoriesRecycler.setLayoutManager(mLayoutManager);
                            categoriesRecycler.setItemAnimator(new DefaultItemAnimator());
                            categoriesRecycler.setAdapter(recycler_home_adapter);
                            categoriesRecycler.setVisibility(View.VISIBLE);
                        } else {
                            categoriesRecycler.setVisibility(View.GONE);
                        }
                        // Offers scroll horizontally. Two empty strings are passed as the
                        // adapter's last arguments.
                        if (mainpage.getmOffers() != null && mainpage.getmOffers().size() > 0) {
                            offer_lin.setVisibility(View.VISIBLE);
                            HomeOfferAdapter offerAdapter = new HomeOfferAdapter(activity, (ArrayList) mainpage.getmOffers(),"","");

                            offerRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            offerRecycler.setItemAnimator(new DefaultItemAnimator());
                            offerRecycler.setAdapter(offerAdapter);
                        } else {
                            offer_lin.setVisibility(View.GONE);
                        }
                        // New items need a non-empty list and show_new equal to "1"; "0" or null
                        // hides the section even when items exist.
                        if (mainpage.getNewItems() != null && mainpage.getNewItems().size() > 0 && mainpage.getShow_new() != null && mainpage.getShow_new().equals("1")) {
                            new_lin.setVisibility(View.VISIBLE);
                            NewItemAdapter newItemAdapter = new NewItemAdapter(activity, (ArrayList<NewItem>) mainpage.getNewItems());

                            newRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            newRecycler.setItemAnimator(new DefaultItemAnimator());
                            newRecycler.setAdapter(newItemAdapter);
                        } else {
                            new_lin.setVisibility(View.GONE);
                        }
                        // The single & binds tighter than &&, grouping the size test with the show
                        // flag null test. Both are plain boolean tests, so the outcome matches the
                        // new-items condition.
                        if (mainpage.getMostSelling() != null && mainpage.getMostSelling().size() > 0 & mainpage.getShow_most_selling() != null && mainpage.getShow_most_selling().equals("1")) {
                            most_sell.setVisibility(View.VISIBLE);
                            MostSellAdapter mostSellAdapter = new MostSellAdapter(activity, (ArrayList) mainpage.getMostSelling());
                            mostRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            mostRecycler.setItemAnimator(new DefaultItemAnimator());
                            mostRecycler.setAdapter(mostSellAdapter);
                        } else {
                            most_sell.setVisibility(View.GONE);
                        }
                        // The image slider at the top is hidden when the response has no slides.
                        if (mainpage.getSlider() != null && mainpage.getSlider().size() > 0) {
                            MainSliderAdapter sliderAdapter = new MainSliderAdapter(activity, mainpage.getSlider());
                            slider.setSliderAdapter(sliderAdapter);
                            slider.setVisibility(View.VISIBLE);
                        } else {
                            slider.setVisibility(View.GONE);
                        }
                        // Past orders get this fragment as their callback target for the reorder
                        // and rating dialogs.
                        if (mainpage.getOrders() != null && mainpage.getOrders().size() > 0) {
                            order_lin.setVisibility(View.VISIBLE);
                            ReOrderAdapter reOrderAdapter = new ReOrderAdapter(activity, (ArrayList<Order>) mainpage.getOrders(), Slider.this);
                            orderRecycler.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
                            orderRecycler.setItemAnimator(new DefaultItemAnimator());
                            orderRecycler.setAdapter(reOrderAdapter);
                        } else {
                            order_lin.setVisibility(View.GONE);
                        }
                    }
                }

                // Failures are only logged; all sections keep their current state.
                @Override
                public void onFailure(Call<MainPage> call, Throwable t) {
                    Log.d("respooooonse", t.toString());
                }
            });
        }
    }



    /**
     * Builds a full-screen focusable popup asking whether to reorder. Tapping the out area or the
     * no button just closes it.
     */
    public void onOrderClicked(String order_id) {
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewPopup = inflater.inflate(R.layout.dialoge_alert, null);
        popupWindow = new PopupWindow(viewPopup, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT, true);
        RelativeLayout out = viewPopup.findViewById(R.id.out);
        out.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        Button no = viewPopup.findViewById(R.id.no);
        Button agree = viewPopup.findViewById(R.id.yes);
        TextView txt = viewPopup.findViewById(R.id.text);
        txt.setText(activity.getResources().getString(R.string.sure_reorder));
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // Agreeing closes the popup before sending, so it closes whatever the result. When
        // offline, nothing is sent and no message appears.
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                Api_Service api_service = Config.getClient().create(Api_Service.class);
                Order order = new Order();
                order.setOrder_id(order_id);
                order.setClient_id(SharedPrefManager.getInstance(activity).getUser().getClient_id());
                order.setLang(lang);
                if (connectionDetection.isConnected()) {
                    api_service.reorder(order).enqueue(new Callback<Check>() {
                        @Override
                        public void onResponse(Call<Check> call, Response<Check> response) {
                            Check check = response.body();
                            if (check != null && check.getSuccess() == 1) {
                                Toast.makeText(activity, activity.getResources().getString(R.string.order_restored), Toast.LENGTH_SHORT).show();
                                // After a successful reorder, getCart refreshes the stored cart
                                // count and MainActivity's count.
                                getCart();
                            }
                        }

                        @Override
                        public void onFailure(Call<Check> call, Throwable t) {
                            Log.d("respooooonse", t.toString());
                        }
                    });
                }
            }
        });
        // Shown centred over this fragment's root view, so the view must already be attached.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }


    /**
     * Opens the rating dialog for an order; text1 lists the order's item names.
     */
    public void onRateClicked(String order_id, Order order) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rating_dialog);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        // The later setCancelable(true) overrides the earlier false, so back or an outside tap can
        // close the dialog without sending anything.
        dialog.setCancelable(true);
        dialog.show();
        TextView title = dialog.findViewById(R.id.txt);
        TextView text1 = dialog.findViewById(R.id.txt1);
        RatingBar rate = dialog.findViewById(R.id.rating);
        Button yes = dialog.findViewById(R.id.submit);
        Button no = dialog.findViewById(R.id.dismiss);
        EditText add_comment = dialog.findViewById(R.id.add_comment);
        add_comment.setTypeface(typeface);
        yes.setTypeface(typeface);
        title.setTypeface(typeface);
        text1.setTypeface(typeface);
        no.setTypeface(typeface);
        dialog.show();
        // Appends the sub-category names of the first product's items to text1's existing text.
        // Items A, B and C give "A, B, C"; the last item, or a single item, gets no trailing
        // separator.
        if (order != null) {
            if (order.getProduct() != null && order.getProduct().size() > 0 &&
                    order.getProduct().get(0).getItems() != null && order.getProduct().get(0).getItems().size() > 0) {
                for (int k = 0; k < order.getProduct().get(0).getItems().size(); k++) {
                    if (order.getProduct().get(0).getItems().size() == 1 || k == order.getProduct().get(0).getItems().size() - 1) {
                        text1.append(order.getProduct().get(0).getItems().get(k).getSubCategoryName());
                    } else {
                        text1.append(order.getProduct().get(0).getItems().get(k).getSubCategoryName() + ", ");
                    }
                }
            }
        }
        // The dismiss button sends a rate of "-1" with an empty comment. The dialog closes only
        // when the server reports success; on failure it stays open.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api_Service api_service = Config.getClient().create(Api_Service.class);
                Comment comment = new Comment();
                comment.setRate("-1");
                comment.setClient_id(SharedPrefManager.getInstance(activity).getUser().getClient_id());
                comment.setLang(lang);
                comment.setComment("");
                comment.setOrder_id(order_id);
                api_service.addServiceRate(comment).enqueue(new Callback<Check>() {
                    @Override
                    public void onResponse(Call<Check> call, Response<Check> response) {
                        Check rating_response = response.body();
                        if (rating_response != null && rating_response.getSuccess() == 1) {
                            Log.d("gggg", String.valueOf(rate.getRating()));
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<Check> call, Throwable t) {
                    }
                });


            }
        });
        // Sends the bar's float rating as text, for example 3.5 stars as "3.5" and no stars as
        // "0.0", together with the typed comment.
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Api_Service api_service = Config.getClient().create(Api_Service.class);
                Comment comment = new Comment();
                comment.setRate(String.valueOf(rate.getRating()));
                comment.setClient_id(SharedPrefManager.getInstance(activity).getUser().getClient_id());
                comment.setLang(lang);
                comment.setComment(add_comment.getText().toString());
                comment.setOrder_id(order_id);
                api_service.addServiceRate(comment).enqueue(new Callback<Check>() {
                    @Override
                    public void onResponse(Call<Check> call, Response<Check> response) {
                        Check rating_response = response.body();
                        if (rating_response != null && rating_response.getSuccess() == 1) {
                            Log.d("gggg", String.valueOf(rate.getRating()));
                            // Closes only on success and shows the server's message; failures
                            // leave the dialog open without a message.
                            dialog.dismiss();
                            Toast.makeText(activity, rating_response.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<Check> call, Throwable t) {

                    }
                });
            }
        });
    }

    /**
     * Uses the same rating layout with the title set to the reward string and no item list, and
     * posts to rateDriver instead of addServiceRate.
     */
    public void onRateDriverClicked(String order_id) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.rating_dialog);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.show();
        TextView title = dialog.findViewById(R.id.txt);
        TextView text1 = dialog.findViewById(R.id.txt1);
        RatingBar rate = dialog.findViewById(R.id.rating);
        Button yes = dialog.findViewById(R.id.submit);
        Button no = dialog.findViewById(R.id.dismiss);
        EditText add_comment = dialog.findViewById(R.id.add_comment);
        add_comment.setTypeface(typeface);
        yes.setTypeface(typeface);
        title.setTypeface(typeface);
        text1.setTypeface(typeface);
        no.setTypeface(typeface);
        title.setText(getResources().getString(R.string.reward));
        dialog.show();
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Api_Service api_service = Config.getClient().create(Api_Service.class);
                Comment comment = new Comment();
                // As in onRateClicked, declining sends a rate of "-1" with an empty comment and
                // closes only on success.
                comment.setRate("-1");
                comment.setClient_id(SharedPrefManager.getInstance(activity).getUser().getClient_id());
                comment.setLang(lang);
                comment.setComment("");
                comment.setOrder_id(order_id);
                api_service.rateDriver(comment).enqueue(new Callback<Check>() {
                    @Override
                    public void onResponse(Call<Check> call, Response<Check> response) {
                        Check rating_response = response.body();
                        if (rating_response != null && rating_response.getSuccess() == 1) {
                            Log.d("gggg", String.valueOf(rate.getRating()));
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(Call<Check> call, Throwable t) {
                    }
                });


            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Api_Service api_service = Config.getClient().create(Api_Service.class);
                Comment comment = new Comment();
                // The float rating is sent as text, for example 4 stars as "4.0".
                comment.setRate(String.valueOf(rate.getRating()));
                comment.setClient_id(SharedPrefManager.getInstance(activity).getUser().getClient_id());
                comment.setLang(lang);
                comment.setComment(add_comment.getText().toString());
                comment.setOrder_id(order_id);
                api_service.rateDriver(comment).enqueue(new Callback<Check>() {
                    @Override
                    public void onResponse(Call<Check> call, Response<Check> response) {
                        Check rating_response = response.body();
                        if (rating_response != null && rating_response.getSuccess() == 1) {
                            Log.d("gggg", String.valueOf(rate.getRating()));
                            dialog.dismiss();
                            Toast.makeText(activity, rating_response.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    }

                    @Override
                    public void onFailure(Call<Check> call, Throwable t) {

                    }
                });
            }
        });
    }

    /**
     * Unlike getCart2, this updates the stored count only when the product list is non-empty, so
     * an empty cart leaves the old count. It runs after a successful reorder.
     */
    public void getCart() {

        Api_Service api_service = Config.getClient().create(Api_Service.class);
        // Guests (Dish_Fragments.is_guest equal to "1") are identified by Dish_Fragments.uuid;
        // everyone else by their client id. The cart is fetched for the stored home country.
        api_service.getCart(Dish_Fragments.is_guest.equals("1")?Dish_Fragments.uuid:SharedPrefManager.getInstance(activity).getUser().getClient_id(), lang, "",SharedPrefManager.getInstance(activity).getCountryHome()).enqueue(new Callback<Cart_Response2>() {
            @Override
            public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {
                Cart_Response2 res = response.body();
                if (res != null) {
                    if (res.getSuccess() == 1) {
                        if (res.getProduct().size() > 0) {
                            // Resets before adding, so the stored count becomes the product count
                            // instead of growing; for example, 2 stored and 5 products gives 5.
                            SharedPrefManager.getInstance(context).reset_Cart();
                            SharedPrefManager.getInstance(context).add_Cart(res.getProduct().size());

                            Log.d("ccccc", String.valueOf(SharedPrefManager.getInstance(getContext()).get_Cart()));
                            MainActivity.setCount(String.valueOf(SharedPrefManager.getInstance(getContext()).get_Cart()));

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Cart_Response2> call, Throwable t) {
                // Only this cart request reports failure to the user; getCart2 ignores it.
                Toast.makeText(context, context.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * Refreshes the cart summary views held by MainActivity when home opens and after a country
     * change.
     */
    private void getCart2() {
        Api_Service api_service = Config.getClient().create(Api_Service.class);
        // Same request as getCart, with the same guest or client id choice.
        api_service.getCart(Dish_Fragments.is_guest.equals("1")?Dish_Fragments.uuid:SharedPrefManager.getInstance(activity).getUser().getClient_id(), lang, "",SharedPrefManager.getInstance(activity).getCountryHome()).enqueue(new Callback<Cart_Response2>() {
            @Override
            public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {
                Cart_Response2 res = response.body();
                if (res != null) {
                    if (res.getSuccess() == 1) {
                        // The count is reset and then set to the product count, 0 for an empty
                        // list. A null list leaves the stored count untouched.
                        if (res.getProduct()!= null) {
                            SharedPrefManager.getInstance(context).reset_Cart();
                            if (res.getProduct().size() > 0) {
                                SharedPrefManager.getInstance(context).add_Cart(res.getProduct().size());
                            } else {
                                SharedPrefManager.getInstance(context).add_Cart(0);

                            }
                        }
                        // cartCount shows the server's cart_count from the price details, while
                        // setCount below uses the stored product count, so the two can differ.
                        if(res.getPrice_detials()!=null)
                        {MainActivity.cartCount.setText(""+ (res.getPrice_detials().getCart_count()));}
                        else
                        {MainActivity.cartCount.setText("0");                        }

                        // setCount is updated only when price details are present; otherwise it
                        // keeps its previous text.
                        if(res.getPrice_detials()!=null) {
                            MainActivity.setCount("" + SharedPrefManager.getInstance(activity).get_Cart());
                        }
                        // The total is the summary followed by the stored currency symbol, for
                        // example "12.500" plus the symbol. Without a summary, "0.000" is shown
                        // with the symbol.
                        if(res.getPrice_detials()!= null && res.getPrice_detials().getSummary() != null) {
                            MainActivity.cartTotal.setText(res.getPrice_detials().getSummary() + " " + SharedPrefManager.getInstance(activity).getCountryCurrency());
                        }
                        else
                        {MainActivity.cartTotal.setText("0.000 "+SharedPrefManager.getInstance(activity).getCountryCurrency());                        }

                    }
                }
            }

            // Failures are ignored, leaving the cart summary unchanged.
            @Override
            public void onFailure(Call<Cart_Response2> call, Throwable t) {

            }
        });
    }

    /**
     * Stops the location updates that onCreateView asked for; a new view asks again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationManager != null) {
            locationManager.removeUpdates(mLocationListener);
        }
    }

    /**
     * Hides the activity's search, search field, spinner and cart layout so the next screen does
     * not show them.
     */
    @Override
    public void onPause() {
        super.onPause();
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        country_spn.setVisibility(View.GONE);
        cart_layout.setVisibility(View.GONE);

    }

    /**
     * Restores the views onPause hid, except the search field, and hides the delete button.
     */
    @Override
    public void onResume() {
        super.onResume();

        delete.setVisibility(View.GONE);
        search.setVisibility(View.VISIBLE);
        country_spn.setVisibility(View.VISIBLE);

        cart_layout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides search, search field and spinner again, but leaves the cart layout as it is.
     */
    @Override
    public void onStop() {
        super.onStop();
        search.setVisibility(View.GONE);
        searchView.setVisibility(View.GONE);
        country_spn.setVisibility(View.GONE);


    }
}
