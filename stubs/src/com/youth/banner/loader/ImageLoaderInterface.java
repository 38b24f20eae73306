// Stand-in for the youth banner library: how a Banner makes and fills the view of one picture.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * Makes the view of one banner page and shows a picture (the path the Banner was given) in it.
 *
 * @param <T> view type of a page
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
