// Stand-in for MDToast, which no registry here serves: shows a plain Toast with the text.
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast {

    public static final int LENGTH_LONG = Toast.LENGTH_LONG;
    public static final int TYPE_SUCCESS = 1;
    public static final int TYPE_ERROR = 3;

    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    public static MDToast makeText(Context context, String text, int duration, int type) {
        return new MDToast(Toast.makeText(context, text, duration));
    }

    public void show() {
        toast.show();
    }
}
