package com.velleren.alzaeem.fragments;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.alzaeem.Api_Service;
import com.velleren.alzaeem.Beans.Avaliable_Model;
import com.velleren.alzaeem.Beans.Cart_Response2;
import com.velleren.alzaeem.Beans.Check;
import com.velleren.alzaeem.Beans.Check_client;
import com.velleren.alzaeem.Beans.Copoun;
import com.velleren.alzaeem.Beans.Last_order_pojo;
import com.velleren.alzaeem.Beans.LoyaltyPointsResponse;
import com.velleren.alzaeem.Beans.Order_respose;
import com.velleren.alzaeem.Beans.PaymentResponse;
import com.velleren.alzaeem.Beans.Paymentt;
import com.velleren.alzaeem.Beans.Sub_Cat_Images_Model;
import com.velleren.alzaeem.Config;
import com.velleren.alzaeem.ConnectionDetection;
import com.velleren.alzaeem.R;
import com.velleren.alzaeem.Request_manger;
import com.velleren.alzaeem.SharedPrefManager;
import com.velleren.alzaeem.activities.MainActivity;
import com.velleren.alzaeem.activities.PaymentActivity;
import com.velleren.alzaeem.adapters.Last_order_adapter;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be a MainActivity, since onCreateView casts it to both AppCompatActivity
 * and MainActivity, and it must own the toolbar, the bar with id bar and the container that
 * Terms_Conditions replaces. Most fields are widgets bound in init() or onCreateView(); the rest
 * are order state written by the listeners and read when the order requests are built.
 */
public class Confirm_Order extends Fragment {

    /**
     * lang comes from SharedPrefManager and is sent with most requests; "en" and "ar" also pick
     * the typeface, and "ar" picks the Arabic terms layout. id_cart is sent as the cart id in the
     * order checks and order requests but is never assigned inside this class; being public, it
     * can be set from outside.
     */
    public String lang, id_cart;
    View view;
    public RecyclerView recyclerView;
    /**
     * Shows the order summary: the reorder path fills it from order.getSummary(), and the yes
     * button of the points popup fills it from the points response.
     */
    public TextView total1;
    /**
     * rel1, rel2, rel3, rel4, rel5 and sep are rows of the price breakdown. Every price refresh
     * (coupon, points, cart) shows rel1, rel3 and sep, shows rel2 only when the discount
     * percentage is above zero, rel4 only when the charge string is non-empty, and rel5 only when
     * the VAT parses above zero.
     */
    RelativeLayout rel1, rel2, rel3, sep;
    Toolbar toolbar;
    TextView title, txt, txt1, txt11, txt2, txt22, txt3, txt33, txt4, txt5, txt6, txt222;
    /**
     * The five payment-method buttons. Each click listener below unchecks the other four, which is
     * what keeps one method selected at a time in this code.
     */
    RadioButton debit, credit, cash, wallet, benefit;
    RelativeLayout address;
    ImageButton back;
    /**
     * order_now and order_later form a two-way choice through their listeners; check_gift switches
     * the payment list between the gift and normal requests and shows the recipient phone field.
     */
    CheckBox order_now, order_later, check_gift;
    /**
     * Overwritten from the reorder arguments and from the store availability response when that
     * percentage is above zero.
     */
    double discount;
    /**
     * Multiplier applied to the displayed summary when order_online_debit builds the online
     * payment total; onCreateView sets it to "1", so the total equals the summary.
     */
    String currency;
    RelativeLayout rel4, rel5;
    EditText  edit, phone;
    TextView chargee;
    ImageView icon1, icon2, icon3, icon4, icon5, icon6, icon7, icon8, icon9, cart;
    Button apply, confirm_order;
    TextView cash_txt, credit_txt, debit_txt, titlee;
    TextView coin, txt_phone;
    TextView additionalCode, postalCode, additionalCodeLabel, postalCodeLabel;
    Typeface typeface;
    Context context;
    /**
     * Delivery charge as a string, taken from the "chargee" argument on address delivery and on
     * reorder. When it parses above zero, cash delivery and each online method first show a charge
     * confirmation popup, so whenever it is non-null it must parse as a float.
     */
    String charge;
    TextView flat, note, total_txt, discountt, charge_txt, vat, vat_value, total_;
    TextView region, block, road, building;
    AppCompatActivity activity;
    /**
     * date_ is yyyy-MM-dd and time_ is HH:mm:ss. date_ starts as today in onCreateView and is
     * replaced only by the date picker; time_ comes from whichever time picker ran last. Both go
     * into the cart order requests whenever one of the timing boxes is checked.
     */
    String date_, time_;
    /**
     * Client address id, set from the arguments for deliver_type "1" and to an empty string for
     * "2" and "3". It is sent with the coupon, points, cart, branch and order requests, and
     * whether it is empty picks the path in check_order_exist2.
     */
    public String address_id;
    /**
     * Set to true when either button of the points popup is pressed; read only by a log call in
     * check_user.
     */
    boolean clicked;
    public ProgressBar progressBar;
    ConnectionDetection connectionDetection;
    /**
     * One field reused for every popup on this screen. Each new popup overwrites it, so any
     * dismiss() call closes the most recently created one; a handler that opens a second popup
     * dismisses the first before reassigning, otherwise the first would stay on screen with no
     * reference left to close it.
     */
    PopupWindow popupWindow;
    /**
     * Products from the last successful getFullCart response; when the list is empty no price rows
     * are updated.
     */
    public ArrayList<Cart_Response2.CartModel2> cart1;
    /**
     * Pickup branch from the arguments for deliver_type "2" and "3"; check() sends "0" in its
     * place when it is null or empty, and delivery orders send an empty branch id.
     */
    String branch_id, branch_name;
    /**
     * "1" means order now and "2" order later, set when either box becomes checked; clearing a box
     * leaves it as it was. It is sent to the order-exists checks, while the order requests read
     * the boxes directly.
     */
    String now = "1";
    TextView currencyLabel1, currencyLabel2, currencyLabel3, currencyLabel4;
    /**
     * deliver_id holds the deliver_type argument: "1" fills in the address and keeps address_id,
     * "2" and "3" keep a branch and hide the address block. Several methods call equals on it, so
     * it must be non-null by the time an order is placed.
     */
    String full_date, deliver_id;
    /**
     * points holds the balance from the points response; addresss and branch are the values
     * check() sends, set to "0" when the matching id is null or empty.
     */
    String points, addresss, branch;
    /**
     * use_points becomes true only through the yes button of the points popup and is sent as "1"
     * or "0" in each cart order request; applied is set by the coupon response and decides whether
     * the coupon text is sent.
     */
    boolean use_points = false, applied;
    /**
     * Code stored with the payment method ("1" cash, "2" debit, "4" credit, "7" wallet, "6"
     * benefitPay); only order_online passes it on, to PaymentActivity.
     */
    String payment_id;
    /**
     * Becomes "1" when the user accepts points and is sent with the coupon check, so a coupon
     * checked after accepting points sends "1" while one checked before sends "0".
     */
    String loyalty = "0";
    String order_id;
    Last_order_pojo.last order;
    /**
     * Set only when the arguments carry a "reorder" string. A non-null reorder shows the past
     * order's items instead of the cart and routes cash and branch orders through send_order.
     */
    String reorder;
    String todayString;
    /**
     * Empty until a payment method is clicked, and the confirm button will not proceed while it is
     * empty. Its value picks the path in check() and the terms popup, and it is sent as the
     * payment field in each order request.
     */
    String payment_type = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Builds the view, then reads the arguments. init() must run before the argument block because
     * that block writes into the address views init() finds, and setToolbar() must come after the
     * lookups of the postal and additional code views it styles. After loading either the reorder
     * items or the cart, it wires the listeners and starts the payment-method and price requests.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_confirm__order, container, false);
        activity = (AppCompatActivity) getActivity();
        coin = view.findViewById(R.id.coin);
        // The coin label shows the currency text stored for the current country.
        coin.setText(SharedPrefManager.getInstance(activity).getCountryCurrency());
        Log.d("chargeeee", "" + getArguments().getString("region") + "   " + getArguments().getString("block") + "   " + getArguments().getString("road") + "   " + getArguments().getString("building") + "  " + address_id + "   " + charge);
        // The toolbar belongs to the host activity, not to this fragment's view, so it is looked
        // up there and installed as the support action bar before the back button inside it is
        // read.
        toolbar = getActivity().findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        back = toolbar.findViewById(R.id.back);
        lang = SharedPrefManager.getInstance(activity).getLang();

        // English rotates the back icon by 180 degrees. A language other than "en" or "ar" leaves
        // typeface null for every setTypeface call below.
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(activity, R.font.amaranth_bold);
            back.setRotation(180);

        }
        if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(activity, R.font.bein_black);
        }
        check_gift=view.findViewById(R.id.check_gift);
        order_now = view.findViewById(R.id.order_now);
        order_later = view.findViewById(R.id.order_later);
        order_now.setTypeface(typeface);
        order_later.setTypeface(typeface);
        check_gift.setTypeface(typeface);
        phone = view.findViewById(R.id.phone);
        txt_phone = view.findViewById(R.id.txt_phone);
        // Toggling gift reloads the payment methods, through get_deliverygift when checked and
        // get_delivery when cleared. The phone field and its caption are shown only while gift is
        // checked, and the confirm button refuses to go on with that field empty.
        check_gift.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    get_deliverygift();
                    phone.setVisibility(View.VISIBLE);
                    txt_phone.setVisibility(View.VISIBLE);
                }else {
                    get_delivery();
                    phone.setVisibility(View.GONE);
                    txt_phone.setVisibility(View.GONE);
                }
            }
        });

        icon1 = view.findViewById(R.id.icon1);
        icon2 = view.findViewById(R.id.icon2);
        icon3 = view.findViewById(R.id.icon3);
        icon4 = view.findViewById(R.id.icon4);
        icon5 = view.findViewById(R.id.icon5);
        icon6 = view.findViewById(R.id.icon6);
        icon7 = view.findViewById(R.id.icon7);
        icon8 = view.findViewById(R.id.icon8);
        icon9 = view.findViewById(R.id.icon9);
        additionalCodeLabel=view.findViewById(R.id.a);
        additionalCode=view.findViewById(R.id.ad);
        postalCodeLabel=view.findViewById(R.id.p);
        postalCode=view.findViewById(R.id.po);
        setToolbar();
        init();

        // Hides the activity's bar with id bar while this screen is shown and tells MainActivity
        // that no icon is selected.
        RelativeLayout layout = activity.findViewById(R.id.bar);
        layout.setVisibility(View.GONE);
        ((MainActivity) activity).select_icon("none");

        // The arguments decide the mode. With deliver_type "1" the address rows are filled and
        // address_id and charge come along; with "2" or "3" only the branch is kept, address_id
        // becomes empty and the address block is hidden.
        if (getArguments() != null) {


            if (getArguments().get("deliver_type") != null) {
                deliver_id = getArguments().getString("deliver_type");
                if (getArguments().getString("deliver_type").equals("1")) {
                    region.setText(getArguments().getString("region"));
                    block.setText(getArguments().getString("block"));
                    road.setText(getArguments().getString("road"));
                    building.setText(getArguments().getString("building"));
                    address_id = getArguments().getString("address_id");
                    charge = getArguments().getString("chargee");


                    // Country "2" replaces the captions of the five address rows with the cityy,
                    // districtt, streett, building_numberr and unit_numberr strings.
                    if (SharedPrefManager.getInstance(activity).getCountry().equals("2")) {
                        txt1.setText(getContext().getResources().getString(R.string.cityy));
                        txt2.setText(getContext().getResources().getString(R.string.districtt));
                        txt3.setText(getContext().getResources().getString(R.string.streett));
                        txt4.setText(getContext().getResources().getString(R.string.building_numberr));
                        txt5.setText(getContext().getResources().getString(R.string.unit_numberr));
                    }
                    // The postal and additional code rows are made visible only for a non-null,
                    // non-empty argument; otherwise their visibility is left as the layout set it.
                    if((getArguments().getString("postal_code")!=null && getArguments().getString("postal_code").length()>0)){
                        postalCode.setVisibility(View.VISIBLE);
                        postalCodeLabel.setVisibility(View.VISIBLE);
                        postalCode.setText(getArguments().getString("postal_code"));

                    }
                    if((getArguments().getString("additional_code")!=null && getArguments().getString("additional_code").length()>0)){
                        additionalCodeLabel.setVisibility(View.VISIBLE);
                        additionalCode.setVisibility(View.VISIBLE);
                        additionalCode.setText(getArguments().getString("additional_code"));

                    }

                    // The flat and note rows, with their captions txt5 and txt6, are shown only
                    // when the argument is neither null nor empty.
                    if ((getArguments().getString("flat") != null && !getArguments().getString("flat").equals(""))) {
                        flat.setVisibility(View.VISIBLE);
                        txt5.setVisibility(View.VISIBLE);
                        flat.setText(getArguments().getString("flat"));
                    }
                    if ((getArguments().getString("note") != null && !getArguments().getString("note").equals(""))) {
                        note.setVisibility(View.VISIBLE);
                        txt6.setVisibility(View.VISIBLE);
                        note.setText(getArguments().getString("note"));
                    }

                }

                // Types "2" and "3" are handled the same way on this screen; the difference
                // reaches the server only through the deliver_id sent with the order.
                if (getArguments().getString("deliver_type").equals("2")) {
                    branch_name = getArguments().getString("branch_name");
                    branch_id = getArguments().getString("branch_id");
                    address_id = "";
                    address.setVisibility(View.GONE);
                }


                if (getArguments().getString("deliver_type").equals("3")) {
                    branch_name = getArguments().getString("branch_name");
                    branch_id = getArguments().getString("branch_id");
                    address_id = "";
                    address.setVisibility(View.GONE);

                }


            }
            if (getArguments() != null) {

                // A non-null "reorder" marks a repeat of a past order: order_id is sent later by
                // send_order, charge and discount are overwritten, and the Serializable "order"
                // supplies the items and summary.
                if ((getArguments().getString("reorder") != null)) {
                    reorder = getArguments().getString("reorder");
                    order_id = getArguments().getString("order_id");
                    charge = getArguments().getString("chargee");
                    discount = getArguments().getDouble("discount");
                    // The argument must have been stored as a Last_order_pojo.last, or this cast
                    // fails.
                    order = (Last_order_pojo.last) getArguments().getSerializable("order");

                }
            }

        }


        // Reorder mode lists the past order's items with a vertical divider between rows and shows
        // the order summary as the total. Otherwise the cart is loaded through Request_manger, and
        // with no connection the spinner is hidden and a network toast shown.
        if (reorder != null) {

            Last_order_adapter last_order_adapter = new Last_order_adapter(context, order.getItems());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(last_order_adapter);
            total1.setText(order.getSummary());
        } else
            {

            if (connectionDetection.isConnected()) {
                Request_manger.getcart(context, this, view);
            } else {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(getContext(), activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
            }
        }


        // Checking order_later sets now to "2" and clears order_now; the listener on order_now
        // does the reverse, so at most one box is checked, though both can be cleared, in which
        // case confirm asks the user to choose.
        order_later.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    now = "2";
                    order_now.setChecked(false);
                }
            }
        });
        // date_ defaults to today, formatted with an English locale so the digits stay Western
        // whatever the device language. Order-now requests send this date unless a date was picked
        // earlier.
        Date c = Calendar.getInstance().getTime();
        Locale local = new Locale("en");
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd",local);
        todayString = df.format(c);
        date_ = todayString;

        order_now.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    now = "1";
                    order_later.setChecked(false);
                }
            }
        });

        // Confirm checks in order: a payment method is chosen; the gift phone is filled when gift
        // is checked; then address delivery asks checkBranch, which leads to the pickers, while
        // other orders go straight to the pickers, order_later through the date picker first.
        // Nothing is sent to the order endpoints until a time is picked.
        confirm_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("paymenttttt",payment_type+"    mmm");
                if (!payment_type.equals("")) {

                    if(check_gift.isChecked() && phone.getText().toString().trim().length()==0){
                        Toast.makeText(activity, activity.getResources().getString(R.string.enter_phone), Toast.LENGTH_SHORT).show();
                    }else if (deliver_id != null && deliver_id.equals("1")) {

                        checkBranch();
                    } else {
                        if (order_later.isChecked() || order_now.isChecked()) {
                            if (order_later.isChecked()) {
                                selectDate();
                            } else
                                getTime();
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.choose_date), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    Toast.makeText(context, "من فضلك اختر طريقة الدفع ", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // Each method listener stores the name sent as payment and the code passed to
        // PaymentActivity, then unchecks the other four buttons. check() later sends "cash" and
        // "wallet" to order_cash and the other names to the terms popup.
        cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment_type = "cash";
                payment_id = "1";
                debit.setChecked(false);
                credit.setChecked(false);
                wallet.setChecked(false);
                benefit.setChecked(false);
            }
        });
        debit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment_type = "debit";
                payment_id = "2";
                cash.setChecked(false);
                credit.setChecked(false);
                wallet.setChecked(false);
                benefit.setChecked(false);
            }
        });
        credit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment_type = "credit";
                payment_id = "4";
                debit.setChecked(false);
                cash.setChecked(false);
                wallet.setChecked(false);
                benefit.setChecked(false);
            }
        });
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment_type = "wallet";
                payment_id = "7";
                debit.setChecked(false);
                cash.setChecked(false);
                credit.setChecked(false);
                benefit.setChecked(false);
            }
        });
        benefit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payment_type = "benefitPay";
                payment_id = "6";
                debit.setChecked(false);
                cash.setChecked(false);
                credit.setChecked(false);
                wallet.setChecked(false);

            }
        });
        // Apply sends the trimmed code to the server; an empty or blank field only shows a toast.
        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit.getText().toString().trim().length() > 0) {
                    checkCoupon();
                } else
                    Toast.makeText(activity, getResources().getString(R.string.pleaseaddcopoun), Toast.LENGTH_SHORT).show();

            }
        });
        Log.d("onCreate","gggggggg");
        // With currency at "1", order_online_debit's total equals the displayed summary, e.g. 8.75
        // × 1 formats as "8.750".
        currency="1";

            // Loads the normal payment methods and the price breakdown as soon as the view is
            // built. Both run after the arguments are read, so getFullCart sends the address_id
            // set above; flag 0 keeps the server totals unchanged.
            get_delivery();
           getFullCart(0,null);


        return view;
    }

    /**
     * Order-now path: shows a 12-hour time picker that starts at, and cannot go before, the
     * current time, formats the pick as HH:mm:ss into time_, hides the keyboard and starts
     * check_user. date_ is not touched here, so it keeps the last value stored.
     */
    private void getTime() {
        Calendar cal = Calendar.getInstance();

        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        Log.d("timeeeee", "" + hourOfDay + "   " + minute);


                        // Pads hour and minute to two digits: 9:05 gives "09:05:00", 14:05 gives
                        // "14:05:00", 9:30 gives "09:30:00" and 14:30 gives "14:30:00".
                        if ((hourOfDay < 10) && (minute < 10)) {
                            time_ = "0" + hourOfDay + ":" + "0" + minute + ":" + "00";
                        } else if ((hourOfDay >= 10) && (minute < 10)) {
                            time_ = "" + hourOfDay + ":" + "0" + minute + ":" + "00";
                        } else if (hourOfDay < 10) {
                            time_ = "0" + hourOfDay + ":" + minute + ":" + "00";
                        } else if (hourOfDay < 10) {
                            time_ = "" + hourOfDay + ":" + "0" + minute + ":" + "00";
                        } else
                            time_ = "" + hourOfDay + ":" + minute + ":" + "00";

                        // Hides any open soft keyboard, using the token of the activity window's
                        // decor view.
                        InputMethodManager inputManager = (InputMethodManager)
                                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                        inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
                                0);

                        // time_ is non-empty after the formatting above, so this continues to
                        // check_user and the toast is not reached.
                        if (time_ != null && !time_.equals("") && (time_.length() >= 1)) {
                            full_date = time_;
                            check_user();
                            Log.d("date", date_ + "   " + time_);
                        } else
                            Toast.makeText(context, context.getResources().getString(R.string.select_date), Toast.LENGTH_SHORT).show();

                    }
                },
                hour, min, false);
        // Rules out times earlier than now, since this picker serves orders for today.
        timePickerDialog.setMinTime(hour, min, 0);
        Log.d("dateeeeee", "" + date_ + "   " + timePickerDialog.getTitle() + "   mmm");
        // VERSION_2 selects the library's newer dialog style; showing it through the child
        // fragment manager ties the dialog to this fragment.
        timePickerDialog.setVersion(TimePickerDialog.Version.VERSION_2);
        timePickerDialog.show(getChildFragmentManager(), "TimePickerDialog");

    }

    /**
     * Order-later path: a system date picker from today through seven days ahead, then the same
     * time picker as getTime, limited to later times only when today is picked. Both results land
     * in date_ and time_ before check_user runs.
     */
    private void selectDate() {
        final Calendar myCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "yyyy-MM-dd";
                // No locale is passed here, but Locale.setDefault(Locale.ENGLISH) runs before the
                // dialog is shown, so by the time a date is set this format uses English.
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
                date_ = sdf.format(myCalendar.getTime());
                Calendar cal = Calendar.getInstance();

                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int min = cal.get(Calendar.MINUTE);
                TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                                Log.d("timeeeee", "" + hourOfDay + "   " + minute);


                                if ((hourOfDay < 10) && (minute < 10)) {
                                    time_ = "0" + hourOfDay + ":" + "0" + minute + ":" + "00";
                                } else if ((hourOfDay >= 10) && (minute < 10)) {
                                    time_ = "" + hourOfDay + ":" + "0" + minute + ":" + "00";
                                } else if (hourOfDay < 10) {
                                    time_ = "0" + hourOfDay + ":" + minute + ":" + "00";
                                } else if (hourOfDay < 10) {
                                    time_ = "" + hourOfDay + ":" + "0" + minute + ":" + "00";
                                } else
                                    time_ = "" + hourOfDay + ":" + minute + ":" + "00";

                                InputMethodManager inputManager = (InputMethodManager)
                                        getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

                                inputManager.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),
                                        0);

                                if (time_ != null && !time_.equals("") && (time_.length() >= 1)) {
                                    full_date = time_;
                                    check_user();
                                    Log.d("date", date_ + "   " + time_);
                                } else
                                    Toast.makeText(context, context.getResources().getString(R.string.select_date), Toast.LENGTH_SHORT).show();
                            }
                        },
                        hour, min, false);
                // Only restrict the time when the chosen day is today
                if (date_.equals(sdf.format(cal.getTime())))
                    timePickerDialog.setMinTime(hour, min, 0);

                Log.d("dateeeeee", "" + date_ + "   " + timePickerDialog.getTitle() + "   mmm");
                timePickerDialog.setVersion(TimePickerDialog.Version.VERSION_2);
                timePickerDialog.show(getChildFragmentManager(), "TimePickerDialog");

            }
        };
        // Changes the default locale for the whole process, not just this dialog, so any later
        // formatting that relies on the default is affected too.
        Locale.setDefault(Locale.ENGLISH);
        DatePickerDialog dp = new DatePickerDialog(context, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is one second before now so today stays selectable; the maximum adds seven
        // days to that. Opened at 12:00, the range runs from 11:59:59 today to 11:59:59 seven days
        // later.
        dp.getDatePicker().setMinDate((System.currentTimeMillis() - DateUtils.SECOND_IN_MILLIS));
        dp.getDatePicker().setMaxDate((System.currentTimeMillis() - DateUtils.SECOND_IN_MILLIS) + (DateUtils.DAY_IN_MILLIS * 7));
        dp.show();

    }

    /**
     * Turns the confirm button back on whenever the fragment resumes, because checkVersion
     * disables it when the version check fails.
     */
    @Override
    public void onResume() {
        super.onResume();
        confirm_order.setEnabled(true);
        confirm_order.setClickable(true);
    }

    /**
     * Sends the trimmed code with lang, client, address and the loyalty flag. code_status 1 marks
     * the coupon applied, shows the server message and redraws the price rows from price_detials;
     * any other status clears applied and shows the message. A null body changes nothing, and a
     * failed call hides the spinner and shows a toast.
     */
    private void checkCoupon() {
        if (connectionDetection.isConnected()) {
            Api_Service service = Config.getClient().create(Api_Service.class);
            Copoun copoun = new Copoun();
            copoun.setCode(edit.getText().toString().trim());
            copoun.setLang(lang);
            copoun.setClient_id(SharedPrefManager.getInstance(activity).getUser().getClient_id());
            copoun.setClient_address_id(address_id);
            copoun.setUse_points(loyalty);
            Call<Cart_Response2> call = service.checkCoupon(copoun);
            call.enqueue(new Callback<Cart_Response2>() {
                @Override
                public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {
                    Cart_Response2 cart_response2 = response.body();
                    if (cart_response2 != null) {

                        if (cart_response2.getCode_status() == 1) {
                            // Only a rejected code resets applied. If the field is edited after a
                            // successful check, the edited text is what gets sent with the order.
                            applied=true;
                            LayoutInflater inflater = (LayoutInflater) activity
                                    .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                            View popupView = inflater.inflate(R.layout.message_popup, null);
                            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            Button ok = popupView.findViewById(R.id.ok);
                            TextView text = popupView.findViewById(R.id.text);
                            text.setText(cart_response2.getCode_message());
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                }
                            });
                            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                            if (cart_response2.getPrice_detials() != null) {
                                currencyLabel1.setText(SharedPrefManager.getInstance(activity).getCountryCurrency());
                                currencyLabel2.setText(SharedPrefManager.getInstance(activity).getCountryCurrency());
                                currencyLabel3.setText(SharedPrefManager.getInstance(activity).getCountryCurrency());
                                currencyLabel4.setText(SharedPrefManager.getInstance(activity).getCountryCurrency());
                                chargee.setText(SharedPrefManager.getInstance(activity).getCountryCurrency());
                                // The two branches differ only in rel2, the discount row, shown
                                // when the percentage is above zero. getVat() must hold a number,
                                // since it is parsed before rel5 is set.
                                if (cart_response2.getPrice_detials().getDiscountPercentage() >0.0) {
                                    rel1.setVisibility(View.VISIBLE);
                                    rel2.setVisibility(View.VISIBLE);
                                    rel3.setVisibility(View.VISIBLE);
                                    rel5.setVisibility(View.VISIBLE);
                                    sep.setVisibility(View.VISIBLE);
                                    total_txt.setText(cart_response2.getPrice_detials().getTotalAmount());
                                    total_.setText(cart_response2.getPrice_detials().getTotalAmountAfterDisc());
                                    if (cart_response2.getPrice_detials().getCharge() != null && cart_response2.getPrice_detials().getCharge().length() > 0) {
                                        discountt.setText(cart_response2.getPrice_detials().getSummary());
                                    } else {
                                        discountt.setText(cart_response2.getPrice_detials().getSummary());
                                    }
                                    txt11.setText(getResources().getString(R.string.discountt) + " (" + cart_response2.getPrice_detials().getDiscountPercentage() + "%) : ");
                                    if (Double.parseDouble(cart_response2.getPrice_detials().getVat()) > 0) {
                                        rel5.setVisibility(View.VISIBLE);
                                    } else {
                                        rel5.setVisibility(View.GONE);
                                    }
                                    vat.setText(getResources().getString(R.string.vat) + " (" + cart_response2.getPrice_detials().getVat() + "%) : ");
                                    vat_value.setText(cart_response2.getPrice_detials().getVatValue());
                                    if (cart_response2.getPrice_detials().getCharge() != null && cart_response2.getPrice_detials().getCharge().length() > 0) {
                                        rel4.setVisibility(View.VISIBLE);
                                        charge_txt.setText(cart_response2.getPrice_detials().getCharge());
                                    } else {
                                        rel4.setVisibility(View.GONE);
                                    }


                                } else {
                                    rel1.setVisibility(View.VISIBLE);
                                    rel2.setVisibility(View.GONE);
                                    rel3.setVisibility(View.VISIBLE);
                                    rel5.setVisibility(View.VISIBLE);
                                    sep.setVisibility(View.VISIBLE);
                                    total_txt.setText(cart_response2.getPrice_detials().getTotalAmount());
                                    total_.setText(cart_response2.getPrice_detials().getTotalAmountAfterDisc());
                                    txt11.setText(getResources().getString(R.string.discountt) + " (" + cart_response2.getPrice_detials().getDiscountPercentage() + "%) : ");
                                    if (Double.parseDouble(cart_response2.getPrice_detials().getVat()) > 0) {
                                        rel5.setVisibility(View.VISIBLE);
                                    } else {
                                        rel5.setVisibility(View.GONE);
                                    }
                                    vat.setText(getResources().getString(R.string.vat) + " (" + cart_response2.getPrice_detials().getVat() + "%) : ");
                                    vat_value.setText(cart_response2.getPrice_detials().getVatValue());
                                    if (cart_response2.getPrice_detials().getCharge() != null && cart_response2.getPrice_detials().getCharge().length() > 0) {
                                        discountt.setText(cart_response2.getPrice_detials().getSummary());
                                    } else {
                                        discountt.setText(cart_response2.getPrice_detials().getSummary());
                                    }

                                    if (cart_response2.getPrice_detials().getCharge() != null && cart_response2.getPrice_detials().getCharge().length() > 0) {
                                        rel4.setVisibility(View.VISIBLE);
                                        charge_txt.setText(cart_response2.getPrice_detials().getCharge());
                                    } else {
                                        rel4.setVisibility(View.GONE);
                                    }
                                }

                            }


                        } else {
                            applied=false;
                            LayoutInflater inflater = (LayoutInflater) activity
                                    .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                            View popupView = inflater.inflate(R.layout.message_popup, null);
                            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            Button ok = popupView.findViewById(R.id.ok);
                            TextView text = popupView.findViewById(R.id.text);
                            text.setText(cart_response2.getCode_message());
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                }
                            });

                            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                        }
                    }

                }

                @Override
                public void onFailure(Call<Cart_Response2> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Log.d("errrrrrr", t.getMessage());
                    Toast.makeText(activity, R.string.errortryagain, Toast.LENGTH_SHORT).show();
                }
            });
        } else
            Toast.makeText(activity, R.string.networkerror, Toast.LENGTH_SHORT).show();
    }


    /**
     * Passes the formatted total on to order_online, which posts the order and hands that total to
     * PaymentActivity.
     */
    private void do_payment(String total,String type) {
        order_online(total);
    }

    /**
     * Final server check before ordering: it sends the client, the address or "0", the branch or
     * "0", the cart id, lang and country. On success cash and wallet go to order_cash and the
     * other methods get a terms popup; otherwise the spinner is hidden and the server message
     * shown.
     */
    private void check() {
        Api_Service service = Config.getClient().create(Api_Service.class);

        if(address_id!=null && address_id.length()>0)
            addresss=address_id;
        else
            addresss="0";
        if(branch_id!=null && branch_id.length()>0)
            branch=branch_id;
        else
            branch="0";

        Call<Sub_Cat_Images_Model> call = service.check_order(SharedPrefManager.getInstance(getContext()).getUser().getClient_id(), addresss,branch , id_cart,lang,SharedPrefManager.getInstance(activity).getCountry());
        call.enqueue(new Callback<Sub_Cat_Images_Model>() {
            @Override
            public void onResponse(Call<Sub_Cat_Images_Model> call, Response<Sub_Cat_Images_Model> response) {

                Sub_Cat_Images_Model order_respose = response.body();
                if (order_respose != null) {
                    Log.d("check_order", "" + order_respose.getSuccess());
                    if (order_respose.getSuccess() == 1) {
                        confirm_order.setVisibility(View.VISIBLE);

                        if (payment_type.equals("cash") || payment_type.equals("wallet")) {

                            order_cash();
                        } else {


                            // Arabic gets terms_conditions_layout and every other language the
                            // English one. The popup shows the summary text in discountt plus the
                            // currency as the amount.
                            LayoutInflater inflater = (LayoutInflater) getContext()
                                    .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                            View popupView;
                            if (lang.equals("ar"))
                                popupView = inflater.inflate(R.layout.terms_conditions_layout, null);
                            else
                                popupView = inflater.inflate(R.layout.terms_conditions_english, null);

                            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            Button confirm = popupView.findViewById(R.id.confirm);
                            Button cancel = popupView.findViewById(R.id.cancel);
                            TextView txt = popupView.findViewById(R.id.txt);
                            TextView txt1 = popupView.findViewById(R.id.txt1);
                            TextView total_price = popupView.findViewById(R.id.total_price);
                            total_price.setText(discountt.getText().toString() + " " + SharedPrefManager.getInstance(activity).getCountryCurrency());
                            // Tapping txt1 closes the popup and opens Terms_Conditions, with "2"
                            // for credit and "1" for the other methods, on the back stack so back
                            // returns to this screen.
                            txt1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                    if (payment_type.equals("credit")) {
                                        Terms_Conditions home = Terms_Conditions.newInstance("2");
                                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, home).addToBackStack("").commit();


                                    } else {
                                        Terms_Conditions home = Terms_Conditions.newInstance("1");
                                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.container, home).addToBackStack(null).commit();


                                    }
                                }
                            });

                            // For each online method the terms popup is dismissed before
                            // popupWindow is reassigned. A positive charge adds a confirmation
                            // popup whose yes button calls order_online_debit with the method
                            // name; otherwise it is called at once. Float.parseFloat needs charge
                            // to be numeric.
                            confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (payment_type.equals("credit")) {
                                        popupWindow.dismiss();

                                        if (charge != null && Float.parseFloat(charge) > 0) {

                                            LayoutInflater inflater = (LayoutInflater) getContext()
                                                    .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                                            View popupView = inflater.inflate(R.layout.dialoge_alert, null);
                                            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                                            RelativeLayout out = popupView.findViewById(R.id.out);
                                            out.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popupWindow.dismiss();
                                                }
                                            });
                                            Button no = popupView.findViewById(R.id.no);
                                            Button yes = popupView.findViewById(R.id.yes);
                                            TextView text = popupView.findViewById(R.id.text);
                                            // The charge message is built from the "charge" and
                                            // "region" arguments, with the ryal string for country
                                            // "2" and the bah string for every other country.
                                            if (SharedPrefManager.getInstance(activity).getCountry().equals("2"))
                                                text.setText(activity.getResources().getString(R.string.charge) + " " + getArguments().getString("charge") + " " + activity.getResources().getString(R.string.ryal) + " " + getArguments().getString("region") + " " + activity.getResources().getString(R.string.agree));
                                            else
                                                text.setText(activity.getResources().getString(R.string.charge) + " " + getArguments().getString("charge") + " " + activity.getResources().getString(R.string.bah) + " " + getArguments().getString("region") + " " + activity.getResources().getString(R.string.agree));
                                            no.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popupWindow.dismiss();
                                                }
                                            });
                                            yes.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popupWindow.dismiss();
                                                    order_online_debit("credit");
                                                }
                                            });

                                            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                                        } else
                                            order_online_debit("credit");
                                    } else if (payment_type.equals("debit")) {
                                        popupWindow.dismiss();
                                        if (charge != null && Float.parseFloat(charge) > 0) {

                                            LayoutInflater inflater = (LayoutInflater) getContext()
                                                    .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                                            View popupView = inflater.inflate(R.layout.dialoge_alert, null);
                                            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                                            RelativeLayout out = popupView.findViewById(R.id.out);
                                            out.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popupWindow.dismiss();
                                                }
                                            });
                                            Button no = popupView.findViewById(R.id.no);
                                            Button yes = popupView.findViewById(R.id.yes);
                                            TextView text = popupView.findViewById(R.id.text);
                                            if (SharedPrefManager.getInstance(activity).getCountry().equals("2"))
                                                text.setText(activity.getResources().getString(R.string.charge) + " " + getArguments().getString("charge") + " " + activity.getResources().getString(R.string.ryal) + " " + getArguments().getString("region") + " " + activity.getResources().getString(R.string.agree));
                                            else
                                                text.setText(activity.getResources().getString(R.string.charge) + " " + getArguments().getString("charge") + " " + activity.getResources().getString(R.string.bah) + " " + getArguments().getString("region") + " " + activity.getResources().getString(R.string.agree));
                                            no.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popupWindow.dismiss();
                                                }
                                            });
                                            yes.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popupWindow.dismiss();
                                                    order_online_debit("debit");

                                                }
                                            });

                                            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                                        } else
                                            order_online_debit("debit");

                                    } else if (payment_type.equals("benefitPay")) {
                                        popupWindow.dismiss();
                                        if (charge != null && Float.parseFloat(charge) > 0) {

                                            LayoutInflater inflater = (LayoutInflater) getContext()
                                                    .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                                            View popupView = inflater.inflate(R.layout.dialoge_alert, null);
                                            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                                            RelativeLayout out = popupView.findViewById(R.id.out);
                                            out.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popupWindow.dismiss();
                                                }
                                            });
                                            Button no = popupView.findViewById(R.id.no);
                                            Button yes = popupView.findViewById(R.id.yes);
                                            TextView text = popupView.findViewById(R.id.text);
                                            if (SharedPrefManager.getInstance(activity).getCountry().equals("2"))
                                                text.setText(activity.getResources().getString(R.string.charge) + " " + getArguments().getString("charge") + " " + activity.getResources().getString(R.string.ryal) + " " + getArguments().getString("region") + " " + activity.getResources().getString(R.string.agree));
                                            else
                                                text.setText(activity.getResources().getString(R.string.charge) + " " + getArguments().getString("charge") + " " + activity.getResources().getString(R.string.bah) + " " + getArguments().getString("region") + " " + activity.getResources().getString(R.string.agree));
                                            no.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popupWindow.dismiss();
                                                }
                                            });
                                            yes.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    popupWindow.dismiss();
                                                    order_online_debit("benefitPay");

                                                }
                                            });

                                            popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);

                                        } else
                                            order_online_debit("benefitPay");

                                    }


                                }
                            });


                            cancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                }
                            });

                            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        LayoutInflater inflater = (LayoutInflater) getContext()
                                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                        View popupView = inflater.inflate(R.layout.message_popup, null);
                        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        Button ok = popupView.findViewById(R.id.ok);
                        TextView text = popupView.findViewById(R.id.text);
                        text.setText(order_respose.getMessage());
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    }
                }
            }

            @Override
            public void onFailure(Call<Sub_Cat_Images_Model> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds the amount for PaymentActivity from the summary shown in discountt, multiplied by
     * currency and formatted to three decimals: a summary of "12.5" with currency "1" gives
     * "12.500". The summary text must parse as a number. from is passed on to do_payment.
     */
    private void order_online_debit(String from) {
        String total = "0";
        if (deliver_id.equals("1")) {
            if (currency != null) {
                double amount = Double.parseDouble(discountt.getText().toString()) * Double.parseDouble(currency);
                // Locale.ENGLISH keeps a dot as the decimal separator whatever the device
                // language.
                total = String.format(Locale.ENGLISH, "%.3f", amount);
            } else {
                total = String.format(Locale.ENGLISH, "%.3f", Double.parseDouble(discountt.getText().toString()));
            }

        } else {
            if (currency != null) {
                double amount = Double.parseDouble(discountt.getText().toString()) * Double.parseDouble(currency);
                total = String.format(Locale.ENGLISH, "%.3f", amount);
                Log.d("tottttt", "" + total);
            } else {
                total = String.format(Locale.ENGLISH, "%.3f", Float.parseFloat(discountt.getText().toString()));
                Log.d("tooooo", "" + total);

            }
        }


        do_payment(total,from);
    }




    /**
     * Shows the no_cart group and the back arrow, hides yes_cart, the cart icon and the menu, and
     * sets the confirm-order title. It also styles the postal and additional code views, so those
     * must already be found.
     */
    private void setToolbar() {


        // These locals shadow the fields rel1 and rel2; here they refer to toolbar groups, not to
        // the price rows.
        RelativeLayout rel1 = toolbar.findViewById(R.id.no_cart);
        RelativeLayout rel2 = toolbar.findViewById(R.id.yes_cart);
        title = toolbar.getRootView().findViewById(R.id.toolbar_title1);
        cart = toolbar.getRootView().findViewById(R.id.cart1);
        rel2.setVisibility(View.INVISIBLE);
        rel1.setVisibility(View.VISIBLE);
        cart.setVisibility(View.INVISIBLE);
        title.setTypeface(typeface);

        postalCodeLabel.setTypeface(typeface);
        postalCode.setTypeface(typeface);
        additionalCodeLabel.setTypeface(typeface);
        additionalCode.setTypeface(typeface);
        title.setText(activity.getResources().getString(R.string.confirmorder));
        ImageView menu = toolbar.findViewById(R.id.menu);
        menu.setVisibility(View.INVISIBLE);
        back.setVisibility(View.VISIBLE);


    }

    /**
     * Binds the views and applies the chosen typeface. It also sets context and
     * connectionDetection, which the requests use, so it must run before any of them; typeface is
     * already picked when it runs.
     */
    private void init() {
        context = getContext();
        connectionDetection = new ConnectionDetection(context);
        progressBar = view.findViewById(R.id.progressBar);
        recyclerView = view.findViewById(R.id.recycler_cart);
        confirm_order = view.findViewById(R.id.continu);
        confirm_order.setTypeface(typeface);
        debit_txt = view.findViewById(R.id.debit_txt);
        credit_txt = view.findViewById(R.id.credit_txt);
        debit_txt.setTypeface(typeface);
        credit_txt.setTypeface(typeface);
        edit = view.findViewById(R.id.edit);
        apply = view.findViewById(R.id.apply);
        edit.setTypeface(typeface);
        apply.setTypeface(typeface);
        total1 = view.findViewById(R.id.total_price);
        total1.setTypeface(typeface);
        debit = view.findViewById(R.id.debit);
        cash = view.findViewById(R.id.cash);
        credit = view.findViewById(R.id.credit);
        wallet = view.findViewById(R.id.wallet);




        benefit = view.findViewById(R.id.benefit);
        txt5 = view.findViewById(R.id.txt5);
        txt6 = view.findViewById(R.id.txt6);

        address = view.findViewById(R.id.address);

        cash_txt = view.findViewById(R.id.cash_txt);
        cash_txt.setTypeface(typeface);
        titlee = view.findViewById(R.id.title);
        titlee.setTypeface(typeface);
        // The four currency labels are filled with the country currency whenever prices are
        // redrawn by the coupon or cart responses.
        currencyLabel1 = view.findViewById(R.id.j);
        currencyLabel4 = view.findViewById(R.id.kk);
        currencyLabel2 = view.findViewById(R.id.jj);
        currencyLabel3 = view.findViewById(R.id.jjj);
        region = view.findViewById(R.id.region);
        block = view.findViewById(R.id.block);
        road = view.findViewById(R.id.road);
        building = view.findViewById(R.id.building);
        flat = view.findViewById(R.id.flat);
        note = view.findViewById(R.id.note);
        txt1 = view.findViewById(R.id.txt1);
        txt2 = view.findViewById(R.id.txt2);
        txt3 = view.findViewById(R.id.txt3);
        txt33 = view.findViewById(R.id.txt33);
        txt4 = view.findViewById(R.id.txt4);


        txt5.setTypeface(typeface);
        txt6.setTypeface(typeface);
        region.setTypeface(typeface);
        block.setTypeface(typeface);
        road.setTypeface(typeface);
        building.setTypeface(typeface);
        flat.setTypeface(typeface);
        note.setTypeface(typeface);
        txt1.setTypeface(typeface);
        txt2.setTypeface(typeface);
        txt3.setTypeface(typeface);
        txt33.setTypeface(typeface);
        txt4.setTypeface(typeface);

        rel1 = view.findViewById(R.id.rel1);
        rel2 = view.findViewById(R.id.rel2);
        rel3 = view.findViewById(R.id.rel3);
        sep = view.findViewById(R.id.sep);
        txt = view.findViewById(R.id.txt);
        txt11 = view.findViewById(R.id.txt11);
        txt22 = view.findViewById(R.id.txt22);
        total_txt = view.findViewById(R.id.total_txt);
        total_ = view.findViewById(R.id.total_);
        discountt = view.findViewById(R.id.discount);
        charge_txt = view.findViewById(R.id.charge);
        chargee = view.findViewById(R.id.chargee);
        txt222 = view.findViewById(R.id.txt222);

        rel4 = view.findViewById(R.id.rel4);
        rel5 = view.findViewById(R.id.rel5);
        vat = view.findViewById(R.id.vat);
        vat_value = view.findViewById(R.id.vat_value);
        total1 = view.findViewById(R.id.total_price);
        total1.setTypeface(typeface);
        vat_value.setTypeface(typeface);
        vat.setTypeface(typeface);

        txt.setTypeface(typeface);
        txt1.setTypeface(typeface);
        txt2.setTypeface(typeface);
        txt222.setTypeface(typeface);

    }


    /**
     * Shows message in the shared popup with an OK button that closes it; public so other classes
     * can call it.
     */
    public void fire_alam(String message) {

        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.message_popup, null);
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        Button ok = popupView.findViewById(R.id.ok);
        TextView text = popupView.findViewById(R.id.text);
        text.setText(message);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * Repeat-order request: posts order_id, client, payment, address and deliver_id, with an empty
     * branch for type "1". It sends no date, time, coupon, points or gift data. Success clears the
     * stored cart and restarts MainActivity with type "order"; otherwise the server message is
     * shown.
     */
    public void send_order() {
        if (connectionDetection.isConnected()) {
            progressBar.setVisibility(View.VISIBLE);
            Api_Service service = Config.getClient().create(Api_Service.class);
            Order_respose.Order_model order = new Order_respose.Order_model();
            order.setOrder_id(order_id);
            order.setClient_id(SharedPrefManager.getInstance(getContext()).getUser().getClient_id());
            order.setPayment(payment_type);
            order.setClient_address_id(address_id);
            order.setDeliver_id(deliver_id);

            if (deliver_id.equals("1"))
                order.setBranch_id("");
            else
                order.setBranch_id(branch_id);

            Call<Last_order_pojo> call = service.re_Order(order);
            call.enqueue(new Callback<Last_order_pojo>() {
                @Override
                public void onResponse(Call<Last_order_pojo> call, Response<Last_order_pojo> response) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Last_order_pojo order_respose = response.body();
                    if (order_respose != null) {
                        if (order_respose.getSuccess() == 1) {
                            SharedPrefManager.getInstance(getContext()).reset_Cart();
                            Intent in = new Intent(getContext(), MainActivity.class);
                            in.putExtra("type", "order");
                            // NEW_TASK with CLEAR_TASK clears the existing task, so back cannot
                            // return to this screen after the order.
                            in.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(in);
                        } else {
                            LayoutInflater inflater = (LayoutInflater) getContext()
                                    .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                            View popupView = inflater.inflate(R.layout.message_popup, null);
                            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            RelativeLayout out = popupView.findViewById(R.id.out);
                            out.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                }
                            });
                            Button ok = popupView.findViewById(R.id.ok);
                            TextView text = popupView.findViewById(R.id.text);
                            text.setText(order_respose.getMessage());
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                }
                            });

                            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                        }

                    }
                }

                @Override
                public void onFailure(Call<Last_order_pojo> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(context, activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                }
            });
        } else
            Toast.makeText(context, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
    }


    /**
     * Asks the server whether the client still exists. If the first product reports exist 0 the
     * user is logged out and MainActivity restarts; otherwise checkVersion continues the chain.
     * Any other success value or a null body ends the chain here.
     */
    private void check_user() {
        progressBar.setVisibility(View.VISIBLE);
        Api_Service service = Config.getClient().create(Api_Service.class);

        Call<Check_client> call = service.check_client(SharedPrefManager.getInstance(context).getUser().getClient_id());
        call.enqueue(new Callback<Check_client>() {
            @Override
            public void onResponse(Call<Check_client> call, Response<Check_client> response) {
                Check_client check = response.body();
                if (check != null) {
                    if (check.getSuccess() == 1) {

                        // get(0) needs the product list to hold at least one entry.
                        if (check.getProduct().get(0).getExist() == 0) {
                            progressBar.setVisibility(View.INVISIBLE);
                            SharedPrefManager.getInstance(context).logout();
                            Intent in = new Intent(context, MainActivity.class);
                            in.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            activity.startActivity(in);

                        } else {
                            checkVersion();

                            Log.d("cliekcedoo", "" + clicked);
                        }

                    }
                }


            }

            @Override
            public void onFailure(Call<Check_client> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(getContext(), activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Sends the platform and stored mobile version. Success re-enables confirm and continues to
     * checkPoints; any other result disables confirm until onResume and shows the server message.
     */
    private void checkVersion() {
        if (connectionDetection.isConnected()) {

            Api_Service service = Config.getClient().create(Api_Service.class);
            Call<Check> call = service.checkVersion("android", SharedPrefManager.getInstance(activity).getMobileVersion(), lang);
            call.enqueue(new Callback<Check>() {
                @Override
                public void onResponse(Call<Check> call, Response<Check> response) {
                    Check check = response.body();
                    if (check != null) {
                        if (check.getSuccess() == 1) {

                            confirm_order.setEnabled(true);
                            confirm_order.setClickable(true);
                            // The spinner stays visible through checkPoints and the checks that
                            // follow it.
                            progressBar.setVisibility(View.VISIBLE);
                            checkPoints();



                        } else {
                            progressBar.setVisibility(View.GONE);
                            confirm_order.setEnabled(false);
                            confirm_order.setClickable(false);

                            LayoutInflater inflater = (LayoutInflater) getContext()
                                    .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                            View popupView = inflater.inflate(R.layout.message_popup, null);
                            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            Button ok = popupView.findViewById(R.id.ok);
                            TextView text = popupView.findViewById(R.id.text);
                            text.setText(check.getMessage());
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                }
                            });

                            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                        }
                    }
                }

                @Override
                public void onFailure(Call<Check> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                }
            });
        } else
            Toast.makeText(getContext(), activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
    }


    /**
     * Checks that the home country accepts orders, read from the first product, before
     * check_order_exist2. A discount percentage above zero is stored in discount; a refusal shows
     * the cantorder message.
     */
    private void check_avaliability() {
        if (connectionDetection.isConnected()) {
            Api_Service service = Config.getClient().create(Api_Service.class);
            Call<Avaliable_Model> call = service.aval(SharedPrefManager.getInstance(activity).getCountryHome());
            call.enqueue(new Callback<Avaliable_Model>() {
                @Override
                public void onResponse(Call<Avaliable_Model> call, Response<Avaliable_Model> response) {
                    Avaliable_Model aval = response.body();
                    if (aval != null) {
                        if (aval.getSuccess() == 1) {
                            if (aval.getProduct().get(0).getAccept_orders().equals("1")) {
                                // The percentage must parse as a number: "10" is above zero and
                                // becomes 10.0 in discount, while "0" leaves discount as it was.
                                if (Float.parseFloat(aval.getProduct().get(0).getDiscount_percentage()) > 0) {
                                    discount = Double.parseDouble(aval.getProduct().get(0).getDiscount_percentage());
                                }

                                check_order_exist2();
                            } else {
                                progressBar.setVisibility(View.GONE);
                                LayoutInflater inflater = (LayoutInflater) getContext()
                                        .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                                View popupView = inflater.inflate(R.layout.message_popup, null);
                                popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                                Button ok = popupView.findViewById(R.id.ok);
                                TextView text = popupView.findViewById(R.id.text);
                                text.setText(activity.getResources().getString(R.string.cantorder));
                                ok.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        popupWindow.dismiss();
                                    }
                                });

                                popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                            }

                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    }


                }

                @Override
                public void onFailure(Call<Avaliable_Model> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(getContext(), activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();

                }
            });
        } else
            Toast.makeText(getContext(), activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
    }

    /**
     * Orders with a branch and no address call check_order_exist2 with the branch; orders without
     * a branch call check_order_exist22 with the address. In both, not_exist "0" moves on to
     * check() and any other value shows the server message.
     */
    private void check_order_exist2() {
        if (connectionDetection.isConnected()) {
            Api_Service service = Config.getClient().create(Api_Service.class);
            Log.d("jjjjjjjjjj", id_cart + " " + address_id + " " + branch_id);

                if (branch_id != null && !branch_id.equals("")) {
                    if (address_id == null || address_id.equals("")) {

                    // now tells the server whether this is an order-now ("1") or order-later ("2")
                    // request.
                    Call<Avaliable_Model> call = service.check_order_exist2(id_cart, lang, branch_id,SharedPrefManager.getInstance(activity).getUser().getClient_id(),now);
                    Log.d("kkkkkkkk",id_cart+" "+branch_id);
                    call.enqueue(new Callback<Avaliable_Model>() {
                        @Override
                        public void onResponse(Call<Avaliable_Model> call, Response<Avaliable_Model> response) {
                            Avaliable_Model order_respose = response.body();
                            if (order_respose != null) {
                                // getNot_exist() is compared here without a null check, so the
                                // branch response must carry it; the address path below checks for
                                // null first.
                                if (order_respose.getNot_exist().equals("0")) {
                                    check();
                                } else {

                                        LayoutInflater inflater = (LayoutInflater) getContext()
                                                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                                        View popupView = inflater.inflate(R.layout.message_popup, null);
                                        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                                        Button ok = popupView.findViewById(R.id.ok);
                                        TextView text = popupView.findViewById(R.id.text);
                                        text.setText(order_respose.getMessage());
                                        ok.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                popupWindow.dismiss();
                                                progressBar.setVisibility(View.GONE);
                                            }
                                        });

                                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


                                }

                            }


                        }

                        @Override
                        public void onFailure(Call<Avaliable_Model> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(getContext(), activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                        }
                    });
                    }
                } else {
                   Call<Avaliable_Model> call2 = service.check_order_exist22(id_cart, lang, address_id, SharedPrefManager.getInstance(activity).getUser().getClient_id(), now);
                    call2.enqueue(new Callback<Avaliable_Model>() {
                        @Override
                        public void onResponse(Call<Avaliable_Model> call, Response<Avaliable_Model> response) {
                            Avaliable_Model order_respose = response.body();
                            if (order_respose != null) {
                                if(order_respose.getNot_exist()!=null && order_respose.getNot_exist().equals("0")){
                                    check();
                                }
                                else {
                                    progressBar.setVisibility(View.GONE);
                                    LayoutInflater inflater = (LayoutInflater) activity
                                            .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                                    View popupView = inflater.inflate(R.layout.message_popup, null);
                                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                                    Button ok = popupView.findViewById(R.id.ok);
                                    TextView text = popupView.findViewById(R.id.text);
                                    text.setText(order_respose.getMessage());
                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            progressBar.setVisibility(View.GONE);
                                            popupWindow.dismiss();
                                        }
                                    });

                                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<Avaliable_Model> call, Throwable t) {
                            progressBar.setVisibility(View.GONE);
                            Toast.makeText(activity, activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                        }
                    });
                }


        } else
            Toast.makeText(getContext(), activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();

    }

    /**
     * Cash and wallet ordering. Address delivery goes to order_cash_method, behind a charge
     * confirmation when charge is above zero. Branch orders go to send_order for a repeat order,
     * or else post a cart order with an empty address, the branch id and the other chosen options.
     */
    private void order_cash() {

        if (connectionDetection.isConnected()) {

            if (deliver_id.equals("1")) {

                if (charge != null && Float.parseFloat(charge) > 0) {
                    LayoutInflater inflater = (LayoutInflater) getContext()
                            .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                    View popupView = inflater.inflate(R.layout.dialoge_alert, null);
                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                    RelativeLayout out = popupView.findViewById(R.id.out);
                    out.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    Button no = popupView.findViewById(R.id.no);
                    Button yes = popupView.findViewById(R.id.yes);
                    TextView text = popupView.findViewById(R.id.text);
                    // The message is built from the "charge" and "region" arguments and the
                    // charge, bah and agree strings.
                    text.setText(activity.getResources().getString(R.string.charge) + " " + getArguments().getString("charge") + activity.getResources().getString(R.string.bah) + " " + getArguments().getString("region") + " " + activity.getResources().getString(R.string.agree));
                    no.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    yes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            order_cash_method();

                        }
                    });

                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                } else
                    order_cash_method();


            } else {
                if (reorder != null)
                    send_order();

                else {
                    progressBar.setVisibility(View.VISIBLE);
                    Api_Service service = Config.getClient().create(Api_Service.class);
                    Order_respose.Order_model order = new Order_respose.Order_model();
                    order.setCart_id(id_cart);
                    order.setClient_id(SharedPrefManager.getInstance(activity).getUser().getClient_id());
                    order.setPayment(payment_type);
                    order.setClient_address_id("");
                    order.setDeliver_id(deliver_id);
                    order.setBranch_id(branch_id);
                    order.setLang(lang);
                    order.setDevice_type("android");
                    order.setCountry_id(SharedPrefManager.getInstance(activity).getCountry());
                    if (use_points)
                        order.setUse_points("1");
                    else
                        order.setUse_points("0");
                    // applied decides between the trimmed coupon text and an empty string.
                    if(applied)
                        order.setCoupon_code(edit.getText().toString().trim());
                    else
                        order.setCoupon_code("");

                    // Gift orders add is_gift "1" and the trimmed phone; otherwise neither field
                    // is set on the model.
                    if(check_gift.isChecked()) {
                        order.setIs_gift("1");
                        order.setPhone_number(phone.getText().toString().trim());
                    }

                    order.setMobile_version(SharedPrefManager.getInstance(activity).getMobileVersion());

                    // Date and time are set only when a timing box is checked; order_now sends
                    // order_now "1" and order_later sends "2".
                    if (order_now.isChecked()) {
                        order.setOrder_time(time_);
                        order.setOrder_date(date_);
                        order.setOrder_now("1");
                    } else if (order_later.isChecked()) {
                        order.setOrder_time(time_);
                        order.setOrder_date(date_);
                        order.setOrder_now("2");
                    }
                    // Cash and wallet cart orders use is_paid "1"; order_online sends "2".
                    order.setIs_paid("1");

                    Call<Order_respose> call = service.confirm_order2(order);
                    call.enqueue(new Callback<Order_respose>() {
                        @Override
                        public void onResponse(Call<Order_respose> call, Response<Order_respose> response) {
                            Order_respose order_response = response.body();

                            if (order_response != null) {
                                if (order_response.getSuccess() == 1) {
                                    progressBar.setVisibility(View.INVISIBLE);
                                    Toast.makeText(activity, order_response.getMessage(), Toast.LENGTH_SHORT).show();
                                    SharedPrefManager.getInstance(activity).reset_Cart();
                                    Intent in = new Intent(activity, MainActivity.class);
                                    in.putExtra("type", "order");
                                    in.addFlags(
                                            Intent.FLAG_ACTIVITY_NEW_TASK);
                                    in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                    startActivity(in);


                                } else {
                                    progressBar.setVisibility(View.INVISIBLE);

                                    LayoutInflater inflater = (LayoutInflater) getContext()
                                            .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                                    View popupView = inflater.inflate(R.layout.message_popup, null);
                                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                                    RelativeLayout out = popupView.findViewById(R.id.out);
                                    out.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow.dismiss();
                                        }
                                    });
                                    Button ok = popupView.findViewById(R.id.ok);
                                    TextView text = popupView.findViewById(R.id.text);
                                    text.setText(order_response.getMessage());
                                    ok.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow.dismiss();
                                        }
                                    });

                                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                                }

                            }

                        }

                        @Override
                        public void onFailure(Call<Order_respose> call, Throwable t) {
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(getContext(), activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                        }
                    });
                }


            }
        } else
            Toast.makeText(getContext(), activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
    }

    /**
     * Cash order for address delivery: deliver_id is fixed at "1" and no branch id is set; a
     * repeat order goes to send_order instead. The spinner is shown first so it covers both paths.
     */
    private void order_cash_method() {
        progressBar.setVisibility(View.VISIBLE);
        if (reorder != null)
            send_order();

        else {
            Api_Service service = Config.getClient().create(Api_Service.class);
            Order_respose.Order_model order = new Order_respose.Order_model();
            order.setCart_id(id_cart);
            order.setClient_id(SharedPrefManager.getInstance(getContext()).getUser().getClient_id());
            order.setPayment(payment_type);
            order.setClient_address_id(address_id);
            order.setDeliver_id("1");
            order.setLang(lang);
            order.setDevice_type("android");
            order.setCountry_id(SharedPrefManager.getInstance(activity).getCountry());

            if (use_points)
                order.setUse_points("1");
            else
                order.setUse_points("0");

            if(applied)
                order.setCoupon_code(edit.getText().toString().trim());
            else
                order.setCoupon_code("");

            if(check_gift.isChecked()) {
                order.setIs_gift("1");
                order.setPhone_number(phone.getText().toString().trim());
            }


            order.setMobile_version(SharedPrefManager.getInstance(activity).getMobileVersion());

            if (order_now.isChecked()) {
                order.setOrder_time(time_);
                order.setOrder_date(date_);
                order.setOrder_now("1");
            } else if (order_later.isChecked()) {
                order.setOrder_time(time_);
                order.setOrder_date(date_);
                order.setOrder_now("2");
            }
            order.setIs_paid("1");

            Call<Order_respose> call = service.confirm_order2(order);
            call.enqueue(new Callback<Order_respose>() {
                @Override
                public void onResponse(Call<Order_respose> call, Response<Order_respose> response) {
                    Order_respose order_response = response.body();

                    if (order_response != null) {
                        if (order_response.getSuccess() == 1) {
                            progressBar.setVisibility(View.INVISIBLE);
                            Toast.makeText(activity, order_response.getMessage(), Toast.LENGTH_SHORT).show();
                            SharedPrefManager.getInstance(activity).reset_Cart();
                            Intent in = new Intent(activity, MainActivity.class);
                            in.putExtra("type", "order");
                            in.addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK);
                            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            in.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivity(in);
                        } else {
                            progressBar.setVisibility(View.INVISIBLE);

                            LayoutInflater inflater = (LayoutInflater) getContext()
                                    .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                            View popupView = inflater.inflate(R.layout.message_popup, null);
                            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                            RelativeLayout out = popupView.findViewById(R.id.out);
                            out.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                }
                            });
                            Button ok = popupView.findViewById(R.id.ok);
                            TextView text = popupView.findViewById(R.id.text);
                            text.setText(order_response.getMessage());
                            ok.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popupWindow.dismiss();
                                }
                            });

                            popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                        }

                    }

                }

                @Override
                public void onFailure(Call<Order_respose> call, Throwable t) {
                    progressBar.setVisibility(View.INVISIBLE);
                    Toast.makeText(getContext(), activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
    /**
     * Same as get_delivery but passes an extra "1" to getPaymentMethod; it runs while gift is
     * checked. The list is read by position: 0 cash, 1 debit, 2 credit, 3 benefitPay, 4 wallet.
     * Shown methods get their name and image, and credit's entry also controls icons 3 to 5, 8 and
     * 9.
     */
    private void get_deliverygift() {
        Api_Service service = Config.getClient().create(Api_Service.class);
        Call<PaymentResponse> call = service.getPaymentMethod(lang, SharedPrefManager.getInstance(activity).getCountry(), "1", "android", SharedPrefManager.getInstance(activity).getMobileVersion());
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                PaymentResponse pay = response.body();
                if (pay != null) {
                    if (pay.getSuccess() == 1) {

                        ArrayList<Paymentt> payment = pay.getProduct();
                        if (payment.size() > 1) {
                            debit.setText(payment.get(1).getName());
                        }
                        if (payment.size() > 2) {


                            credit.setText(payment.get(2).getName());
                        }
                        if (payment.size() > 4) {

                            // A method is shown only when its display flag is "1"; otherwise both
                            // its button and its icon are hidden.
                            if (payment.get(4).getDisplay().equals("1")) {

                                wallet.setText(payment.get(4).getName());
                                wallet.setVisibility(View.VISIBLE);
                                icon6.setVisibility(View.VISIBLE);

                                // Glide loads the method's image into its icon.
                                Glide.with(activity).load(payment.get(4).getImage()).into(icon6);
                            } else {
                                wallet.setVisibility(View.GONE);
                                icon6.setVisibility(View.GONE);
                            }
                        }
                        if (payment.size() > 3) {

                            if (payment.get(3).getDisplay().equals("1")) {
                                benefit.setText(payment.get(3).getName());
                                benefit.setVisibility(View.VISIBLE);
                                icon7.setVisibility(View.VISIBLE);

                                Glide.with(activity).load(payment.get(3).getImage()).into(icon7);
                            } else {
                                benefit.setVisibility(View.GONE);
                                icon7.setVisibility(View.GONE);
                            }
                        }
                        // Later indexes are read only when the list is long enough, but index 0 is
                        // read with no size check, so the list needs at least one entry.
                        if (payment.get(0).getDisplay().equals("1")) {
                            cash.setVisibility(View.VISIBLE);
                            icon1.setVisibility(View.VISIBLE);

                            cash.setText(payment.get(0).getName());
                            Glide.with(activity).load(payment.get(0).getImage()).into(icon1);
                        } else {
                            cash.setVisibility(View.GONE);
                            icon1.setVisibility(View.GONE);
                        }
                        if (payment.size() > 2) {
                            if (payment.get(2).getDisplay().equals("1")) {


                                Glide.with(activity).load(payment.get(2).getImage()).into(icon3);
                                credit.setVisibility(View.VISIBLE);
                                icon3.setVisibility(View.VISIBLE);
                                icon4.setVisibility(View.VISIBLE);
                                icon5.setVisibility(View.VISIBLE);
                                // icon7 is copied from benefit's visibility, so it matches the
                                // benefit button set above whichever way the credit entry goes.
                                icon7.setVisibility(benefit.getVisibility());
                                icon8.setVisibility(View.VISIBLE);
                                icon9.setVisibility(View.VISIBLE);

                            } else {
                                credit.setVisibility(View.GONE);
                                icon3.setVisibility(View.GONE);
                                icon4.setVisibility(View.GONE);
                                icon5.setVisibility(View.GONE);
                                icon7.setVisibility(benefit.getVisibility());
                                icon8.setVisibility(View.GONE);
                                icon9.setVisibility(View.GONE);
                            }
                        }
                        if (payment.size() > 1) {
                            if (payment.get(1).getDisplay().equals("1")) {

                                debit.setVisibility(View.VISIBLE);
                                icon2.setVisibility(View.VISIBLE);

                                Glide.with(activity).load(payment.get(1).getImage()).into(icon2);
                            } else {
                                icon2.setVisibility(View.GONE);
                                debit.setVisibility(View.GONE);
                            }
                        }



                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();

            }


        });
    }

    /**
     * Loads the payment methods without the gift flag and applies the same position mapping as
     * get_deliverygift, except that icon7 follows only the benefitPay entry. A failed call hides
     * the spinner and shows the network toast.
     */
    private void get_delivery() {
        Api_Service service = Config.getClient().create(Api_Service.class);
        Call<PaymentResponse> call = service.getPaymentMethod(lang, SharedPrefManager.getInstance(activity).getCountry(), "android", SharedPrefManager.getInstance(activity).getMobileVersion());
        call.enqueue(new Callback<PaymentResponse>() {
            @Override
            public void onResponse(Call<PaymentResponse> call, Response<PaymentResponse> response) {
                PaymentResponse pay = response.body();
                if (pay != null) {
                    if (pay.getSuccess() == 1) {

                        ArrayList<Paymentt> payment = pay.getProduct();
                        if (payment.size() > 1) {
                            debit.setText(payment.get(1).getName());
                        }
                        if (payment.size() > 2) {


                            credit.setText(payment.get(2).getName());
                        }
                        if (payment.size() > 4) {

                            if (payment.get(4).getDisplay().equals("1")) {

                                wallet.setText(payment.get(4).getName());
                                wallet.setVisibility(View.VISIBLE);
                                icon6.setVisibility(View.VISIBLE);

                                Glide.with(activity).load(payment.get(4).getImage()).into(icon6);
                            } else {
                                wallet.setVisibility(View.GONE);
                                icon6.setVisibility(View.GONE);
                            }
                        }
                        if (payment.size() > 3) {

                            if (payment.get(3).getDisplay().equals("1")) {
                                benefit.setText(payment.get(3).getName());
                                benefit.setVisibility(View.VISIBLE);
                                icon7.setVisibility(View.VISIBLE);

                                Glide.with(activity).load(payment.get(3).getImage()).into(icon7);
                            } else {
                                benefit.setVisibility(View.GONE);
                                icon7.setVisibility(View.GONE);
                            }
                        }
                        // Index 0 needs at least one entry in the list, since it is read with no
                        // size check.
                        if (payment.get(0).getDisplay().equals("1")) {
                            cash.setVisibility(View.VISIBLE);
                            icon1.setVisibility(View.VISIBLE);

                            cash.setText(payment.get(0).getName());
                            Glide.with(activity).load(payment.get(0).getImage()).into(icon1);
                        } else {
                            cash.setVisibility(View.GONE);
                            icon1.setVisibility(View.GONE);
                        }
                        if (payment.size() > 2) {
                            if (payment.get(2).getDisplay().equals("1")) {


                                Glide.with(activity).load(payment.get(2).getImage()).into(icon3);
                                credit.setVisibility(View.VISIBLE);
                                icon3.setVisibility(View.VISIBLE);
                                icon4.setVisibility(View.VISIBLE);
                                icon5.setVisibility(View.VISIBLE);
                                icon8.setVisibility(View.VISIBLE);
                                icon9.setVisibility(View.VISIBLE);

                            } else {
                                credit.setVisibility(View.GONE);
                                icon3.setVisibility(View.GONE);
                                icon4.setVisibility(View.GONE);
                                icon5.setVisibility(View.GONE);
                                icon8.setVisibility(View.GONE);
                                icon9.setVisibility(View.GONE);
                            }
                        }
                        if (payment.size() > 1) {
                            if (payment.get(1).getDisplay().equals("1")) {

                                debit.setVisibility(View.VISIBLE);
                                icon2.setVisibility(View.VISIBLE);

                                Glide.with(activity).load(payment.get(1).getImage()).into(icon2);
                            } else {
                                icon2.setVisibility(View.GONE);
                                debit.setVisibility(View.GONE);
                            }
                        }



                    }
                }
            }

            @Override
            public void onFailure(Call<PaymentResponse> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();

            }


        });
    }

    /**
     * Fetches the points balance, threshold and status, sending the address and the current coupon
     * text. It either asks the user or moves on with use_points false; both lead to
     * check_avaliability, except a tap outside the popup. A non-success response only hides the
     * spinner.
     */
    void checkPoints() {
        if (connectionDetection.isConnected()) {


            Call<LoyaltyPointsResponse> call = Config.getClient().create(Api_Service.class).getPoints(SharedPrefManager.getInstance(getContext()).getUser().getClient_id(), lang, "1",address_id,edit.getText().toString().trim());
            call.enqueue(new Callback<LoyaltyPointsResponse>() {
                @Override
                public void onResponse(Call<LoyaltyPointsResponse> call, Response<LoyaltyPointsResponse> response) {


                    LoyaltyPointsResponse resp = response.body();

                    if (resp != null) {
                        if (resp.getSuccess() == 1) {

                            if(resp.getClientPointsShowPop()!=null) {
                                // A balance of "120" against a threshold of "100" with status "1"
                                // shows the popup, while "80" skips it; both values must parse as
                                // doubles.
                                points = resp.getClientPoints();
                                // Offer to use points only when the balance reaches the threshold
                                if (Double.parseDouble(points)>=Double.parseDouble(resp.getClientPointsShowPop()) && resp.getPoints_status()!=null && resp.getPoints_status().equals("1")) {

                                    LayoutInflater inflater1 = (LayoutInflater) getContext()
                                            .getSystemService(activity.LAYOUT_INFLATER_SERVICE);

                                    View popupView = inflater1.inflate(R.layout.dialoge_alert, null);
                                    popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                                    RelativeLayout out = popupView.findViewById(R.id.out);
                                    // A tap outside only closes the popup and re-enables confirm;
                                    // the chain does not continue, so the user has to confirm
                                    // again.
                                    out.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow.dismiss();
                                            confirm_order.setEnabled(true);
                                            confirm_order.setClickable(true);
                                        }
                                    });
                                    Button no = popupView.findViewById(R.id.no);
                                    Button yes = popupView.findViewById(R.id.yes);
                                    TextView text = popupView.findViewById(R.id.text);
                                    if(resp.getMessage()!=null)
                                    text.setText(resp.getMessage());

                                    // Declining keeps use_points false and continues to
                                    // check_avaliability with loyalty unchanged.
                                    no.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow.dismiss();
                                            clicked = true;
                                            use_points=false;
                                            check_avaliability();


                                        }
                                    });
                                    // Accepting sets use_points and loyalty, continues the chain,
                                    // and redraws the price rows from this response's
                                    // price_detials while check_avaliability runs.
                                    yes.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            popupWindow.dismiss();
                                            clicked = true;

                                            use_points = true;
                                            loyalty = "1";
                                            check_avaliability();


                                            total1.setText(resp.getPrice_detials().getSummary());
                                            progressBar.setVisibility(View.GONE);
                                            Log.d("chargeee", resp.getPrice_detials().getCharge() + "nnnn");

                                            if (resp.getPrice_detials().getDiscountPercentage() > 0) {
                                                rel1.setVisibility(View.VISIBLE);
                                                rel2.setVisibility(View.VISIBLE);
                                                rel3.setVisibility(View.VISIBLE);
                                                rel5.setVisibility(View.VISIBLE);
                                                sep.setVisibility(View.VISIBLE);
                                                // The total is shown to three decimals, e.g. "7.5"
                                                // appears as "7.500".
                                                total_txt.setText(String.format( Locale.ENGLISH, "%.3f" , Float.parseFloat(resp.getPrice_detials().getTotalAmount())));
                                                total_.setText(resp.getPrice_detials().getTotalAmountAfterDisc());
                                                if (resp.getPrice_detials().getCharge() != null && resp.getPrice_detials().getCharge().length() > 0) {
                                                    discountt.setText(resp.getPrice_detials().getSummary());
                                                } else {
                                                    discountt.setText(resp.getPrice_detials().getSummary());
                                                }
                                                txt11.setText(getResources().getString(R.string.discountt) + " (" + resp.getPrice_detials().getDiscountPercentage() + "%) : ");
                                                if (Double.parseDouble(resp.getPrice_detials().getVat()) > 0) {
                                                    rel5.setVisibility(View.VISIBLE);
                                                } else {
                                                    rel5.setVisibility(View.GONE);
                                                }
                                                vat.setText(getResources().getString(R.string.vat) + " (" + resp.getPrice_detials().getVat() + "%) : ");
                                                vat_value.setText(resp.getPrice_detials().getVatValue());
                                                if (resp.getPrice_detials().getCharge() != null && resp.getPrice_detials().getCharge().length() > 0) {
                                                    rel4.setVisibility(View.VISIBLE);
                                                    charge_txt.setText(resp.getPrice_detials().getCharge());
                                                } else {
                                                    rel4.setVisibility(View.GONE);
                                                }


                                            } else {
                                                rel1.setVisibility(View.VISIBLE);
                                                rel2.setVisibility(View.GONE);
                                                rel3.setVisibility(View.VISIBLE);
                                                rel5.setVisibility(View.VISIBLE);
                                                sep.setVisibility(View.VISIBLE);
                                                total_txt.setText(resp.getPrice_detials().getTotalAmount());
                                                total_.setText(resp.getPrice_detials().getTotalAmountAfterDisc());
                                                txt11.setText(getResources().getString(R.string.discountt) + " (" + resp.getPrice_detials().getDiscountPercentage() + "%) : ");
                                                if (Double.parseDouble(resp.getPrice_detials().getVat()) > 0) {
                                                    rel5.setVisibility(View.VISIBLE);
                                                } else {
                                                    rel5.setVisibility(View.GONE);
                                                }
                                                vat.setText(getResources().getString(R.string.vat) + " (" + resp.getPrice_detials().getVat() + "%) : ");
                                                vat_value.setText(resp.getPrice_detials().getVatValue());
                                                if (resp.getPrice_detials().getCharge() != null && resp.getPrice_detials().getCharge().length() > 0) {
                                                    discountt.setText(resp.getPrice_detials().getSummary());
                                                } else {
                                                    discountt.setText(resp.getPrice_detials().getSummary());
                                                }

                                                Log.d("chargeee", resp.getPrice_detials().getCharge() + "nnnn");
                                                if (resp.getPrice_detials().getCharge() != null && resp.getPrice_detials().getCharge().length() > 0) {
                                                    rel4.setVisibility(View.VISIBLE);
                                                    charge_txt.setText(resp.getPrice_detials().getCharge());
                                                } else {
                                                    rel4.setVisibility(View.GONE);
                                                }
                                            }


                                        }
                                    });

                                    popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

                                }
                                else{
                                    use_points=false;
                                    check_avaliability();
                                }

                            } else {
                                // Without a threshold the order continues without points too.
                                use_points=false;
                                check_avaliability();
                            }
                        } else {
                            progressBar.setVisibility(View.GONE);

                        }
                    }
                }

                @Override
                public void onFailure(Call<LoyaltyPointsResponse> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(activity, getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();

                }
            });
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the cart for the client, address and home country and redraws every price row. With
     * flag 1, newTotal replaces the discounted total when a discount applies, or the plain total
     * when none does, before display; the one call in this class passes 0 and null.
     */
    void getFullCart(int flag, final String newTotal) {

        Api_Service service = Config.getClient().create(Api_Service.class);
        Call<Cart_Response2> call = service.getCart(SharedPrefManager.getInstance(context).getUser().getClient_id(), lang, address_id, SharedPrefManager.getInstance(activity).getCountryHome());
        call.enqueue(new Callback<Cart_Response2>() {
            @Override
            public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {

                // The spinner is hidden on any response, before the body is checked.
                progressBar.setVisibility(View.INVISIBLE);
                Cart_Response2 cart_response2 = response.body();
                if (cart_response2 != null) {

                    if (cart_response2.getSuccess() == 1) {
                        // An empty product list leaves every price row as it was.
                        cart1 = cart_response2.getProduct();
                        if (cart1.size() > 0) {


                            currencyLabel1 = view.findViewById(R.id.j);
                            currencyLabel4 = view.findViewById(R.id.kk);
                            currencyLabel2 = view.findViewById(R.id.jj);
                            currencyLabel3 = view.findViewById(R.id.jjj);
                            currencyLabel1.setText(SharedPrefManager.getInstance(activity).getCountryCurrency());
                            currencyLabel2.setText(SharedPrefManager.getInstance(activity).getCountryCurrency());
                            currencyLabel3.setText(SharedPrefManager.getInstance(activity).getCountryCurrency());
                            currencyLabel4.setText(SharedPrefManager.getInstance(activity).getCountryCurrency());
                            chargee.setText(SharedPrefManager.getInstance(activity).getCountryCurrency());


                            if (cart_response2.getPrice_detials().getDiscountPercentage() > 0) {
                                rel1.setVisibility(View.VISIBLE);
                                rel2.setVisibility(View.VISIBLE);
                                rel3.setVisibility(View.VISIBLE);
                                rel5.setVisibility(View.VISIBLE);
                                sep.setVisibility(View.VISIBLE);
                                if(flag==1)
                                    cart_response2.getPrice_detials().setTotalAmountAfterDisc(newTotal);

                                // In the discount case the total is reformatted to three decimals;
                                // the other branch shows the server string as it is.
                                total_txt.setText(String.format(Locale.ENGLISH, "%.3f", Float.parseFloat(cart_response2.getPrice_detials().getTotalAmount())));
                                total_.setText(cart_response2.getPrice_detials().getTotalAmountAfterDisc());
                                if (cart_response2.getPrice_detials().getCharge() != null && cart_response2.getPrice_detials().getCharge().length() > 0) {
                                    discountt.setText(cart_response2.getPrice_detials().getSummary());
                                } else {
                                    discountt.setText(cart_response2.getPrice_detials().getSummary());
                                }
                                txt11.setText(getResources().getString(R.string.discountt) + " (" + cart_response2.getPrice_detials().getDiscountPercentage() + "%) : ");
                                if (Double.parseDouble(cart_response2.getPrice_detials().getVat()) > 0) {
                                    rel5.setVisibility(View.VISIBLE);
                                } else {
                                    rel5.setVisibility(View.GONE);
                                }
                                vat.setText(getResources().getString(R.string.vat) + " (" + cart_response2.getPrice_detials().getVat() + "%) : ");
                                vat_value.setText(cart_response2.getPrice_detials().getVatValue());
                                if (cart_response2.getPrice_detials().getCharge() != null && cart_response2.getPrice_detials().getCharge().length() > 0) {
                                    rel4.setVisibility(View.VISIBLE);
                                    charge_txt.setText(cart_response2.getPrice_detials().getCharge());
                                } else {
                                    rel4.setVisibility(View.GONE);
                                }


                            } else {
                                rel1.setVisibility(View.VISIBLE);
                                rel2.setVisibility(View.GONE);
                                rel3.setVisibility(View.VISIBLE);
                                rel5.setVisibility(View.VISIBLE);
                                sep.setVisibility(View.VISIBLE);

                                if(flag==1)
                                    cart_response2.getPrice_detials().setTotalAmount(newTotal);

                                total_txt.setText(cart_response2.getPrice_detials().getTotalAmount());
                                total_.setText(cart_response2.getPrice_detials().getTotalAmountAfterDisc());
                                txt11.setText(getResources().getString(R.string.discountt) + " (" + cart_response2.getPrice_detials().getDiscountPercentage() + "%) : ");
                                if (Double.parseDouble(cart_response2.getPrice_detials().getVat()) > 0) {
                                    rel5.setVisibility(View.VISIBLE);
                                } else {
                                    rel5.setVisibility(View.GONE);
                                }
                                vat.setText(getResources().getString(R.string.vat) + " (" + cart_response2.getPrice_detials().getVat() + "%) : ");
                                vat_value.setText(cart_response2.getPrice_detials().getVatValue());
                                if (cart_response2.getPrice_detials().getCharge() != null && cart_response2.getPrice_detials().getCharge().length() > 0) {
                                    discountt.setText(cart_response2.getPrice_detials().getSummary());
                                } else {
                                    discountt.setText(cart_response2.getPrice_detials().getSummary());
                                }

                                if (cart_response2.getPrice_detials().getCharge() != null && cart_response2.getPrice_detials().getCharge().length() > 0) {
                                    rel4.setVisibility(View.VISIBLE);
                                    charge_txt.setText(cart_response2.getPrice_detials().getCharge());
                                } else {
                                    rel4.setVisibility(View.GONE);
                                }

                            }


                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<Cart_Response2> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }
    /**
     * Posts the cart order for the online methods with is_paid "2" and an empty branch for
     * delivery "1". On success the stored cart is reset and PaymentActivity opens with the
     * returned order id under cart_id, plus payment_id, the total and the server message.
     */
    private void order_online(String total) {
        progressBar.setVisibility(View.VISIBLE);
        Api_Service service = Config.getClient().create(Api_Service.class);
        Order_respose.Order_model order = new Order_respose.Order_model();
        order.setCart_id(id_cart);
        order.setClient_id(SharedPrefManager.getInstance(activity).getUser().getClient_id());
        order.setPayment(payment_type);
        order.setClient_address_id(address_id);
        order.setDeliver_id(deliver_id);

        if (deliver_id.equals("1"))
            order.setBranch_id("");
        else
            order.setBranch_id(branch_id);

        order.setLang(lang);
        order.setDevice_type("android");
        order.setCountry_id(SharedPrefManager.getInstance(activity).getCountry());

        if (use_points)
            order.setUse_points("1");
        else
            order.setUse_points("0");

        if(applied)
            order.setCoupon_code(edit.getText().toString().trim());
        else
            order.setCoupon_code("");

        if(check_gift.isChecked()) {
            order.setIs_gift("1");
            order.setPhone_number(phone.getText().toString().trim());
        }


        order.setMobile_version(SharedPrefManager.getInstance(activity).getMobileVersion());

        if (order_now.isChecked()) {
            order.setOrder_time(time_);
            order.setOrder_date(date_);
            order.setOrder_now("1");
        } else if (order_later.isChecked()) {
            order.setOrder_time(time_);
            order.setOrder_date(date_);
            order.setOrder_now("2");
        }
        order.setIs_paid("2");

        Call<Order_respose> call = service.confirm_order2(order);
        call.enqueue(new Callback<Order_respose>() {
            @Override
            public void onResponse(Call<Order_respose> call, Response<Order_respose> response) {
                Order_respose order_response = response.body();

                if (order_response != null) {
                    if (order_response.getSuccess() == 1) {
                        progressBar.setVisibility(View.INVISIBLE);

                        // The stored cart is reset as soon as the order is accepted, before
                        // PaymentActivity opens.
                        SharedPrefManager.getInstance(activity).reset_Cart();

                        Intent in = new Intent(context, PaymentActivity.class);
                        in.putExtra("transaction_type", "orders");
                        // get(0) needs the response to carry at least one product; its order id,
                        // not id_cart, goes under the cart_id key.
                        in.putExtra("cart_id", order_response.getProduct().get(0).getOrder_id());
                        in.putExtra("payment_id", payment_id);
                        in.putExtra("total", total);
                        in.putExtra("msg", order_response.getMessage());
                        startActivity(in);


                    } else {
                        progressBar.setVisibility(View.INVISIBLE);

                        LayoutInflater inflater = (LayoutInflater) getContext()
                                .getSystemService(activity.LAYOUT_INFLATER_SERVICE);
                        View popupView = inflater.inflate(R.layout.message_popup, null);
                        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        RelativeLayout out = popupView.findViewById(R.id.out);
                        out.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        Button ok = popupView.findViewById(R.id.ok);
                        TextView text = popupView.findViewById(R.id.text);
                        text.setText(order_response.getMessage());
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });

                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);


                    }
                }

            }

            @Override
            public void onFailure(Call<Order_respose> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);
                Toast.makeText(getContext(), activity.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();

            }
        });

    }

    /**
     * Pre-check for address delivery, sending platform, version, language, client, country and
     * address. success 0 with a message shows a two-button popup; any other response goes straight
     * to the pickers. A failed call only hides the spinner.
     */
    private void checkBranch() {
        progressBar.setVisibility(View.VISIBLE);
        Api_Service service = Config.getClient().create(Api_Service.class);
        Call<Check> call = service.checkBranch("android", SharedPrefManager.getInstance(activity).getMobileVersion(), SharedPrefManager.getInstance(activity).getLang(), SharedPrefManager.getInstance(activity).getUser().getClient_id(),SharedPrefManager.getInstance(activity).getCountry(),address_id);
        call.enqueue(new Callback<Check>() {
            @Override
            public void onResponse(Call<Check> call, Response<Check> response) {
                Check check = response.body();
                if (check != null) {

                    if ( (check.getSuccess()==0)  && (check.getMessage()!=null)) {

                        // The language_popup layout is reused: the buttons named english and
                        // arabic are relabeled cancel and confirm, and confirm continues to the
                        // pickers exactly like the direct path below.
                        View layout = LayoutInflater.from(activity).inflate(R.layout.language_popup, null);
                        popupWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        Button english = layout.findViewById(R.id.english);
                        Button arabic = layout.findViewById(R.id.arabic);
                        TextView text = layout.findViewById(R.id.text);
                        text.setText(check.getMessage());
                        arabic.setText(activity.getResources().getString(R.string.confirm_order));
                        english.setText(activity.getResources().getString(R.string.cancell));
                        english.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                progressBar.setVisibility(View.GONE);

                            }
                        });
                        arabic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                if (order_later.isChecked() || order_now.isChecked()) {
                                    if (order_later.isChecked()) {
                                        selectDate();
                                    } else
                                        getTime();
                                } else {
                                    Toast.makeText(activity, activity.getResources().getString(R.string.choose_date), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

                        // This popup is created without the focusable constructor flag, so focus
                        // is turned on here before it is shown.
                        popupWindow.setAnimationStyle(R.style.popup_window_animation_phone);
                        popupWindow.setFocusable(true);
                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    } else {

                        if (order_later.isChecked() || order_now.isChecked()) {
                            if (order_later.isChecked()) {
                                selectDate();
                            } else
                                getTime();
                        } else {
                            Toast.makeText(activity, activity.getResources().getString(R.string.choose_date), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }

            @Override
            public void onFailure(Call<Check> call, Throwable t) {
                progressBar.setVisibility(View.INVISIBLE);


            }
        });
    }

}
