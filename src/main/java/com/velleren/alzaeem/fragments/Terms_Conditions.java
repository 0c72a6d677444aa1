/*
 * Shows one of two fixed terms texts: newInstance stores the type in the arguments, and
 * onCreateView reads it back to choose the text view's string.
 */
package com.velleren.alzaeem.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.velleren.alzaeem.R;

/**
 * The terms of online payment: type "2" shows those of credit cards, "1" those of debit cards and
 * BenefitPay.
 */
public class Terms_Conditions extends Fragment {

    public static Terms_Conditions newInstance(String type) {
        Terms_Conditions fragment = new Terms_Conditions();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only "2" selects the credit text; any other type, null included, gets the debit one, and
        // the arguments must exist, so create the fragment through newInstance.
        View view = inflater.inflate(R.layout.fragment_terms, container, false);
        ((TextView) view.findViewById(R.id.text)).setText("2".equals(getArguments().getString("type"))
                ? R.string.terms_credit : R.string.terms_debit);
        return view;
    }
}
