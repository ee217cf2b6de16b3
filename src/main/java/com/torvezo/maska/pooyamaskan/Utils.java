/*
 * Shared screen helpers: a font loaded from assets, conversion of Latin digits to Persian,
 * thousands grouping, and a custom toast view tinted by type. Both toast overloads inflate the
 * same layout through GlobalSetting's inflater and current activity, and build the toast on
 * GlobalSetting.context, so those fields must be set before either overload is called.
 */
package com.torvezo.maska.pooyamaskan;

import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DecimalFormat;

public class Utils {

    /**
     * Creates a new Typeface from the asset file on every call rather than caching one; the path
     * must match a file under assets/fonts.
     */
    public static Typeface sanceFont() {
        return Typeface.createFromAsset(GlobalSetting.context.getAssets(),"fonts/IRANSans.ttf");
    }

    // Replaces Latin digits with Persian digits
    public static String PersionNumber(String Number) {
        // The order of replacements does not matter, because each one inserts a Persian digit that
        // no later step matches; for example "2019" becomes "۲۰۱۹". A null argument throws
        // NullPointerException.
        Number = Number.replace("1", "۱");
        Number = Number.replace("2", "۲");
        Number = Number.replace("3", "۳");
        Number = Number.replace("4", "۴");
        Number = Number.replace("5", "۵");
        Number = Number.replace("6", "۶");
        Number = Number.replace("7", "۷");
        Number = Number.replace("8", "۸");
        Number = Number.replace("9", "۹");
        Number = Number.replace("0", "۰");
        return Number;
    }

    public static String NumberFormat(String Number) {
        // The pattern groups by threes, so "1234567" gives "1,234,567" and "-1500" gives "-1,500",
        // with the separator taken from the default locale.
        DecimalFormat formatter = new DecimalFormat("#,###,###,###");
        // Long.parseLong throws NumberFormatException for anything but an optional sign and
        // digits, such as a decimal point, a value past the long range, or a null argument turned
        // into the text null.
        return formatter.format(Long.parseLong(""+Number));
    }

    /**
     * Type codes for the three-argument Toast; any other value selects the default shape and icon.
     */
    public static final int Toast_Success = 1;
    public static final int Toast_Warning = 2;
    public static final int Toast_Info = 3;
    public static final int Toast_Error = 4;

    public static void Toast(String message, int duration,int type) {
        View layout = GlobalSetting.inflater.inflate(R.layout.custom_toast, GlobalSetting.CurrentActivity.findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.txtToastTitle);
        ImageView image = layout.findViewById(R.id.imgToastIcon);
        switch (type) {
            case Toast_Success:
                layout.setBackgroundResource(R.drawable.shape_success);
                image.setImageResource(R.drawable.icon_success);
                break;
            case Toast_Warning:
                layout.setBackgroundResource(R.drawable.shape_warning);
                image.setImageResource(R.drawable.icon_warning);
                break;
            case Toast_Info:
                layout.setBackgroundResource(R.drawable.shape_info);
                image.setImageResource(R.drawable.icon_info);
                break;
            case Toast_Error:
                layout.setBackgroundResource(R.drawable.shape_error);
                image.setImageResource(R.drawable.icon_error);
                break;
            default:
                image.setImageResource(R.drawable.icon_default);
                layout.setBackgroundResource(R.drawable.shape_default);
                break;
        }
        text.setTypeface(Utils.sanceFont());
        text.setText(message);
        Toast toast = new Toast(GlobalSetting.context);
        // The toast sits at the bottom of the screen, raised by a y offset of 150 pixels.
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }

    /**
     * Uses the same layout and placement as the typed overload but sets no background or icon, so
     * the toast keeps whatever the layout file defines.
     */
    public static void Toast(String message,int duration) {
        View layout = GlobalSetting.inflater.inflate(R.layout.custom_toast, GlobalSetting.CurrentActivity.findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.txtToastTitle);
        ImageView image = layout.findViewById(R.id.imgToastIcon);
        text.setTypeface(Utils.sanceFont());
        text.setText(message);
        Toast toast = new Toast(GlobalSetting.context);
        toast.setGravity(Gravity.BOTTOM, 0, 150);
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }
}
