/*
 * Keeps the menu-button highlight in step with the ViewPager when the page changes. When a page is
 * selected, every button is reset to the unselected drawable, the button at the page index is
 * highlighted, and the index is stored in MainActivity.position. The button list and the
 * unselected drawable are static and are shared through setAllButtonsUnSelected.
 */
package kz.com.lorreno.idrive;

import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/*
*on menu button changed listener 
*
*/

class iDriveOnPageChangeListener implements ViewPager.OnPageChangeListener {
	static ArrayList<View> menuButtons;
	private static Drawable unSelected;
	private Drawable selected;
	
	public iDriveOnPageChangeListener(ArrayList<View> menuButtons, Drawable unselected, Drawable selected) {
		iDriveOnPageChangeListener.menuButtons=menuButtons;
		iDriveOnPageChangeListener.unSelected=unselected;
		this.selected=selected;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	/**
	 * pos must be a valid index into menuButtons, because button order has to match page order.
	 */
	@Override
	public void onPageSelected(int pos) {
			setAllButtonsUnSelected();
			menuButtons.get(pos).setBackgroundDrawable(selected);
			MainActivity.position = pos;
			// Only page 4 is reported to analytics here, while TabClickListener reports every tab
			// it switches to.
			if(pos == 4) {MainActivity.catchAnalytics(pos);}
		
	}
	public static void setAllButtonsUnSelected()
	{
		for(int i=0; i<menuButtons.size(); i++)
		{
			menuButtons.get(i).setBackgroundDrawable(unSelected);
		}
	}
}
