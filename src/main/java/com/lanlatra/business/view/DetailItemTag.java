package com.lanlatra.business.view;

import com.lanlatra.business.model.StatusInfo;

/**
 * The tag of a step's action view: the step and its index in the step grid.
 */
class DetailItemTag {
    final StatusInfo item;
    final int position;

    DetailItemTag(StatusInfo item, int position) {
        this.item = item;
        this.position = position;
    }
}
