package com.torneza.im.ui.puzzle.model;

import java.io.Serializable;

/**
 * The house shown on the house puzzle template: estate, price (sale when delType is 1, else
 * rent), rooms, area and the mobile page behind the QR code.
 */
public class PuzzleTemplateVo implements Serializable {
    public String resblockName;
    public double totalPrice;
    public int delType;
    public String roomCn;
    public double area;
    public String mUrl;
}
