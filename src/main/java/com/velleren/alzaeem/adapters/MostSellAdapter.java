/*
 * Shows best-selling dishes as cards, each half the screen wide, and lets the user add a dish to
 * the cart, change its quantity, and mark or unmark it as a favorite. Each bind resets the card's
 * look from the dish data, because holders are reused. The click handlers then send Retrofit
 * requests built from Config.getClient(). Guests are identified by the static
 * Dish_Fragments.is_guest and uuid, and signed-in users by the client id stored in
 * SharedPrefManager. After a successful cart change, getCart writes the cart count and total into
 * views of the hosting activity, so the Context given to the constructor must be an
 * AppCompatActivity. getCart also uses the ConnectionDetection that onBindViewHolder creates, so
 * it relies on at least one bind having run.
 */
package com.velleren.alzaeem.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velleren.alzaeem.Api_Service;
import com.velleren.alzaeem.Beans.CartResponse;
import com.velleren.alzaeem.Beans.Cart_Response2;
import com.velleren.alzaeem.Beans.Check;
import com.velleren.alzaeem.Beans.Image;
import com.velleren.alzaeem.Beans.MostSelling;
import com.velleren.alzaeem.Beans.Size;
import com.velleren.alzaeem.Beans.Sub_Category;
import com.velleren.alzaeem.Beans.fav_Response;
import com.velleren.alzaeem.Config;
import com.velleren.alzaeem.ConnectionDetection;
import com.velleren.alzaeem.R;
import com.velleren.alzaeem.SharedPrefManager;
import com.velleren.alzaeem.activities.MainActivity;
import com.velleren.alzaeem.fragments.Dish_Fragments;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Uses a single view type, so every row is a MyViewHolder. The list is kept as passed in and is
 * not copied, so the caller must notify the adapter after changing it.
 */
public class MostSellAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Every position from RecyclerView indexes this list, and the click handlers read it again
     * when a click happens.
     */
    private ArrayList<MostSelling> dishes;
    /**
     * Used for resources, system services, Glide and SharedPrefManager, and cast to
     * AppCompatActivity for fragment and view access.
     */
    private final Context mContext;
    /**
     * Holds the popup opened most recently to remove a favorite; each new popup overwrites it, and
     * its yes/no handlers dismiss whatever it holds at that moment.
     */
    PopupWindow popupWindow;
    /**
     * Read once in the constructor. It picks the font, right-aligns the price for "ar", and is
     * sent with every request.
     */
    String lang;
    /**
     * Stays null when lang is neither "en" nor "ar"; null is then what the binds pass to
     * setTypeface.
     */
    Typeface typeface;
    /**
     * Reassigned on each bind by a cast that throws ClassCastException if the Context is not an
     * AppCompatActivity.
     */
    AppCompatActivity activity1;
    /**
     * Replaced on every bind. getCart reads it, so getCart finds null here until the first bind
     * has run.
     */
    ConnectionDetection connectionDetection;

    /**
     * lang must be non-null, because equals is called on it directly.
     */
    public MostSellAdapter(Context mContext, ArrayList<MostSelling> dishes) {
        this.dishes = dishes;
        this.mContext = mContext;
        lang = SharedPrefManager.getInstance(mContext).getLang();
        if(lang.equals("en")){
            typeface = ResourcesCompat.getFont(mContext, R.font.amaranth_bold);
        }
        if(lang.equals("ar")){
            typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);
        }
    }

    /**
     * Holds one card. Its constructor wires the cart button and the whole card, which look up
     * their dish when clicked; onBindViewHolder sets the remaining listeners on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView dish_name, dish_details,discount;
        private final ImageView dish_image, love;
        ImageView delete_img;
        private final TextView stock;
        ImageView minuss, pluss,cart;
        public View view;
        EditText txt_quantity;
        /**
         * The watcher added by the latest bind, kept so the next bind can remove it before adding
         * its own.
         */
        TextWatcher watcher;
        /**
         * Row with the quantity box and the pluss/minuss buttons. It replaces the cart button
         * after a successful first add.
         */
        LinearLayout linear;

        public MyViewHolder(View view) {
            super(view);
            this.view = view;
            dish_name = view.findViewById(R.id.dish_name);
            dish_details = view.findViewById(R.id.dish_details);
            discount = view.findViewById(R.id.discount);
            minuss = view.findViewById(R.id.minuss);
            pluss = view.findViewById(R.id.pluss);
            txt_quantity = view.findViewById(R.id.txt_quantity);
            stock = view.findViewById(R.id.stock);
            dish_image = view.findViewById(R.id.dish_image);
            love = view.findViewById(R.id.love);
            delete_img = view.findViewById(R.id.delete);
            cart = view.findViewById(R.id.cart);
            linear = view.findViewById(R.id.linear);

            // First add to the cart for this card: posts one unit of the dish's first size with
            // offer "0" and an empty note. The dish must have at least one size, because that
            // size's price id is sent.
            cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Api_Service mApiService = Config.getClient().create(Api_Service.class);

                    CartResponse.CartModel cModel = new CartResponse.CartModel();
                    // The dish is looked up by the holder's adapter position at click time, not at
                    // bind time.
                    cModel.setSub_category_id(dishes.get(getAdapterPosition()).getSubCategoryId());
                    String client;
                    // is_guest must be non-null. A guest is identified by the uuid kept in
                    // Dish_Fragments, and any other user by the stored client id.
                    if (Dish_Fragments.is_guest.equals("1")) {
                        client = Dish_Fragments.uuid;
                    } else {
                        client = SharedPrefManager.getInstance(mContext).getUser().getClient_id();
                    }
                    cModel.setIs_guest(Dish_Fragments.is_guest);
                    cModel.setClient_id(client);
                    cModel.setQuantity("1");
                    cModel.setLang(lang);
                    cModel.setNote("");
                    cModel.setSize_id(dishes.get(getAdapterPosition()).getSizes().get(0).getSubCategorySizePriceId());
                    cModel.setCountry_id(SharedPrefManager.getInstance(mContext).getCountry());
                    cModel.setOffer_id("0");


                    // On Android, Retrofit runs the call in the background and delivers the
                    // callback on the main thread, so views and toasts can be touched inside it.
                    mApiService.addTOCart(cModel).enqueue(new Callback<Cart_Response2>() {
                        @Override
                        public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {
                            Cart_Response2 cartResponse = response.body();
                            // Retrofit gives a null body both for a non-2xx status and for an
                            // empty reply; both cases show only the generic error toast.
                            if (cartResponse == null){
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();

                            }
                            else {
                                // On success the totals are refreshed, the cart button gives way
                                // to the quantity row, and the badge is updated from the reply.
                                if (cartResponse.getSuccess() == 1) {
                                    getCart();
                                    cart.setVisibility(View.GONE);
                                    linear.setVisibility(View.VISIBLE);
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.addedtocart), Toast.LENGTH_SHORT).show();
                                    // Expects the reply to hold at least one product whose cart
                                    // count is a decimal integer string. That number goes to
                                    // add_Cart, and the value get_Cart then returns is shown on
                                    // the MainActivity badge.
                                    SharedPrefManager.getInstance(mContext).add_Cart(Integer.parseInt(cartResponse.getProduct().get(0).getCart_count()));
                                    MainActivity.setCount(SharedPrefManager.getInstance(mContext).get_Cart() + "");
                                } else {
                                    Toast.makeText(mContext, cartResponse.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            }

                        }

                        @Override
                        public void onFailure(Call<Cart_Response2> call, Throwable t) {
                            // Network and conversion failures show the exception's own message.
                            Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });

                }
            });

            // Tapping a card copies its dish into a Sub_Category and opens Dish_Fragments with it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Sub_Category category = new Sub_Category();
                    category.setSub_category_desc(dishes.get(getLayoutPosition()).getSubCategoryDesc());
                    category.setSub_category_id(dishes.get(getLayoutPosition()).getSubCategoryId());
                    category.setSub_category_name(dishes.get(getLayoutPosition()).getSubCategoryName());
                    // The first image's key also serves as the main image, so the dish needs at
                    // least one image for this step.
                    category.setSub_category_image(dishes.get(getLayoutPosition()).getImages().get(0).getKey());
                    // The cast needs getImages to return an ArrayList at run time; any other List
                    // type would throw ClassCastException here.
                    category.setmImages((ArrayList<Image>) dishes.get(getLayoutPosition()).getImages());
                    category.setSub_category_fav(String.valueOf(dishes.get(getLayoutPosition()).getSubCategoryFav()));
                    category.setStock(dishes.get(getLayoutPosition()).getStock());
                    category.setEvaluate(String.valueOf(dishes.get(getLayoutPosition()).getEvaluate()));
                    AppCompatActivity activity = (AppCompatActivity) mContext;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    Dish_Fragments details = Dish_Fragments.newInstance(category, "Alzaeem");
                    // Replaces whatever is in the activity's R.id.container. The "xyz" back-stack
                    // entry lets Back return to this list.
                    fragmentManager.beginTransaction().replace(R.id.container, details).addToBackStack("xyz").commit();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with the parent but without attaching it gives the view layout params from the
        // parent, which the next line changes.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_layout, parent, false);
        int width = getScreenWidth();
        // Integer division: a 1080-pixel-wide display gives 540-pixel cards, and a 1081-pixel one
        // also gives 540.
        v.getLayoutParams().width = width / 2;
        return new MyViewHolder(v);
    }



    /**
     * Returns the default display's width in pixels for its current rotation, so cards created
     * after a rotation use the new width.
     */
    public int getScreenWidth() {
        WindowManager wm =(WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point screenDimension=new Point();
        display.getSize(screenDimension);
        return screenDimension.x;
    }

    /**
     * Holders are reused, so every state a handler can change is reset here from the dish before
     * new listeners are attached: the cart button and quantity row, the sold-out look,
     * clickability, the heart, the strike-through and the text watcher.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A new ConnectionDetection is made on every bind, and getCart and the heart handler use
        // whichever one the field holds when they run.
        connectionDetection = new ConnectionDetection(mContext);
        MostSelling dish = dishes.get(position);
        activity1 = (AppCompatActivity) mContext;
        // A null name leaves the name from this holder's previous bind on screen.
        if (dish.getSubCategoryName() != null) {
            ((MyViewHolder) holder).dish_name.setText(dish.getSubCategoryName());
        }
        ((MyViewHolder) holder).dish_details.setText("");
        // The price text is first cleared, then filled only when the first size has a price. For
        // example, price "3.250" with currency "KD" shows "3.250 KD".
        if (dish.getSizes() != null) {
            if (dish.getSizes().size() > 0) {
                if (dish.getSizes().get(0).getPrice() != null) {
                    ((MyViewHolder) holder).dish_details.setText(dish.getSizes().get(0).getPrice() + " " + SharedPrefManager.getInstance(mContext).getCountryCurrencyHome());
                    if(lang.equals("ar")){
                        ((MyViewHolder) holder).dish_details.setGravity(Gravity.RIGHT);
                    }
                }
            }
        }
        // A recycled holder may still show the quantity row of a dish added to the cart.
        ((MyViewHolder) holder).cart.setVisibility(View.VISIBLE);
        ((MyViewHolder) holder).linear.setVisibility(View.GONE);
        ((MyViewHolder) holder).txt_quantity.setText("1");
        // A stock of exactly 0 marks the dish sold out: the stock label shows, the image fades to
        // 30%, and the card, heart and cart button stop taking clicks. Any other value, negative
        // included, restores full opacity and clicks.
        if (dish.getStock() == 0) {
            ((MyViewHolder) holder).stock.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).dish_image.setAlpha(0.3f);
            ((MyViewHolder) holder).itemView.setClickable(false);
            ((MyViewHolder) holder).love.setClickable(false);
            ((MyViewHolder) holder).cart.setClickable(false);
            ((MyViewHolder) holder).cart.setEnabled(false);
        } else {
            ((MyViewHolder) holder).stock.setVisibility(View.GONE);
            ((MyViewHolder) holder).dish_image.setAlpha(1f);
            ((MyViewHolder) holder).itemView.setClickable(true);
            ((MyViewHolder) holder).love.setClickable(true);
            ((MyViewHolder) holder).cart.setClickable(true);
            ((MyViewHolder) holder).cart.setEnabled(true);

        }
        // Glide loads the first image's key, using the app icon as both placeholder and error
        // image. A non-null list must hold at least one image.
        if (dish.getImages() != null) {
            Glide.with(mContext)
                    .load(dish.getImages().get(0).getKey())
                    .centerCrop()
                    .error(R.drawable.mainicon).placeholder(R.drawable.mainicon)
                    .into(((MyViewHolder) holder).dish_image);
        } else {
            // Without an image list, only the app icon is shown.
            Glide.with(mContext).load(R.drawable.mainicon).into(((MyViewHolder) holder).dish_image);
        }

        // A flag of 0 shows the outline heart and 1 the filled heart; any other value keeps the
        // image from the previous bind.
        if (dish.getSubCategoryFav() == 0) {
            ((MyViewHolder) holder).love.setImageResource(R.drawable.heart);
        } else if (dish.getSubCategoryFav() == 1) {
            (((MyViewHolder) holder).love).setImageResource(R.drawable.full_heart);
        }
        ((MyViewHolder) holder).love.setOnClickListener(new View.OnClickListener() {
            // Works only for signed-in users. Adding a favorite changes the flag and icon before
            // the request is sent; removing one first asks for confirmation in a popup. The dish
            // captured here is the list item itself, so the flag changes in the backing list.
            @Override
            public void onClick(View v) {
                if (SharedPrefManager.getInstance(mContext).isLoggedIn()) {
                    // Sets the flag to 1 and fills the heart before the request. Neither a failed
                    // call nor a missing network resets the flag.
                    if (dish.getSubCategoryFav() == 0) {
                        dish.setSubCategoryFav(1L);
                        (((MyViewHolder) holder).love).setImageResource(R.drawable.full_heart);
                        if (connectionDetection.isConnected()) {
                            final Api_Service mApiService = Config.getClient().create(Api_Service.class);
                            // Sends the client id, the dish id, the language and the home country.
                            mApiService.addToFavo(SharedPrefManager.getInstance(mContext).getUser().getClient_id(),
                                    dish.getSubCategoryId(),
                                    lang,
                                    SharedPrefManager.getInstance(mContext).getCountryHome()).enqueue(new Callback<fav_Response>() {
                                @Override
                                public void onResponse(Call<fav_Response> call, Response<fav_Response> response) {
                                    fav_Response pojo = response.body();
                                    if (pojo == null) {
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                                    } else {
                                        // Both branches show the server's message, so success and
                                        // refusal only differ in its text.
                                        if (pojo.getSuccess() == 1) {
                                            Toast.makeText(mContext, pojo.getMessage(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, pojo.getMessage(), Toast.LENGTH_SHORT).show();

                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<fav_Response> call, Throwable t) {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();


                                }
                            });
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                        }

                    } else if (dish.getSubCategoryFav() == 1) {
                        // Asks for confirmation before removing a favorite: dialoge_alert is
                        // inflated into a full-screen popup with yes and no buttons.
                        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View popupView = inflater.inflate(R.layout.dialoge_alert, null);
                        // Passing true makes the popup focusable, so it receives key events and
                        // Back closes it.
                        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
                        Button no = popupView.findViewById(R.id.no);
                        Button yes = popupView.findViewById(R.id.yes);
                        TextView text = popupView.findViewById(R.id.text);
                        text.setText(mContext.getResources().getString(R.string.deletefromfav));
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        // Yes sets the flag to 0 and restores the outline heart at once, then asks
                        // the server to delete the favorite. A failed request does not set the
                        // flag back.
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View vieww) {
                                popupWindow.dismiss();
                                dish.setSubCategoryFav(0L);
                                (((MyViewHolder) holder).love).setImageResource(R.drawable.heart);
                                popupWindow.dismiss();
                                if (connectionDetection.isConnected()) {
                                    final Api_Service mApiService = Config.getClient().create(Api_Service.class);
                                    // Unlike the add request, this one sends no country.
                                    mApiService.deleteFromFavo(SharedPrefManager.getInstance(mContext).getUser().getClient_id(),
                                            dish.getSubCategoryId(),
                                            lang).enqueue(new Callback<fav_Response>() {
                                        @Override
                                        public void onResponse(Call<fav_Response> call, Response<fav_Response> response) {
                                            fav_Response pojo = response.body();
                                            if (pojo == null) {
                                                // The flag was already cleared locally before the
                                                // call; a lost reply asks to try again.
                                                Toast.makeText(mContext, mContext.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                                            } else {
                                                // A reply whose success value is not 1 shows
                                                // nothing.
                                                if (pojo.getSuccess() == 1) {
                                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.deletedfromfav), Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<fav_Response> call, Throwable t) {
                                            Toast.makeText(mContext, mContext.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                } else {
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                        // Shown centred in the window of the heart that was tapped.
                        popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
                    }
                }
                else{
                    // A user who is not signed in gets a prompt to sign in, and the flag stays as
                    // it was.
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.signfirst), Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Setting the listener made the heart clickable again; a sold-out dish's stays blocked.
        ((MyViewHolder) holder).love.setClickable(dish.getStock() != 0);
        ((MyViewHolder) holder).dish_details.setTypeface(typeface);
        ((MyViewHolder) holder).dish_name.setTypeface(typeface);
        // When the first size's hasDiscount is "1", which must be non-null, the discounted price
        // appears and the original price is struck through. Otherwise the strike flag is cleared
        // with AND NOT, which keeps the other paint flags.
        if(dish.getSizes() != null && dish.getSizes().size() > 0){
            if(dish.getSizes().get(0).getHasDiscount().equals("1")) {
                ((MyViewHolder) holder).discount.setVisibility(View.VISIBLE);
                ((MyViewHolder) holder).discount.setText(dish.getSizes().get(0).getPriceAfterDiscount() + " " + SharedPrefManager.getInstance(mContext).getCountryCurrencyHome());
                ((MyViewHolder) holder).discount.setTypeface(typeface);

                ((MyViewHolder) holder).dish_details.setPaintFlags(((MyViewHolder) holder).dish_details.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            }
            else{
                ((MyViewHolder) holder).discount.setVisibility(View.GONE);
                ((MyViewHolder) holder).dish_details.setPaintFlags(((MyViewHolder) holder).dish_details.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
        else{
            ((MyViewHolder) holder).discount.setVisibility(View.GONE);
            ((MyViewHolder) holder).dish_details.setPaintFlags(((MyViewHolder) holder).dish_details.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The watcher of an earlier bind is removed, so a recycled holder keeps only one.
        if (((MyViewHolder) holder).watcher != null) ((MyViewHolder) holder).txt_quantity.removeTextChangedListener(((MyViewHolder) holder).watcher);
        ((MyViewHolder) holder).txt_quantity.addTextChangedListener(((MyViewHolder) holder).watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Runs for every edit of the box, including edits made by setText from the buttons.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
             // An empty or blank box stops clicks on pluss and minuss, so Integer.parseInt in
             // their handlers is not given an empty string.
             if( ((MyViewHolder) holder).txt_quantity.getText().toString().trim().length()==0){
                 ( (MyViewHolder) holder).pluss.setClickable(false);
                 ( (MyViewHolder) holder).minuss.setClickable(false);
             }
             else{
                 ( (MyViewHolder) holder).pluss.setClickable(true);
                 ( (MyViewHolder) holder).minuss.setClickable(true);

             }
                // a zero quantity is reset to one
                if (((MyViewHolder) holder).txt_quantity.getText().toString().equals("0") || ((MyViewHolder) holder).txt_quantity.getText().toString().equals("00")) {

                    ((MyViewHolder) holder).txt_quantity.setText("" + 1);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ((MyViewHolder) holder).pluss.setOnClickListener(new View.OnClickListener() {
            // Raises the box by one and posts one more unit to the cart. For example, "2" becomes
            // "3" while the request carries quantity "1". The trimmed text must be an integer.
            @Override
            public void onClick(View v) {
                ((MyViewHolder) holder).txt_quantity.setText("" + ((Integer.parseInt(((MyViewHolder) holder).txt_quantity.getText().toString().trim()) + 1)));
                final Api_Service mApiService = Config.getClient().create(Api_Service.class);

                CartResponse.CartModel cModel = new CartResponse.CartModel();
                // Uses the position captured when this bind ran, not the holder's current
                // position.
                cModel.setSub_category_id(dishes.get(position).getSubCategoryId());
                String client;
                if (Dish_Fragments.is_guest.equals("1")) {
                    client = Dish_Fragments.uuid;
                } else {
                    client = SharedPrefManager.getInstance(mContext).getUser().getClient_id();
                }
                cModel.setIs_guest(Dish_Fragments.is_guest);
                cModel.setClient_id(client);
                cModel.setQuantity("1");
                cModel.setLang(lang);
                cModel.setNote("");
                // Like the cart button, this needs the dish to have at least one size.
                cModel.setSize_id(dishes.get(position).getSizes().get(0).getSubCategorySizePriceId());
                cModel.setCountry_id(SharedPrefManager.getInstance(mContext).getCountry());
                cModel.setOffer_id("0");


                mApiService.addTOCart(cModel).enqueue(new Callback<Cart_Response2>() {
                    @Override
                    public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {
                        Cart_Response2 cartResponse = response.body();
                        if (cartResponse == null){
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();

                        }
                        else {
                            // Success refreshes the totals and the badge. The card's rows stay as
                            // they are.
                            if (cartResponse.getSuccess() == 1) {
                                getCart();
                                SharedPrefManager.getInstance(mContext).add_Cart(Integer.parseInt(cartResponse.getProduct().get(0).getCart_count()));
                                MainActivity.setCount(SharedPrefManager.getInstance(mContext).get_Cart() + "");
                            } else {
                                Toast.makeText(mContext, cartResponse.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        }

                    }

                    @Override
                    public void onFailure(Call<Cart_Response2> call, Throwable t) {
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
            }
        });
        ((MyViewHolder) holder).minuss.setOnClickListener(new View.OnClickListener() {
            // Does nothing unless the box is above 1, so this button never takes it below 1. For
            // example, "3" becomes "2" and editCart is sent; "1" sends nothing. The text is parsed
            // without trimming.
            @Override
            public void onClick(View v) {
                int num = Integer.parseInt(((MyViewHolder) holder).txt_quantity.getText().toString());
                if (num > 1) {
                    ((MyViewHolder) holder).txt_quantity.setText("" + (Integer.parseInt(((MyViewHolder) holder).txt_quantity.getText().toString()) - 1));
                    final Api_Service mApiService = Config.getClient().create(Api_Service.class);
                    String client;
                    if (Dish_Fragments.is_guest.equals("1")) {
                        client = Dish_Fragments.uuid;
                    } else {
                        client = SharedPrefManager.getInstance(mContext).getUser().getClient_id();
                    }
                    // editCart's arguments are positional: the language, "1", the client id and
                    // the dish id carry values, and the two other slots get empty strings.
                    mApiService.editCart("", lang, "1", client, "", dish.getSubCategoryId()).enqueue(new Callback<Check>() {
                        @Override
                        public void onResponse(Call<Check> call, Response<Check> response) {
                            // The reply is only logged, and the totals are refreshed when success
                            // is 1.
                            Check check = response.body();
                            if (check != null) {
                                Log.d("succcesss", check.getMessage());
                                if (check.getSuccess() == 1) {
                                    getCart();
                                    Log.d("succcesss", "subbbb");
                                }
                            }

                        }

                        // A failure is only logged and the box keeps its lowered number.
                        @Override
                        public void onFailure(Call<Check> call, Throwable t) {
                            Log.d("succcesss", "subbbb2" + t.getMessage());
                        }
                    });
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // One card for each dish in the backing list.
        return dishes.size();
    }

    /**
     * Loads the cart of the current guest uuid or user id for the home country and shows its count
     * and total in the hosting activity's cart_count and total_cart views.
     */
    public void getCart() {
        Log.d("cartttttttt", "cart1");
        // Uses the ConnectionDetection made by the most recent bind.
        if (connectionDetection.isConnected()) {
            final Api_Service mApiService = Config.getClient().create(Api_Service.class);
            String user_id;

            if (Dish_Fragments.is_guest.equals("1")) {
                user_id = Dish_Fragments.uuid;
            } else {
                user_id = SharedPrefManager.getInstance(mContext).getUser().getClient_id();

            }
            mApiService.getCart(user_id, lang, "",
                    SharedPrefManager.getInstance(mContext).getCountryHome()).enqueue(new Callback<Cart_Response2>() {
                @Override
                public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {
                    Cart_Response2 cart_data = response.body();
                    Log.d("cartttttttt", "cart3");
                    // A null body or a success value other than 1 leaves both views unchanged, and
                    // onFailure ignores errors without a message.
                    if (cart_data != null) {
                        if (cart_data.getSuccess() == 1) {
                            cart_data.getProduct();


                            AppCompatActivity activity = (AppCompatActivity)mContext;
                            // Looked up in the activity on every reply, so both views must exist
                            // in its current layout.
                            TextView cart_count = activity.findViewById(R.id.cart_count);
                            TextView total_cart = activity.findViewById(R.id.total_cart);

                            // Missing price details show a count of "0"; a missing summary shows
                            // "0.000" followed by the currency.
                            if (cart_data.getPrice_detials() != null) {
                                cart_count.setText(cart_data.getPrice_detials().getCart_count() + "");
                            } else {
                                cart_count.setText("0");
                            }
                            if (cart_data.getPrice_detials() != null && cart_data.getPrice_detials().getSummary() != null) {
                                // The total uses getCountryCurrency, while the cards show prices
                                // with getCountryCurrencyHome.
                                total_cart.setText(cart_data.getPrice_detials().getSummary() + " " + SharedPrefManager.getInstance(mContext).getCountryCurrency());
                            } else {
                                total_cart.setText("0.000" + " " + SharedPrefManager.getInstance(mContext).getCountryCurrency());
                            }


                        }
                    }

                }

                @Override
                public void onFailure(Call<Cart_Response2> call, Throwable t) {

                }
            });
        } else {
            // When offline, only a network toast appears and the totals keep their old values.
            Toast.makeText(mContext, mContext.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();

        }
    }

}
