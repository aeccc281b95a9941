/*
 * Callback for clicks and long clicks on a list item position.
 */
package com.solsano.shareapplications;

interface RecyclerViewOnItemClick {
    void onItemClick(int pos);

    void onLongItemClick(int pos);
}
