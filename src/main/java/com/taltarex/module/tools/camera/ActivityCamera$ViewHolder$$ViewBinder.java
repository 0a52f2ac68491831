/*
 * Finds each of the fourteen views that ActivityCamera.ViewHolder declares in the given source by
 * its layout id, casts it to the field's type and stores it in the matching field of the target.
 * unbind sets the same fields back to null. bind has to run before any holder field is read. After
 * unbind the holder keeps no references to views.
 */
package com.taltarex.module.tools.camera;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.tenqu.R;

/**
 * Binds the views of {@link ActivityCamera.ViewHolder} to its fields.
 */
@SuppressWarnings("unchecked")
public class ActivityCamera$ViewHolder$$ViewBinder<T extends com.taltarex.module.tools.camera.ActivityCamera.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required. The description string names the target field, and ButterKnife puts
   * it in the error it raises when the id is not found. castView then converts the found view to
   * the field's declared type, for example SurfaceView for surfaceView or BaseDrawView for
   * drawLayout. The one local view variable is reused for each of the fourteen lookups.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.surface_view, "field 'surfaceView'");
    target.surfaceView = finder.castView(view, R.id.surface_view, "field 'surfaceView'");
    view = finder.findRequiredView(source, R.id.view_masking, "field 'viewMasking'");
    target.viewMasking = finder.castView(view, R.id.view_masking, "field 'viewMasking'");
    view = finder.findRequiredView(source, R.id.image_sticker, "field 'imageSticker'");
    target.imageSticker = finder.castView(view, R.id.image_sticker, "field 'imageSticker'");
    view = finder.findRequiredView(source, R.id.image_flash, "field 'imageFlash'");
    target.imageFlash = finder.castView(view, R.id.image_flash, "field 'imageFlash'");
    view = finder.findRequiredView(source, R.id.image_change, "field 'imageChange'");
    target.imageChange = finder.castView(view, R.id.image_change, "field 'imageChange'");
    view = finder.findRequiredView(source, R.id.layout_camera, "field 'layoutCamera'");
    target.layoutCamera = finder.castView(view, R.id.layout_camera, "field 'layoutCamera'");
    view = finder.findRequiredView(source, R.id.button_shot, "field 'buttonShot'");
    target.buttonShot = finder.castView(view, R.id.button_shot, "field 'buttonShot'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'imageBack'");
    target.imageBack = finder.castView(view, R.id.image_back, "field 'imageBack'");
    view = finder.findRequiredView(source, R.id.image_menu, "field 'imageMenu'");
    target.imageMenu = finder.castView(view, R.id.image_menu, "field 'imageMenu'");
    view = finder.findRequiredView(source, R.id.panel_take_photo, "field 'panelTakePhoto'");
    target.panelTakePhoto = finder.castView(view, R.id.panel_take_photo, "field 'panelTakePhoto'");
    view = finder.findRequiredView(source, R.id.buttonLayout, "field 'buttonLayout'");
    target.buttonLayout = finder.castView(view, R.id.buttonLayout, "field 'buttonLayout'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.draw_layout, "field 'drawLayout'");
    target.drawLayout = finder.castView(view, R.id.draw_layout, "field 'drawLayout'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
  }

  /**
   * Nulls exactly the fields that bind assigned, in the same order. Afterwards the holder no
   * longer references the views it was bound to, and reading any field gives null until bind runs
   * again.
   */
  @Override
  public void unbind(T target) {
    target.surfaceView = null;
    target.viewMasking = null;
    target.imageSticker = null;
    target.imageFlash = null;
    target.imageChange = null;
    target.layoutCamera = null;
    target.buttonShot = null;
    target.imageBack = null;
    target.imageMenu = null;
    target.panelTakePhoto = null;
    target.buttonLayout = null;
    target.recyclerView = null;
    target.drawLayout = null;
    target.layoutContent = null;
  }
}
