/*
 * Builds the cart screen from three Api_Service requests fired together in onCreateView: the
 * cart's lines and total, the client's addresses and the country's branches. Each callback fills
 * its own part of the kept view, and each skips the update when the body is null, success is not
 * 1, or the fragment has left its activity. Addresses and branches become tappable rows through
 * addChoice, each row carrying its own arguments. A tap replaces the container with Confirm_Order,
 * and any failed request shows the shared error toast.
 */
package com.velleren.alzaeem.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velleren.alzaeem.Api_Service;
import com.velleren.alzaeem.Beans.AddressResponse;
import com.velleren.alzaeem.Beans.BranchResponse;
import com.velleren.alzaeem.Beans.Cart_Response2;
import com.velleren.alzaeem.Beans.Item;
import com.velleren.alzaeem.Config;
import com.velleren.alzaeem.R;
import com.velleren.alzaeem.SharedPrefManager;
import com.velleren.alzaeem.adapters.Last_order_adapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The cart: its lines and total, then the delivery choice. Tapping one of the client's addresses
 * opens Confirm_Order for delivery there (deliver_type "1"); tapping one of the country's branches
 * opens it for pickup (deliver_type "2").
 */
public class MyCart extends Fragment {

    /**
     * The view is kept as a field because the callbacks fill it in after onCreateView has
     * returned.
     */
    View view;
    String lang;
    SharedPrefManager prefs;
    Api_Service service;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_cart, container, false);
        prefs = SharedPrefManager.getInstance(getContext());
        lang = prefs.getLang();
        // prefs, lang and service must be set before the three requests below, which all use them.
        service = Config.getClient().create(Api_Service.class);
        ((TextView) getActivity().findViewById(R.id.toolbar_title)).setText(R.string.mycart);
        ((TextView) getActivity().findViewById(R.id.toolbar_title1)).setText(R.string.mycart);
        getActivity().findViewById(R.id.back).setVisibility(View.VISIBLE);
        // The three requests are independent, and their replies can arrive in any order, since
        // each one writes only its own views.
        getCart();
        getAddresses();
        getBranches();
        return view;
    }

    private void getCart() {
        // A guest's cart is kept under the uuid and a signed-in client's under the client id; this
        // needs MainActivity to have set is_guest first.
        String owner = Dish_Fragments.is_guest.equals("1") ? Dish_Fragments.uuid : prefs.getUser().getClient_id();
        service.getCart(owner, lang, "", prefs.getCountryHome()).enqueue(new Callback<Cart_Response2>() {
            @Override
            public void onResponse(Call<Cart_Response2> call, Response<Cart_Response2> response) {
                Cart_Response2 cart = response.body();
                // A null context means the fragment is no longer attached, so the views are left
                // alone.
                if (cart == null || cart.getSuccess() != 1 || getContext() == null) {
                    return;
                }
                RecyclerView lines = view.findViewById(R.id.cart_lines);
                lines.setLayoutManager(new LinearLayoutManager(getContext()));
                // The cart's products go into a new ArrayList for the shared line adapter.
                lines.setAdapter(new Last_order_adapter(getContext(), new ArrayList<Item>(cart.getProduct())));
                // The total is shown only when the reply includes price details.
                if (cart.getPrice_detials() != null) {
                    ((TextView) view.findViewById(R.id.cart_total)).setText(cart.getPrice_detials().getSummary() + " " + prefs.getCountryCurrency());
                }
            }

            @Override
            public void onFailure(Call<Cart_Response2> call, Throwable t) {
                failed();
            }
        });
    }

    private void getAddresses() {
        service.getAddresses(prefs.getUser().getClient_id(), lang).enqueue(new Callback<AddressResponse>() {
            @Override
            public void onResponse(Call<AddressResponse> call, Response<AddressResponse> response) {
                AddressResponse addresses = response.body();
                if (addresses == null || addresses.getSuccess() != 1 || getContext() == null) {
                    return;
                }
                // One row is added per address, and its arguments carry every address field for
                // Confirm_Order.
                for (AddressResponse.Address address : addresses.getProduct()) {
                    Bundle args = new Bundle();
                    args.putString("deliver_type", "1");
                    args.putString("region", address.getRegion());
                    args.putString("block", address.getBlock());
                    args.putString("road", address.getRoad());
                    args.putString("building", address.getBuilding());
                    args.putString("flat", address.getFlat());
                    args.putString("note", address.getNote());
                    args.putString("postal_code", address.getPostal_code());
                    args.putString("additional_code", address.getAdditional_code());
                    args.putString("address_id", address.getAddress_id());
                    // The charge is put under both "chargee" and "charge", the same keys
                    // ReOrderAdapter uses when it opens Confirm_Order.
                    args.putString("chargee", address.getCharge());
                    args.putString("charge", address.getCharge());
                    // For example, region "A", block "2", road "5" and building "9" give the row
                    // text "A, 2, 5, 9".
                    addChoice(R.id.address_list, address.getRegion() + ", " + address.getBlock() + ", "
                            + address.getRoad() + ", " + address.getBuilding(), args);
                }
            }

            @Override
            public void onFailure(Call<AddressResponse> call, Throwable t) {
                failed();
            }
        });
    }

    private void getBranches() {
        service.getBranches(prefs.getCountryHome(), lang).enqueue(new Callback<BranchResponse>() {
            @Override
            public void onResponse(Call<BranchResponse> call, Response<BranchResponse> response) {
                BranchResponse branches = response.body();
                if (branches == null || branches.getSuccess() != 1 || getContext() == null) {
                    return;
                }
                // A branch row carries only the branch id and name, with deliver_type "2" for
                // pickup.
                for (BranchResponse.Branch branch : branches.getProduct()) {
                    Bundle args = new Bundle();
                    args.putString("deliver_type", "2");
                    args.putString("branch_id", branch.getBranch_id());
                    args.putString("branch_name", branch.getBranch_name());
                    addChoice(R.id.branch_list, branch.getBranch_name(), args);
                }
            }

            @Override
            public void onFailure(Call<BranchResponse> call, Throwable t) {
                failed();
            }
        });
    }

    /**
     * Adds a row to the list; tapping it opens Confirm_Order with these arguments.
     */
    private void addChoice(int list, String text, Bundle args) {
        // The list is passed as the parent only for layout parameters; attachToRoot is false, so
        // the row is added at the end by addView. The cast needs choice_row's root to be a
        // TextView.
        TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.choice_row, (ViewGroup) view.findViewById(list), false);
        row.setText(text);
        // Each listener keeps its own args, so a tap opens Confirm_Order for the address or branch
        // the row was built for.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Confirm_Order confirm = new Confirm_Order();
                confirm.setArguments(args);
                ((AppCompatActivity) getActivity()).getSupportFragmentManager().beginTransaction()
                        .replace(R.id.container, confirm).addToBackStack("xyz").commit();
            }
        });
        ((LinearLayout) view.findViewById(list)).addView(row);
    }

    /**
     * All three requests share this toast, so up to three can show, and none shows once the
     * fragment is detached.
     */
    private void failed() {
        if (getContext() != null) {
            Toast.makeText(getContext(), getString(R.string.errortryagain), Toast.LENGTH_SHORT).show();
        }
    }
}
