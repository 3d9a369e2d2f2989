/*
 * Callback that receives the 0-based position of a tapped banner page.
 */
package com.solmelix.view.impl;

public interface ItemClickListener {
    void onItemClick(int position);
}
