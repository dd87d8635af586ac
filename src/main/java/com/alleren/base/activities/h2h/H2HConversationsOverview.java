/*
 * Shows a screen with call and SMS buttons that gives each button a shrunken, shifted icon, plus
 * the contacts slide menu and a right-side menu button. onCreate sets the layout, builds the
 * contacts slide menu through the base class, then binds the buttons. The back key closes whatever
 * overlay is open before leaving the screen: first the contact drilldown, then the secondary menu.
 */
package com.alleren.base.activities.h2h;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ScaleDrawable;
import android.os.Bundle;
import android.widget.Button;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.alleren.base.R;
import com.alleren.base.layouts.BaseActivity;

public class H2HConversationsOverview extends BaseActivity
{
    private Button _btnCall;
    private Button _btnSMS;

    /**
     * The icons are drawn at 80% of their intrinsic size and shifted left, by 5 px at 120 dpi and
     * otherwise by 10 px left and 2 px down. For a 48x48 icon at another density, the bounds are
     * (-10, 2, 28, 40).
     */
    private void bindControls() {
        _btnCall = (Button)findViewById(R.id.conversationsOverview_btnCall);
        _btnSMS = (Button)findViewById(R.id.conversationsOverview_btnSMS);

        Drawable smsdrawable = getResources().getDrawable(R.drawable.ic_action_white_action_sms);
        Drawable phonedrawable = getResources().getDrawable(R.drawable.ic_action_white_action_phone_start);
        if (getApplicationContext().getResources().getDisplayMetrics().densityDpi == 120) {
            smsdrawable.setBounds(-5,0,(int)(smsdrawable.getIntrinsicWidth()*.8)-5,(int)(smsdrawable.getIntrinsicHeight()*.8));
            phonedrawable.setBounds(-5,0,(int)(phonedrawable.getIntrinsicWidth()*.8)-5,(int)(phonedrawable.getIntrinsicHeight()*.8));
        }
        else {
            smsdrawable.setBounds(-10, 2, (int)(smsdrawable.getIntrinsicWidth()*.8)-10, (int)(smsdrawable.getIntrinsicHeight()*.8)+2);
            phonedrawable.setBounds(-10, 2, (int)(phonedrawable.getIntrinsicWidth()*.8)-10, (int)(phonedrawable.getIntrinsicHeight()*.8)+2);
        }
        // getDrawable() hands back the wrapped icon, so the button shows the drawable whose bounds
        // were set above; setCompoundDrawables uses those bounds as they stand.
        ScaleDrawable smssd = new ScaleDrawable(smsdrawable,0,_btnSMS.getHeight(),_btnSMS.getHeight());
        _btnSMS.setCompoundDrawables(smssd.getDrawable(), null, null, null);
        ScaleDrawable phonesd = new ScaleDrawable(phonedrawable,0,_btnSMS.getHeight(),_btnSMS.getHeight());
        _btnCall.setCompoundDrawables(phonesd.getDrawable(), null, null, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversations_overview);

        createContactsSlideMenu();

        bindControls();


    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getSupportMenuInflater().inflate(R.menu.navigation, menu);
        MenuItem menuItem = menu.findItem(R.id.awnBtnRightSideMenu);
        menuItem.setVisible(true);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener()
        {
            @Override
            public boolean onMenuItemClick(MenuItem item)
            {
                showRightSideMenu();
                // Returning false does not consume the click, so the normal menu-item handling
                // still runs after the side menu opens.
                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed()
    {
        // Each back press closes only one layer, checked in this order, and the activity is left
        // only when nothing is open.
        if (_contactSlide.isDrilldownVisible())
        {
            _contactSlide.closeDrilldown();
        }
        else if (_slideMenu.isSecondaryMenuShowing())
        {
            // close the menu
            _slideMenu.toggle(true);
        }
        else
        {
            super.onBackPressed();
        }
    }
}
