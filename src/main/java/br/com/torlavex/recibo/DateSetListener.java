/*
 * Turns a date chosen in the picker into the zero-padded yyyyMMdd string and the on-screen text
 * held by NovoAssunto, then recomputes the day of week. It reaches the activity only through the
 * parent click listener's novoAssunto field.
 */
package br.com.torlavex.recibo;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

    DateSetListener(DatePickerClickListener datePickerClickListener) {
        this.parent = datePickerClickListener;
    }

    final DatePickerClickListener parent;

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String daystr = String.valueOf(day);
        // The picker's month is zero-based, so a month of 0 becomes "1"; the padding below then
        // gives "01", just as a day of 7 gives "07".
        String monthstr = String.valueOf(month + 1);

        if (daystr.length() == 1) {
            daystr = "0" + daystr;
        }
        if (monthstr.length() == 1) {
            monthstr = "0" + monthstr;
        }

        // Year, month, day in fixed widths, so two such strings compare in date order.
        parent.novoAssunto.dateschool = year + monthstr + daystr;
        String lang = Locale.getDefault().getLanguage();

        parent.novoAssunto.editData = (TextView) parent.novoAssunto.findViewById(R.id.data);

        if (lang.equals("pt")) {
            parent.novoAssunto.editData.setText(daystr + "/" + monthstr + "/" + year);
        } else {
            parent.novoAssunto.editData.setText(year + "-" + monthstr + "-" + daystr);
        }

        try {

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
            // dateschool is rendered with formatDateForDisplay and parsed back as dd/MM/yyyy. If
            // either step throws, dayofweek keeps its previous value.
            Date date = new Date(dateFormat.parse(AppUtils.formatDateForDisplay(parent.novoAssunto.dateschool)).getTime());
            final Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            parent.novoAssunto.dayofweek = cal.get(Calendar.DAY_OF_WEEK);
        } catch (Exception ex) {
        }

    }

}
