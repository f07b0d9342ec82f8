/*
 * Opens a date picker styled with DialogTheme and preset to today's date, taken from a fresh
 * Calendar on each click. Its zero-based month is the form DatePickerDialog expects. The chosen
 * date goes to a DateSetListener that holds this listener and through it NovoAssunto.
 */
package br.com.torlavex.recibo;

import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

class DatePickerClickListener implements View.OnClickListener {
    final NovoAssunto novoAssunto;

    DatePickerClickListener(NovoAssunto novoAssunto) {
        this.novoAssunto = novoAssunto;
    }

    @Override
    public void onClick(View v) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog(
                this.novoAssunto,
                R.style.DialogTheme,
                new DateSetListener(this),
                year,
                month,
                day);
        datePicker.show();
    }
}
