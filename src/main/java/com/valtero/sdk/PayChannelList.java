/*
 * Default charge channel order 3, 1, 4, 2; startCharge may insert 5 at the front.
 */
package com.valtero.sdk;

import java.util.ArrayList;

final class PayChannelList extends ArrayList<Integer> {
    PayChannelList() {
        add(3);
        add(1);
        add(4);
        add(2);
    }
}
