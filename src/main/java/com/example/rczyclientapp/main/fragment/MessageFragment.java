/*
 * Shows a static message layout, with a ButterKnife binding made in onCreateView and released in
 * onDestroy.
 */
package com.example.rczyclientapp.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.a16haomenghuangguan.com.R;

public class MessageFragment extends Fragment {

    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // The unbinder is kept only so onDestroy can release the binding.
        unbinder = ButterKnife.bind(this,view);

        return view;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before its view was created; nulling
        // afterwards prevents a second unbind, which would throw.
        if(unbinder!=null){
            unbinder.unbind();
            unbinder = null;
        }
    }
}
