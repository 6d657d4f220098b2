/*
 * Binds each MrExpoundEntity to a tab row that shows its resblock name and mirrors the entity's
 * isSelected flag onto the row view's selected state. Each bind logs a view event with the
 * resblock id. A click on an unselected tab logs a click event and passes the position and entity
 * to itemClickListener. The delegate never changes selection itself, so the listener's owner must
 * update the list for the selection to move.
 */
package com.ke.live.mr.guide.ui.adapter

import android.view.View
import android.view.ViewGroup
import com.ke.live.architecture.adapter.ListDelegate
import com.ke.live.architecture.adapter.UnbindableVH
import com.ke.live.architecture.data.ObservableList
import com.ke.live.mr.guide.R
import com.ke.live.mr.guide.model.MrExpoundEntity
import com.ke.live.mr.guide.utils.MrDigHelper
import com.ke.live.presenter.utils.ViewUtils
import kotlin.jvm.functions.Function2
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_mr_house_tab.view.*

class HouseTabDelegate(publishList: ObservableList<MrExpoundEntity>) : ListDelegate<MrExpoundEntity>(publishList) {

    override fun getLayoutRes(position: Int): Int {
        return R.layout.item_mr_house_tab
    }

    override fun onCreateVH(parent: ViewGroup, layoutRes: Int): UnbindableVH<MrExpoundEntity> {
        return ViewHolder(parent, layoutRes)
    }

    // While this is null, clicks on unselected tabs are only logged.
    var itemClickListener: Function2<Int, MrExpoundEntity, Unit>? = null

    inner class ViewHolder(parent: ViewGroup, layoutId: Int) : UnbindableVH<MrExpoundEntity>(parent, layoutId), LayoutContainer {
        override val containerView: View
            get() = itemView

        override fun onBind(data: MrExpoundEntity) {
            // A null resblock id is sent as an empty string.
            val paramsMap = mapOf<String, Any>()
                    .plus(Pair("resblock_id", data.resblockId ?: ""))
            MrDigHelper.digViewEvent("86129", paramsMap)

            containerView.tv_tab_name.text = data.resblockName
            // Set on every bind from the data, so the click check below sees the selection as it
            // was last bound.
            containerView.isSelected = data.isSelected

            containerView.setOnClickListener {
                ViewUtils.checkQuickClick(it, 300)
                // Clicking the already selected tab does nothing
                if (!containerView.isSelected) {
                    val paramsMap: Map<String, Any> = mapOf<String, Any>()
                            .plus(Pair("resblock_id", data.resblockId ?: ""))
                    MrDigHelper.digClickEvent("86130", paramsMap)
                    // adapterPosition is read at click time, not captured at bind.
                    itemClickListener?.invoke(adapterPosition, data)
                }
            }
        }
    }
}
