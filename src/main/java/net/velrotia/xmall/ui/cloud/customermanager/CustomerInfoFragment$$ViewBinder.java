/*
 * Connects a CustomerInfoFragment's view fields to the views of its inflated layout, and
 * disconnects them again. ButterKnife.bind in the fragment reaches bind once the layout is
 * inflated. ButterKnife.unbind reaches unbind when the fragment's view is destroyed. Between the
 * two calls each field listed here refers to a view of that layout. Afterwards each field is null,
 * which the fragment checks through scrollView before touching its views.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.view.View;

import butterknife.ButterKnife;

import net.velrotia.xmall.R;

public class CustomerInfoFragment$$ViewBinder<T extends CustomerInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id in source and stores the result in the matching field of target, one field
   * per id. The lookups do not depend on each other, so their order carries no meaning.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the layout lacks the id. A
    // renamed or removed id in fragment_customer_info therefore fails at bind time rather than
    // showing up later as a null field. castView then converts the found View to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_gender, "field 'tvGender'");
    target.tvGender = finder.castView(view, R.id.tv_gender, "field 'tvGender'");
    view = finder.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, R.id.tv_birthday, "field 'tvBirthday'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_user_type, "field 'tvUserType'");
    target.tvUserType = finder.castView(view, R.id.tv_user_type, "field 'tvUserType'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_from, "field 'tvFrom'");
    target.tvFrom = finder.castView(view, R.id.tv_from, "field 'tvFrom'");
    view = finder.findRequiredView(source, R.id.tv_service_times, "field 'tvServiceTimes'");
    target.tvServiceTimes = finder.castView(view, R.id.tv_service_times, "field 'tvServiceTimes'");
    view = finder.findRequiredView(source, R.id.tv_service_amount, "field 'tvServiceAmount'");
    target.tvServiceAmount = finder.castView(view, R.id.tv_service_amount, "field 'tvServiceAmount'");
    view = finder.findRequiredView(source, R.id.tv_service_last_time, "field 'tvServiceLastTime'");
    target.tvServiceLastTime = finder.castView(view, R.id.tv_service_last_time, "field 'tvServiceLastTime'");
    view = finder.findRequiredView(source, R.id.tv_service_first_time, "field 'tvServiceFirstTime'");
    target.tvServiceFirstTime = finder.castView(view, R.id.tv_service_first_time, "field 'tvServiceFirstTime'");
    view = finder.findRequiredView(source, R.id.btn_notes, "field 'btnNotes'");
    target.btnNotes = finder.castView(view, R.id.btn_notes, "field 'btnNotes'");
    view = finder.findRequiredView(source, R.id.tv_note_empty, "field 'tvEmptyNote'");
    target.tvEmptyNote = finder.castView(view, R.id.tv_note_empty, "field 'tvEmptyNote'");
    view = finder.findRequiredView(source, R.id.vehicleContainer, "field 'vehicleLayout'");
    target.vehicleLayout = finder.castView(view, R.id.vehicleContainer, "field 'vehicleLayout'");
    view = finder.findRequiredView(source, R.id.spaceView, "field 'spaceDivider'");
    // spaceDivider and btnCall are declared as plain View, so the found view is assigned directly,
    // with no cast.
    target.spaceDivider = view;
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall'");
    target.btnCall = view;
    view = finder.findRequiredView(source, R.id.listview_notes, "field 'listViewNotes'");
    target.listViewNotes = finder.castView(view, R.id.listview_notes, "field 'listViewNotes'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
  }

  /**
   * Clears every field set in bind, so the fragment does not keep its old view hierarchy after
   * onDestroyView. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.scrollView = null;
    target.tvName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvPhone = null;
    target.tvUserType = null;
    target.tvAddress = null;
    target.tvFrom = null;
    target.tvServiceTimes = null;
    target.tvServiceAmount = null;
    target.tvServiceLastTime = null;
    target.tvServiceFirstTime = null;
    target.btnNotes = null;
    target.tvEmptyNote = null;
    target.vehicleLayout = null;
    target.spaceDivider = null;
    target.btnCall = null;
    target.listViewNotes = null;
    target.progressBar = null;
  }
}
