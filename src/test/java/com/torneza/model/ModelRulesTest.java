package com.torneza.model;

import android.app.Application;

import com.torneza.model.bean.HouseListInfoParams;
import com.torneza.model.bean.SwitchModeItemVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules that the shared beans and request forms hold. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModelRulesTest {

    /** The host looks its business modes up by key alone: the server's label does not count. */
    @Test
    public void switchModesAreFoundByKeyAlone() {
        SwitchModeItemVo newHouse = new SwitchModeItemVo(3);
        newHouse.val = "新房";
        List<SwitchModeItemVo> modes = Collections.singletonList(newHouse);

        assertTrue(modes.contains(new SwitchModeItemVo(3)));
        assertFalse(modes.contains(new SwitchModeItemVo(1)));
    }

    /** The house list sends its area filter as "|district|bizcircle", an unset id left empty. */
    @Test
    public void houseListAreaFilterLeavesAnUnsetIdEmpty() {
        HouseListInfoParams params = new HouseListInfoParams();

        params.setTipUnionIds(12, 0);
        assertEquals("|12|", params.tipUnionIds);
        params.setTipUnionIds(12, 34);
        assertEquals("|12|34", params.tipUnionIds);
    }
}
