/*
 * Inflates the native pay layout and, once the view exists, builds the fragment's dependency graph
 * on top of the host activity's component. It routes activity results by request code: the Google
 * Pay sheet's results go to the payment delegate and every other result goes to the login
 * delegate. The injected fields stay null until onViewCreated has run.
 */
package com.renvalio.checkout.ui.nativepay.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renvalio.checkout.ui.R;
import com.renvalio.checkout.ui.nativepay.view.NativePayActivity;

import app.checkout.payment.CheckoutContract;
import app.checkout.presenter.NativePayPresenter;
import app.checkout.presenter.NativePayView;
import app.checkout5.PaymentResultHandler;
import app.checkout5.PaymentResultListener;
import app.checkout5.SheetResultHandler;
import checkout.nativepay.di.NativePayComponent;

/**
 * The native pay screen's content: the order summary, the voucher form and the pay buttons. Its
 * members are set by NativePayFragmentInjector from the fragment's graph once the view exists.
 */
public class NativePayFragment extends Fragment {

    /** The request code the Google Pay sheet is opened with; other results come from the login screen. */
    private static final int GOOGLE_PAY_REQUEST = 2213;

    /**
     * Null until the injection in onViewCreated.
     */
    public NativePayPresenter presenter;

    public NativePayView view;

    public CheckoutContract paymentProvider;

    public PaymentResultHandler googlePayActivityResultDelegate;

    public SheetResultHandler loginActivityResultDelegate;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_native_pay, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View layout, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(layout, savedInstanceState);
        // The host must be NativePayActivity, whose component is built in its onCreate before this
        // fragment is added; any other host throws ClassCastException here.
        NativePayComponent.builder()
                .fragment(this)
                .view(layout)
                .component(((NativePayActivity) requireActivity()).getComponent())
                .build()
                .inject(this);
        // The payment delegate gets a listener only when the provider implements
        // PaymentResultListener; otherwise no listener is set for Google Pay results here.
        if (paymentProvider instanceof PaymentResultListener) {
            googlePayActivityResultDelegate.setPaymentListener((PaymentResultListener) paymentProvider);
        }
        loginActivityResultDelegate.setSheetListener(view);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, code 2213 goes to the payment delegate, while 101 or any other code goes to
        // the login delegate.
        if (requestCode == GOOGLE_PAY_REQUEST) {
            googlePayActivityResultDelegate.onActivityResult(requestCode, resultCode, data);
        } else {
            loginActivityResultDelegate.onActivityResult(requestCode, resultCode, data);
        }
    }
}
