// Stand-in for the ResideMenu library: a small working replacement with a left menu only. The
// menu lies behind the activity's content; opening it shows its items and shrinks the content
// towards the right edge, closing it restores the content and hides the menu.
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ResideMenu extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;

    private final LinearLayout leftMenu;
    private View content;
    private float scaleValue = 0.5f;

    public ResideMenu(Context context) {
        super(context);
        leftMenu = new LinearLayout(context);
        leftMenu.setOrientation(LinearLayout.VERTICAL);
        leftMenu.setGravity(Gravity.CENTER_VERTICAL);
        addView(leftMenu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    public void setBackground(int resId) {
        setBackgroundResource(resId);
    }

    public void attachToActivity(Activity activity) {
        ViewGroup parent = activity.findViewById(android.R.id.content);
        content = parent.getChildAt(0);
        if (content.getBackground() == null) {
            // The menu behind must not show through the shrunk content.
            content.setBackground(activity.getWindow().getDecorView().getBackground().getConstantState().newDrawable());
        }
        parent.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScaleValue(float scaleValue) {
        this.scaleValue = scaleValue;
    }

    public void addMenuItem(ResideMenuItem item, int direction) {
        leftMenu.addView(item);
    }

    public void addIgnoredView(View view) {
        // The replacement opens only through openMenu, never by a swipe, so no view needs ignoring.
    }

    public void openMenu(int direction) {
        setVisibility(VISIBLE);
        content.setPivotX(content.getWidth());
        content.setPivotY(content.getHeight() / 2f);
        content.setScaleX(scaleValue);
        content.setScaleY(scaleValue);
    }

    public void closeMenu() {
        content.setScaleX(1f);
        content.setScaleY(1f);
        setVisibility(GONE);
    }
}
