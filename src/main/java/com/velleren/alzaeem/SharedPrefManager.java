package com.velleren.alzaeem;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.velleren.alzaeem.Beans.User;

import java.util.UUID;

/**
 * The app's saved state in one preferences file: the language, the signed-in client or driver,
 * the guest uuid, the stored count of cart lines, the chosen country (the "Home" keys, read by the
 * home page and cart requests, and the plain ones) and the last location.
 */
public class SharedPrefManager {

    private static final String FILE = "alzaeem_prefs";
    private static SharedPrefManager instance;
    private final SharedPreferences prefs;
    private final Context context;

    private SharedPrefManager(Context context) {
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPrefManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SharedPrefManager(context);
        }
        return instance;
    }

    public String getLang() {
        return prefs.getString("lang", "en");
    }

    /**
     * Saves a signed-in client; getUser() and isLoggedIn() read it back.
     */
    public void saveUser(User user) {
        prefs.edit().putString("client_id", user.getClient_id())
                .putString("client_name", user.getClient_name())
                .putString("phone", user.getPhone()).apply();
    }

    /**
     * The saved client, never null: a guest gets a User whose fields are all null.
     */
    public User getUser() {
        User user = new User();
        user.setClient_id(prefs.getString("client_id", null));
        user.setClient_name(prefs.getString("client_name", null));
        user.setPhone(prefs.getString("phone", null));
        return user;
    }

    public boolean isLoggedIn() {
        return prefs.getString("client_id", null) != null;
    }

    /**
     * Forgets the signed-in client and the cart count; the guest uuid and the country stay.
     */
    public void logout() {
        prefs.edit().remove("client_id").remove("client_name").remove("phone").remove("cart").apply();
    }

    /**
     * Saves a signed-in driver's id and name, and marks the driver as signed in; the saved client
     * is signed out, as logout() does.
     */
    public void saveDriver(User driver) {
        logout();
        prefs.edit().putString("driver_id", driver.getDriver_id())
                .putString("driver_name", driver.getDriver_name()).apply();
        setDriver(true);
    }

    public void setDriver(boolean driver) {
        prefs.edit().putBoolean("driver", driver).apply();
    }

    public boolean isDriver() {
        return prefs.getBoolean("driver", false);
    }

    public String getId() {
        return prefs.getString("driver_id", null);
    }

    public String getName() {
        return prefs.getString("driver_name", null);
    }

    /**
     * The id a guest's cart is kept under, made once on this install.
     */
    public String getUuid() {
        String uuid = prefs.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", uuid).apply();
        }
        return uuid;
    }

    /**
     * Adds n to the stored count of cart lines.
     */
    public void add_Cart(int n) {
        prefs.edit().putInt("cart", get_Cart() + n).apply();
    }

    public int get_Cart() {
        return prefs.getInt("cart", 0);
    }

    public void reset_Cart() {
        prefs.edit().putInt("cart", 0).apply();
    }

    public String getCountry() {
        return prefs.getString("country", "1");
    }

    public void setCountry(String country) {
        prefs.edit().putString("country", country).apply();
    }

    public String getCountryHome() {
        return prefs.getString("country_home", "1");
    }

    public void setCountryHome(String country) {
        prefs.edit().putString("country_home", country).apply();
    }

    /**
     * Country "1", the default, counts in the currency that R.string.bah names.
     */
    public String getCountryCurrencyHome() {
        return prefs.getString("currency_home", context.getString(R.string.bah));
    }

    public void setCountryCurrencyHome(String currency) {
        prefs.edit().putString("currency_home", currency).apply();
    }

    public String getCountryCurrency() {
        return prefs.getString("currency", context.getString(R.string.bah));
    }

    public void setCountryCurrency(String currency) {
        prefs.edit().putString("currency", currency).apply();
    }

    public String getCountryName() {
        return prefs.getString("country_name", "");
    }

    public void setCountryName(String name) {
        prefs.edit().putString("country_name", name).apply();
    }

    public String getCountryImage() {
        return prefs.getString("country_image", null);
    }

    public void setCountryImage(String image) {
        prefs.edit().putString("country_image", image).apply();
    }

    public String getCountryFlag() {
        return prefs.getString("country_flag", null);
    }

    public void setCountryFlag(String flag) {
        prefs.edit().putString("country_flag", flag).apply();
    }

    /**
     * The shop's stored settings and contact data; null until they are saved.
     */
    public String get_data() {
        return prefs.getString("data", null);
    }

    public String get_contact() {
        return prefs.getString("contact", null);
    }

    public void setLatti(String latti) {
        prefs.edit().putString("latti", latti).apply();
    }

    public void setLongi(String longi) {
        prefs.edit().putString("longi", longi).apply();
    }

    /**
     * The app's version name from its manifest, which checkVersion sends.
     */
    public String getMobileVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
