/*
 * Binds each MrExpoundBean in an observable list to a house-info card row. The delegate always
 * returns one layout, and the inner ViewHolder it creates fills in the title, a sequence number,
 * four info lines, a Glide-loaded image and the explanation state in onBind. Each bind logs a view
 * event through MrDigHelper, with the card type, the resblock id and, for houses only, the expound
 * id. A click on the start button logs a click event with the same parameters, then passes the
 * position and item to itemClickListener, which the owner sets.
 */
package com.ke.live.mr.guide.ui.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ke.live.architecture.adapter.ListDelegate
import com.ke.live.architecture.adapter.UnbindableVH
import com.ke.live.architecture.data.ObservableList
import com.ke.live.mr.guide.R
import com.ke.live.mr.guide.model.MrExpoundBean
import com.ke.live.mr.guide.utils.MrDigHelper
import com.ke.live.presenter.utils.ViewUtils
import kotlin.jvm.functions.Function2
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_mr_house_info.view.*

class HouseListDelegate(publishList: ObservableList<MrExpoundBean>) : ListDelegate<MrExpoundBean>(publishList) {

    // Every position uses this one layout, so onCreateVH always receives this id.
    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_mr_house_info
    }

    override fun onCreateVH(parent: ViewGroup, layoutRes: Int): UnbindableVH<MrExpoundBean> {
        return ViewHolder(parent, layoutRes)
    }

    // Set by the owner. While it is null, start-button clicks are only logged. The inner holder
    // reads it at click time, so setting it after rows are bound still takes effect.
    var itemClickListener: Function2<Int, MrExpoundBean, Unit>? = null

    inner class ViewHolder(parent: ViewGroup, layoutId: Int) : UnbindableVH<MrExpoundBean>(parent, layoutId), LayoutContainer {
        override val containerView: View
            get() = itemView

        override fun onBind(data: MrExpoundBean) {
            // Each plus returns a new map. housedel_id is added only when isHouse is true, and
            // null ids are sent as empty strings.
            val paramsMap = mapOf<String, Any>()
                    .plus(Pair("card_type", if (data.isHouse) "房源" else "小区"))
                    .plus(Pair("resblock_id", data.resblockId ?: ""))
                    .run {
                        if (data.isHouse) {
                            plus(Pair("housedel_id", data.expoundId ?: ""))
                        } else {
                            this
                        }
                    }
            MrDigHelper.digViewEvent("86128", paramsMap)

            containerView.tv_title.text = data.title
            // Uses the 1-based adapter position, zero-padded below 10: position 0 shows "01",
            // position 9 shows "10" and position 120 shows "121".
            containerView.tv_sequence.text = (adapterPosition + 1).let {
                if (it < 10) {
                    "0$it"
                } else {
                    it.toString()
                }
            }
            containerView.tv_info_1.text = data.info1
            containerView.tv_info_3.text = data.info3
            containerView.tv_info_4.text = data.info4
            containerView.tv_info_2.text = data.info2

            // Only the exact placeholder text for a missing average price gets the grey colour;
            // any other value, including null, gets the red one. Both branches set a colour, so a
            // reused holder never keeps an earlier one.
            containerView.tv_info_3.setTextColor(
                    if ("暂无均价" == data.info3) {
                        Color.parseColor("#777777")
                    } else {
                        Color.parseColor("#ffE62222")
                    }
            )

            // The same default drawable is used while loading and on error. The listener only
            // toggles the no-picture tip.
            Glide.with(this.containerView.context)
                    .load(data.expoundImg)
                    .placeholder(R.drawable.bk_mr_default_house)
                    .error(R.drawable.bk_mr_default_house)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                            containerView.iv_no_pic_tips.visibility = View.VISIBLE
                            // Returning false lets Glide still apply the error drawable to the
                            // target.
                            return false
                        }

                        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                            // Hiding the tip on success clears it from a reused row whose earlier
                            // load failed.
                            containerView.iv_no_pic_tips.visibility = View.GONE
                            return false
                        }
                    })
                    .into(containerView.iv_resblock_img)

            // Status 1 shows the in-progress look with the button disabled. Any other value shows
            // the pending look with the button enabled. Each branch sets all the same properties,
            // so a reused row is fully reset.
            if (data.status == 1) {
                containerView.btn_start.background = containerView.context.getDrawable(R.drawable.bk_mr_explaining_tag_bg)
                containerView.btn_start.isClickable = false
                containerView.btn_start.isEnabled = false
                containerView.btn_start.text = "正在讲解"

                containerView.tv_status.text = "讲解中"
                containerView.tv_status.background = containerView.context.getDrawable(R.drawable.bg_mr_explaining_status)

            } else {
                containerView.btn_start.background = containerView.context.getDrawable(R.drawable.bk_mr_un_explain_tag_bg)
                containerView.btn_start.isClickable = true
                containerView.btn_start.isEnabled = true
                containerView.btn_start.text = "开始讲解"

                containerView.tv_status.text = "待讲解"
                containerView.tv_status.background = containerView.context.getDrawable(R.drawable.bg_mr_un_explain_status)
            }

            // The listener is replaced on every bind and captures this row's data.
            containerView.btn_start.setOnClickListener {
                ViewUtils.checkQuickClick(it, 1000)
                val paramsMap: Map<String, Any> = mapOf<String, Any>()
                        .plus(Pair("card_type", if (data.isHouse) "房源" else "小区"))
                        .plus(Pair("resblock_id", data.resblockId ?: ""))
                        .run {
                            if (data.isHouse) {
                                plus(Pair("housedel_id", data.expoundId ?: ""))
                            } else {
                                this
                            }
                        }
                MrDigHelper.digClickEvent("85472", paramsMap)
                // adapterPosition is read at click time, so it gives the holder's current
                // position, which can differ from the position it had when bound.
                itemClickListener?.invoke(adapterPosition, data)
            }
        }
    }
}
