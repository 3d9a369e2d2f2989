/*
 * A factory that the banner calls once per instantiated page for a new holder.
 */
package com.solmelix.view.holder;

public interface ViewHolderCreator<Holder> {
    Holder createHolder();
}
