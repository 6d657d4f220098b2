/*
 * Backs a RecyclerView of agent filter chips that allows several choices, where the first entry
 * stands for All. The selection is a list of value strings. Tapping All resets it to just All, and
 * tapping any other chip removes All and toggles that chip's value. Every change redraws all
 * chips, styling each one by whether its value is selected. sure() gives the chosen values, or an
 * empty list while All is selected.
 */
package com.torneza.newlink.ui.house.todolist;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.CustomerListFilterVo;

import java.util.ArrayList;
import java.util.List;

public class AgentFilterAdapter extends RecyclerView.Adapter<AgentFilterAdapter.FilterViewHolder> {
    /**
     * The caller's list, used as is. The constructor overwrites the value of its first element.
     */
    private List<CustomerListFilterVo> mPrivateAgents;

    /**
     * The value "0000" that the constructor gives the first entry, used as the All marker.
     */
    private String mAllFilter;
    /**
     * Holds either just the All marker or the toggled values. After the last toggled value is
     * removed it can also be empty.
     */
    private ArrayList<String> mSelected = new ArrayList<>(16);

    /**
     * privateAgents must hold at least one element, or get(0) throws IndexOutOfBoundsException. A
     * null list throws NullPointerException.
     */
    public AgentFilterAdapter(List<CustomerListFilterVo> privateAgents) {
        this.mPrivateAgents = privateAgents;
        // 设置All过滤器，值设为0000
        mPrivateAgents.get(0).value = "0000";
        mAllFilter = mPrivateAgents.get(0).value;
        mSelected.add(mAllFilter);
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_agent_filter, null);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        final CustomerListFilterVo agent = mPrivateAgents.get(position);
        if (agent != null) {
            holder.mTitle.setText(agent.name);
            // Selection is matched by value, so two agents with equal values show as selected
            // together.
            if (mSelected.contains(agent.value)) {
                holder.mTitle.setTextAppearance(LibConfig.getContext(), R.style.newhouse_filter_tv_selected);
                holder.mTitle.setBackgroundResource(R.drawable.btn_filter_selected_bg);
            } else {
                holder.mTitle.setTextAppearance(LibConfig.getContext(), R.style.newhouse_filter_tv_unselected);
                holder.mTitle.setBackgroundResource(R.drawable.btn_filter_unselected_bg);
            }
            holder.mTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each agent's value must be non-null here. Tapping the All chip, whose value
                    // is "0000", resets the selection.
                    if (agent.value.equals(mAllFilter)) {
                        reset();
                    } else {
                        // 如果点击不是ALL
                        mSelected.remove(mAllFilter);
                        // Toggles the tapped value. For example, starting from [0000], tapping A
                        // gives [A], tapping B gives [A, B], and tapping A again gives [B].
                        if (mSelected.contains(agent.value)) {
                            mSelected.remove(agent.value);
                        } else {
                            mSelected.add(agent.value);
                        }
                        // Redraws every chip, because removing All also changes how the first chip
                        // looks.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mPrivateAgents.size();
    }

    public void reset() {
        mSelected.clear();
        mSelected.add(mAllFilter);
        notifyDataSetChanged();
    }

    /**
     * Returns a new empty list while All is selected. Otherwise it returns mSelected itself, so
     * later taps change the returned list too. An emptied selection also comes back empty, which
     * the caller cannot tell apart from All.
     */
    public ArrayList<String> sure() {
        if (mSelected.contains(mAllFilter)) {
            // 如果已经选择All，传递空List
            return new ArrayList<>();
        } else {
            return mSelected;
        }
    }

    class FilterViewHolder extends RecyclerView.ViewHolder {
        public TextView mTitle;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            mTitle = (TextView) itemView.findViewById(R.id.tv_filter);
        }
    }
}
