/*
 * Declares typed view fields for the row_one_view_adapter layout, forty-one in all, spanning table
 * rows, image views, text views, a progress bar and two RecyclerViews. It also supplies the static
 * inflate and bind entry points. The concrete subclass looks each view up and passes it through
 * the protected constructor, which stores it in a public final field. inflate creates a fresh tree
 * from the layout resource, while bind wraps an existing one. Both delegate to ViewDataBinding and
 * use DataBindingUtil's default component unless one is given.
 */
package com.torvovel.patientapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;

public abstract class RowOneViewAdapterBinding extends ViewDataBinding {
  @NonNull
  public final TableRow dateRow;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TableLayout dueTableLayout;

  @NonNull
  public final TableRow feesRow;

  @NonNull
  public final TextView feesText;

  @NonNull
  public final ProgressBar imageDownloadProgressBar;

  @NonNull
  public final ImageView ivDropDown;

  @NonNull
  public final ImageView ivEcgArrow;

  @NonNull
  public final ImageView ivEcgThumbnail;

  @NonNull
  public final ImageView ivEcgUnsync;

  @NonNull
  public final ImageView ivSignature;

  @NonNull
  public final ImageView ivThumbnail;

  @NonNull
  public final LinearLayout llEcgView;

  @NonNull
  public final LinearLayout llMsgView;

  @NonNull
  public final LinearLayout llRegisterTile;

  @NonNull
  public final LinearLayout lvParentContainer;

  @NonNull
  public final ImageView radarUpdatedIv;

  @NonNull
  public final LinearLayout reasonRow;

  @NonNull
  public final TextView reasonText;

  @NonNull
  public final ImageView remoteCam;

  /**
   * Exposed without any adapter or layout manager; nothing in this binding configures the list, so
   * the code holding the binding has to set it up before items can appear.
   */
  @NonNull
  public final RecyclerView rvDataContainor;

  @NonNull
  public final RelativeLayout rvImageContainor;

  @NonNull
  public final RecyclerView rvLabPdfContainor;

  @NonNull
  public final TableRow timeRow;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDob;

  @NonNull
  public final TextView tvDoctorSignature;

  @NonNull
  public final TextView tvDownload;

  @NonNull
  public final TextView tvEcgDownload;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvReading;

  @NonNull
  public final TextView tvReadingFrom;

  @NonNull
  public final TextView tvRegistered;

  @NonNull
  public final TextView tvRegisteredDate;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ImageView unsync;

  /**
   * Parameters are in alphabetical order of field name, and the subclass follows that order when
   * it casts each slot of its binding array.
   */
  protected RowOneViewAdapterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TableRow dateRow, TextView dateText, TableLayout dueTableLayout, TableRow feesRow,
      TextView feesText, ProgressBar imageDownloadProgressBar, ImageView ivDropDown,
      ImageView ivEcgArrow, ImageView ivEcgThumbnail, ImageView ivEcgUnsync, ImageView ivSignature,
      ImageView ivThumbnail, LinearLayout llEcgView, LinearLayout llMsgView,
      LinearLayout llRegisterTile, LinearLayout lvParentContainer, ImageView radarUpdatedIv,
      LinearLayout reasonRow, TextView reasonText, ImageView remoteCam, RecyclerView rvDataContainor,
      RelativeLayout rvImageContainor, RecyclerView rvLabPdfContainor, TableRow timeRow,
      TextView timeText, TextView tvAlert, TextView tvDate, TextView tvDob,
      TextView tvDoctorSignature, TextView tvDownload, TextView tvEcgDownload, TextView tvFooter,
      TextView tvGender, TextView tvName, TextView tvReading, TextView tvReadingFrom,
      TextView tvRegistered, TextView tvRegisteredDate, TextView tvSubTitle, TextView tvTitle,
      ImageView unsync) {
    // ViewDataBinding keeps the component, the root and the count of watched observable fields;
    // the view fields are assigned after this call returns.
    super(_bindingComponent, _root, _localFieldCount);
    this.dateRow = dateRow;
    this.dateText = dateText;
    this.dueTableLayout = dueTableLayout;
    this.feesRow = feesRow;
    this.feesText = feesText;
    this.imageDownloadProgressBar = imageDownloadProgressBar;
    this.ivDropDown = ivDropDown;
    this.ivEcgArrow = ivEcgArrow;
    this.ivEcgThumbnail = ivEcgThumbnail;
    this.ivEcgUnsync = ivEcgUnsync;
    this.ivSignature = ivSignature;
    this.ivThumbnail = ivThumbnail;
    this.llEcgView = llEcgView;
    this.llMsgView = llMsgView;
    this.llRegisterTile = llRegisterTile;
    this.lvParentContainer = lvParentContainer;
    this.radarUpdatedIv = radarUpdatedIv;
    this.reasonRow = reasonRow;
    this.reasonText = reasonText;
    this.remoteCam = remoteCam;
    this.rvDataContainor = rvDataContainor;
    this.rvImageContainor = rvImageContainor;
    this.rvLabPdfContainor = rvLabPdfContainor;
    this.timeRow = timeRow;
    this.timeText = timeText;
    this.tvAlert = tvAlert;
    this.tvDate = tvDate;
    this.tvDob = tvDob;
    this.tvDoctorSignature = tvDoctorSignature;
    this.tvDownload = tvDownload;
    this.tvEcgDownload = tvEcgDownload;
    this.tvFooter = tvFooter;
    this.tvGender = tvGender;
    this.tvName = tvName;
    this.tvReading = tvReading;
    this.tvReadingFrom = tvReadingFrom;
    this.tvRegistered = tvRegistered;
    this.tvRegisteredDate = tvRegisteredDate;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.unsync = unsync;
  }

  @NonNull
  public static RowOneViewAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot true the new row is added to root at once,
    // with false root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowOneViewAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.row_one_view_adapter and returns the binding built for it;
    // the explicit type argument fixes the return type.
    return ViewDataBinding.<RowOneViewAdapterBinding>inflateInternal(inflater, R.layout.row_one_view_adapter, root, attachToRoot, component);
  }

  @NonNull
  public static RowOneViewAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for inflating without a parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static RowOneViewAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the returned row is detached and takes no layout params from a
    // parent.
    return ViewDataBinding.<RowOneViewAdapterBinding>inflateInternal(inflater, R.layout.row_one_view_adapter, null, false, component);
  }

  public static RowOneViewAdapterBinding bind(@NonNull View view) {
    // Wraps a view tree that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RowOneViewAdapterBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when the view came from row_one_view_adapter; the layout id selects which
    // binding class is built.
    return (RowOneViewAdapterBinding)bind(component, view, R.layout.row_one_view_adapter);
  }
}
