/*
 * LinearLayout that keeps a reference to the FlyingBall it belongs to, passed in alongside its
 * context.
 */
package com.valtero.sdk.account.ui.floatview;

import android.content.Context;
import android.widget.LinearLayout;

class BallLayout extends LinearLayout {
        final FlyingBall flyingBall;

        public BallLayout(FlyingBall flyingBall, Context context) {
            super(context);
            this.flyingBall = flyingBall;
        }
}
