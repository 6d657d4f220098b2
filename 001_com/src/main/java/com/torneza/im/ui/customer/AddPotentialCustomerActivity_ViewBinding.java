/*
 * Binds the views of the potential-customer form layout to the fields of an
 * AddPotentialCustomerActivity and later clears them. The constructor looks up each view by id
 * under the given root view and stores it straight into the target's fields. unbind() sets the
 * same fields to null so the activity no longer holds those views. The two calls are paired:
 * unbind() works once after construction, and calling it a second time throws.
 */
package com.torneza.im.ui.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;
import com.prinono.libbusiness.view.CoverEditText;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

public class AddPotentialCustomerActivity_ViewBinding<T extends AddPotentialCustomerActivity> implements Unbinder {
    /**
     * The activity whose fields are filled in; it is set to null by unbind(), and that null is how
     * a repeated unbind() is detected.
     */
    protected T target;

    static {
        // Boolean.FALSE unboxes to false, so the print never executes; the block only places a
        // reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public AddPotentialCustomerActivity_ViewBinding(T target, View source) {
        // Each lookup below is a required one: if an id is missing from the layout, Butter Knife
        // throws, and the quoted field name goes into the error message. The AsType variant also
        // casts the view to the class given, for example CoverEditText for the first two phone
        // inputs and plain EditText for the third.
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", LinkTitleBar.class);
        target.mButton = Utils.findRequiredView(source, R.id.button, "field 'mButton'");
        target.mNameEdit = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameEdit'", EditText.class);
        target.mMaleButton = Utils.findRequiredViewAsType(source, R.id.male, "field 'mMaleButton'", RadioButton.class);
        target.mFemaleButton = Utils.findRequiredViewAsType(source, R.id.female, "field 'mFemaleButton'", RadioButton.class);
        target.mPhone1Edit = Utils.findRequiredViewAsType(source, R.id.phone1, "field 'mPhone1Edit'", CoverEditText.class);
        target.mPhone2Layout = Utils.findRequiredViewAsType(source, R.id.phone2_layout, "field 'mPhone2Layout'", LinearLayout.class);
        target.mPhone2Delete = Utils.findRequiredView(source, R.id.phone2_delete, "field 'mPhone2Delete'");
        target.mPhone2TypeText = Utils.findRequiredViewAsType(source, R.id.phone2_type, "field 'mPhone2TypeText'", TextView.class);
        target.mPhone2Edit = Utils.findRequiredViewAsType(source, R.id.phone2, "field 'mPhone2Edit'", CoverEditText.class);
        target.mPhone3Layout = Utils.findRequiredViewAsType(source, R.id.phone3_layout, "field 'mPhone3Layout'", LinearLayout.class);
        target.mPhone3Delete = Utils.findRequiredView(source, R.id.phone3_delete, "field 'mPhone3Delete'");
        target.mPhone3TypeText = Utils.findRequiredViewAsType(source, R.id.phone3_type, "field 'mPhone3TypeText'", TextView.class);
        target.mPhone3Edit = Utils.findRequiredViewAsType(source, R.id.phone3, "field 'mPhone3Edit'", EditText.class);
        target.mAddPhone = Utils.findRequiredView(source, R.id.add_phone, "field 'mAddPhone'");
        target.mSource = Utils.findRequiredViewAsType(source, R.id.source, "field 'mSource'", TextView.class);
        target.mTagText = Utils.findRequiredViewAsType(source, R.id.tag, "field 'mTagText'", TextView.class);
        target.mNoteEdit = Utils.findRequiredViewAsType(source, R.id.note, "field 'mNoteEdit'", EditText.class);
        target.mLimit = Utils.findRequiredViewAsType(source, R.id.limit, "field 'mLimit'", TextView.class);
        target.mPhone2Divider = Utils.findRequiredView(source, R.id.phone2_divider, "field 'mPhone2Divider'");
        target.mPhone3Divider = Utils.findRequiredView(source, R.id.phone3_divider, "field 'mPhone3Divider'");
        target.mNoteLayout = Utils.findRequiredView(source, R.id.note_layout, "field 'mNoteLayout'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local so the check and the nulling below act on one reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBar = null;
        target.mButton = null;
        target.mNameEdit = null;
        target.mMaleButton = null;
        target.mFemaleButton = null;
        target.mPhone1Edit = null;
        target.mPhone2Layout = null;
        target.mPhone2Delete = null;
        target.mPhone2TypeText = null;
        target.mPhone2Edit = null;
        target.mPhone3Layout = null;
        target.mPhone3Delete = null;
        target.mPhone3TypeText = null;
        target.mPhone3Edit = null;
        target.mAddPhone = null;
        target.mSource = null;
        target.mTagText = null;
        target.mNoteEdit = null;
        target.mLimit = null;
        target.mPhone2Divider = null;
        target.mPhone3Divider = null;
        target.mNoteLayout = null;

        // Dropping the target last makes any later unbind() hit the "already cleared" exception
        // above.
        this.target = null;
    }
}
