/*
 * Finds the three wheels in the given view and fills them in setPicker, which must run before any
 * other method because only it assigns the wheel fields. The second wheel starts with the first
 * list of options2Items, and the third is independent. A wheel with no data is hidden (GONE). With
 * linkage, a change on the first wheel swaps in the second wheel's list at the new index and
 * resets that wheel to its first item.
 */
package com.torneza.im.widget.pickerview.lib;

import android.view.View;

import com.torneza.im.R;

import java.util.ArrayList;

/**
 * Up to three wheels (options1, options2, options3 in the view): the second's items may depend
 * on the first's choice (linkage), one list per first item.
 */
public class WheelOptions {

    private final View view;
    private WheelView wv_option1;
    private WheelView wv_option2;
    private WheelView wv_option3;
    private ArrayList<ArrayList<String>> mOptions2Items;

    /** The screen's height, which sets the wheels' text size. */
    public int screenheight;

    public WheelOptions(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }

    public void setPicker(ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items,
                          ArrayList<String> options3Items, boolean linkage) {
        mOptions2Items = options2Items;
        // Integer steps: a screen height of 1920 gives 1920 / 100 * 3 = 57px; an unset height of 0
        // leaves each wheel its own default size.
        int textSize = screenheight > 0 ? screenheight / 100 * 3 : 0;

        wv_option1 = (WheelView) view.findViewById(R.id.options1);
        wv_option1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        wv_option1.setCurrentItem(0);

        wv_option2 = (WheelView) view.findViewById(R.id.options2);
        if (options2Items != null && !options2Items.isEmpty()) {
            wv_option2.setVisibility(View.VISIBLE);
            wv_option2.setAdapter(new ArrayWheelAdapter<>(options2Items.get(0)));
            wv_option2.setCurrentItem(0);
        } else {
            wv_option2.setVisibility(View.GONE);
        }

        wv_option3 = (WheelView) view.findViewById(R.id.options3);
        if (options3Items != null) {
            wv_option3.setVisibility(View.VISIBLE);
            wv_option3.setAdapter(new ArrayWheelAdapter<>(options3Items));
            wv_option3.setCurrentItem(0);
        } else {
            wv_option3.setVisibility(View.GONE);
        }

        if (textSize > 0) {
            wv_option1.TEXT_SIZE = textSize;
            wv_option2.TEXT_SIZE = textSize;
            wv_option3.TEXT_SIZE = textSize;
        }

        if (linkage && options2Items != null) {
            wv_option1.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    // This check skips first-wheel positions that have no matching list, so the
                    // second wheel stays as it was.
                    if (newValue < mOptions2Items.size()) {
                        wv_option2.setAdapter(new ArrayWheelAdapter<>(mOptions2Items.get(newValue)));
                        wv_option2.setCurrentItem(0);
                    }
                }
            });
        }
    }

    public void setLabels(String label1, String label2, String label3) {
        if (label1 != null) {
            wv_option1.setLabel(label1);
        }
        if (label2 != null) {
            wv_option2.setLabel(label2);
        }
        if (label3 != null) {
            wv_option3.setLabel(label3);
        }
    }

    public void setCyclic(boolean cyclic) {
        wv_option1.setCyclic(cyclic);
        wv_option2.setCyclic(cyclic);
        wv_option3.setCyclic(cyclic);
    }

    public int[] getCurrentItems() {
        // The array always holds three entries, one per wheel, whether that wheel is shown or
        // hidden.
        return new int[]{wv_option1.getCurrentItem(), wv_option2.getCurrentItem(), wv_option3.getCurrentItem()};
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        // The first wheel is set first because, with linkage, its change resets the second wheel
        // to 0; option2, applied afterwards, then lands in the new list.
        wv_option1.setCurrentItem(option1);
        wv_option2.setCurrentItem(option2);
        wv_option3.setCurrentItem(option3);
    }
}
