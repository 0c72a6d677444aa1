/*
 * Declares the shop's HTTP calls for Retrofit: Config.getClient().create(Api_Service.class) builds
 * an implementation, and each method returns a Call that sends nothing until it is enqueued or
 * executed. Paths are relative to Config.BASE_URL, and the Gson converter that Config installs
 * parses each reply into the class named in the Call. Many reply classes extend Check, so success
 * and message read the same way across calls. Retrofit leaves out a query parameter whose value is
 * null, so a guest whose saved client id is null sends no client_id at all.
 */
package com.velleren.alzaeem;

import com.velleren.alzaeem.Beans.AddressResponse;
import com.velleren.alzaeem.Beans.Avaliable_Model;
import com.velleren.alzaeem.Beans.BranchResponse;
import com.velleren.alzaeem.Beans.CartResponse;
import com.velleren.alzaeem.Beans.Cart_Response2;
import com.velleren.alzaeem.Beans.Check;
import com.velleren.alzaeem.Beans.Check_client;
import com.velleren.alzaeem.Beans.Comment;
import com.velleren.alzaeem.Beans.Copoun;
import com.velleren.alzaeem.Beans.Last_order_pojo;
import com.velleren.alzaeem.Beans.LoginResponse;
import com.velleren.alzaeem.Beans.LookUpResponse;
import com.velleren.alzaeem.Beans.LoyaltyPointsResponse;
import com.velleren.alzaeem.Beans.MainPage;
import com.velleren.alzaeem.Beans.Order;
import com.velleren.alzaeem.Beans.Order_respose;
import com.velleren.alzaeem.Beans.PaymentResponse;
import com.velleren.alzaeem.Beans.Sub_Cat_Images_Model;
import com.velleren.alzaeem.Beans.User;
import com.velleren.alzaeem.Beans.fav_Response;
import com.velleren.alzaeem.fragments.NotificationsChange;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The shop's REST API. Bodies are sent as JSON; every other argument is a query parameter.
 */
public interface Api_Service {

    /**
     * The reply's countries carry each country's id, phone code and currency symbol, which later
     * calls send back as country_id.
     */
    @GET("lookup")
    Call<LookUpResponse> getLookUp(@Query("lang") String lang);

    /**
     * The reply's product is a User, the type that SharedPrefManager.saveUser stores.
     */
    @POST("login")
    Call<LoginResponse> login(@Body User user);

    /**
     * The reply is parsed into NotificationsChange rather than a Beans type, so that class's field
     * names must match the server's keys.
     */
    @POST("check_exist")
    Call<NotificationsChange> checkExist(@Body User user);

    /**
     * The reply's product carries driver_id and driver_name, the two values
     * SharedPrefManager.saveDriver keeps.
     */
    @POST("driver_token")
    Call<LoginResponse> send_TokenDriver(@Body User user);

    /**
     * latitude and longitude go as text, like every other query value here.
     */
    @GET("main_page")
    Call<MainPage> getMainPage(@Query("lang") String lang, @Query("country_id") String country_id,
                               @Query("client_id") String client_id, @Query("latitude") String latitude,
                               @Query("longitude") String longitude);

    /**
     * The reply has the same type as getCart, so it can be read the same way.
     */
    @POST("add_to_cart")
    Call<Cart_Response2> addTOCart(@Body CartResponse.CartModel cart);

    /**
     * type "1" takes one off the line of this dish (of size_id when it is given).
     */
    @GET("edit_cart")
    Call<Check> editCart(@Query("cart_id") String cart_id, @Query("lang") String lang, @Query("type") String type,
                         @Query("client_id") String client_id, @Query("size_id") String size_id,
                         @Query("sub_category_id") String sub_category_id);

    /**
     * Request_manger sends the client id, the screen's language and address, and the home country
     * from SharedPrefManager; address_id picks the delivery charge that goes into the summary.
     */
    @GET("cart")
    Call<Cart_Response2> getCart(@Query("client_id") String client_id, @Query("lang") String lang,
                                 @Query("address_id") String address_id, @Query("country_id") String country_id);

    /**
     * Adding uses GET, like deleting, and takes a country_id that the delete call does not.
     */
    @GET("add_favourite")
    Call<fav_Response> addToFavo(@Query("client_id") String client_id, @Query("sub_category_id") String sub_category_id,
                                 @Query("lang") String lang, @Query("country_id") String country_id);

    @GET("delete_favourite")
    Call<fav_Response> deleteFromFavo(@Query("client_id") String client_id, @Query("sub_category_id") String sub_category_id,
                                      @Query("lang") String lang);

    /**
     * The body is an Order with only order_id, client_id and lang set.
     */
    @POST("reorder")
    Call<Check> reorder(@Body Order order);

    /**
     * Order ratings and driver ratings use the same Comment body and differ only by path.
     */
    @POST("rate_order")
    Call<Check> addServiceRate(@Body Comment comment);

    @POST("rate_driver")
    Call<Check> rateDriver(@Body Comment comment);

    /**
     * The coupon's result is in code_status and code_message, with price_detials carrying the
     * prices after the coupon.
     */
    @POST("check_coupon")
    Call<Cart_Response2> checkCoupon(@Body Copoun copoun);

    /**
     * Sub_Cat_Images_Model adds nothing to Check, so only success and message come back.
     */
    @GET("check_order")
    Call<Sub_Cat_Images_Model> check_order(@Query("client_id") String client_id, @Query("address_id") String address_id,
                                           @Query("branch_id") String branch_id, @Query("cart_id") String cart_id,
                                           @Query("lang") String lang, @Query("country_id") String country_id);

    /**
     * Uses the same Order_model as confirm_order2, with order_id set to the order being repeated.
     */
    @POST("re_order")
    Call<Last_order_pojo> re_Order(@Body Order_respose.Order_model order);

    @GET("check_client")
    Call<Check_client> check_client(@Query("client_id") String client_id);

    /**
     * The version sent can come from SharedPrefManager.getMobileVersion, which gives "" when the
     * package is not found.
     */
    @GET("check_version")
    Call<Check> checkVersion(@Query("type") String type, @Query("version") String version, @Query("lang") String lang);

    @GET("availability")
    Call<Avaliable_Model> aval(@Query("country_id") String country_id);

    /**
     * The pickup form checks by branch; the call below checks by delivery address. Both send now
     * as text.
     */
    @GET("order_exist_branch")
    Call<Avaliable_Model> check_order_exist2(@Query("cart_id") String cart_id, @Query("lang") String lang,
                                             @Query("branch_id") String branch_id, @Query("client_id") String client_id,
                                             @Query("now") String now);

    @GET("order_exist_address")
    Call<Avaliable_Model> check_order_exist22(@Query("cart_id") String cart_id, @Query("lang") String lang,
                                              @Query("address_id") String address_id, @Query("client_id") String client_id,
                                              @Query("now") String now);

    /**
     * On success, the new order's id is in the first entry of the reply's product.
     */
    @POST("confirm_order")
    Call<Order_respose> confirm_order2(@Body Order_respose.Order_model order);

    @GET("payment_methods")
    Call<PaymentResponse> getPaymentMethod(@Query("lang") String lang, @Query("country_id") String country_id,
                                           @Query("is_gift") String is_gift, @Query("type") String type,
                                           @Query("version") String version);

    /**
     * An overload of the call above on the same path; it omits is_gift from the query instead of
     * sending a value for it.
     */
    @GET("payment_methods")
    Call<PaymentResponse> getPaymentMethod(@Query("lang") String lang, @Query("country_id") String country_id,
                                           @Query("type") String type, @Query("version") String version);

    /**
     * use_points and coupon are both sent, so the returned price_detials reflect both choices at
     * once.
     */
    @GET("points")
    Call<LoyaltyPointsResponse> getPoints(@Query("client_id") String client_id, @Query("lang") String lang,
                                          @Query("use_points") String use_points, @Query("address_id") String address_id,
                                          @Query("coupon") String coupon);

    @GET("check_branch")
    Call<Check> checkBranch(@Query("type") String type, @Query("version") String version, @Query("lang") String lang,
                            @Query("client_id") String client_id, @Query("country_id") String country_id,
                            @Query("address_id") String address_id);

    @GET("addresses")
    Call<AddressResponse> getAddresses(@Query("client_id") String client_id, @Query("lang") String lang);

    @GET("branches")
    Call<BranchResponse> getBranches(@Query("country_id") String country_id, @Query("lang") String lang);
}
