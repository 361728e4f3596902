/*
 * A RecyclerView adapter that shows the sub-sections of one patient record, such as complaints,
 * vitals and medicines. Each row shows a title and either a free-text description or a table built
 * row by row from the item's grouped details. onBindViewHolder works out the title, uses
 * isTabularViewItem to pick table or text mode, builds table rows through drawTabularData, and
 * then turns a trailing plural "1 Days"-style duration into the singular form. checkinType decides
 * text colours and several labels, and patientAge decides how vitals are rounded. Binding writes
 * back into the list items (display text, final value, units), so those values persist after the
 * first bind.
 */
package com.torvovel.patientapp.commonuiforall;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torvovel.patientapp.R;
import com.torvovel.patientapp.customComponent.CaseSummaryAdapterStatic;
import com.torvovel.patientapp.utils.EMRcommonCodeUtils;
import com.torvovel.patientapp.utils.Helper;

import java.util.List;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Every item of the list becomes one inflated record_subitem_layout row. The list is held by
 * reference, so changes made during binding are visible to later binds and to
 * complaintDataPresent.
 */
class PatientRecordsSubItemAdapter extends RecyclerView.Adapter<PatientRecordsSubItemAdapter.MyViewHolder> {

  private Context context;
  /**
   * Read by both binding and complaintDataPresent; may be null, in which case getItemCount reports
   * zero rows.
   */
  private List<CaseSummaryAdapterStatic> recordSubItemsList;
  /**
   * Matched case-insensitively against fixed check-in names to choose colours and titles; a value
   * containing "Registry" also adds a border to table rows.
   */
  private String checkinType;
  private String doctorName;
  /**
   * Ages of 10 or below keep formatted decimals for BMI, height and weight; older patients get
   * values rounded to whole numbers.
   */
  private int patientAge;

  public PatientRecordsSubItemAdapter(Context context,
      List<CaseSummaryAdapterStatic> recordSubItemsList, String checkinType, String doctorName,
      int patientAge) {
    this.context = context;
    this.recordSubItemsList = recordSubItemsList;
    this.checkinType = checkinType;
    this.doctorName = doctorName;
    this.patientAge = patientAge;
  }

  @NonNull
  @Override
  public PatientRecordsSubItemAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    View inflatedView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.record_subitem_layout, parent, false);
    return new PatientRecordsSubItemAdapter.MyViewHolder(inflatedView);
  }

  @Override
  public void onBindViewHolder(@NonNull PatientRecordsSubItemAdapter.MyViewHolder holder,
      int position) {
    CaseSummaryAdapterStatic recordSubItem = recordSubItemsList.get(position);

    // Holders are recycled, so every view is reset to its default visibility before the item
    // decides what to show.
    holder.tv_title.setVisibility(View.VISIBLE);
    holder.iv_rx.setVisibility(View.GONE);
    holder.tl_group.setVisibility(View.GONE);
    holder.tv_description.setVisibility(View.GONE);
    holder.ll_other.setVisibility(View.GONE);

    // Only a title and a description are coloured here, so null is passed for the second value
    // column.
    setTextColors(holder.tv_title, holder.tv_description, null);
    boolean isTabularViewItem = isTabularViewItem(recordSubItem);
    // The empty branch keeps any display text the item already has, and every display text in a
    // Discharge Summary; otherwise a few known section names are given friendlier titles. Only
    // "Complaint" is matched case-sensitively.
    if ("Discharge Summary".equalsIgnoreCase(checkinType) || !StringUtils
        .isBlank(recordSubItem.getDisplayText())) {
    } else if (recordSubItem.getName().equals("Complaint")) {
      recordSubItem.setDisplayText("Complaint/History");
    } else if (recordSubItem.getName().equalsIgnoreCase("VITAL")) {
      recordSubItem.setDisplayText("Vitals");
    } else if (recordSubItem.getName().equalsIgnoreCase("Investigation")) {
      recordSubItem.setDisplayText("Investigation Orders");
    } else if (recordSubItem.getName().equalsIgnoreCase("SelfMonitoring")) {
      recordSubItem.setDisplayText("HealthRADAR");
    } else if (recordSubItem.getName().equalsIgnoreCase("Plan")) {
      recordSubItem.setDisplayText("Notes");
    }
    // Any name not mapped above becomes its own title.
    if (StringUtils.isBlank(recordSubItem.getDisplayText())) {
      recordSubItem.setDisplayText(recordSubItem.getName());
    }
    if (isTabularViewItem) {
      // This runs after the title step, so in an ANC check-in it overrides even a display text
      // that was already set.
      if ("ANC".equalsIgnoreCase(checkinType) && recordSubItem.getName()
          .equalsIgnoreCase("Investigations")) {
        recordSubItem.setDisplayText("Due Investigations");
      }
      // In table mode the notes appear under the title as free text, above the table.
      if (StringUtils.isNotBlank(recordSubItem.getNotes())) {
        holder.tv_description.setVisibility(View.VISIBLE);
        holder.tv_description.setText(recordSubItem.getNotes());
      }
      holder.tl_group.setVisibility(View.VISIBLE);
      List<CaseSummaryAdapterStatic> groupDetailsList = recordSubItem.getGroupedDetails();

      // A recycled holder still holds rows from the item it showed before, so old rows are cleared
      // first.
      holder.tl_group.removeAllViews();
      // When a second value column exists, a header row with an empty label comes first. It uses
      // the item's own headings, or "OD" and "OS" when no heading is set.
      if (recordSubItem.isDescription1Exist()) {
        CaseSummaryAdapterStatic caseSummary = new CaseSummaryAdapterStatic();
        caseSummary.setName("");
        if (StringUtils.isNotBlank(recordSubItem.getHeading())) {
          caseSummary.set_description(recordSubItem.getHeading());
          caseSummary.set_description1(recordSubItem.getHeading1());
        } else {
          caseSummary.set_description("OD");
          caseSummary.set_description1("OS");
        }
        caseSummary.setUnits("");
        caseSummary.setNotes("");
        caseSummary.setTabularForm(true);
        caseSummary.setDescription1Exist(true);

        holder.tl_group
            .addView(drawTabularData(holder.tl_group, caseSummary, recordSubItem, patientAge));
      }

      // One table row per grouped detail, in list order, each under the header row if there is
      // one.
      for (int i = 0; i < groupDetailsList.size(); i++) {
        CaseSummaryAdapterStatic groupDetails = groupDetailsList.get(i);
        holder.tl_group
            .addView(drawTabularData(holder.tl_group, groupDetails, recordSubItem, patientAge));
      }
    } else {

      // Text mode joins description1 and description with a line break. For example "Fever" and "2
      // Days" become "Fever\n2 Days"; without description1 only description is used.
      holder.tv_description.setVisibility(View.VISIBLE);
      holder.tv_description.setText("");
      if (StringUtils.isNotBlank(recordSubItem.get_description1())) {
        String descriptionValue = recordSubItem.get_description1();
        if (StringUtils.isNotBlank(recordSubItem.get_description())) {
          descriptionValue = descriptionValue + "\n" + recordSubItem.get_description();
        }
        recordSubItem.setFinalValue(descriptionValue);
      } else {
        recordSubItem.setFinalValue(recordSubItem.get_description());
      }

      // The Clinical History title is hidden only if some item already has the display text
      // "Complaint/History".
      if (recordSubItem.getName().equals("Clinical History")) {
        if (complaintDataPresent()) {
          holder.tv_title.setVisibility(View.GONE);
        }
      } else if (recordSubItem.getName().equals("Medicines") && !"Discharge Summary"
          .equalsIgnoreCase(this.checkinType)) {
        holder.iv_rx.setVisibility(View.VISIBLE);
        holder.tv_title.setVisibility(View.GONE);
      } else if (recordSubItem.getName().equalsIgnoreCase("Plan")) {
        // A Plan that is the only sub-item is shown without a title.
        if (recordSubItemsList != null && recordSubItemsList.size() == 1) {
          holder.tv_title.setVisibility(View.GONE);
        } else {
          holder.tv_title.setVisibility(View.VISIBLE);
        }
      } else if (recordSubItem.getName().equalsIgnoreCase("Referred To")) {
        // Referred To shows only description, dropping any description1 joined in above.
        recordSubItem.setFinalValue(recordSubItem.get_description());
      }
    }
    // The block below runs in table mode too. There it uses whatever final value the item already
    // carries and can replace the notes text set earlier.
    holder.tv_title.setText(recordSubItem.getDisplayText());
    if (StringUtils.isNotBlank(recordSubItem.getFinalValue())) {
      if (recordSubItem.getFinalValue().length() > 7) {
        // values too short to end with a plural duration are shown as they are
        String lastSevenCharacters = recordSubItem.getFinalValue()
            .substring(recordSubItem.getFinalValue().length() - 7).trim();
        // Stays empty for values of 8 characters or fewer, so the Years, Hours and Weeks checks
        // are skipped.
        String lastEightCharacters = "";
        if (recordSubItem.getFinalValue().length() > 8) {
          lastEightCharacters = recordSubItem.getFinalValue()
              .substring(recordSubItem.getFinalValue().length() - 8).trim();
        }
        // Stays empty for values of 9 characters or fewer, so the Months check is skipped.
        String lastNineCharacters = "";
        if (recordSubItem.getFinalValue().length() > 9) {
          lastNineCharacters = recordSubItem.getFinalValue()
              .substring(recordSubItem.getFinalValue().length() - 9).trim();
        }
        // The window is one character longer than the unit so that a leading "1" of "11" or "21"
        // counts. "Fever 1 Days" (12 chars) gives " 1 Days", trimmed to "1 Days", so the row shows
        // "Fever" + " 1 Day". "Fever 11 Days" gives "11 Days" and is left unchanged.
        if (lastSevenCharacters.equalsIgnoreCase("1 Days")) {
          String onlyDescription = recordSubItem.getFinalValue()
              .substring(0, recordSubItem.getFinalValue().length() - 7);//remove days from string
          holder.tv_description.setText(onlyDescription + " 1 Day");//set value with (1 Day) value
        } else if (!TextUtils.isEmpty(lastEightCharacters) && lastEightCharacters
            .equalsIgnoreCase("1 Years")) {
          String onlyDescription = recordSubItem.getFinalValue()
              .substring(0, recordSubItem.getFinalValue().length() - 8);//remove years from string
          holder.tv_description.setText(onlyDescription + " 1 Year");//set value with (1 Year) value
        } else if (!TextUtils.isEmpty(lastEightCharacters) && lastEightCharacters
            .equalsIgnoreCase("1 Hours")) {
          String onlyDescription = recordSubItem.getFinalValue()
              .substring(0, recordSubItem.getFinalValue().length() - 8);//remove hours from string
          holder.tv_description.setText(onlyDescription + " 1 Hour");//set value with (1 Hour) value
        } else if (!TextUtils.isEmpty(lastEightCharacters) && lastEightCharacters
            .equalsIgnoreCase("1 Weeks")) {
          String onlyDescription = recordSubItem.getFinalValue()
              .substring(0, recordSubItem.getFinalValue().length() - 8);//remove weeks from string
          holder.tv_description.setText(onlyDescription + " 1 Week");//set value with (1 Week) value
        } else if (!TextUtils.isEmpty(lastNineCharacters) && lastNineCharacters
            .equalsIgnoreCase("1 Months")) {
          String onlyDescription = recordSubItem.getFinalValue()
              .substring(0, recordSubItem.getFinalValue().length() - 9);//remove months from string
          holder.tv_description.setText(onlyDescription + " 1 Month");//set value with (1 Month) value
        } else {
          holder.tv_description.setText(recordSubItem.getFinalValue());
        }
      } else {
        holder.tv_description.setText(recordSubItem.getFinalValue());
      }
    }
  }

  /**
   * The Boolean flag may be null, which counts as false. An item flagged tabular but with no
   * grouped details falls back to text mode.
   */
  private boolean isTabularViewItem(CaseSummaryAdapterStatic recordSubItem) {
    return recordSubItem.isTabularForm() != null && recordSubItem.isTabularForm()
        && recordSubItem.getGroupedDetails() != null && recordSubItem.getGroupedDetails().size() > 0;
  }

  /**
   * Check-in types aimed at patients, including any whose name contains "patient" in any case, get
   * white text; all others get darkest gray. The third view is optional.
   */
  private void setTextColors(TextView tvTitle, TextView tvDescriptionValue,
      TextView tvDescription1Value) {
    if (checkinType != null && ("Patient Remote Consult".equalsIgnoreCase(checkinType)
        || "Web Check-In".equalsIgnoreCase(checkinType) || "TMO Triage"
        .equalsIgnoreCase(checkinType) || "Robotic Triage".equalsIgnoreCase(checkinType)
        || "COVID Vaccination".equalsIgnoreCase(checkinType) || (checkinType.toLowerCase()
        .contains("patient")))) {
      tvTitle.setTextColor(context.getResources().getColor(R.color.white, null));
      tvDescriptionValue.setTextColor(context.getResources().getColor(R.color.white, null));
      if (tvDescription1Value != null) {
        tvDescription1Value.setTextColor(context.getResources().getColor(R.color.white, null));
      }

    } else {
      tvTitle.setTextColor(context.getResources().getColor(R.color.darkest_gray, null));
      tvDescriptionValue.setTextColor(context.getResources().getColor(R.color.darkest_gray, null));
      if (tvDescription1Value != null) {
        tvDescription1Value
            .setTextColor(context.getResources().getColor(R.color.darkest_gray, null));
      }
    }
  }

  /**
   * Compares display text exactly against the title that onBindViewHolder gives "Complaint". It
   * therefore finds a complaint item only if that item was already bound or arrived with that
   * text.
   */
  private boolean complaintDataPresent() {
    boolean complaintPresent = false;
    if (recordSubItemsList != null) {
      for (CaseSummaryAdapterStatic item : recordSubItemsList) {
        if (!(TextUtils.isEmpty(item.getDisplayText())) && item.getDisplayText()
            .equals("Complaint/History")) {
          complaintPresent = true;
          break;
        }
      }
    }
    return complaintPresent;
  }

  @Override
  public int getItemCount() {
    // A null list means no rows rather than an exception.
    if (recordSubItemsList != null) {
      return recordSubItemsList.size();
    }
    return 0;
  }

  /**
   * Caches the view lookups once per inflated row so that binding does not repeat findViewById.
   */
  public class MyViewHolder extends RecyclerView.ViewHolder {

    TextView tv_title;
    ImageView iv_rx;
    TableLayout tl_group;
    TextView tv_description;
    LinearLayout ll_other;

    public MyViewHolder(View itemView) {
      super(itemView);

      tv_title = itemView.findViewById(R.id.tv_title);
      iv_rx = itemView.findViewById(R.id.iv_rx);
      tl_group = itemView.findViewById(R.id.tl_group);
      tv_description = itemView.findViewById(R.id.tv_description);
      ll_other = itemView.findViewById(R.id.ll_other);
    }
  }

  /**
   * create table row from record dynamically
   */
  private TableRow drawTabularData(LinearLayout tableLayout, CaseSummaryAdapterStatic details,
      CaseSummaryAdapterStatic mainCategoryData, int patientAge) {
    // The parent is passed only for layout parameters and the row is not attached, so the caller
    // must add it to the table.
    TableRow tableRow = (TableRow) LayoutInflater.from(context)
        .inflate(R.layout.tabular_record, tableLayout, false);
    TextView itemTxt = (TextView) tableRow.findViewById(R.id.itemTxt);
    TextView valueTxt = (TextView) tableRow.findViewById(R.id.valueTxt);
    TextView value1Txt = (TextView) tableRow.findViewById(R.id.value1Txt);
    // In registry check-ins, category-list and header items get a rounded grey border on every
    // row.
    if (checkinType != null && checkinType.contains("Registry")) {
      if ((mainCategoryData.isSaveAsCategoryList() || mainCategoryData.isHeaderItem())) {
        tableRow.setBackground(
            context.getResources().getDrawable(R.drawable.rounded_grey_border, null));
      }
    }
    setTextColors(itemTxt, valueTxt, value1Txt);
    String itemName = "";
    String name = details.getName();
    // Blood Pressure is shortened before vital symbols are applied, and a colon is added only to a
    // non-blank label.
    if (details.getName().equalsIgnoreCase("Blood Pressure")) {
      name = "B.P.";
    }
    String detailsName = EMRcommonCodeUtils.addSymbolsForVitals(name);
    if (StringUtils.isNotBlank(detailsName)) {
      itemName = detailsName + ":";
    } else {
      itemName = detailsName;
    }
    itemTxt.setText(Html.fromHtml(itemName.trim()));
    // A row with only notes shows them in the first value column and hides the second column.
    if (StringUtils.isBlank(details.get_description()) && StringUtils
        .isBlank(details.get_description1()) && StringUtils.isNotBlank(details.getNotes())) {
      valueTxt.setText(details.getNotes());
      value1Txt.setVisibility(View.GONE);

    } else {
      String value = "";
      if (StringUtils.isNotBlank(details.get_description())) {
        // BMI for age 10 or below uses Helper formatting; above that it is rounded, so "23.6"
        // shows as 24. A description that is not numeric makes Float.parseFloat throw
        // NumberFormatException.
        if (details.getName().equalsIgnoreCase("BMI")) {
          if (patientAge <= 10) {
            value = Helper.getFormattedValues(details.get_description());
          } else {
            value = String.valueOf(Math.round(Float.parseFloat(details.get_description())));
          }
        } else if (details.getName().equalsIgnoreCase("Height") && details.getUnits()
            .equalsIgnoreCase(context.getResources().getString(R.string.cm))) {
          // Height in cm is rounded only when it is all digits, so "170.5" is shown as given and
          // "170" stays 170 for patients over 10.
          if (TextUtils.isDigitsOnly(details.get_description())) {
            if (patientAge <= 10) {
              value = Helper.getFormattedValues(details.get_description());
            } else {
              value = String.valueOf(Math.round(Float.parseFloat(details.get_description())));
            }
          } else {
            value = details.get_description();
          }
        } else if (details.getName().equalsIgnoreCase("Weight") && details.getUnits()
            .equalsIgnoreCase(context.getResources().getString(R.string.kg))) {
          if (patientAge <= 10) {
            value = Helper.getFormattedValues(details.get_description());
          } else {
            value = String.valueOf(Math.round(Float.parseFloat(details.get_description())));
          }
        } else {
          // Other descriptions are HTML-escaped because the value is later passed through
          // Html.fromHtml; BMI, height and weight values are not escaped.
          value = StringEscapeUtils.escapeHtml(details.get_description());
        }
        if (StringUtils.isNotBlank(details.getUnits())) {
          // A unit containing "degree" is replaced on the item itself, so the "°" stays for later
          // binds. Units are shown smaller through a small tag.
          if (details.getUnits().contains("degree")) {
            details.setUnits("°");
          }
          value = value + " <small>" + details.getUnits() + "</small>";
        }
        value = EMRcommonCodeUtils.addSymbolsForVitals(value);
      }
      // Notes follow the value after a comma, or stand alone when there is no value, and the
      // notes are escaped before they are added.
      if (StringUtils.isNotBlank(details.getNotes())) {

        if (!StringUtils.isEmpty(value)) {
          value = value + ", " + StringEscapeUtils.escapeHtml(details.getNotes());
        } else {
          value = value + StringEscapeUtils.escapeHtml(details.getNotes());
        }
      }
      // Plain text is used so that a value that is exactly a plural single duration can be shown
      // in the singular. Unlike the suffix check in binding, this needs a whole-value match.
      String strValue = String.valueOf(Html.fromHtml(value.trim()));
      if (strValue.equalsIgnoreCase("1 Days")) {
        valueTxt.setText(("1 Day"));
      } else if (strValue.equalsIgnoreCase("1 Weeks")) {
        valueTxt.setText(("1 Week"));
      } else if (strValue.equalsIgnoreCase("1 Hours")) {
        valueTxt.setText(("1 Hour"));
      } else if (strValue.equalsIgnoreCase("1 Months")) {
        valueTxt.setText(("1 Month"));
      } else if (strValue.equalsIgnoreCase("1 Years")) {
        valueTxt.setText(("1 Year"));
      } else if (StringUtils.isNotBlank(details.get_description()) && details.getName()
          .equalsIgnoreCase("Current Medication")) {
        String[] vals = details.get_description().split("-");
        StringBuilder res = new StringBuilder("");
        for (int i = 0; i < vals.length; i++) {
          if (i > 1) {
            res.append("\n");
            res.append("-");
            res.append(vals[i]);
            if (res.toString().lastIndexOf(",") > -1) {
              res.deleteCharAt(res.toString().lastIndexOf(","));
            }
          } else {
            if (i > 0) {
              res.append("-");
              res.append(vals[i]);
              if (res.toString().lastIndexOf(",") > -1) {
                res.deleteCharAt(res.toString().lastIndexOf(","));
              }
            } else {
              res.append(vals[i]);
              if (res.toString().lastIndexOf(",") > -1) {
                res.deleteCharAt(res.toString().lastIndexOf(","));
              }
            }
          }
          // For every piece except the last, a line break found before a comma is deleted and a
          // new one is appended at the end.
          if (!((vals.length - 1) == i)) {
            int index = res.toString().indexOf("\n,");

            if (index > -1) {
              res.deleteCharAt(index);
              res.append("\n");
            }
          }
        }
        valueTxt.setText(res);
      } else {
        valueTxt.setText(Html.fromHtml(value.trim()));
      }

      // The second column appears only when the parent category has description1. With a unit,
      // value1 is the escaped description1 plus the unit; with no description1 the
      // column is shown empty.
      if (mainCategoryData.isDescription1Exist()) {
        String value1 = "";
        if (StringUtils.isNotBlank(details.get_description1())) {
          value1 = details.get_description1();
          value1 = StringEscapeUtils.escapeHtml(value1);
          if (StringUtils.isNotBlank(details.getUnits())) {
            if (details.getUnits().contains("degree")) {
              details.setUnits("°");
            }
            value1 = value1 + " <small>" + details.getUnits() + "</small>";
          }
          value1 = EMRcommonCodeUtils.addSymbolsForVitals(value1);
        }
        value1Txt.setText(Html.fromHtml(value1.trim()));
        value1Txt.setVisibility(View.VISIBLE);
      } else {
        value1Txt.setVisibility(View.GONE);
      }
    }
    return tableRow;
  }
}
