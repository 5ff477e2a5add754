/*
 * A fragment with no body, so it acts as a bare Fragment.
 */
package com.renvito.mim.fragment;

import androidx.fragment.app.Fragment;

public class ListChatFragment extends Fragment {
}
