/*
 * Shows the logged-in agent's profile and a configurable menu list. onCreateView inflates the
 * layout and binds the annotated views, then bindData reads the stored login result to fill in
 * name, organisation, phone and avatar. It also sets up the RecyclerView with an ItemsAdapter over
 * the menu from UIConfig. Each menu row takes its icon from a bundled resource or loads it
 * remotely into a Picasso Target. A click on a row routes by the item's action URL prefix to a
 * native screen, or else to a web view.
 */
package com.torneza.im.ui.rushi.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torneza.im.R;
import com.torneza.im.config.BaseSharedPreferences;
import com.torneza.im.config.UIConfig;
import com.torneza.im.ui.calculator.LoanCalculatorActivity;
import com.torneza.im.ui.rushi.RuShiSettingsActivity;
import com.torneza.im.ui.self.AboutLinkActivity;
import com.torneza.im.ui.self.ConversationDetailActivity;
import com.torneza.im.ui.self.WorkmateContactActivity;
import com.torneza.im.ui.self.model.AgentInfoVo;
import com.torneza.im.ui.web.CommonWebviewActivity;
import com.torneza.im.util.CropCircleTransformation;
import com.torneza.im.util.UrlSchemeUtils;
import com.torneza.im.view.MyTextView;
import com.torneza.im.widget.dialog.MyAlertDialog;
import com.torneza.model.bean.ConfigItemInfoVo;
import com.cydetec.common.utils.base.StringUtil;
import com.prinono.libbusiness.base.BaseFragment;
import com.prinono.libbusiness.util.ImageUtil;
import com.prinono.libbusiness.util.IntentUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

public class RuShiMeFragment extends BaseFragment {

    /**
     * Strong references to the Picasso Targets created for remote menu icons, because Picasso
     * holds targets only weakly and a pending load could otherwise be collected before it sets the
     * icon. Entries are only ever added, one per remote icon bind.
     */
    private List<Target> targets = new ArrayList<>();

    @BindView(R.id.iv_agent_icon)
    ImageView vAgentAvatar;
    @BindView(R.id.tv_agent_name)
    TextView vAgentName;
    @BindView(R.id.tv_agent_org)
    TextView vAgentOrg;
    @BindView(R.id.tv_agent_tel)
    TextView vAgentTel;
    @BindView(R.id.ll_items_container)
    LinearLayout vContainer;
    @BindView(R.id.rv_items_list)
    RecyclerView vItemsList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_rs_me, container, false);
        // Binding must come before bindData, which writes straight into these fields; the reverse
        // order would hit null views.
        ButterKnife.bind(this, view);
        bindData();
        return view;
    }

    private void bindData() {
        // With no stored login result nothing is filled in and the menu list gets no adapter, so
        // the header and list stay as the layout defines them.
        AgentInfoVo agentInfo = BaseSharedPreferences.getLoginResultInfo();
        if (agentInfo != null) {
            vAgentName.setText(agentInfo.name);
            vAgentOrg.setText(agentInfo.orgName);
            vAgentTel.setText(agentInfo.mobile);

            // A null, empty or whitespace-only avatar URL shows the default avatar without issuing
            // a load; for example "  " trims to "" and takes this branch.
            if (null == agentInfo.avatar || agentInfo.avatar.trim().isEmpty()) {
                vAgentAvatar.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.img_avatar_new));
            } else {
                // The default avatar serves as both placeholder and error image, and the loaded
                // picture is cropped to a circle.
                ImageUtil.getInstance(getActivity()).load(agentInfo.avatar).placeholder(R.drawable.img_avatar_new).error(R.drawable.img_avatar_new)
                        .transform(new CropCircleTransformation()).centerCrop().fit()
                        .into(vAgentAvatar);
            }

            vItemsList.setLayoutManager(new LinearLayoutManager(getContext()));
            // The adapter keeps the menu list it is given and getItemCount calls size() on it, so
            // the menu must be non-null by the time the list lays out.
            vItemsList.setAdapter(new ItemsAdapter(getActivity().getLayoutInflater(), UIConfig.getInstance().getMymenu()));
        }
    }

    @OnClick(R.id.tv_agent_tel)
    void callAgentTel() {
    }

    /**
     * Asks for confirmation with the number in the message. On confirm, it passes the number
     * through StringUtil.replaceAndTrim with the R.string.turn text and a comma, then opens the
     * dialer. Cancel has no listener, so it only closes the dialog.
     */
    private void call(final String tel) {
        MyAlertDialog dialog = new MyAlertDialog(getActivity());
        dialog.setIcon(R.drawable.icon_alert_prompt)
                .setMessage(getString(R.string.call_prompt, tel))
                .setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String tele = StringUtil.replaceAndTrim(tel, getString(R.string.turn), ",");
                        IntentUtils.gotoCallPhone(getActivity(), tele);
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    /**
     * One row per menu entry, inflated with the inflater passed in.
     */
    class ItemsAdapter extends RecyclerView.Adapter<ItemVH> {

        LayoutInflater mLayoutInflater;
        ArrayList<ConfigItemInfoVo> mMenuList;

        public ItemsAdapter(LayoutInflater layoutInflater, ArrayList<ConfigItemInfoVo> menuList) {
            mLayoutInflater = layoutInflater;
            mMenuList = menuList;
        }

        @Override
        public ItemVH onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemVH(mLayoutInflater.inflate(R.layout.view_rushi_me_item, parent, false));
        }

        @Override
        public void onBindViewHolder(final ItemVH holder, int position) {
            // position indexes straight into the list, so the list must not change without
            // notifying the adapter.
            final ConfigItemInfoVo itemInfoVo = mMenuList.get(position);

            holder.mItemText.setText(itemInfoVo.title);

            // -1 means no bundled icon matches the img value; any other value is a drawable
            // resource id, drawn at its intrinsic size.
            int resId = UrlSchemeUtils.getMyMenuImageByImgUrl(itemInfoVo.img);
            if (resId != -1) {
                holder.mItemText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
            } else {
                // Remote icon path: each callback puts a drawable on the left side of the row's
                // title text view.
                Target target = new Target() {
                    @Override
                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        Drawable drawable = new BitmapDrawable(bitmap);
                        // setCompoundDrawables needs explicit bounds, so the bitmap is drawn in a
                        // 72x72 pixel box whatever its own size.
                        drawable.setBounds(0, 0, 72, 72);
                        holder.mItemText.setCompoundDrawables(drawable, null, null, null);
                    }

                    @Override
                    public void onBitmapFailed(Drawable errorDrawable) {
                        holder.mItemText.setCompoundDrawables(errorDrawable, null, null, null);
                    }

                    @Override
                    public void onPrepareLoad(Drawable placeHolderDrawable) {
                        // Runs before the download starts, replacing the icon a recycled row was
                        // showing with the placeholder Picasso supplies.
                        holder.mItemText.setCompoundDrawables(placeHolderDrawable, null, null, null);
                    }
                };
                // An empty img skips the load and the target is not kept, so the row keeps
                // whatever compound drawable it already had.
                if (!TextUtils.isEmpty(itemInfoVo.img)) {
                    // getRealImgUrl turns the stored img value into the full URL for the TABITEMS
                    // image type before loading.
                    ImageUtil.getInstance(getContext()).load(ImageUtil.getRealImgUrl(itemInfoVo.img, ImageUtil.ImageType.TABITEMS)).into(target);
                    // Kept in targets so the in-flight load keeps a strong reference to its
                    // callback.
                    targets.add(target);
                }
            }

            // Prefixes are checked in this fixed order and the first match wins. Any action URL
            // matching none of them opens in the web view, titled with the item's title. actionUrl
            // must be non-null, since startsWith is called on it.
            holder.mContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemInfoVo.actionUrl.startsWith("lianjialink://mymenu_rssetting")) {
                        IntentUtils.goToActivity(getActivity(), RuShiSettingsActivity.class, null);
                    } else if (itemInfoVo.actionUrl.startsWith("lianjialink://feedback")) {
                        IntentUtils.goToActivity(getActivity(), ConversationDetailActivity.class, null);
                    } else if (itemInfoVo.actionUrl.startsWith("lianjialink://calculator")) {
                        IntentUtils.goToActivity(getActivity(), LoanCalculatorActivity.class, null);
                    } else if (itemInfoVo.actionUrl.startsWith("lianjialink://colleague")) {
                        IntentUtils.goToActivity(getActivity(), WorkmateContactActivity.class, null);
                    } else if (itemInfoVo.actionUrl.startsWith("lianjialink://mymenu_rsabout")) {
                        IntentUtils.goToActivity(getActivity(), AboutLinkActivity.class, null);
                    } else {
                        CommonWebviewActivity.startActivity(getContext(), itemInfoVo.actionUrl, itemInfoVo.title);
                    }
                }

            });

        }

        @Override
        public int getItemCount() {
            // The row count follows whatever list was passed to the constructor.
            return mMenuList.size();
        }
    }

    /**
     * Holds the title text view, which also carries the icon, and the clickable row container,
     * both looked up once per inflated row.
     */
    class ItemVH extends RecyclerView.ViewHolder {

        MyTextView mItemText;
        LinearLayout mContainer;

        public ItemVH(View itemView) {
            super(itemView);
            mItemText = (MyTextView) itemView.findViewById(R.id.text_item_title);
            mContainer = (LinearLayout) itemView.findViewById(R.id.ll_me_setting);
        }
    }

}
