/*
 * Declares the view fields for the kot_activity_one_view_record layout and the static ways to get
 * an instance, either by inflating that layout or by wrapping a view already inflated from it. A
 * subclass constructor resolves the views and passes them in a fixed order, and each one is stored
 * once as a public final field. The layout has no bindable variable here, so a caller uses this
 * type only to reach its views.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class KotActivityOneViewRecordBinding extends ViewDataBinding {
  /**
   * Every view field is final and assigned only in the constructor, so it points to the same view
   * for the life of the binding.
   */
  @NonNull
  public final FloatingActionButton cameraFloatingBtn;

  /**
   * covidFab and healthRADARFab are Material FloatingActionButtons, while cameraFloatingBtn,
   * galleryFloatingBtn and pdfFloatingBtn are the com.github.clans.fab type, so code working with
   * them must use the matching class's API.
   */
  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton covidFab;

  @NonNull
  public final CircleImageView doctorImage;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final EditText etTxt;

  @NonNull
  public final FloatingActionButton galleryFloatingBtn;

  @NonNull
  public final com.google.android.material.floatingactionbutton.FloatingActionButton healthRADARFab;

  @NonNull
  public final ImageView imvRefresh;

  @NonNull
  public final ImageView ivAddMore;

  @NonNull
  public final ImageView ivCamera;

  @NonNull
  public final ImageView ivSend;

  @NonNull
  public final TextView norecordTv;

  @NonNull
  public final FloatingActionButton pdfFloatingBtn;

  @NonNull
  public final LinearLayout refreshLl;

  @NonNull
  public final RelativeLayout rlBottomContainor;

  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlDefaultDocView;

  @NonNull
  public final RelativeLayout rlNoRecords;

  @NonNull
  public final RelativeLayout rlParentContainer;

  @NonNull
  public final FrameLayout rootViewRl;

  @NonNull
  public final RecyclerView rvDataContainor;

  @NonNull
  public final RelativeLayout rvPayment;

  @NonNull
  public final Toolbar toolbar2;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final FloatingActionMenu uploadFloatingActionMenuBtn;

  /**
   * Subclasses pass the views positionally, so adding, removing or reordering a parameter means
   * changing every subclass call in the same way. _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected KotActivityOneViewRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FloatingActionButton cameraFloatingBtn,
      com.google.android.material.floatingactionbutton.FloatingActionButton covidFab,
      CircleImageView doctorImage, EditText etSearch, EditText etTxt,
      FloatingActionButton galleryFloatingBtn,
      com.google.android.material.floatingactionbutton.FloatingActionButton healthRADARFab,
      ImageView imvRefresh, ImageView ivAddMore, ImageView ivCamera, ImageView ivSend,
      TextView norecordTv, FloatingActionButton pdfFloatingBtn, LinearLayout refreshLl,
      RelativeLayout rlBottomContainor, RelativeLayout rlContainer,
      RelativeLayout rlDefaultDocView, RelativeLayout rlNoRecords,
      RelativeLayout rlParentContainer, FrameLayout rootViewRl, RecyclerView rvDataContainor,
      RelativeLayout rvPayment, Toolbar toolbar2, TextView toolbarTitle,
      FloatingActionMenu uploadFloatingActionMenuBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraFloatingBtn = cameraFloatingBtn;
    this.covidFab = covidFab;
    this.doctorImage = doctorImage;
    this.etSearch = etSearch;
    this.etTxt = etTxt;
    this.galleryFloatingBtn = galleryFloatingBtn;
    this.healthRADARFab = healthRADARFab;
    this.imvRefresh = imvRefresh;
    this.ivAddMore = ivAddMore;
    this.ivCamera = ivCamera;
    this.ivSend = ivSend;
    this.norecordTv = norecordTv;
    this.pdfFloatingBtn = pdfFloatingBtn;
    this.refreshLl = refreshLl;
    this.rlBottomContainor = rlBottomContainor;
    this.rlContainer = rlContainer;
    this.rlDefaultDocView = rlDefaultDocView;
    this.rlNoRecords = rlNoRecords;
    this.rlParentContainer = rlParentContainer;
    this.rootViewRl = rootViewRl;
    this.rvDataContainor = rvDataContainor;
    this.rvPayment = rvPayment;
    this.toolbar2 = toolbar2;
    this.toolbarTitle = toolbarTitle;
    this.uploadFloatingActionMenuBtn = uploadFloatingActionMenuBtn;
  }

  @NonNull
  public static KotActivityOneViewRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses whatever component DataBindingUtil holds as the default.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotActivityOneViewRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the inflated root comes back detached, and the
    // caller must add it to a hierarchy itself.
    return ViewDataBinding.<KotActivityOneViewRecordBinding>inflateInternal(inflater, R.layout.kot_activity_one_view_record, null, false, component);
  }

  @NonNull
  public static KotActivityOneViewRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing a parent lets the root's layout parameters be created for that parent. attachToRoot
    // true also adds the root to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static KotActivityOneViewRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<KotActivityOneViewRecordBinding>inflateInternal(inflater, R.layout.kot_activity_one_view_record, root, attachToRoot, component);
  }

  public static KotActivityOneViewRecordBinding bind(@NonNull View view) {
    // Wraps a view already inflated from kot_activity_one_view_record instead of inflating a new
    // one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static KotActivityOneViewRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the library to return a binding for this layout id, matching the id used by
    // the inflate methods.
    return (KotActivityOneViewRecordBinding)bind(component, view, R.layout.kot_activity_one_view_record);
  }
}
