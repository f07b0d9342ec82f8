/*
 * Goes back one page of orders and reloads the list with no filter.
 */
package br.com.torlavex.recibo;

import android.view.View;

class PreviousPageClickListener implements View.OnClickListener {
    final Principal principal;

    PreviousPageClickListener(Principal principal) {
        this.principal = principal;
    }

    @Override
    public void onClick(View view) {

        AppUtils.vibrateIfEnabled(this.principal);

        // Steps back only by a whole page: offset 20 with pageSize 10 becomes 10, while offset 5
        // stays 5.
        if ( this.principal.offset >= this.principal.pageSize ) {
            this.principal.offset = this.principal.offset - this.principal.pageSize;
        }

        this.principal.loadPedidos("");

    }
}
