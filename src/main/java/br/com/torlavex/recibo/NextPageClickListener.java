package br.com.torlavex.recibo;

import android.view.View;

class NextPageClickListener implements View.OnClickListener {
    final Principal principal;

    NextPageClickListener(Principal principal) {
        this.principal = principal;
    }

    @Override
    public void onClick(View view) {

        AppUtils.vibrateIfEnabled(this.principal);

        // Advance only while another page exists. Example: offset 20, pageSize 10, count 30
        // stays at 20. The reload below always clears any filter.
        if ( this.principal.offset + this.principal.pageSize < this.principal.count ) {
            this.principal.offset = this.principal.offset + this.principal.pageSize;
        }

        this.principal.loadPedidos("");

    }
}
