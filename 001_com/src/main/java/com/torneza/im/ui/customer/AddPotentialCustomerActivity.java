/*
 * Shows a form for entering or editing a potential customer (name, sex, up to three phone numbers,
 * a two-level delegate source, tags and a note) and submits it through CustomerApi. The launch
 * type read in onCreate decides which fields are prefilled, locked or hidden, and whether
 * submission calls updatePotential or addPotential. Form state lives in one AddPotentialVo, mVo.
 * Type pickers and the source and tag dialogs write their codes into it at once, while
 * addPotential copies the text fields in and validates just before sending. Tag and source lists
 * are fetched on first use and cached in fields, so later dialogs open without another request.
 */
package com.torneza.im.ui.customer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.adapter.ResourceListAdapter;
import com.torneza.im.R;
import com.torneza.im.ui.customer.model.bean.AddPotentialVo;
import com.torneza.im.ui.customer.model.bean.DelegateInfoVo;
import com.torneza.im.ui.customer.model.bean.DelegateVo;
import com.torneza.im.ui.customer.model.bean.ID;
import com.torneza.im.ui.customer.model.bean.TagsVo;
import com.torneza.im.util.DialogUtils;
import com.torneza.im.util.ToastUtil;
import com.torneza.im.util.UIUtils;
import com.torneza.im.view.InputDialog;
import com.torneza.im.view.WheelChooseDialog;
import com.torneza.model.bean.MapInfoVo;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.analytics.gradle.AnalyticsEventsBridge;
import com.prinono.libbusiness.base.BaseActivity;
import com.prinono.libbusiness.model.ListVo;
import com.prinono.libbusiness.model.Result;
import com.prinono.libbusiness.service.ServiceGenerator;
import com.prinono.libbusiness.service.callback.LinkCallbackAdapter;
import com.prinono.libbusiness.view.CoverEditText;
import com.prinono.libbusiness.view.MyProgressBar;
import com.prinono.libbusiness.widget.titlebar.LinkTitleBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Response;

public class AddPotentialCustomerActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Loaded from a resource array when the class initializes. Index i pairs with
     * PHONE_TYPE_VALUE[i]: the onCreate switches read indices 0 to 2, and the pickers index
     * PHONE_TYPE_VALUE by list position, so this array needs exactly three entries.
     */
    private static final String[] PHONE_TYPE_NAME = UIUtils.getStringArray(R.array.phone_type);
    // phone type codes, in the same order as PHONE_TYPE_NAME
    private static final int[] PHONE_TYPE_VALUE = {
            1,
            2,
            3
    };
    /**
     * Intent extra keys shared by the launch helpers and onCreate. If a key changes on one side
     * only, the extra is not found and onCreate falls back to its defaults.
     */
    private static final String KEY_EXTRA_DATA = "extra_data";
    private static final String KEY_TYPE = "type";
    private static final String KEY_POTENTIALVO = "potentialvo";
    /**
     * In this class the limit appears only in the counter label under the note.
     */
    private static final int NOTE_LIMIT_SIZE = 200;
    /**
     * TYPE_NORMAL is the default. TYPE_MODIFY locks phone 1 and the source, hides the note and
     * submits through updatePotential. TYPE_FROM_CALL prefills the phones, locks the source and
     * submits through addPotential.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MODIFY = 1;
    public static final int TYPE_FROM_CALL = 2;

    @BindView(R.id.title_bar)
    LinkTitleBar mTitleBar;
    @BindView(R.id.button)
    View mButton;
    @BindView(R.id.name)
    EditText mNameEdit;
    @BindView(R.id.male)
    RadioButton mMaleButton;
    @BindView(R.id.female)
    RadioButton mFemaleButton;
    @BindView(R.id.phone1)
    CoverEditText mPhone1Edit;

    @BindView(R.id.phone2_layout)
    LinearLayout mPhone2Layout;
    @BindView(R.id.phone2_divider)
    View mPhone2Divider;
    @BindView(R.id.phone2)
    CoverEditText mPhone2Edit;
    @BindView(R.id.phone2_delete)
    View mPhone2Delete;

    @BindView(R.id.phone3_layout)
    LinearLayout mPhone3Layout;
    @BindView(R.id.phone3_divider)
    View mPhone3Divider;
    @BindView(R.id.phone3)
    EditText mPhone3Edit;
    @BindView(R.id.phone3_delete)
    View mPhone3Delete;

    @BindView(R.id.phone2_type)
    TextView mPhone2TypeText;
    @BindView(R.id.phone3_type)
    TextView mPhone3TypeText;

    @BindView(R.id.add_phone)
    View mAddPhone;

    @BindView(R.id.source)
    TextView mSource;

    @BindView(R.id.tag)
    TextView mTagText;

    @BindView(R.id.note_layout)
    View mNoteLayout;
    @BindView(R.id.note)
    EditText mNoteEdit;
    @BindView(R.id.limit)
    TextView mLimit;

    /**
     * Tracks which optional phone rows are shown. addPotential reads only rows flagged visible and
     * sends hidden ones as null with type 0. The add button fills row 2 before row 3.
     */
    private boolean mPhone2Visible = false;
    private boolean mPhone3Visible = false;

    /**
     * One of the TYPE_ constants, read once in onCreate and checked again at submit time.
     */
    private int mType;
    /**
     * Never null after onCreate. Every picker callback and addPotential write into this same
     * object.
     */
    private AddPotentialVo mVo;
    /**
     * Cached delegate-source response. It is stored only when the list is non-empty, so an empty
     * or failed fetch is retried on the next tap.
     */
    private Result<ListVo<DelegateVo>> mDelegateVo;
    /**
     * The last wheel choice as {first-level index, second-level index}. It is reapplied when the
     * source dialog is reopened.
     */
    private int[] mSelectedDelegateSourceIndex;
    /**
     * Holds tag display names, not keys. In modify mode it is replaced by the caller's set.
     */
    private Set<String> mSelectedTags = new HashSet<>();
    /**
     * Stays null until a tag fetch succeeds, and null is how showTagsDialog knows to fetch.
     */
    private List<String> mTagsList = null;
    /**
     * Maps a tag's display value to its key (vo.val to vo.key), so the chosen names can be turned
     * into keys for mVo.tags.
     */
    private HashMap<String, String> mTagsKeyValueMap = new HashMap<>();

    static {
        // Boolean.FALSE unboxes to false, so the print never runs. The block only places a
        // reference to Hack in this class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Opens the form in normal mode with no prefilled customer, no extra data and no result
     * expected.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AddPotentialCustomerActivity.class);
        intent.putExtra(KEY_TYPE, TYPE_NORMAL);
        context.startActivity(intent);
    }

    /**
     * vo and extraData are optional and left out of the intent when null. onCreate dereferences
     * extraData for TYPE_MODIFY and TYPE_FROM_CALL, so those types need a non-null extraData.
     */
    public static void startActivityForResult(Activity activity, int type, AddPotentialVo vo,
                                              ExtraData extraData, int requestCode) {
        Intent intent = new Intent(activity, AddPotentialCustomerActivity.class);
        intent.putExtra(KEY_TYPE, type);
        if (vo != null) {
            intent.putExtra(KEY_POTENTIALVO, vo);
        }
        if (extraData != null) {
            intent.putExtra(KEY_EXTRA_DATA, extraData);
        }
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra(KEY_TYPE, TYPE_NORMAL);
        mVo = (AddPotentialVo) getIntent().getSerializableExtra(KEY_POTENTIALVO);
        // Without a passed customer, a fresh object is used, so the rest of the class can write
        // into mVo without null checks.
        if (mVo == null) {
            mVo = new AddPotentialVo();
        }
        ExtraData extraData = (ExtraData) getIntent().getSerializableExtra(KEY_EXTRA_DATA);

        // The layout must be set before ButterKnife.bind, because binding looks the annotated
        // views up in the content view.
        setContentView(R.layout.add_potential_customer_layout);
        ButterKnife.bind(this);

        // In modify mode phone 1 is shown but disabled. addPotential still reads it back into
        // mVo.phone1, so the unchanged number is sent.
        if (mType == TYPE_MODIFY) {
            mTitleBar.setTitleText(getString(R.string.content_modify_potential_customer));
            mPhone1Edit.setText(mVo.phone1);
            mPhone1Edit.setEnabled(false);
        } else if (mType == TYPE_FROM_CALL) {
            if (!TextUtils.isEmpty(mVo.phone1)) {
                mPhone1Edit.setText(mVo.phone1);
                mPhone1Edit.setCoverOpen(true);
            }
        }
        // Row 2 opens only when the customer already has a second number. Codes 1, 2 and 3 map to
        // name index code minus one, so phone2Type 3 shows PHONE_TYPE_NAME[2]. Any other code
        // leaves the layout's label while mVo keeps that code.
        if (!TextUtils.isEmpty(mVo.phone2)) {
            mPhone2Layout.setVisibility(View.VISIBLE);
            mPhone2Divider.setVisibility(View.VISIBLE);
            mPhone2Visible = true;
            mPhone2Edit.setText(mVo.phone2);
            if (mType == TYPE_FROM_CALL) {
                mPhone2Edit.setCoverOpen(true);
            }
            switch (mVo.phone2Type) {
                case 1:
                    mPhone2TypeText.setText(PHONE_TYPE_NAME[0]);
                    break;
                case 2:
                    mPhone2TypeText.setText(PHONE_TYPE_NAME[1]);
                    break;
                case 3:
                    mPhone2TypeText.setText(PHONE_TYPE_NAME[2]);
                    break;
                default:
                    break;
            }
        }

        // Listeners are attached whether or not the row is visible, so a hidden row works as soon
        // as add_phone shows it.
        mPhone2Edit.setOnClickListener(this);
        mPhone2Delete.setOnClickListener(this);
        mPhone2TypeText.setOnClickListener(this);
        // Row 3 is prefilled the same way as row 2, with the same code-to-label mapping.
        if (!TextUtils.isEmpty(mVo.phone3)) {
            mPhone3Layout.setVisibility(View.VISIBLE);
            mPhone3Divider.setVisibility(View.VISIBLE);
            mPhone3Visible = true;
            mPhone3Edit.setText(mVo.phone3);
            switch (mVo.phone3Type) {
                case 1:
                    mPhone3TypeText.setText(PHONE_TYPE_NAME[0]);
                    break;
                case 2:
                    mPhone3TypeText.setText(PHONE_TYPE_NAME[1]);
                    break;
                case 3:
                    mPhone3TypeText.setText(PHONE_TYPE_NAME[2]);
                    break;
                default:
                    break;
            }
        }

        mPhone3Edit.setOnClickListener(this);
        mPhone3Delete.setOnClickListener(this);
        mPhone3TypeText.setOnClickListener(this);
        mAddPhone.setOnClickListener(this);

        // Only modify mode copies the name; a name carried by a call-mode customer is ignored.
        if (mType == TYPE_MODIFY) {
            mNameEdit.setText(mVo.name);
        }

        // Sex code 2 checks female and any other value, 0 included, checks male. In the other
        // modes neither button starts checked, so addPotential forces a choice.
        if (mType == TYPE_MODIFY) {
            if (mVo.sex == 2) {
                mFemaleButton.setChecked(true);
            } else {
                mMaleButton.setChecked(true);
            }
        }

        // In call and modify modes the source label comes from extraData and the field is disabled
        // with no listener. The passed vo must therefore already hold delSourceFirst and
        // delSourceSecond, or addPotential stops at the source check.
        if (mType == TYPE_FROM_CALL || mType == TYPE_MODIFY) {
            mSource.setText(extraData.mDelegateString);
            mSource.setEnabled(false);
        } else {
            mSource.setOnClickListener(this);
        }

        // Tags are editable in every mode; only modify mode starts with the caller's label.
        if (mType == TYPE_MODIFY) {
            mTagText.setText(extraData.mTagsString);
        }
        mTagText.setOnClickListener(this);

        // The note is hidden in modify mode, but addPotential still copies the hidden field's text
        // into mVo.remark.
        if (mType == TYPE_MODIFY) {
            mNoteLayout.setVisibility(View.GONE);
        } else {
            // The counter starts at "0/200", and the watcher rewrites it after every edit: typing
            // 15 characters shows "15/200".
            mLimit.setText("0/" + NOTE_LIMIT_SIZE);
            mNoteEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    mLimit.setText(editable.length() + "/" + NOTE_LIMIT_SIZE);
                }
            });
        }

        // The caller's tag names seed the selection so the tag dialog opens with them highlighted.
        // mVo.tags is not rebuilt from them until the user confirms that dialog.
        if (mType == TYPE_MODIFY && extraData.mSelectedTags != null) {
            mSelectedTags = extraData.mSelectedTags;
        }

        mButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The click is reported to analytics before it is handled.
        AnalyticsEventsBridge.onViewClick(v);
        switch (v.getId()) {
            case R.id.button:
                addPotential();
                break;
            // When row 3 is shown, its number and type move up into row 2 and row 3 is hidden,
            // keeping the visible rows contiguous. With row 2 = "A" (type 1) and row 3 = "B" (type
            // 3), deleting row 2 leaves row 2 = "B" with type 3. Otherwise row 2 is simply hidden.
            case R.id.phone2_delete:
                if (mPhone3Visible) {
                    mPhone2Edit.setText(mPhone3Edit.getText());
                    mVo.phone2Type = mVo.phone3Type;
                    mPhone2TypeText.setText(mPhone3TypeText.getText());
                    mPhone3Visible = false;
                    mPhone3Layout.setVisibility(View.GONE);
                    mPhone3Divider.setVisibility(View.GONE);
                    mAddPhone.setEnabled(true);
                } else {
                    mPhone2Visible = false;
                    mPhone2Layout.setVisibility(View.GONE);
                    mPhone2Divider.setVisibility(View.GONE);
                }
                break;
            // The list position indexes both arrays, so the label and the stored code stay in
            // step.
            case R.id.phone2_type:
                DialogUtils.showListDialog(this, Arrays.asList(PHONE_TYPE_NAME), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                        mPhone2TypeText.setText(PHONE_TYPE_NAME[position]);
                        mVo.phone2Type = PHONE_TYPE_VALUE[position];
                    }
                });
                break;
            // Hiding row 3 keeps its text, but resetPhone3 clears it if the row is shown again,
            // and addPotential ignores a hidden row.
            case R.id.phone3_delete:
                mPhone3Visible = false;
                mPhone3Layout.setVisibility(View.GONE);
                mPhone3Divider.setVisibility(View.GONE);
                mAddPhone.setEnabled(true);
                break;
            case R.id.phone3_type:
                DialogUtils.showListDialog(this, Arrays.asList(PHONE_TYPE_NAME), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                        mPhone3TypeText.setText(PHONE_TYPE_NAME[position]);
                        mVo.phone3Type = PHONE_TYPE_VALUE[position];
                    }
                });
                break;
            // The first click shows row 2 and the next shows row 3, then disables the button. A
            // click while both rows are visible does nothing. Each newly shown row is reset to
            // empty with the mobile type.
            case R.id.add_phone:
                if (!mPhone2Visible) {
                    mPhone2Layout.setVisibility(View.VISIBLE);
                    mPhone2Divider.setVisibility(View.VISIBLE);
                    mPhone2Visible = true;
                    resetPhone2();
                } else if (!mPhone3Visible) {
                    mPhone3Layout.setVisibility(View.VISIBLE);
                    mPhone3Divider.setVisibility(View.VISIBLE);
                    mPhone3Visible = true;
                    resetPhone3();
                    mAddPhone.setEnabled(false);
                }
                break;
            // Only reachable in normal mode, since the other modes never set a listener on the
            // source field.
            case R.id.source:
                showDelegateDialog();
                break;
            case R.id.tag:
                showTagsDialog();
                break;
        }
    }

    /**
     * Opens the tag dialog at once when the list is cached. Otherwise it fetches the list behind a
     * progress bar and opens the dialog only on success.
     */
    private void showTagsDialog() {
        if (mTagsList != null) {
            alertTagsDialog();
        } else {
            final MyProgressBar myProgressBar = new MyProgressBar(this);
            myProgressBar.show();
            ServiceGenerator.createService(CustomerApi.class).getTagsList().enqueue
                    (new LinkCallbackAdapter<Result<TagsVo>>() {

                        @Override
                        public void onResponse(Result<TagsVo> tagsVoResult, Response<?>
                                response, Throwable t) {
                            // super.onResponse receives the response before dataCorrect is read
                            // below.
                            super.onResponse(tagsVoResult, response, t);
                            if (!isDestroyed()) {
                                myProgressBar.dismiss();
                                // If the fetch fails, mTagsList stays null and the next tap
                                // fetches again. A null custom list becomes an empty list, which
                                // counts as loaded.
                                if (dataCorrect && tagsVoResult.data != null) {
                                    mTagsList = tagsVoResult.data.custom;
                                    if (mTagsList == null) {
                                        mTagsList = new ArrayList<>();
                                    }
                                    if (tagsVoResult.data.customMap != null) {
                                        for (MapInfoVo<String, String> vo : tagsVoResult.data.customMap) {
                                            // Entries are stored value to key, the direction
                                            // alertTagsDialog needs when turning selected names
                                            // into keys.
                                            mTagsKeyValueMap.put(vo.val, vo.key);
                                        }
                                    }
                                    alertTagsDialog();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Builds a bottom dialog with a grid of mTagsList. Grid taps toggle names in the selection,
     * Sure writes the selection into mVo and the label, and selfdesign creates a new tag on the
     * server.
     */
    private void alertTagsDialog() {
        // This is the same Set instance as mSelectedTags, not a copy, so grid taps and new tags
        // change mSelectedTags directly.
        final Set<String> selectedTags = mSelectedTags;

        final Dialog dialog = new Dialog(this, R.style.dialog_at_bottom);
        View tagsView = getLayoutInflater().inflate(R.layout.tags_dialog_layout, null);
        final ResourceListAdapter adapter = new ResourceListAdapter<String>(this, R.layout
                .popwindow_tag_item, mTagsList) {
            // Each bind reads the highlight from mSelectedTags, so notifyDataSetChanged repaints
            // the selection along with the data.
            @Override
            public void bindView(View view, int position, String s) {
                TextView tag = (TextView) view.findViewById(R.id.tag);
                tag.setText(s);
                tag.setSelected(mSelectedTags.contains(s));
            }
        };
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsEventsBridge.onViewClick(v);
                switch (v.getId()) {
                    case R.id.cancel:
                        dialog.dismiss();
                        break;
                    // Joins the selected names with commas for the label and their keys for
                    // mVo.tags. Names with no key in the map are shown but left out of the keys.
                    // With {"VIP", "Old"} and only VIP mapped to "3", the label is "VIP,Old" and
                    // tags is "3". Order follows HashSet iteration, not tap order.
                    case R.id.sure:
                        mSelectedTags = selectedTags;
                        StringBuilder tagsValue = new StringBuilder();
                        StringBuilder tagsKey = new StringBuilder();
                        for (String tag : mSelectedTags) {
                            if (tagsValue.length() > 0) {
                                tagsValue.append(",");
                            }
                            tagsValue.append(tag);
                            String key = mTagsKeyValueMap.get(tag);
                            if (!TextUtils.isEmpty(key)) {
                                if (tagsKey.length() > 0) {
                                    tagsKey.append(",");
                                }
                                tagsKey.append(key);
                            }
                        }
                        mVo.tags = tagsKey.toString();
                        mTagText.setText(tagsValue);
                        dialog.dismiss();
                        break;
                    case R.id.selfdesign:
                        InputDialog inputDialog = new InputDialog(AddPotentialCustomerActivity.this,
                                new InputDialog.IDialog() {
                                    @Override
                                    public void inputConfirm(final Dialog inputDialog, String
                                            content) {
                                        // Empty input is ignored and the input dialog stays open.
                                        if (!TextUtils.isEmpty(content)) {
                                            final MyProgressBar progressBar = new MyProgressBar
                                                    (AddPotentialCustomerActivity.this);
                                            progressBar.show();
                                            ServiceGenerator.createService(CustomerApi.class)
                                                    .addTag(content)
                                                    .enqueue(new LinkCallbackAdapter<Result<MapInfoVo<String, String>>>() {
                                                        @Override
                                                        public void onResponse(Result<MapInfoVo<String, String>> entity, Response<?> response, Throwable t) {
                                                            if (!isDestroyed()) {
                                                                progressBar.dismiss();
                                                                super.onResponse
                                                                        (entity, response, t);
                                                                // On success the input dialog closes, and the new
                                                                // tag is appended to the list, mapped to its key and
                                                                // selected, then the grid is refreshed to show it.
                                                                if (dataCorrect) {
                                                                    inputDialog.dismiss();
                                                                    if (entity.data != null) {
                                                                        mTagsList.add(entity.data.val);
                                                                        mTagsKeyValueMap.put(entity.data.val, entity.data.key);
                                                                        selectedTags.add(entity.data.val);
                                                                        adapter
                                                                                .notifyDataSetChanged();
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    });
                                        }
                                    }
                                });
                        inputDialog.show();
                        break;
                }
            }
        };
        tagsView.findViewById(R.id.cancel).setOnClickListener(clickListener);
        tagsView.findViewById(R.id.sure).setOnClickListener(clickListener);
        tagsView.findViewById(R.id.selfdesign).setOnClickListener(clickListener);
        GridView gridView = (GridView) tagsView.findViewById(R.id.gridview);
        gridView.setAdapter(adapter);
        // position indexes mTagsList, the adapter's own list. The tapped view's state is flipped
        // directly, with no adapter refresh.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AnalyticsEventsBridge.onItemClick(parent, view, position, id);
                TextView textView = (TextView) view.findViewById(R.id.tag);
                String key = mTagsList.get(position);
                boolean isSelect = mSelectedTags.contains(key);
                textView.setSelected(!isSelect);
                if (isSelect) {
                    mSelectedTags.remove(key);
                } else {
                    mSelectedTags.add(key);
                }
            }
        });
        dialog.setContentView(tagsView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.show();
        // Called after show(), once the dialog is displayed.
        DialogUtils.layoutDialogAtBottom(dialog);
    }

    /**
     * Uses the cached sources when present. Otherwise it fetches them behind a progress bar.
     */
    private void showDelegateDialog() {
        if (mDelegateVo != null) {
            showDelegateSourceDialog(mDelegateVo);
        } else {
            final MyProgressBar myProgressBar = new MyProgressBar(this);
            myProgressBar.show();
            ServiceGenerator.createService(CustomerApi.class).getDelegateAll()
                    .enqueue(new LinkCallbackAdapter<Result<ListVo<DelegateVo>>>() {
                        @Override
                        public void onSuccess(@NonNull Result<ListVo<DelegateVo>> listVoResult, HttpCall<?> linkCall) {
                            super.onSuccess(listVoResult, linkCall);
                            if (!isFinishing()) {
                                myProgressBar.dismiss();
                                // errno 0 with a non-empty list caches and opens the wheel. A
                                // non-zero errno shows the server's error text, or the generic
                                // message when that text is empty. Cancel and network errors also
                                // show the generic message.
                                if (listVoResult.errno == 0) {
                                    if (listVoResult.data != null && listVoResult.data.voList.size() > 0) {
                                        mDelegateVo = listVoResult;
                                        showDelegateSourceDialog(mDelegateVo);
                                    } else {
                                        ToastUtil.toast(R.string.sale_report_get_customer_source_info_failed);
                                    }
                                } else if (!TextUtils.isEmpty(listVoResult.error)) {
                                    ToastUtil.toast(listVoResult.error);
                                } else {
                                    ToastUtil.toast(R.string.sale_report_get_customer_source_info_failed);
                                }
                            }
                        }

                        @Override
                        public void onCanceled(HttpCall<?> linkCall) {
                            super.onCanceled(linkCall);
                            if (!isFinishing()) {
                                myProgressBar.dismiss();
                                ToastUtil.toast(R.string.sale_report_get_customer_source_info_failed);
                            }
                        }

                        @Override
                        public void onError(Throwable ex, HttpCall<?> linkCall) {
                            super.onError(ex, linkCall);
                            if (!isFinishing()) {
                                myProgressBar.dismiss();
                                ToastUtil.toast(R.string.sale_report_get_customer_source_info_failed);
                            }
                        }
                    });
        }
    }

    /**
     * A new wrapper is built from the cached result on each call, with setOriginData run before
     * initViewData so the wheel has data when the dialog takes it.
     */
    private void showDelegateSourceDialog(Result<ListVo<DelegateVo>> delegateVoResult) {
        final DelegateSourceWheelWrapper wrapper = new DelegateSourceWheelWrapper();
        wrapper.setOriginData(delegateVoResult);
        wrapper.initViewData();
        final WheelChooseDialog delegateSourceDialog = new WheelChooseDialog(this, wrapper);
        delegateSourceDialog.setOnoptionsSelectListener(new WheelChooseDialog.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int[] options) {
                // options[0] is the first-level index and options[1] is the child index within
                // that group. Picking group "Web" (id 4) and child "Ads" (id 9) shows "Web-Ads"
                // and stores 4 and 9.
                mSelectedDelegateSourceIndex = options;
                DelegateVo first = wrapper.getGroupListBean().get(options[0]);
                DelegateInfoVo second = wrapper.getChildListBean(options[0]).get(options[1]);
                mSource.setText(first.name + "-" + second.name);
                mVo.delSourceFirst = Integer.valueOf(first.id);
                mVo.delSourceSecond = Integer.valueOf(second.id);
            }
        });
        delegateSourceDialog.show();
        // The previous choice is reapplied after show(), so reopening starts on the last
        // selection.
        if (mSelectedDelegateSourceIndex != null) {
            delegateSourceDialog.setSelectOptions(mSelectedDelegateSourceIndex);
        }
    }

    /**
     * Clears row 2 and restores the mobile label with code 1, the first entry of PHONE_TYPE_VALUE.
     */
    private void resetPhone2() {
        mPhone2Edit.setText(null);
        mPhone2TypeText.setText(R.string.mobile_phone);
        mVo.phone2Type = 1;
    }

    /**
     * Same reset for row 3.
     */
    private void resetPhone3() {
        mPhone3Edit.setText(null);
        mPhone3TypeText.setText(R.string.mobile_phone);
        mVo.phone3Type = 1;
    }

    /**
     * Checks the name, sex, phone 1, any visible extra phones and the source, in that order. The
     * first failure shows a toast and returns without a request, while values already copied into
     * mVo stay there. TextUtils.isEmpty does not trim, so a name of spaces passes.
     */
    private void addPotential() {
        mVo.name = mNameEdit.getText().toString();
        if (TextUtils.isEmpty(mVo.name)) {
            ToastUtil.toast(getString(R.string.input_name_hint));
            return;
        }

        if (mMaleButton.isChecked()) {
            mVo.sex = 1;
        } else if (mFemaleButton.isChecked()) {
            mVo.sex = 2;
        } else {
            ToastUtil.toast(getString(R.string.please_select_sex));
            return;
        }

        mVo.phone1 = mPhone1Edit.getText().toString();
        if (TextUtils.isEmpty(mVo.phone1)) {
            ToastUtil.toast(R.string.input_telephone_hint);
            return;
        } else {
            // Phone 1 is always sent with type code 1; it has no type picker.
            mVo.phone1Type = 1;
        }

        // A visible row must hold a number. A hidden row is sent as null with type 0, overwriting
        // any value a passed customer had.
        if (mPhone2Visible) {
            mVo.phone2 = mPhone2Edit.getText().toString();
            if (TextUtils.isEmpty(mVo.phone2)) {
                ToastUtil.toast(R.string.input_telephone_hint);
                return;
            }
        } else {
            mVo.phone2 = null;
            mVo.phone2Type = 0;
        }
        if (mPhone3Visible) {
            mVo.phone3 = mPhone3Edit.getText().toString();
            if (TextUtils.isEmpty(mVo.phone3)) {
                ToastUtil.toast(R.string.input_telephone_hint);
                return;
            }
        } else {
            mVo.phone3 = null;
            mVo.phone3Type = 0;
        }

        mVo.remark = mNoteEdit.getText().toString();

        // A source id of 0 counts as unset. In normal mode only the wheel sets these ids; in the
        // other modes they must come from the passed vo.
        if (mVo.delSourceFirst == 0 || mVo.delSourceSecond == 0) {
            ToastUtil.toast(R.string.please_select_delegate_source);
            return;
        }

        final MyProgressBar progressBar = new MyProgressBar(this);
        progressBar.show();
        // mVo is flattened into a parameter map. Modify mode updates and returns RESULT_OK to the
        // caller. Otherwise the new customer's id opens its detail screen when the server returns
        // one. On success both paths finish this screen.
        if (mType == TYPE_MODIFY) {
            ServiceGenerator.createService(CustomerApi.class).updatePotential(CollectionUtil
                    .parseBean2Map(mVo)).enqueue(new LinkCallbackAdapter<Result>() {
                @Override
                public void onResponse(Result entity, Response<?> response, Throwable t) {
                    if (!isDestroyed()) {
                        progressBar.dismiss();
                        super.onResponse(entity, response, t);
                        if (dataCorrect) {
                            ToastUtil.toast(getString(R.string.modify_success));
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                }
            });
        } else {
            ServiceGenerator.createService(CustomerApi.class).addPotential(CollectionUtil
                    .parseBean2Map(mVo)).enqueue(new LinkCallbackAdapter<Result<ID>>() {
                @Override
                public void onResponse(Result<ID> entity, Response<?> response, Throwable t) {
                    if (!isDestroyed()) {
                        progressBar.dismiss();
                        super.onResponse(entity, response, t);
                        if (dataCorrect) {
                            if (entity.data != null) {
                                PotentialDetailActivity.startActivity(AddPotentialCustomerActivity.this,
                                        entity.data.id);
                            }
                            finish();
                        }
                    }
                }
            });
        }
    }

    /**
     * Display data from the caller, passed as a Serializable intent extra. mDelegateString fills
     * the locked source label in call and modify modes. mTagsString and mSelectedTags are used
     * only in modify mode.
     */
    public static class ExtraData implements Serializable {
        public String mDelegateString;
        public String mTagsString;
        public Set<String> mSelectedTags;

        static {
            // The condition is always false, so the print never runs; the block only references
            // Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
