/*
 * Inflates fragment_driver_orders as its whole view, with no data loading or listeners of its own.
 */
package com.velleren.alzaeem.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.velleren.alzaeem.R;

/**
 * The content of the driver's screen.
 */
public class DriverOrders extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_driver_orders, container, false);
    }
}
