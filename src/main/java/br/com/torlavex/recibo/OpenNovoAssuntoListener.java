/*
 * Starts the NovoAssunto screen, where SaveOrderClickListener inserts a new order; it passes no
 * extras and does not vibrate.
 */
package br.com.torlavex.recibo;

import android.content.Intent;
import android.view.View;

class OpenNovoAssuntoListener implements View.OnClickListener {
    final Principal principal;

    OpenNovoAssuntoListener(Principal principal) {
        this.principal = principal;
    }

    @Override
    public void onClick(View view) {
        Intent intent =  new Intent(principal, NovoAssunto.class);
        principal.startActivity(intent);
    }
}
