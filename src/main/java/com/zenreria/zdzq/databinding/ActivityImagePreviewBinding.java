/*
 * Maps the activity_image_preview layout onto typed view fields. inflate builds the tree; bind
 * looks up each of the 7 child ids in order and builds the binding only when all are present, and
 * otherwise throws a NullPointerException that names the first missing id. The root must be a
 * RelativeLayout.
 */
package com.zenreria.zdzq.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mvgxews.rtgprqerh.fqaqcltvfm.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public final class ActivityImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final QMUIRadiusImageView2 ivTab1Bg2;

  @NonNull
  public final QMUIRadiusImageView2 ivTab1Bp;

  /**
   * Despite the iv prefix, this view is bound as a TextView, so only TextView methods apply to it
   * without a cast.
   */
  @NonNull
  public final TextView ivXiazai;

  @NonNull
  public final RecyclerView thumbnailRecyclerView;

  @NonNull
  public final QMUITopBarLayout topbar;

  private ActivityImagePreviewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout fl,
      @NonNull ImageView ivBack, @NonNull QMUIRadiusImageView2 ivTab1Bg2,
      @NonNull QMUIRadiusImageView2 ivTab1Bp, @NonNull TextView ivXiazai,
      @NonNull RecyclerView thumbnailRecyclerView, @NonNull QMUITopBarLayout topbar) {
    this.rootView = rootView;
    this.fl = fl;
    this.ivBack = ivBack;
    this.ivTab1Bg2 = ivTab1Bg2;
    this.ivTab1Bp = ivTab1Bp;
    this.ivXiazai = ivXiazai;
    this.thumbnailRecyclerView = thumbnailRecyclerView;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root gets no layout params from the XML until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only supplies layout params. Attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImagePreviewBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The order of lookups decides which id is reported; a layout missing both iv_back and
      // topbar fails on iv_back.
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_tab1_bg2;
      QMUIRadiusImageView2 ivTab1Bg2 = ViewBindings.findChildViewById(rootView, id);
      if (ivTab1Bg2 == null) {
        break missingId;
      }

      id = R.id.iv_tab1_bp;
      QMUIRadiusImageView2 ivTab1Bp = ViewBindings.findChildViewById(rootView, id);
      if (ivTab1Bp == null) {
        break missingId;
      }

      id = R.id.iv_xiazai;
      TextView ivXiazai = ViewBindings.findChildViewById(rootView, id);
      if (ivXiazai == null) {
        break missingId;
      }

      id = R.id.thumbnail_recycler_view;
      RecyclerView thumbnailRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailRecyclerView == null) {
        break missingId;
      }

      id = R.id.topbar;
      QMUITopBarLayout topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException after all
      // lookups pass.
      return new ActivityImagePreviewBinding((RelativeLayout) rootView, fl, ivBack, ivTab1Bg2,
          ivTab1Bp, ivXiazai, thumbnailRecyclerView, topbar);
    }
    // The id is turned into its resource name so the message names it; for example, the message
    // ends in id/fl when fl is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
