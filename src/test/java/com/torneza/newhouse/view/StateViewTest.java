/*
 * Builds the library's StateView on a plain Application and walks it through its states, checking
 * which child shows and what hint text it carries. The view starts hidden. Loading shows only the
 * loading child, and the no-data and no-net states show the hint child, with retry shown only for
 * no-net. A load-more error keeps the no-net hint and the view visible, and normal hides the whole
 * view again.
 */
package com.torneza.newhouse.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.torneza.im.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The state view of the new-house lists (and of the library's StateView): what each state shows,
 * the no-data hint in place of the page, and a load-more error that leaves the page as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StateViewTest {

    @Test
    public void statesShowTheirViewsAndLoadMoreErrorKeepsThePage() {
        Application app = RuntimeEnvironment.getApplication();
        // The library class is assigned to the new-house StateView type, so it must be that type
        // or a subclass of it.
        StateView view = new com.cydetec.common.ui.view.StateView(app);
        View loading = view.findViewById(R.id.ll_loading);
        View stateView = view.findViewById(R.id.ll_state_view);
        TextView hint = (TextView) view.findViewById(R.id.tv_stateview_hint);
        TextView retry = (TextView) view.findViewById(R.id.tv_stateview_retry);
        // A freshly built view is hidden until a state is set.
        assertEquals(View.GONE, view.getVisibility());

        view.loading();
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertEquals(View.GONE, stateView.getVisibility());

        view.setState(StateView.STATE_NO_DATA);
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, stateView.getVisibility());
        assertEquals(app.getString(R.string.newhouse_no_data), hint.getText().toString());
        // No-data offers no retry; only the no-net state below shows it.
        assertEquals(View.GONE, retry.getVisibility());

        // Sets the no-net and busy texts used by the following states.
        view.initNoNetRes(-1, R.string.newhouse_no_net, R.string.newhouse_net_busy);
        view.setState(StateView.STATE_NO_NET);
        assertEquals(app.getString(R.string.newhouse_no_net), hint.getText().toString());
        assertEquals(View.VISIBLE, retry.getVisibility());

        view.setState(StateView.STATE_LOAD_MORE_ERROR);
        // A load-more error leaves the hint from the no-net state unchanged.
        assertEquals(app.getString(R.string.newhouse_no_net), hint.getText().toString());
        assertEquals(View.VISIBLE, view.getVisibility());

        view.normal();
        assertEquals(View.GONE, view.getVisibility());
    }
}
