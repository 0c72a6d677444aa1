/*
 * Shows a list of dishes as cards half the screen wide, each with its name, first-size price, any
 * discounted price, a sold-out state, a favourite heart, an add-to-cart button and a quantity
 * stepper. Each bind first resets what a recycled holder may still show, then wires listeners that
 * send asynchronous Retrofit requests through Api_Service and report results with toasts. Cart
 * requests identify the caller by the guest uuid or the logged-in client id, and on success call
 * getCart, which writes the cart count and total into views of the hosting activity. The context
 * must be an AppCompatActivity, and the connectionDetection field is assigned during binding and
 * then read by the listeners and by getCart. Tapping a card opens Dish_Fragments for that dish.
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

import androidx.annotation.NonNull;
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
import com.velleren.alzaeem.Beans.NewItem;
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
 * Binds NewItem entries into MyViewHolder cards. Every holder is created as MyViewHolder, which is
 * why the casts throughout onBindViewHolder hold.
 */
public class NewItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Divides the screen width in onCreateViewHolder, so about two cards fit across the screen.
     */
    private static final int NUMBERS_OF_ITEM_TO_DISPLAY = 2;
    private final Context mContext;
    AppCompatActivity activity1;
    Typeface typeface;
    String lang;
    /**
     * Shared by every row: each heart tap on a favourite dish replaces it with a new confirmation
     * popup, and its buttons dismiss whichever popup the field holds at that moment.
     */
    PopupWindow popupWindow  ;
    TextView title;
    ImageView cart;
    ConnectionDetection connectionDetection;
    /**
     * Held exactly as passed in; getItemCount and every position lookup read this same list.
     */
    private ArrayList<NewItem> dishes;


    /**
     * Reads the saved language once. "en" and "ar" each pick a font, and any other value leaves
     * typeface null, which every setTypeface call in binding then receives.
     */
    public NewItemAdapter(Context mContext, ArrayList<NewItem> dishes) {
        this.dishes = dishes;
        this.mContext = mContext;


        lang = SharedPrefManager.getInstance(mContext).getLang();
        if (lang.equals("en")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.amaranth_bold);
        } if (lang.equals("ar")) {
            typeface = ResourcesCompat.getFont(mContext, R.font.bein_black);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        // Inflates with attachToRoot false, so the parent supplies the layout params that the next
        // line resizes.
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.new_item_layout, parent, false);
        // The width is fixed per holder at creation. For example, a 1080-pixel-wide display gives
        // each card 1080 / 2 = 540 pixels.
        layout.getLayoutParams().width = getScreenWidth() / NUMBERS_OF_ITEM_TO_DISPLAY;
        return new MyViewHolder(layout);
    }

    /**
     * Returns the default display's width in pixels, read through the window manager each time it
     * is called.
     */
    public int getScreenWidth() {
        Display display = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size.x;
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        // A fresh detector on every bind. The listeners set below and getCart all read this field,
        // so getCart relies on at least one bind having run first.
        connectionDetection = new ConnectionDetection(mContext);
        final NewItem dish = dishes.get(position);
        // The cast throws if the adapter was built with a context that is not an
        // AppCompatActivity; the card click and getCart make the same cast.
        activity1 = (AppCompatActivity) mContext;
        // A null name leaves whatever text the view already holds.
        if (dish.getSubCategoryName() != null) ((MyViewHolder) holder).dish_name.setText(dish.getSubCategoryName());
        ((MyViewHolder) holder).dish_details.setText("");
        // The price line is cleared first and filled only when a first size with a non-null price
        // exists. For example, price 3 with a home currency C shows "3 C".
        if (dish.getSizes() != null && dish.getSizes().size() > 0 && dish.getSizes().get(0).getPrice() != null) {
            ((MyViewHolder) holder).dish_details.setText(dish.getSizes().get(0).getPrice() + " " + SharedPrefManager.getInstance(mContext).getCountryCurrencyHome());
           // Arabic rows align the price to the right.
           if (  lang.equals("ar")){
               ((MyViewHolder) holder).dish_details.setGravity(Gravity.RIGHT);
           }
        }

        // A recycled holder may still show the quantity row of a dish added to the cart.
        ((MyViewHolder) holder).cart.setVisibility(View.VISIBLE);
        ((MyViewHolder) holder).linear.setVisibility(View.GONE);
        ((MyViewHolder) holder).txt_quantity.setText("1");
        // A stock of exactly 0 marks the dish as sold out: the label shows, the image drops to 30%
        // opacity and the card, heart and cart button stop taking taps. The else branch undoes
        // each of these for a recycled holder.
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
        // Only the first image is loaded. A non-null list must hold at least one entry. mainicon
        // covers loading, failure and a dish without images.
        if (dish.getImages() != null) {
            // Loads the key of the first image, cropped to fill the view, with mainicon shown
            // while loading and if the load fails.
            Glide.with(mContext)
                    .load(dish.getImages().get(0).getKey())
                    .centerCrop()
                    .error(R.drawable.mainicon)
                    .placeholder(R.drawable.mainicon).into(((MyViewHolder) holder).dish_image);
        } else {
            // Loading the drawable through Glide as well replaces any image request still pending
            // on this recycled view.
            Glide.with(mContext).load(R.drawable.mainicon).into(((MyViewHolder) holder).dish_image);
        }
        // 0 shows the outline heart and 1 the filled one; any other value leaves the previous
        // icon.
        if ((dish.getSubCategoryFav() == 0)) {
            ((MyViewHolder) holder).love.setImageResource(R.drawable.heart);
        } else if (dish.getSubCategoryFav() == 1) {
            ((MyViewHolder) holder).love.setImageResource(R.drawable.full_heart);
        }
        ((MyViewHolder) holder).love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only signed-in users can change favourites; anyone else gets the sign-in prompt
                // and nothing changes.
                if (SharedPrefManager.getInstance(mContext).isLoggedIn()) {
                    if (dish.getSubCategoryFav() == 0) {


                        // The flag and icon change before the request is sent and are not restored
                        // if it fails, so the heart reflects the tap at once.
                        dish.setSubCategoryFav(1L);
                        ((MyViewHolder) holder).love.setImageResource(R.drawable.full_heart);
                        if (connectionDetection.isConnected()) {
                            Api_Service api_Service = Config.getClient().create(Api_Service.class);
                            // Adds this dish to the user's favourites, passing the client id, the
                            // dish id, the language and the home country.
                            Call<fav_Response> fav = api_Service.addToFavo(SharedPrefManager.getInstance(mContext).getUser().getClient_id(), dish.getSubCategoryId(), lang, SharedPrefManager.getInstance(mContext).getCountryHome());
                            fav.enqueue(new Callback<fav_Response>() {
                                @Override
                                public void onResponse(Call<fav_Response> call, Response<fav_Response> response) {
                                    fav_Response fav = response.body();
                                    if (fav != null) {

                                        // Both branches show the server's own message, so a
                                        // refusal is reported in the server's words.
                                        if (fav.getSuccess() == 1) {
                                            Toast.makeText(mContext, fav.getMessage(), Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(mContext, fav.getMessage(), Toast.LENGTH_SHORT).show();

                                        }
                                    } else {
                                        Toast.makeText(mContext, mContext.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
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
                        LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                        View customView = layoutInflater.inflate(R.layout.dialoge_alert, null);
                        // Covers the whole window, and the focusable argument lets the popup take
                        // key input such as back.
                        popupWindow = new PopupWindow(customView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
                        Button no = customView.findViewById(R.id.no);
                        Button yes = customView.findViewById(R.id.yes);
                        TextView text = customView.findViewById(R.id.text);
                        text.setText(mContext.getResources().getString(R.string.deletefromfav));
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
                                // As with adding, the flag and icon are cleared before the request
                                // and stay cleared whatever the server answers.
                                dish.setSubCategoryFav(0L);

                                ((MyViewHolder) holder).love.setImageResource(R.drawable.heart);
                                popupWindow.dismiss();
                                if (connectionDetection.isConnected()) {

                                    Api_Service api_Service = Config.getClient().create(Api_Service.class);
                                    // Unlike the add request, this one sends no country.
                                    Call<fav_Response> fav2 = api_Service.deleteFromFavo(SharedPrefManager.getInstance(mContext).getUser().getClient_id(), dish.getSubCategoryId(), lang);
                                    fav2.enqueue(new Callback<fav_Response>() {
                                        @Override
                                        public void onResponse(Call<fav_Response> call, Response<fav_Response> response) {
                                            fav_Response fav3 = response.body();

                                            if (fav3 != null) {
                                                if (fav3.getSuccess() == 1) {
                                                    // A null body or a failed call asks to try again,
                                                    // though the flag and icon were already cleared
                                                    // locally. A body with success other than 1 shows
                                                    // nothing.
                                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.deletedfromfav), Toast.LENGTH_SHORT).show();
                                                }
                                            } else {
                                                Toast.makeText(mContext, mContext.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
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
                        // Opens centred in the window of the tapped heart.
                        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
                    }

                } else {
                    Toast.makeText(mContext, mContext.getResources().getString(R.string.signfirst), Toast.LENGTH_SHORT).show();

                }
            }
        });
        // Setting the listener made the heart clickable again; a sold-out dish's stays blocked.
        ((MyViewHolder) holder).love.setClickable(dish.getStock() != 0);

        ((MyViewHolder) holder).dish_details.setTypeface(typeface);
        ((MyViewHolder) holder).dish_name.setTypeface(typeface);

        // A first size whose discount flag is exactly "1" shows the discounted price beside the
        // original and strikes the original through. OR sets the strike flag and AND-NOT clears
        // it, so a recycled holder never keeps a strike-through from another dish.
        if (dish.getSizes() != null && dish.getSizes().size() > 0 && dish.getSizes().get(0).getHasDiscount().equals("1")) {
            ((MyViewHolder) holder).discount.setVisibility(View.VISIBLE);
            ((MyViewHolder) holder).discount.setText(dish.getSizes().get(0).getPriceAfterDiscount() + " " + SharedPrefManager.getInstance(mContext).getCountryCurrencyHome());
            ((MyViewHolder) holder).discount.setTypeface(typeface);
            ((MyViewHolder) holder).dish_details.setPaintFlags(((MyViewHolder) holder).dish_details.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            ((MyViewHolder) holder).discount.setVisibility(View.GONE);
            ((MyViewHolder) holder).dish_details.setPaintFlags(((MyViewHolder) holder).dish_details.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The watcher of an earlier bind is removed, so a recycled holder keeps only one.
        if (((MyViewHolder) holder).watcher != null) ((MyViewHolder) holder).txt_quantity.removeTextChangedListener(((MyViewHolder) holder).watcher);
        ((MyViewHolder) holder).txt_quantity.addTextChangedListener(((MyViewHolder) holder).watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While the field is blank, plus and minus stop taking taps, so their handlers do
                // not parse empty text.
                if (((MyViewHolder) holder).txt_quantity.getText().toString().trim().length() == 0) {
                    ((MyViewHolder) holder).pluss.setClickable(false);
                    ((MyViewHolder) holder).minuss.setClickable(false);
                } else {
                    ((MyViewHolder) holder).pluss.setClickable(true);
                    ((MyViewHolder) holder).minuss.setClickable(true);

                }

                // A typed 0 or 00 becomes 1. The setText call fires this watcher again, which then
                // sees "1" and changes nothing more, so the loop stops after one extra pass.
                if (((MyViewHolder) holder).txt_quantity.getText().toString().equals("0") || (((MyViewHolder) holder).txt_quantity.getText().toString().equals("00"))) {
                    ((MyViewHolder) holder).txt_quantity.setText("1");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        ((MyViewHolder) holder).pluss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MyViewHolder) holder).txt_quantity.setText("" + (Integer.parseInt(((MyViewHolder) holder).txt_quantity.getText().toString().trim()) + 1));


                Api_Service api_Service = Config.getClient().create(Api_Service.class);

                CartResponse.CartModel addtocart = new CartResponse.CartModel();
                // Uses the position captured when this holder was bound, whereas the cart button
                // in MyViewHolder asks the holder for its current position.
                addtocart.setSub_category_id(dishes.get(position).getSubCategoryId());

                String id;
                // The static flag in Dish_Fragments decides who owns the cart: "1" uses the guest
                // uuid, anything else uses the signed-in user's client id. The minus handler and
                // getCart choose the id the same way.
                if (Dish_Fragments.is_guest.equals("1")) {
                    id = Dish_Fragments.uuid;
                } else {
                    id = SharedPrefManager.getInstance(mContext).getUser().getClient_id();

                }

                addtocart.setIs_guest(Dish_Fragments.is_guest);
                addtocart.setClient_id(id);
                // Always a single unit, with an empty note and offer "0".
                addtocart.setQuantity("1");
                addtocart.setLang(lang);
                addtocart.setNote("");
                // Always the first size's price id, which is the same size whose price the card
                // shows.
                addtocart.setSize_id(dishes.get(position).getSizes().get(0).getSubCategorySizePriceId());
                addtocart.setCountry_id(SharedPrefManager.getInstance(mContext).getCountry());
                addtocart.setOffer_id("0");

                Call<Cart_Response2> add2 = api_Service.addTOCart(addtocart);
                add2.enqueue(new Callback<Cart_Response2>() {
                    @Override
                    public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {
                        Cart_Response2 add = response.body();
                        if (add != null) {
                            // On success the totals are refreshed. The cart count from the first
                            // returned product is parsed and passed to add_Cart, and the value
                            // get_Cart then returns is shown through MainActivity.setCount.
                            if (add.getSuccess() == 1) {

                                getCart();
                                SharedPrefManager.getInstance(mContext).add_Cart(Integer.parseInt(add.getProduct().get(0).getCart_count()));
                                MainActivity.setCount("" + SharedPrefManager.getInstance(mContext).get_Cart());


                            } else {
                                Toast.makeText(mContext, add.getMessage(), Toast.LENGTH_SHORT).show();

                            }
                        } else {
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Call<Cart_Response2> call, Throwable t) {
                        // Shows the throwable's own message rather than the generic retry text.
                        Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });


            }
        });
        ((MyViewHolder) holder).minuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only counts above 1 go down, so the stepper never shows less than 1, and tapping
                // minus at 1 sends no request.
                if (Integer.parseInt(((MyViewHolder) holder).txt_quantity.getText().toString()) > 1) {

                    ((MyViewHolder) holder).txt_quantity.setText("" + (Integer.parseInt(((MyViewHolder) holder).txt_quantity.getText().toString()) - 1));
                    Api_Service api_Service = Config.getClient().create(Api_Service.class);
                    String id;
                    if (Dish_Fragments.is_guest.equals("1")) {
                        id = Dish_Fragments.uuid;
                    } else {
                        id = SharedPrefManager.getInstance(mContext).getUser().getClient_id();

                    }

                    // Sends the edit for this dish, with the caller id picked above and the
                    // current language; only a success of 1 refreshes the totals.
                    Call<Check> add = api_Service.editCart("", lang, "1", id, "", dish.getSubCategoryId());
                    add.enqueue(new Callback<Check>() {
                        @Override
                        public void onResponse(Call<Check> call, Response<Check> response) {
                            if (response.body() != null) {
                                // The message is only logged; this handler shows no toast in any
                                // case.
                                Log.d("succcesss", response.body().getMessage());
                            }

                            Check check = response.body();
                            if (check != null) {
                                if (check.getSuccess() == 1) {
                                    getCart();
                                    Log.d("succcesss", "subbbb");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<Check> call, Throwable t) {

                            // A failed edit is only logged, and the count already lowered on
                            // screen stays lowered.
                            Log.d("succcesss", "subbbb2" + t.getMessage());

                        }
                    });

                }
            }
        });


    }


    @Override
    public int getItemCount() {
        // Counts the entries of the list given to the constructor.
        return dishes.size();
    }

    /**
     * Fetches the whole cart for the current guest or user and writes its count and total into the
     * hosting activity's cart_count and total_cart views. Nothing is updated unless the body is
     * present with success 1, and a failed call does nothing.
     */
    public void getCart() {
        Log.d("cartttttttt", "cart1");

        // Reads the detector set during binding, so this needs a bind to have run first; when
        // offline it only shows the network toast.
        if (connectionDetection.isConnected()) {
            Api_Service api_Service = Config.getClient().create(Api_Service.class);
            String id;
            if (Dish_Fragments.is_guest.equals("1")) {
                id = Dish_Fragments.uuid;
            } else {
                id = SharedPrefManager.getInstance(mContext).getUser().getClient_id();

            }
            // Passes the home country, while the total shown below uses getCountryCurrency rather
            // than the home currency used on the cards.
            Call<Cart_Response2> cart_responseCall = api_Service.getCart(id, lang, "", SharedPrefManager.getInstance(mContext).getCountryHome());

            cart_responseCall.enqueue(new Callback<Cart_Response2>() {
                @Override
                public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {
                    Cart_Response2 cart = response.body();
                    Log.d("cartttttttt", "cart3");
                    if (cart != null) {
                        if (cart.getSuccess() == 1) {
                            cart.getProduct();
                            AppCompatActivity activity = (AppCompatActivity) mContext;
                            // These ids are looked up in the activity's own layout, not in any
                            // row.
                            TextView cart_count = activity.findViewById(R.id.cart_count);
                            TextView total_cart = activity.findViewById(R.id.total_cart);


                            // Missing price details show a count of "0".
                            if (cart.getPrice_detials() != null) {
                                cart_count.setText(cart.getPrice_detials().getCart_count() + "");
                            } else {
                                cart_count.setText("0");

                            }
                            // A missing summary shows "0.000" followed by the currency.
                            if (cart.getPrice_detials() != null && cart.getPrice_detials().getSummary() != null) {
                                total_cart.setText(cart.getPrice_detials().getSummary() + " " + SharedPrefManager.getInstance(mContext).getCountryCurrency());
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
            Toast.makeText(mContext, mContext.getResources().getString(R.string.networkerror), Toast.LENGTH_SHORT).show();

        }
    }


    /**
     * Finds each row view once and sets the two listeners that do not depend on the bound dish.
     * These listeners look the dish up by the holder's current position each time they fire, so
     * they follow the row after recycling.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        private final TextView dish_name;
        private final TextView dish_details;
        private final TextView discount;
        private final TextView stock;
        private final ImageView dish_image;
        ImageView minuss;
        ImageView pluss;
        LinearLayout linear;
        EditText txt_quantity;
        /**
         * The watcher added by the latest bind, kept so the next bind can remove it before adding
         * its own.
         */
        TextWatcher watcher;

        private final ImageView love;
        private final ImageView cart;

        public MyViewHolder(final View v) {
            super(v);
            view = v;
            dish_name = view.findViewById(R.id.dish_name);
            dish_details = view.findViewById(R.id.dish_details);
            discount = view.findViewById(R.id.discount);
            minuss = view.findViewById(R.id.minuss);
            pluss = view.findViewById(R.id.pluss);
            txt_quantity = view.findViewById(R.id.txt_quantity);
            linear = view.findViewById(R.id.linear);


            stock = view.findViewById(R.id.stock);
            dish_image = view.findViewById(R.id.dish_image);
            love = view.findViewById(R.id.love);
            cart = view.findViewById(R.id.cart);
            // Adds one unit of the dish's first size. On success it hides this button and shows
            // the quantity row, which the next bind resets, then refreshes the totals and the
            // badge count the same way the plus button does.
            cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Api_Service api_Service = Config.getClient().create(Api_Service.class);

                    CartResponse.CartModel addtocart = new CartResponse.CartModel();
                    // Reads the dish at the holder's adapter position at the moment of the tap.
                    addtocart.setSub_category_id(dishes.get(getAdapterPosition()).getSubCategoryId());

                    String id;
                    if (Dish_Fragments.is_guest.equals("1")) {
                        id = Dish_Fragments.uuid;
                    } else {
                        id = SharedPrefManager.getInstance(mContext).getUser().getClient_id();

                    }

                    addtocart.setIs_guest(Dish_Fragments.is_guest);
                    addtocart.setClient_id(id);
                    addtocart.setQuantity("1");
                    addtocart.setLang(lang);
                    addtocart.setNote("");
                    addtocart.setSize_id(dishes.get(getAdapterPosition()).getSizes().get(0).getSubCategorySizePriceId());
                    addtocart.setCountry_id(SharedPrefManager.getInstance(mContext).getCountry());
                    addtocart.setOffer_id("0");

                    Call<Cart_Response2> add2 = api_Service.addTOCart(addtocart);
                    add2.enqueue(new Callback<Cart_Response2>() {
                        @Override
                        public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {
                            Cart_Response2 add = response.body();
                            if (add != null) {
                                if (add.getSuccess() == 1) {
                                    // Retrofit runs these callbacks on the main thread, which is
                                    // what lets them change views and show toasts directly.
                                    cart.setVisibility(View.GONE);
                                    getCart();
                                    Toast.makeText(mContext, mContext.getResources().getString(R.string.addedtocart), Toast.LENGTH_SHORT).show();
                                    linear.setVisibility(View.VISIBLE);

                                    SharedPrefManager.getInstance(mContext).add_Cart(Integer.parseInt(add.getProduct().get(0).getCart_count()));
                                    MainActivity.setCount("" + SharedPrefManager.getInstance(mContext).get_Cart());


                                } else {
                                    Toast.makeText(mContext, add.getMessage(), Toast.LENGTH_SHORT).show();

                                }
                            } else {
                                Toast.makeText(mContext, mContext.getResources().getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<Cart_Response2> call, Throwable t) {
                            Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();

                        }
                    });


                }
            });



            // Copies the tapped dish into a Sub_Category and opens its detail fragment. The
            // favourite flag and the rating are passed as strings, so a flag of 1 becomes "1".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Sub_Category dish = new Sub_Category();
                    dish.setSub_category_desc(dishes.get(getLayoutPosition()).getSubCategoryDesc());
                    dish.setSub_category_id(dishes.get(getLayoutPosition()).getSubCategoryId());
                    dish.setSub_category_name(dishes.get(getLayoutPosition()).getSubCategoryName());
                    // Takes the key of the first image as the main image and also passes the whole
                    // image list.
                    dish.setSub_category_image(dishes.get(getLayoutPosition()).getImages().get(0).getKey());
                    dish.setmImages((ArrayList<Image>) dishes.get(getLayoutPosition()).getImages());
                    dish.setSub_category_fav(String.valueOf(dishes.get(getLayoutPosition()).getSubCategoryFav()));
                    dish.setStock(dishes.get(getLayoutPosition()).getStock());
                    dish.setEvaluate(String.valueOf(dishes.get(getLayoutPosition()).getEvaluate()));


                    FragmentManager fragmentManager = ((AppCompatActivity) mContext).getSupportFragmentManager();


                    Dish_Fragments fragment = Dish_Fragments.newInstance(dish, "Alzaeem");
                    // Replaces the container's content and adds the step to the back stack under
                    // "xyz", so back returns to this list.
                    fragmentManager.beginTransaction()
                            .replace(R.id.container, fragment).addToBackStack("xyz")
                            .commit();


                }
            });
        }


    }

}
