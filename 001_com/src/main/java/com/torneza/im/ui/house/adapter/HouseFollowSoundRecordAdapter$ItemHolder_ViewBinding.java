/*
 * Connects the sound-record adapter's row holder to its views with Butter Knife. The constructor
 * finds each view by id in the row and stores it in the matching holder field, and unbind clears
 * those fields again. The holder's own constructor starts this through ButterKnife.bind, which
 * locates this class by its name. Every lookup is required, so a row layout that lacks one of
 * these ids, or holds a view of another type, fails at binding time instead of later when the
 * field is used.
 */
package com.torneza.im.ui.house.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torneza.im.R;
import com.torneza.im.view.MyTextView;
import com.torneza.im.view.SoundPlayerView;
import com.cydetec.nuwa.Hack;

public class HouseFollowSoundRecordAdapter$ItemHolder_ViewBinding<T extends HouseFollowSoundRecordAdapter.ItemHolder> implements Unbinder {
    /**
     * The bound holder. It becomes null after unbind, which is how a repeated unbind is detected.
     */
    protected T target;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @UiThread
    public HouseFollowSoundRecordAdapter$ItemHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The string passed with each id names the field in the error raised when the view is
        // missing or of the wrong type.
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", MyTextView.class);
        target.tv_holder = Utils.findRequiredViewAsType(source, R.id.tv_holder, "field 'tv_holder'", MyTextView.class);
        target.tv_top = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'tv_top'", MyTextView.class);
        target.tv_timestamp = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'tv_timestamp'", MyTextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", MyTextView.class);
        target.tv_sound_content = Utils.findRequiredViewAsType(source, R.id.tv_sound_content, "field 'tv_sound_content'", MyTextView.class);
        target.ll_wrapper = Utils.findRequiredViewAsType(source, R.id.ll_wrapper, "field 'll_wrapper'", LinearLayout.class);
        target.tv_supplement_note = Utils.findRequiredViewAsType(source, R.id.tv_supplement_note, "field 'tv_supplement_note'", MyTextView.class);
        target.tv_public_speech = Utils.findRequiredViewAsType(source, R.id.tv_public_speech, "field 'tv_public_speech'", MyTextView.class);
        target.tv_sound_record_fail_reason = Utils.findRequiredViewAsType(source, R.id.tv_sound_record_fail_reason, "field 'tv_sound_record_fail_reason'", MyTextView.class);
        target.tv_times_content = Utils.findRequiredViewAsType(source, R.id.tv_times_content, "field 'tv_times_content'", MyTextView.class);
        target.tv_sound_record_unaccesssible = Utils.findRequiredViewAsType(source, R.id.tv_sound_record_unaccesssible, "field 'tv_sound_record_unaccesssible'", MyTextView.class);
        target.ll_sound_record = Utils.findRequiredViewAsType(source, R.id.ll_sound_record, "field 'll_sound_record'", LinearLayout.class);
        // The player field is bound to the sp_voice id, so here the id differs from the field
        // name.
        target.soundView = Utils.findRequiredViewAsType(source, R.id.sp_voice, "field 'soundView'", SoundPlayerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // The field is read into a local before the check, so the check and the clearing below use
        // one reference. A second call to unbind throws because the first call left target null.
        T target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        target.tv_name = null;
        target.tv_holder = null;
        target.tv_top = null;
        target.tv_timestamp = null;
        target.tv_content = null;
        target.tv_sound_content = null;
        target.ll_wrapper = null;
        target.tv_supplement_note = null;
        target.tv_public_speech = null;
        target.tv_sound_record_fail_reason = null;
        target.tv_times_content = null;
        target.tv_sound_record_unaccesssible = null;
        target.ll_sound_record = null;
        target.soundView = null;

        this.target = null;
    }
}
