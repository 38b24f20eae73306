/*
 * Binds the scanner fragment's nine annotated view fields to views looked up by id in the given
 * source, and clears them again. Each lookup goes through findRequiredView, which fails with the
 * quoted field description when the id is absent. Five of the fields are cast to their declared
 * widget types through castView. The other four are declared as plain View and are assigned
 * directly. unbind nulls all nine so the fragment no longer holds the views.
 */
package com.lanlatro.epark.parking.ui.fragment;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lanlatro.epark.pub.yichang.R;
import com.google.zxing.client.android.ViewfinderView;

public class BarCodeScannerFragment$$ViewBinder<T extends com.lanlatro.epark.parking.ui.fragment.BarCodeScannerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewfinder_view, "field 'viewfinderView'");
    target.viewfinderView = finder.castView(view, R.id.viewfinder_view, "field 'viewfinderView'");
    view = finder.findRequiredView(source, R.id.preview_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.preview_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.captureCropLayout, "field 'rlCaptureCrop'");
    target.rlCaptureCrop = finder.castView(view, R.id.captureCropLayout, "field 'rlCaptureCrop'");
    view = finder.findRequiredView(source, R.id.captureScanLine, "field 'captureScanLine'");
    target.captureScanLine = finder.castView(view, R.id.captureScanLine, "field 'captureScanLine'");
    view = finder.findRequiredView(source, R.id.iv_lamp, "field 'iv_lamp'");
    // No castView here because the target field is typed View, so any view found under this id
    // fits.
    target.iv_lamp = view;
    view = finder.findRequiredView(source, R.id.iv_album, "field 'ivAlbum'");
    target.ivAlbum = view;
    view = finder.findRequiredView(source, R.id.ll_scaning_tip, "field 'llScaningTip'");
    target.llScaningTip = finder.castView(view, R.id.ll_scaning_tip, "field 'llScaningTip'");
    view = finder.findRequiredView(source, R.id.ll_manual_input, "field 'llManualnput'");
    target.llManualnput = view;
    view = finder.findRequiredView(source, R.id.layout_manual_input, "field 'layoutManualnput'");
    target.layoutManualnput = view;
  }

  /**
   * Sets every field bound in bind back to null, in the same order, so nothing bound above is left
   * behind.
   */
  @Override public void unbind(T target) {
    target.viewfinderView = null;
    target.surfaceView = null;
    target.rlCaptureCrop = null;
    target.captureScanLine = null;
    target.iv_lamp = null;
    target.ivAlbum = null;
    target.llScaningTip = null;
    target.llManualnput = null;
    target.layoutManualnput = null;
  }
}
