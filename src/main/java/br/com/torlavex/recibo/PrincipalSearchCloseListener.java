/*
 * Closing the search reloads the unfiltered list; returning false lets SearchView carry out its
 * default close behaviour.
 */
package br.com.torlavex.recibo;

import android.widget.SearchView;

class PrincipalSearchCloseListener implements SearchView.OnCloseListener {
    final Principal principal;

    PrincipalSearchCloseListener(Principal principal) {
        this.principal = principal;
    }

    @Override
    public boolean onClose() {
        this.principal.loadPedidos("");
        return false;
    }
}
