/*
 * Drives the order search: submitting non-empty text reloads with it as the filter, and clearing
 * the field reloads unfiltered; other typing changes nothing.
 */
package br.com.torlavex.recibo;

import android.widget.SearchView;

class PrincipalQueryListener implements SearchView.OnQueryTextListener {
    final Principal principal;

    PrincipalQueryListener(Principal principal) {
        this.principal = principal;
    }

    @Override
    public boolean onQueryTextChange(String s) {

        if ( s.equals("") ) {
            this.principal.loadPedidos("");
        }

        // Returning false leaves the SearchView's default handling in place.
        return false;

    }

    @Override
    public boolean onQueryTextSubmit(String s) {

        if ( s.equals("") == false ) {
            this.principal.loadPedidos(s);
        }

        return false;

    }
}
