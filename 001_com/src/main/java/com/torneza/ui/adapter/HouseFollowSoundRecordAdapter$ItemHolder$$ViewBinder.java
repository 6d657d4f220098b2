/*
 * Binds the fifteen views of one follow-up list row to the matching fields of a row holder, and
 * clears them again. bind looks up each view by resource id in source through the finder, casts it
 * to the field's type and stores it on the target. unbind sets the same fields back to null,
 * undoing bind.
 */
package com.torneza.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.torneza.im.R;
import com.torneza.ui.view.MyTextView;
import com.torneza.ui.view.SoundPlayerView;
import com.cydetec.nuwa.Hack;

/**
 * T is bounded by the adapter's ItemHolder, so the binder can write that holder's public fields
 * directly.
 */
public class HouseFollowSoundRecordAdapter$ItemHolder$$ViewBinder<T extends HouseFollowSoundRecordAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
    static {
        // Boolean.FALSE unboxes to false, so the print never runs; the block only makes this class
        // refer to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails here
     * rather than leaving a null field. The quoted string names the field in that failure's
     * message.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // One View local is reused for every lookup. Each pair first finds the view and then casts
        // it, so a view of the wrong type is reported by castView under the same field name.
        View view = (View) finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = (MyTextView) finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = (View) finder.findRequiredView(source, R.id.tv_holder, "field 'tv_holder'");
        target.tv_holder = (MyTextView) finder.castView(view, R.id.tv_holder, "field 'tv_holder'");
        view = (View) finder.findRequiredView(source, R.id.tv_top, "field 'tv_top'");
        target.tv_top = (MyTextView) finder.castView(view, R.id.tv_top, "field 'tv_top'");
        view = (View) finder.findRequiredView(source, R.id.tv_timestamp, "field 'tv_timestamp'");
        target.tv_timestamp = (MyTextView) finder.castView(view, R.id.tv_timestamp, "field 'tv_timestamp'");
        view = (View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
        target.tv_content = (MyTextView) finder.castView(view, R.id.tv_content, "field 'tv_content'");
        view = (View) finder.findRequiredView(source, R.id.tv_sound_content, "field 'tv_sound_content'");
        target.tv_sound_content = (MyTextView) finder.castView(view, R.id.tv_sound_content, "field 'tv_sound_content'");
        view = (View) finder.findRequiredView(source, R.id.ll_wrapper, "field 'll_wrapper'");
        target.ll_wrapper = (LinearLayout) finder.castView(view, R.id.ll_wrapper, "field 'll_wrapper'");
        view = (View) finder.findRequiredView(source, R.id.ll_sound_record_content, "field 'll_sound_record_content'");
        target.ll_sound_record_content = (LinearLayout) finder.castView(view, R.id.ll_sound_record_content, "field 'll_sound_record_content'");
        view = (View) finder.findRequiredView(source, R.id.tv_supplement_note, "field 'tv_supplement_note'");
        target.tv_supplement_note = (MyTextView) finder.castView(view, R.id.tv_supplement_note, "field 'tv_supplement_note'");
        view = (View) finder.findRequiredView(source, R.id.tv_public_speech, "field 'tv_public_speech'");
        target.tv_public_speech = (MyTextView) finder.castView(view, R.id.tv_public_speech, "field 'tv_public_speech'");
        view = (View) finder.findRequiredView(source, R.id.tv_sound_record_fail_reason, "field 'tv_sound_record_fail_reason'");
        target.tv_sound_record_fail_reason = (MyTextView) finder.castView(view, R.id.tv_sound_record_fail_reason, "field 'tv_sound_record_fail_reason'");
        view = (View) finder.findRequiredView(source, R.id.tv_times_content, "field 'tv_times_content'");
        target.tv_times_content = (MyTextView) finder.castView(view, R.id.tv_times_content, "field 'tv_times_content'");
        view = (View) finder.findRequiredView(source, R.id.tv_sound_record_unaccesssible, "field 'tv_sound_record_unaccesssible'");
        target.tv_sound_record_unaccesssible = (MyTextView) finder.castView(view, R.id.tv_sound_record_unaccesssible, "field 'tv_sound_record_unaccesssible'");
        view = (View) finder.findRequiredView(source, R.id.ll_sound_record, "field 'll_sound_record'");
        target.ll_sound_record = (LinearLayout) finder.castView(view, R.id.ll_sound_record, "field 'll_sound_record'");
        // The field soundView is bound from the id sp_voice. The description string uses the field
        // name, as the holder declares it.
        view = (View) finder.findRequiredView(source, R.id.sp_voice, "field 'soundView'");
        target.soundView = (SoundPlayerView) finder.castView(view, R.id.sp_voice, "field 'soundView'");
    }

    /**
     * Clears exactly the fields that bind filled, so the holder keeps no references to the row's
     * views. A field added to bind needs a matching null assignment here.
     */
    @Override
    public void unbind(T target) {
        target.tv_name = null;
        target.tv_holder = null;
        target.tv_top = null;
        target.tv_timestamp = null;
        target.tv_content = null;
        target.tv_sound_content = null;
        target.ll_wrapper = null;
        target.ll_sound_record_content = null;
        target.tv_supplement_note = null;
        target.tv_public_speech = null;
        target.tv_sound_record_fail_reason = null;
        target.tv_times_content = null;
        target.tv_sound_record_unaccesssible = null;
        target.ll_sound_record = null;
        target.soundView = null;
    }
}
