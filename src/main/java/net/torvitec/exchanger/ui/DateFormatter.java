/*
 * Formats a millisecond timestamp as day, full month name, year and hour:minute with Android's
 * DateFormat.
 */
package net.torvitec.exchanger.ui;

import android.content.Context;
import android.text.format.DateFormat;

public class DateFormatter {

    private Context context;

    public DateFormatter(Context context) {
        this.context = context;
    }

    public CharSequence formatDate(long date) {
        return DateFormat.format("dd MMMM yyyy kk:mm", date);
    }
}
