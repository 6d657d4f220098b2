/*
 * Lists every phone entry of a PhoneForm list except the first as editable rows, each with a type
 * label and a delete button. getCount and getItem shift by one, so adapter position p maps to list
 * index p + 1. getView applies the same shift before it reports clicks to the
 * OnHandlePhoneListener given at construction. Text typed into a row is written straight back to
 * that row's PhoneForm, so the list itself holds the current values; the listener decides what
 * type selection and deletion do.
 */
package com.torneza.newlink.ui.customer.entering;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.im.view.fulllist.FullListAdapter;
import com.torneza.newlink.ui.customer.dialog.ContactUtils;
import com.torneza.newlink.ui.customer.model.PhoneForm;
import com.cydetec.common.ui.utils.UIUtil;

public class AddContactWayAdapter extends FullListAdapter<PhoneForm> {

    /**
     * May be null; each click handler checks it before calling, so rows stay inert without a
     * listener.
     */
    private OnHandlePhoneListener mOnHandlePhoneListener;

    /**
     * Both callbacks receive the index into the full list, counting the first entry, together with
     * the entry itself.
     */
    public interface OnHandlePhoneListener {
        void selectPhoneType(TextView textView, int position, PhoneForm phoneInfo);

        void deletePhone(int position, PhoneForm phoneInfo);
    }

    public AddContactWayAdapter(Context context, OnHandlePhoneListener onHandlePhoneListener) {
        super(context);
        mOnHandlePhoneListener = onHandlePhoneListener;
    }

    @Override
    public int getCount() {
        // With fewer than two entries there is nothing past the first, so the count is 0; with
        // three entries the count is 2.
        return mInfos == null || mInfos.size() < 2 ? 0 : mInfos.size() - 1;
    }

    @Override
    public PhoneForm getItem(final int position) {
        // Adapter position 0 returns index 1, skipping the first entry; returns null in the same
        // empty cases that give getCount 0.
        return (mInfos == null || mInfos.size() < 2) ? null : mInfos.get(position + 1);
    }

    @Override
    public View getView(ViewGroup container, final int position, final PhoneForm phoneInfo) {
        View view = mInflate.inflate(R.layout.item_add_contact_way, container, false);
        ImageView deleteButton = (ImageView) findViewById(view, R.id.btn_delete_phone);
        TextView typeTv = (TextView) findViewById(view, R.id.tv_phone_type);
        EditText phoneEt = (EditText) findViewById(view, R.id.et_phone_num);
        // The field shows the masked form of getShowPhone; the watcher is attached only
        // afterwards, so this initial fill does not overwrite phoneInfo.phone.
        phoneEt.setText(ContactUtils.hideNumber(phoneInfo.getShowPhone()));
        // 编辑的电话由于是字符串，不好定位，此时需要在编辑完成后重新赋值
        phoneEt.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                phoneInfo.phone = s;
            }
        });

        typeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnHandlePhoneListener != null) {
                    mOnHandlePhoneListener.selectPhoneType(typeTv, position + 1, phoneInfo);//position为0的已经生成成item
                }
            }
        });

        typeTv.setText(getTypeStr(phoneInfo.type));

        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnHandlePhoneListener != null) {
                    mOnHandlePhoneListener.deletePhone(position + 1, phoneInfo);//position为0的已经生成成item
                }
            }
        });


        return view;
    }

    /**
     * Type 1 and any unknown value give the same combined label; 2 and 3 give a single string; 4
     * and 5 join the default string and another with a slash.
     */
    private String getTypeStr(int type) {
        String typeStr;

        switch (type) {
            case 1:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_default) + "/" +
                        UIUtil.getString(mContext, R.string.enter_customer_phone_local);
                break;
            case 2:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_live_hosue);
                break;
            case 3:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_office);
                break;
            case 4:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_default) + "/" +
                        UIUtil.getString(mContext, R.string.enter_customer_phone_hongkang);
                break;
            case 5:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_default) + "/" +
                        UIUtil.getString(mContext, R.string.enter_customer_phone_remote);
                break;
            default:
                typeStr = UIUtil.getString(mContext, R.string.enter_customer_phone_default) + "/" +
                        UIUtil.getString(mContext, R.string.enter_customer_phone_local);
                break;
        }
        return typeStr;
    }

}
