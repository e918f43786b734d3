/*
 * Draggable floating icon view placed in an activity's WindowManager. A press records where the
 * finger is inside the view and on screen. Moves reposition the window so that point stays under
 * the finger. A release snaps the view to the left or right edge of the screen and treats a short
 * movement as a tap that opens the account view. setParams must supply the window layout
 * parameters before any repositioning works.
 */
package cn.dalvotor.control;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FloatWindow extends LinearLayout {
   private Activity activity;
   ImageView icon;
   private WindowManager windowManager;
   private WindowManager.LayoutParams layoutParams;
   /**
    * Time of the last accepted tap, used for the 500 ms debounce.
    */
   private long lastClickTime;
   private int screenWidth;
   /**
    * Touch point inside the view at press time. Subtracting it from screen coordinates stops the
    * view's corner from jumping under the finger.
    */
   private float offsetX;
   private float offsetY;
   private float rawX;
   private float rawY;
   private float downRawX;
   private float downRawY;

   protected FloatWindow(Activity activity) {
      super(activity);
      this.activity = activity;
      this.windowManager = activity.getWindowManager();
      this.icon = new ImageView(activity);
      this.addView(this.icon);
   }

   private void handleClick() {
      try {
         int[] location = new int[2];
         this.getLocationOnScreen(location);
         // Taps within 500 ms of the last accepted one are dropped; the timestamp is updated only
         // when the view is actually shown.
         if(System.currentTimeMillis() - this.lastClickTime > 500L) {
            FloatWindowManager.showAccountView(this.activity);
            this.lastClickTime = System.currentTimeMillis();
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void snapToEdge(int screenWidth) {
      try {
         // Snaps only after a horizontal drag in either direction: the left half goes to x 0 and
         // the right half to the full width. Example: with width 1080, a release at 600 is past
         // 540, so rawX becomes 1080. With no horizontal movement, nothing is updated.
         if(this.downRawX > this.rawX) {
            if(this.rawX <= (float)(screenWidth / 2)) {
               this.rawX = 0.0F;
            } else {
               this.rawX = (float)screenWidth;
            }
         } else {
            if(this.downRawX >= this.rawX) {
               return;
            }

            if(this.rawX <= (float)(screenWidth / 2)) {
               this.rawX = 0.0F;
            } else {
               this.rawX = (float)screenWidth;
            }
         }

         this.updateLayoutPosition();
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   private void updateLayoutPosition() {
      try {
         // Example: pressed 20 px into the view at screen x 300, the window x becomes 280.
         this.layoutParams.x = (int)(this.rawX - this.offsetX);
         this.layoutParams.y = (int)(this.rawY - this.offsetY);
         this.windowManager.updateViewLayout(this, this.layoutParams);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         this.offsetX = event.getX();
         this.offsetY = event.getY();
         this.downRawX = event.getRawX();
         this.downRawY = event.getRawY();
         this.rawX = event.getRawX();
         this.rawY = event.getRawY();
         break;
      case MotionEvent.ACTION_UP:
         // Width is read again on each release, so a size change between drags is picked up.
         this.screenWidth = this.windowManager.getDefaultDisplay().getWidth();
         this.snapToEdge(this.screenWidth);
         float absX = Math.abs(this.downRawX - event.getRawX()); // rawX may have been snapped to the edge
         float absY = Math.abs(this.downRawY - this.rawY);
         // A small movement counts as a click
         if(absX < 35.0D && absY < 35.0D) {
            this.handleClick();
         }
         break;
      case MotionEvent.ACTION_MOVE:
         this.rawX = event.getRawX();
         this.rawY = event.getRawY();
         this.icon.setBackgroundResource(this.activity.getResources().getIdentifier("dalvotor_suspend_n", "drawable", this.activity.getPackageName()));
         // The layout is updated only once the finger has left its press position.
         if(this.rawX != this.downRawX || this.rawY != this.downRawY) {
            this.updateLayoutPosition();
         }
      }

      // Consuming every event keeps the later MOVE and UP events coming to this view.
      return true;
   }

   /**
    * Must be called before dragging; with null params, updateLayoutPosition fails inside its try
    * and only prints the stack trace.
    */
   public void setParams(WindowManager.LayoutParams layoutParams) {
      try {
         this.layoutParams = layoutParams;
      } catch (Exception e) {
         e.printStackTrace();
      }

   }
}
