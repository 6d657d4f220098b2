/*
 * Callbacks for choosing a date, moving between steps and reading the selected date stamp.
 */
package com.torneza.newlink.ui.work.visit;

import com.torneza.newlink.ui.work.model.RecordVisitationProjectBean;

import java.util.List;

public interface IViewListener {

    void onSelectDate();

    void onPreviousStep();

    void onNextStep(List<RecordVisitationProjectBean> totalData);

    long getSelectedDateStamp();

}
