/*
 * A fragment without behaviour whose static productSelected holds one product shared across
 * screens.
 */
package com.renvito.mim.fragment;

import androidx.fragment.app.Fragment;

import com.renvito.mim.model.Product;

public class MainFragment extends Fragment {

    public static Product productSelected;
}
