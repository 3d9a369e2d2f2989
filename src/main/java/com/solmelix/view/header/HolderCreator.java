package com.solmelix.view.header;

import android.app.Activity;
import android.view.View;

/** Makes and fills the view of one banner page. */
public interface HolderCreator<T> {
    View createView(Activity context);

    void bindData(Activity context, int position, T data);
}
