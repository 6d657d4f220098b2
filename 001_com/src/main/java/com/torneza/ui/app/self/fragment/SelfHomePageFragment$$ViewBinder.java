/*
 * Connects SelfHomePageFragment's view fields and click handlers to the views of its inflated
 * layout, and clears those fields again. bind looks up each id in source through the Finder and
 * casts the view into the matching field. For ids bound to a method, it also attaches a
 * DebouncingOnClickListener that calls that fragment method. unbind nulls the same field set but
 * leaves the listeners on the views. The fragment reaches these methods through ButterKnife.bind
 * in onCreateView and ButterKnife.unbind in onDestroyView, so bind runs only after the layout is
 * inflated.
 */
package com.torneza.ui.app.self.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.torneza.im.R;
import com.cydetec.nuwa.Hack;

public class SelfHomePageFragment$$ViewBinder<T extends SelfHomePageFragment> implements ButterKnife.ViewBinder<T> {
  static {
     // Boolean.FALSE unboxes to false, so this print never runs; the block only leaves a reference
     // to Hack in the class.
     if (Boolean.FALSE) System.out.println(Hack.class);
  }

  /**
   * findRequiredView throws instead of returning null when an id is absent from source, so a
   * layout missing any of these ids fails here at bind time. The quoted string names the field or
   * method for that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // iv_agent_img backs both a field and a click handler, so the one view that is looked up is
    // cast into the field and then given a listener.
    view = (View) finder.findRequiredView(source, R.id.iv_agent_img, "field 'mIvAgentImg' and method 'onAgentImgClick'");
    target.mIvAgentImg = finder.castView(view, R.id.iv_agent_img, "field 'mIvAgentImg'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still being
    // handled in the same frame, so a quick double tap calls onAgentImgClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public void doClick(View p0) {
        // The listener holds the final target reference, so it calls into this fragment instance
        // for as long as the view keeps the listener.
        target.onAgentImgClick();
      }
    });
    // Display-only views are bound with no listener; castView converts the found view to the
    // field's type and reports the description if that cast fails.
    view = (View) finder.findRequiredView(source, R.id.tv_agent_name, "field 'mTvAgentName'");
    target.mTvAgentName = finder.castView(view, R.id.tv_agent_name, "field 'mTvAgentName'");
    view = (View) finder.findRequiredView(source, R.id.tv_agent_area, "field 'mTvAgentArea'");
    target.mTvAgentArea = finder.castView(view, R.id.tv_agent_area, "field 'mTvAgentArea'");
    view = (View) finder.findRequiredView(source, R.id.tv_agent_position, "field 'mTvAgentPosition'");
    target.mTvAgentPosition = finder.castView(view, R.id.tv_agent_position, "field 'mTvAgentPosition'");
    view = (View) finder.findRequiredView(source, R.id.tv_agent_level, "field 'mTvAgentLevel'");
    target.mTvAgentLevel = finder.castView(view, R.id.tv_agent_level, "field 'mTvAgentLevel'");
    view = (View) finder.findRequiredView(source, R.id.iv_action_detail, "field 'mIvSelfDetail'");
    target.mIvSelfDetail = finder.castView(view, R.id.iv_action_detail, "field 'mIvSelfDetail'");
    view = (View) finder.findRequiredView(source, R.id.tv_experience, "field 'mTvExperience'");
    target.mTvExperience = finder.castView(view, R.id.tv_experience, "field 'mTvExperience'");
    view = (View) finder.findRequiredView(source, R.id.tv_star_level, "field 'mTvStarLevel'");
    target.mTvStarLevel = finder.castView(view, R.id.tv_star_level, "field 'mTvStarLevel'");
    view = (View) finder.findRequiredView(source, R.id.tv_ranking, "field 'mTvRanking'");
    target.mTvRanking = finder.castView(view, R.id.tv_ranking, "field 'mTvRanking'");
    view = (View) finder.findRequiredView(source, R.id.ll_agent_task_detail, "field 'mLlAgentTaskDetail'");
    target.mLlAgentTaskDetail = finder.castView(view, R.id.ll_agent_task_detail, "field 'mLlAgentTaskDetail'");
    // ll_env_change is bound and given its listener even though the fragment may later hide it, so
    // it responds again once it is shown.
    view = (View) finder.findRequiredView(source, R.id.ll_env_change, "field 'mLlEnvChange' and method 'onEnvChangeClick'");
    target.mLlEnvChange = finder.castView(view, R.id.ll_env_change, "field 'mLlEnvChange'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public void doClick(View p0) {
        target.onEnvChangeClick();
      }
    });
    // The switch-mode row takes the clicks, while tv_switch_mode_btn below is only the label that
    // the fragment rewrites.
    view = (View) finder.findRequiredView(source, R.id.ll_switch_mode_btn, "field 'mLlSwitchMode' and method 'onSwitchModeClick'");
    target.mLlSwitchMode = finder.castView(view, R.id.ll_switch_mode_btn, "field 'mLlSwitchMode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public void doClick(View p0) {
        target.onSwitchModeClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_switch_mode_btn, "field 'mTvSwitchMode'");
    target.mTvSwitchMode = finder.castView(view, R.id.tv_switch_mode_btn, "field 'mTvSwitchMode'");
    view = (View) finder.findRequiredView(source, R.id.ll_agent_task_list, "field 'mLlAgentTaskList'");
    target.mLlAgentTaskList = finder.castView(view, R.id.ll_agent_task_list, "field 'mLlAgentTaskList'");
    view = (View) finder.findRequiredView(source, R.id.lv_agent_task, "field 'mLvAgentTask'");
    target.mLvAgentTask = finder.castView(view, R.id.lv_agent_task, "field 'mLvAgentTask'");
    view = (View) finder.findRequiredView(source, R.id.ll_my_menu_list, "field 'mLlMyMenuList'");
    target.mLlMyMenuList = finder.castView(view, R.id.ll_my_menu_list, "field 'mLlMyMenuList'");
    view = (View) finder.findRequiredView(source, R.id.lv_my_menu, "field 'mLvMyMenu'");
    target.mLvMyMenu = finder.castView(view, R.id.lv_my_menu, "field 'mLvMyMenu'");
    // The following four ids have click handlers but no field, so nothing is assigned to the
    // target and unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.rl_agent_info_detail, "method 'onGotoAgentTaskClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public void doClick(View p0) {
        target.onGotoAgentTaskClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_exp, "method 'onExpClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public void doClick(View p0) {
        target.onExpClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_star_level, "method 'onStarLevelClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public void doClick(View p0) {
        target.onStarLevelClick();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_ranking, "method 'onRankClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      static {
        if (Boolean.FALSE) {
          System.out.println(Hack.class);
        }
      }

      @Override
      public void doClick(View p0) {
        target.onRankClick();
      }
    });
  }

  /**
   * Nulls the 17 fields assigned in bind so the fragment stops referencing the destroyed view
   * tree. The click listeners set in bind are not removed here.
   */
  @Override public void unbind(T target) {
    target.mIvAgentImg = null;
    target.mTvAgentName = null;
    target.mTvAgentArea = null;
    target.mTvAgentPosition = null;
    target.mTvAgentLevel = null;
    target.mIvSelfDetail = null;
    target.mTvExperience = null;
    target.mTvStarLevel = null;
    target.mTvRanking = null;
    target.mLlAgentTaskDetail = null;
    target.mLlEnvChange = null;
    target.mLlSwitchMode = null;
    target.mTvSwitchMode = null;
    target.mLlAgentTaskList = null;
    target.mLvAgentTask = null;
    target.mLlMyMenuList = null;
    target.mLvMyMenu = null;
  }
}
