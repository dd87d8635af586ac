/*
 * Abstract data binding for the navigation menu layout. It exposes the menu's views, including two
 * nested bindings for the header and footer buttons, and a selected flag that subclasses apply in
 * setSelected. The static inflate methods inflate R.layout.navigation_menu_view through
 * ViewDataBinding.inflateInternal and cast the binding it returns to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.alleren.base.home.navigationmenu.NavigationMenuEmptyView;
import com.alleren.base.widgets.balancebar.BalanceBar;
import com.alleren.release.R;

public abstract class NavigationMenuBinding extends ViewDataBinding {
    public final BalanceBar balanceBar;
    public final NavigationMenuEmptyView emptyView;
    public final ImageView firstIcon;
    public final NumberAddCreditButtonGroupBinding header;
    public final View firstTimeDismiss;
    public final View footer;
    public final NavigationMenuFooterBinding footerButtons;
    public final RecyclerView menuList;
    public final LinearLayout menuContainer;
    public final ImageView secondIcon;
    /**
     * Written by subclasses in setSelected; nothing in this class reads it.
     */
    protected boolean selected;
    public final ImageView thirdIcon;
    
    /**
     * The parameter order differs from the field declaration order, so subclasses must pass views
     * in this signature's order.
     */
    protected NavigationMenuBinding(final Object o, final View view, final int n, final BalanceBar balanceBar, final NavigationMenuEmptyView emptyView, final LinearLayout menuContainer, final NumberAddCreditButtonGroupBinding header, final ImageView firstIcon, final ImageView secondIcon, final ImageView thirdIcon, final RecyclerView menuList, final View firstTimeDismiss, final View footer, final NavigationMenuFooterBinding footerButtons) {
        super(o, view, n);
        this.balanceBar = balanceBar;
        this.emptyView = emptyView;
        this.menuContainer = menuContainer;
        this.header = header;
        this.firstIcon = firstIcon;
        this.secondIcon = secondIcon;
        this.thirdIcon = thirdIcon;
        this.menuList = menuList;
        this.firstTimeDismiss = firstTimeDismiss;
        this.footer = footer;
        this.footerButtons = footerButtons;
    }
    
    /**
     * Delegates with a null binding component; b decides whether the inflated view is attached to
     * viewGroup.
     */
    public static NavigationMenuBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, b, null);
    }
    
    public static NavigationMenuBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final Object o) {
        // The cast requires the binding created for navigation_menu_view to extend this class;
        // otherwise ClassCastException is thrown.
        return (NavigationMenuBinding)ViewDataBinding.inflateInternal(layoutInflater, R.layout.navigation_menu_view, viewGroup, b, o);
    }
    
    public abstract void setSelected(final boolean selected);
}
