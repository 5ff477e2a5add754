/*
 * An activity with no body, so it acts as a bare AppCompatActivity.
 */
package com.renvito.mim;

import androidx.appcompat.app.AppCompatActivity;

public class DetailsSellerActivity extends AppCompatActivity {
}
